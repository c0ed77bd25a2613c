/*
 * Shows a two-page intro pager whose page views are inflated once in the constructor and reused.
 * instantiateItem attaches the stored view for a position and returns that view as the page key.
 * destroyItem detaches it, and isViewFromObject matches the two by identity. The last page reveals
 * a button that reports its position to an optional listener.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.melvenia.polychrome.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FenZhongIndexAdapter extends PagerAdapter {

    private Context context;
    private List<View> views;

    public FenZhongIndexAdapter(Context context) {
        super();
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater mInflater = LayoutInflater.from(context);
        views = new ArrayList<View>();

        views.add(mInflater.inflate(R.layout.fenzhong_index_one, null));
        views.add(mInflater.inflate(R.layout.fenzhong_index_two, null));
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, final int position) {

        Button startBtn = (Button) views.get(position).findViewById(
                R.id.know_btn);// 判断是否加Button
        // Only the last page, index 1 of the two, gets the button made visible and wired up. The
        // other page keeps the button's visibility from its layout.
        if (position == views.size() - 1) {
            startBtn.setVisibility(View.VISIBLE);
            startBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 如果监听不为空就执行后续操作
                    if (listener != null) {
                        // The listener field is read when the button is clicked, so setListener
                        // may be called after the pages exist. While the listener is null, clicks
                        // do nothing.
                        listener.onPageClick(position);
                    }
                }
            });
        }
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    private OnFenZhongPageClickListener listener;

    /** 设置监听，主要是设置点击事件 **/
    public void setListener(OnFenZhongPageClickListener listener) {
        this.listener = listener;
    }

    /** 设置按钮监听事件 **/
    public interface OnFenZhongPageClickListener {
        public void onPageClick(int position);
    }
}
