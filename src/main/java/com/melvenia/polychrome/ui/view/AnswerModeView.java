/*
 * Lets the user pick an answer mode from two grids, each on its own page of a two-page ViewPager,
 * with two image buttons acting as tabs. Results with codes 4105 and 4112 deliver the mode lists
 * and build one adapter for each grid. Picking an item in either grid marks only that item, clears
 * every mark in the other grid and saves a mode number and name through AppSettings. Position 100
 * opens a full-screen preview instead. Code 4113 closes the preview if it is open, and otherwise
 * finishes the activity.
 */
package com.melvenia.polychrome.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.AnswerModeActivity.ModeItem;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.AnswerModeAdapter;
import com.melvenia.polychrome.ui.adapter.AnswerModeAdapter.OnItemActionListener;
import com.melvenia.polychrome.util.AppSettings;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class AnswerModeView extends ActivityView {

	ViewPager answerPager;
	ImageView hdButton;
	ImageView anButton;
	
	GridView hdGrid;
	GridView anGrid;
	
	View previewLayout;
	ImageView previewImage;
	
	ImageButton backButton;
	
	/**
	 * One listener serves the back button, both tab buttons and the preview overlay. A tab tap
	 * sets the selected and unselected backgrounds as a pair and moves the pager, which the
	 * page-change listener then repeats.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.manage_answer_mode_back_id:
					// The back button always returns the fixed mode text "默认方式" with RESULT_OK,
					// whatever was selected.
					Intent intent = new Intent();
					intent.putExtra("answermode", "默认方式");
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
					break;
				case R.id.hdanswer:
					hdButton.setBackgroundResource(R.drawable.btn_left_sel);
					anButton.setBackgroundResource(R.drawable.btn_right);
					answerPager.setCurrentItem(0);
					break;
				case R.id.ananswer:
					hdButton.setBackgroundResource(R.drawable.btn_left);
					anButton.setBackgroundResource(R.drawable.btn_right_sel);
					answerPager.setCurrentItem(1);
					break;
				case R.id.preview_img_layout_id:
					// Tapping anywhere on the preview overlay hides it.
					previewLayout.setVisibility(View.GONE);
					break;
			}
		}
	};
	
	public AnswerModeView(Context activity, ResultCallback callback) {
		super(activity, callback);
	}

	@Override
	protected void initData() {
		previewLayout = findViewById(R.id.preview_img_layout_id);
		previewImage = (ImageView)findViewById(R.id.preview_img_id);
		answerPager = (ViewPager) findViewById(R.id.answer_viewpager);
		hdButton = (ImageView) findViewById(R.id.hdanswer);
		anButton = (ImageView) findViewById(R.id.ananswer);
		backButton = (ImageButton)findViewById(R.id.manage_answer_mode_back_id);
		// Creates hdGrid and anGrid. onResult sets adapters on these grids for codes 4105 and
		// 4112, so they must exist before those results arrive.
		initPager();
	}

	@Override
	protected void initEvents() {
		previewLayout.setOnClickListener(clickListener);
		hdButton.setOnClickListener(clickListener);
		anButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.manage_answer_mode_layout;
	}

	@Override
	protected void onResult(int requestCode, ResultUtil<?> result) {
		switch (requestCode) {
			case 4105:
				if (result != null && result.isSuccessed()) {
					final List<ModeItem> modes = (List<ModeItem>) result.getAttachObj();
					// The last argument gives this adapter type 0; the other grid's adapter is
					// built with 1. Each listener captures its own modes list, so a selection
					// updates that list in place.
					hdAdapter = new AnswerModeAdapter(activity, new OnItemActionListener() {
						@Override
						public void onItemAction(int pos, int resourceId) {
							// 100 表示预览，否则为选中某一项
							if (pos == 100){
								previewLayout.setVisibility(View.VISIBLE);
								previewImage.setBackgroundResource(resourceId);
							}else
								selectHdItem(modes, pos);
						}
					}, 0);
					hdAdapter.setAnswerModes(modes);
					hdGrid.setAdapter(hdAdapter);

				}
				break;
			case 4112:
				if (result != null && result.isSuccessed()) {
					final List<ModeItem> modes = (List<ModeItem>) result.getAttachObj();
					anAdapter = new AnswerModeAdapter(activity, new OnItemActionListener() {
						@Override
						public void onItemAction(int pos, int resourceId) {
							if (pos == 100){
								previewLayout.setVisibility(View.VISIBLE);
								previewImage.setBackgroundResource(resourceId);
							}else
								selectAnItem(modes, pos);
						}
					}, 1);
					anAdapter.setAnswerModes(modes);
					anGrid.setAdapter(anAdapter);

				}
				break;
				
			// Closing the preview takes priority, so the first 4113 only hides an open preview and
			// a second one finishes the activity.
			case 4113:
				if (previewLayout != null && previewLayout.getVisibility() == View.VISIBLE)
					previewLayout.setVisibility(View.GONE);
				else activity.finish();
				break;
		}
	}
	
	AnswerModeAdapter hdAdapter;
	/**
	 * Walks anAdapter's list as well, so both adapters must already exist. The stored mode number
	 * depends on the position: position 0 is saved as "7", and any other position p is saved as p
	 * - 1, so position 3 gives "2". The name is the title of the picked item.
	 */
	private void selectHdItem(List<ModeItem> modes, int position){
		for (int i=0; i<modes.size(); i++){
			ModeItem mode = modes.get(i);
			if (i == position) mode.setSelected(true);
			else mode.setSelected(false);
			modes.set(i, mode);
		}
		hdAdapter.setAnswerModes(modes);
		hdAdapter.notifyDataSetChanged();
		
		for (int i=0; i<anAdapter.getAnswerModes().size(); i++){
			ModeItem mode = (ModeItem) anAdapter.getAnswerModes().get(i);
			mode.setSelected(false);
			anAdapter.getAnswerModes().set(i, mode);
		}
		anAdapter.setAnswerModes(anAdapter.getAnswerModes());
		anAdapter.notifyDataSetChanged();
		
		if (position == 0)
			AppSettings.setMode("7");
		else AppSettings.setMode(position-1+"");		
		
		AppSettings.setModeName(modes.get(position).getTitle());
	}
	
	AnswerModeAdapter anAdapter;
	/**
	 * Also clears every mark in hdAdapter's list, so both adapters must exist. The mode number is
	 * the size of the hd list plus position - 1. For example, with 4 hd modes, position 2 stores
	 * "5".
	 */
	private void selectAnItem(List<ModeItem> modes, int position){
		for (int i=0; i<modes.size(); i++){
			ModeItem mode = modes.get(i);
			if (i == position) mode.setSelected(true);
			else mode.setSelected(false);
			modes.set(i, mode);
		}
		anAdapter.setAnswerModes(modes);
		anAdapter.notifyDataSetChanged();
		
		for (int i=0; i<hdAdapter.getAnswerModes().size(); i++){
			ModeItem mode = (ModeItem) hdAdapter.getAnswerModes().get(i);
			mode.setSelected(false);
			hdAdapter.getAnswerModes().set(i, mode);
		}
		hdAdapter.setAnswerModes(hdAdapter.getAnswerModes());
		hdAdapter.notifyDataSetChanged();
		// 接听方式编号接在高清列表之后
		AppSettings.setMode(hdAdapter.getAnswerModes().size()+position-1+"");
		AppSettings.setModeName(modes.get(position).getTitle());
	}
	
	PagerAdapter pagerAdapter;
	
	 /**
	  * Builds a pager over a fixed list of the two inflated pages. instantiateItem adds the page
	  * view and returns that view itself as the key, so isViewFromObject is a plain identity
	  * check. destroyItem removes the view for that position.
	  */
	 private void initPager()    {  
	        LayoutInflater mLi = LayoutInflater.from(activity);  
	        View view = mLi.inflate(R.layout.hdanswer_view, null);
	        hdGrid = (GridView) view.findViewById(R.id.hdgridview);
	        
	        View anView = mLi.inflate(R.layout.ananswer_view, null);
	        anGrid = (GridView) anView.findViewById(R.id.angridview);
	        
	        final ArrayList<View> views = new ArrayList<View>();  
	        views.add(view);  
	        views.add(anView);  
	        pagerAdapter = new PagerAdapter() {  
	            @Override  
	            public boolean isViewFromObject(View view, Object object) {  
	                return view == object;  
	            }  
	            @Override  
	            public int getCount() {  
	                return views.size();  
	            }  
	            @Override  
	            public void destroyItem(View container, int position,  
	                    Object object) {  
	                ((ViewPager) container).removeView(views.get(position));  
	            }  
	            @Override  
	            public CharSequence getPageTitle(int position)   
	            {                             
	                return "";  
	            }     
	            @Override  
	            public Object instantiateItem(View container, int position) {  
	                ((ViewPager) container).addView(views.get(position));  
	                return views.get(position);  
	            }  
	        };
	        
	        answerPager.setAdapter(pagerAdapter);  
	        // Keeps the tab backgrounds in step when the user swipes instead of tapping a tab.
	        answerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageSelected(int position) {
					if (position == 0) {
						hdButton.setBackgroundResource(R.drawable.btn_left_sel);
						anButton.setBackgroundResource(R.drawable.btn_right);
					} else if (position == 1) {
						hdButton.setBackgroundResource(R.drawable.btn_left);
						anButton.setBackgroundResource(R.drawable.btn_right_sel);
					}
				}
			});
	        
	  }

	/**
	 * A null title view means this screen draws its own header, including the back button.
	 */
	@Override
	protected View createTitleView() {
		return null;
	}
	
}
