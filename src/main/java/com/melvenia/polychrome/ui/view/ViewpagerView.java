/*
 * Runs a three-page intro pager with a row of dot indicators. initData builds the
 * IndexViewPagerAdapter, wires both the enter button and a tap on the third page to startbutton,
 * and broadcasts APP_START_ACTION unless finishOnEnter is set. MyOnPageChangeListener swaps the
 * dot images as pages change and tracks currentPage. startbutton either just closes the screen
 * when finishOnEnter is set, or saves the first-entry flag and opens MainActivity.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.MainActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.IndexViewPagerAdapter;
import com.melvenia.polychrome.util.AppSettings;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;
import com.norretia.common.base.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 程序的轮播显示类
 * 
 */
@SuppressWarnings("deprecation")
public class ViewpagerView extends ActivityView
{

	IndexViewPagerAdapter adapter;
    // 引导首图
    private ViewPager viewPager;

    // 图片滑动TEXT标签
    private PagerTitleStrip pagerTitle;

    // 小点滑动图
    private ImageView pageNow;

    private ImageView pageFirst;

    private ImageView pageSecond;

    private ImageView pageThird;

    private ImageView enterMainButton;

    // 当前页数
    private int currentPage = 0;
    public SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyyMMddHHmmss", Locale.getDefault());
    
    /**
     * setFinishOnEnter must be called before initData runs to suppress the start broadcast;
     * startbutton reads the flag each time it is called.
     */
    private boolean finishOnEnter = false;
	
    
	public ViewpagerView(Context context, ResultCallback callback) {
		super(context, callback);
        
	}

	@Override
	protected void initData()
	{
        viewPager = (ViewPager)findViewById2(R.id.viewpager);
		adapter = new IndexViewPagerAdapter(context);
		adapter.setListener(new IndexViewPagerAdapter.OnIndexPageClickListener()
        {
            
            @Override
            public void onPageClick(int index)
            {
                // Index 2 is the third and last page, so tapping it acts like the enter button.
                if(index == 2)
                {
                    startbutton();
                }
            }
        });
        pagerTitle = (PagerTitleStrip)findViewById2(R.id.pagertitle);
        pageNow = (ImageView) findViewById2(R.id.page_now);
        pageFirst = (ImageView) findViewById2(R.id.page0);
        pageSecond = (ImageView) findViewById2(R.id.page1);
        pageThird = (ImageView) findViewById2(R.id.page2);
        enterMainButton = (ImageView)findViewById2(R.id.enter_main_id);
        enterMainButton.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                startbutton();
            }
        });
		// setOnPageChangeListener replaces any listener set earlier; it and getDrawable(int) are
		// deprecated, which the class-level SuppressWarnings covers.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setAdapter(adapter);
		
        if(!finishOnEnter)
        {
    		//启动成功后发送一个广播
    		Intent bIntent = new Intent(BaseActivity.APP_START_ACTION);
    		activity.sendBroadcast(bIntent);
        }
        
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageScrollStateChanged(int arg0)
        {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels)
        {

        }

        @Override

        public void onPageSelected(int postion)
        {
            // Each case enlarges the selected page's dot and shrinks its neighbours. An animation
            // is built only when the move comes from an adjacent page, sliding 20 px per page: for
            // example, going from page 1 to page 2 translates x from 20 to 40.
            Animation animation = null;
            switch (postion)
            {
                case 0:
                    pageFirst.setImageDrawable(context.getResources().getDrawable(
                            R.drawable.page_big));
                    pageSecond.setImageDrawable(context.getResources().getDrawable(
                            R.drawable.page));
                    // Page 0 can only be reached from page 1, so there is no case for arriving
                    // from a lower page.
                    if (currentPage == postion + 1)
                    {
                        animation = new TranslateAnimation((postion + 1) * 20,
                                postion * 20, 0, 0);
                    }
                    break;
                case 1:
                    pageSecond.setImageDrawable(context.getResources().getDrawable(
                            R.drawable.page_big));
                    pageFirst.setImageDrawable(context.getResources().getDrawable(
                            R.drawable.page));
                    pageThird.setImageDrawable(context.getResources().getDrawable(
                            R.drawable.page));
                    if (currentPage == postion - 1)
                    {
                        animation = new TranslateAnimation((postion - 1) * 20,
                                postion * 20, 0, 0);
                    }
                    else if (currentPage == postion + 1)
                    {
                        animation = new TranslateAnimation((postion + 1) * 20,
                                postion * 20, 0, 0);
                    }
                    break;
                case 2:
                    pageThird.setImageDrawable(context.getResources().getDrawable(
                            R.drawable.page_big));
                    pageSecond.setImageDrawable(context.getResources().getDrawable(
                            R.drawable.page));
                    if (currentPage == postion - 1)
                    {
                        animation = new TranslateAnimation((postion - 1) * 20,
                                postion * 20, 0, 0);
                    }
                    else if (currentPage == postion + 1)
                    {
                        animation = new TranslateAnimation((postion + 1) * 20,
                                postion * 20, 0, 0);
                    }
                    break;
                // Positions beyond 2 leave the dots unchanged but still update currentPage.
                default:
                    break;
            }
            // currentPage is updated after the switch so that the cases above compare against the
            // page being left.
            currentPage = postion;
            if (animation != null)
            {
                animation.setFillAfter(true);// true:图片停在动画结束的位置
                animation.setDuration(300);
            }
        }

    }
	
	@Override
	protected void initEvents()
	{
		

	}
	

	@Override
	public int getContentLayoutId() {
		return R.layout.viewpager;
	}
	

	@Override
	protected void onResult(int requestCode, ResultUtil<?> result) {
	}

	@Override
	protected View createTitleView() {
		return null;
	}
	
    public void setFinishOnEnter(boolean finishOnEnter)
    {
        this.finishOnEnter = finishOnEnter;
    }
    

	/**
	 * When finishOnEnter is set the screen just closes back to whatever opened it; otherwise
	 * enterMain moves on to the main screen.
	 */
	public void startbutton()
    {
        
        // 开始按钮进入主界面
        if(finishOnEnter )
        {
            activity.finish();
        }
        else
        {
            enterMain();
        }
    }

	/**
	 * The first-entry flag is saved before MainActivity is started, so it is stored even if the
	 * launch throws; on success the pager finishes.
	 */
	public void enterMain()
	{
		// 把是否是跳转的Index的页面的标识的值改变
		AppSettings.saveFirstTimeEnter(true);
		// Any exception from starting MainActivity is only printed, and the pager then stays open
		// because finish is not reached.
		try
		{
			Intent mainIntent = new Intent();
			mainIntent.setClass(activity, MainActivity.class);
			activity.startActivity(mainIntent);
			activity.finish();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	
	
}
