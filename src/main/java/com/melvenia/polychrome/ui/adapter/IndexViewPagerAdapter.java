/*
 * Runs an intro pager with one full-screen image per entry in imageIds, all pages sharing one
 * inflated layout. The views are created once in the constructor. instantiateItem fills a view's
 * image, attaches the view and returns it as the page key, and destroyItem detaches it again. The
 * last page shows a start button that forwards its position to an optional listener.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.FileSizeHelper;

import java.util.ArrayList;
import java.util.List;

public class IndexViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<View> views;
    
    public IndexViewPagerAdapter(Context context) {
        super();
        this.context = context;
        initViews();
    }
    
    /**
     * Field initializers run before the constructor body, right after super(). This array is
     * therefore set by the time initViews reads its length, and one page is inflated per entry,
     * three here.
     */
    private int[] imageIds = {
            R.drawable.w01,
            R.drawable.w02,
            R.drawable.w03
    };
    
    private OnIndexPageClickListener listener;
    /** 设置监听，主要是设置点击事件   **/
    public void setListener(OnIndexPageClickListener listener) {
        this.listener = listener;
    }
    
    private void initViews() {
        LayoutInflater mInflater = LayoutInflater.from(context);
        views = new ArrayList<View>();
        
        int length = imageIds.length;
        for (int i = 0; i < length; i++) {
            // Every page inflates the same layout; the pages differ only by the image set in
            // instantiateItem.
            views.add(mInflater.inflate(R.layout.index_viewpager_adapter_item, null));
        }
    }
    
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
    
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView((View)object);
    }
    
    @Override
    public Object instantiateItem(View container, final int position) {
        View v = views.get(position);
        
        // 设置图片
        ImageView iv = (ImageView) v.findViewById(R.id.index_viewpager_adapter_item_iv);
        // The bitmap is decoded again each time a page is instantiated, taken from imageIds at the
        // same index. This indexing requires views and imageIds to have equal length, which
        // initViews ensures.
        iv.setImageBitmap(FileSizeHelper.decodeResourceBitmap(context, imageIds[position]));
        
        Button btn = (Button) v.findViewById(R.id.startBtn);// 判断是否加Button
        // Only the last page, index 2 with three images, makes the button visible and attaches the
        // click handler.
        if (position == views.size() - 1) {
            // 在最后一张图加入BUtton
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // 如果监听不为空就执行后续操作
                    if (listener != null) {
                        // The listener is looked up at click time, so setListener can be called
                        // after the pages are built. A null listener makes the click a no-op.
                        listener.onPageClick(position);
                    }
                }
            });
        }
        ((ViewPager)container).addView(views.get(position));
        return views.get(position);
    }
    
    @Override
    public int getCount() {
        return views.size();
    }
    
    /** 设置按钮监听事件  **/
    public interface OnIndexPageClickListener {
        public void onPageClick(int position);
    }
}
