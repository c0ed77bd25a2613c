package com.norretia.common.base.tab;

import android.support.v4.view.ViewPager;

/**
 * Indicator接口
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	/**
	 * 设置当前页
	 */
    void setCurrentItem(int item);

	/**
	 * 设置页码改变监听事件
	 */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
	 * 通知数据改变
	 */
    void notifyDataSetChanged();

}
