package com.norretia.common.base.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import com.melvenia.loginlib.HessianSandboxRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** 标签指示器：点标签翻到那一页，翻页后选中的标签跟着变，再点已选中的标签报告重选 */
@RunWith(HessianSandboxRunner.class)
@Config(application = android.app.Application.class)
public class TabPageIndicatorTest {

    static class Pages extends PagerAdapter {
        final String[] titles = {"推荐", "排行", "分类"};

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            page.setText(titles[position]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    static class IconPages extends Pages implements TabIconProvider {
        public int getLeftIconRes(int position) {
            return 0;
        }

        public int getRightIconRes(int position) {
            return 0;
        }

        public int getTopIconRes(int position) {
            return 0;
        }

        public int getBottomIconRes(int position) {
            return 0;
        }
    }

    @Test
    public void clickingATabTurnsThePageAndSwipingMovesTheSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new IconPages());
        TabPageIndicator indicator = new TabPageIndicator(activity);
        root.addView(indicator);
        root.addView(pager, new LinearLayout.LayoutParams(-1, 400));
        activity.setContentView(root);
        indicator.setViewPager(pager);
        final int[] reselected = {-1};
        indicator.setOnTabReselectedListener(new TabPageIndicator.OnTabReselectedListener() {
            public void onTabReselected(int position) {
                reselected[0] = position;
            }
        });

        ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("排行", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());

        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        assertEquals(-1, reselected[0]);

        pager.setCurrentItem(1);
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(2).isSelected());

        tabs.getChildAt(1).performClick();
        assertEquals(1, reselected[0]);
    }
}
