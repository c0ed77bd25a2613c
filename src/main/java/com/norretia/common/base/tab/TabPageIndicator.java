/*
 * Horizontally scrolling strip of tabs bound to a ViewPager. setViewPager makes the indicator the
 * pager's page listener and builds one TabTextView per page from the adapter's titles and, when
 * the adapter is a TabIconProvider, one icon; outside listeners get events forwarded through
 * setOnPageChangeListener. A swipe or tab click runs setCurrentItem, which marks the matching tab
 * selected and posts a scroll that centres it. onMeasure fixes a per-tab width that the tab views
 * force on themselves, so at most four tabs fill the visible width.
 */
package com.norretia.common.base.tab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.polychrome.ui.R;

/**
 * TabPageIndicator
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    /**
     * Substituted for null page titles.
     */
    private static final CharSequence emptyTitle = "";

    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    /**
     * Moves the pager to the clicked tab; clicking the tab that is already current also reports a
     * reselect to the listener, if one is set.
     */
    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TabTextView tabView = (TabTextView)view;
            final int oldSelected = viewPager.getCurrentItem();
            final int newSelected = tabView.getTabIndex();
            viewPager.setCurrentItem(newSelected);
            if (oldSelected == newSelected && reselectedListener != null) {
                reselectedListener.onTabReselected(newSelected);
            }
        }
    };

    private final TabContainerLayout tabContainer;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnTabReselectedListener reselectedListener;
    /**
     * Scroll waiting to run; kept so a newer request can cancel it and so it can be re-posted
     * after the view is reattached to a window.
     */
    private Runnable pendingScroll;
    /**
     * Last selected index, kept so the strip can be recentred after a resize or rebuild.
     */
    private int currentPosition;
    /**
     * Width forced on each tab, or -1 to let tabs measure naturally.
     */
    private int tabWidth;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new TabContainerLayout(context, R.attr.vpiTabPageIndicatorStyle);
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        reselectedListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int mode = MeasureSpec.getMode(widthMeasureSpec);
        // With an exact width the content is stretched to fill the viewport, so a few tabs still
        // span the whole strip.
        final boolean lockedExpanded = mode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);
        final int childCount = tabContainer.getChildCount();
        // Example: 1080 px with 6 tabs gives 270 px each, four visible and the rest reached by
        // scrolling; with 3 tabs it gives 360 - 3 = 357 px. One tab, or an unspecified width,
        // gives -1.
        if (childCount > 1 && (mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST)) {
            if (childCount > 4) {
                tabWidth = MeasureSpec.getSize(widthMeasureSpec) / 4;
            } else {
                tabWidth = MeasureSpec.getSize(widthMeasureSpec) / childCount - 3;
            }
        } else {
            tabWidth = -1;
        }

        int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newWidth = getMeasuredWidth();
        if (lockedExpanded && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrollable)
            // size.
            setCurrentItem(currentPosition);
        }
    }

    /**
     * Posts instead of scrolling at once, because the tab's position and the strip's width are
     * only valid after layout.
     */
    private void scrollToTab(int tabIndex) {
        final View tabView = tabContainer.getChildAt(tabIndex);
        if (pendingScroll != null) {
            removeCallbacks(pendingScroll);
        }
        pendingScroll = new Runnable() {
            public void run() {
                // Centres the tab: a 270 px tab at left 800 in a 1080 px strip gives 800 - (1080 -
                // 270) / 2 = 395.
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                // Cleared so a later attach does not re-post a scroll that already ran.
                pendingScroll = null;
            }
        };
        post(pendingScroll);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pendingScroll != null) {
            post(pendingScroll);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pendingScroll != null) {
            // The runnable stays in pendingScroll so onAttachedToWindow can post it again.
            removeCallbacks(pendingScroll);
        }
    }

    /**
     * Each tab keeps its own index so the shared click listener knows which page to select.
     */
    private void addTab(int index, CharSequence text) {
        final TabTextView tabView = new TabTextView(getContext());
        tabView.tabIndex = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(text);
        // Zero base width with weight 1; when tabWidth is positive, TabTextView.onMeasure forces
        // that width instead.
        tabContainer.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Same as addTab plus a drawable on one side when res is non-zero; the three methods below
     * differ only in that side.
     */
    private void addTabWithLeftIcon(int index, CharSequence text, int res) {
        final TabTextView tabView = new TabTextView(getContext());
        tabView.tabIndex = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(text);
        if (res != 0) {
            tabView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        }
        tabContainer.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private void addTabWithRightIcon(int index, CharSequence text, int res) {
        final TabTextView tabView = new TabTextView(getContext());
        tabView.tabIndex = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(text);
        if (res != 0) {
            tabView.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
        }
        tabContainer.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private void addTabWithTopIcon(int index, CharSequence text, int res) {
        final TabTextView tabView = new TabTextView(getContext());
        tabView.tabIndex = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(text);
        if (res != 0) {
            tabView.setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
        }
        tabContainer.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private void addTabWithBottomIcon(int index, CharSequence text, int res) {
        final TabTextView tabView = new TabTextView(getContext());
        tabView.tabIndex = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(text);
        if (res != 0) {
            tabView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, res);
        }
        tabContainer.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Scroll state and offsets are only passed through; the indicator reacts to selection
        // alone.
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing; rebinding removes the indicator as the old
        // pager's listener.
        if (viewPager != view) {
            if (viewPager != null) {
                viewPager.setOnPageChangeListener(null);
            }
            final PagerAdapter adapter = view.getAdapter();
            if (adapter == null) {
                // Tabs are built from the adapter straight away, so it must already be set.
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }
            viewPager = view;
            // Replaces any listener already on the pager, which is why others must register
            // through setOnPageChangeListener.
            viewPager.setOnPageChangeListener(this);
            notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        tabContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        TabIconProvider iconProvider = null;
        if (adapter instanceof TabIconProvider) {
            iconProvider = (TabIconProvider) adapter;
        }
        final int count = adapter.getCount();
        for (int i = 0; i < count; ++i) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = emptyTitle;
            }
            if (iconProvider != null) {
                // Each tab gets at most one icon: the first non-zero side in the order left, top,
                // right, bottom.
                if (iconProvider.getLeftIconRes(i) != 0) {// 左Icon
                    addTabWithLeftIcon(i, title, iconProvider.getLeftIconRes(i));
                } else if (iconProvider.getTopIconRes(i) != 0) {// 上Icon
                    addTabWithTopIcon(i, title, iconProvider.getTopIconRes(i));
                } else if (iconProvider.getRightIconRes(i) != 0) {// 右Icon
                    addTabWithRightIcon(i, title, iconProvider.getRightIconRes(i));
                } else if (iconProvider.getBottomIconRes(i) != 0) {// 底Icon
                    addTabWithBottomIcon(i, title, iconProvider.getBottomIconRes(i));
                } else {// ONLY TEXT
                    addTab(i, title);
                }
            } else {
                addTab(i, title);
            }
        }
        // Pulls the remembered position back into the new page range before reselecting it; for
        // example, 7 with 5 pages becomes 4.
        if (currentPosition > count) {// 当前position大于了count
            currentPosition = count - 1;
        }
        setCurrentItem(currentPosition);
        // Triggers a new measure so onMeasure recomputes tabWidth for the new tab count.
        requestLayout();
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        currentPosition = item;
        // Also drives the pager, so selecting from code moves the pages too.
        viewPager.setCurrentItem(item);
        final int tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; ++i) {
            final View child = tabContainer.getChildAt(i);
            final boolean isSelected = (i == item);
            // Only the tab at item is marked selected and scrolled to; an out-of-range item leaves
            // no tab selected.
            child.setSelected(isSelected);
            if (isSelected) {
                scrollToTab(item);
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    private class TabTextView extends TextView {
        private int tabIndex;

        public TabTextView(Context context) {
            super(context, null, R.attr.vpiTabPageIndicatorStyle);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measured normally first; with a positive tabWidth it is measured again at exactly
            // that width, keeping its height spec.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (tabWidth > 0) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(tabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }

        public int getTabIndex() {
            return tabIndex;
        }

    }

}
