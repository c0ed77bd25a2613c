/*
 * Lets the user pick one mood label from a five-column grid, preview its pictures in a gallery
 * with page dots, and then save or cancel the mood. Results from the host arrive in onResult. Code
 * 4098 delivers the label list and the current mood, while the ids of the cancel and settings
 * buttons carry the outcome of the requests those buttons send through callback. selectedIndex and
 * previewPics are shared by the grid listener, the gallery listener and showPreviewPics, and
 * previewHandler rebuilds the gallery whenever the selection changes.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvenia.control.bean.MyMoodResult;
import com.melvenia.control.bean.PicLable;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.MoodsAdapter;
import com.melvenia.polychrome.ui.adapter.ReviewMoodAdapter;
import com.melvenia.polychrome.widget.MyGridView;
import com.melvenia.polychrome.common.widget.FillGallery;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

public class MyMoodsView extends ActivityView{

	private MyGridView moodsGrid;

	private Button cancelButton;
	Button settingButton;
	
	/**
	 * Position of the chosen mood in moodLables, or -1 when none is chosen; the save path checks
	 * both -1 and the list size before indexing.
	 */
	int selectedIndex = -1;
	
	MoodsAdapter moodAdapter;
	
	TextView moodsTip;
	FillGallery recommendGallery;
	RadioGroup recommendRadioGroup;
	
	public MyMoodsView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	/**
	 * Replaced wholesale by the server list in onResult. previewPics is the chosen label's own
	 * preview list, or a new empty list when that label has none.
	 */
	ArrayList<PicLable> moodLables = new ArrayList<PicLable>();
	ArrayList<String> previewPics = new ArrayList<String>();
	
	/**
	 * Both buttons report back through callback and leave a grey loading indicator up until
	 * onResult answers under the same id.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancelMoodsBtn:
				showGreyLoading(R.string.canceling_moods);
				callback.onResult(R.id.cancelMoodsBtn, null);
				break;
			case R.id.titleRightBtn://设置
				// Saving needs a selection that still falls inside the current list; otherwise it
				// only shows the choose-a-mood toast. The chosen label's lableId is the value
				// sent.
				if(selectedIndex == -1 || (moodLables==null || moodLables.size()<=selectedIndex)){
					ToastUtil.showToast(activity, activity.getResources().getString(R.string.choice_moods));
				} else {
					showGreyLoading(R.string.saving_moods);
					callback.onResult(R.id.titleRightBtn, moodLables.get(selectedIndex).lableId);
				}
				break;
			}
		}
	};
	
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Only the previous label is cleared, so at most one label stays flagged; tapping the
			// same cell again keeps it selected.
			if(selectedIndex != -1 && selectedIndex != position){
				moodLables.get(selectedIndex).setSelectStatus(false);
			}
			selectedIndex = position;
			moodLables.get(selectedIndex).setSelectStatus(true);
			moodAdapter.notifyDataSetChanged();
			if(moodLables.get(selectedIndex).previewList!=null){
				previewPics = (ArrayList<String>) moodLables.get(selectedIndex).previewList.previewList;
			} else {
				previewPics = new ArrayList<String>();
			}
			// The gallery is rebuilt through previewHandler rather than inline, after the grid
			// adapter has been refreshed.
			previewHandler.sendEmptyMessage(0);
		}
	};
	
	Handler previewHandler = new Handler(new Handler.Callback() {	
		@Override
		public boolean handleMessage(Message msg) {
			showPreviewPics();
			return false;
		}
	});
	
	@Override
	protected void initData() {
		cancelButton = (Button) findViewById(R.id.cancelMoodsBtn);
		moodsGrid = (MyGridView) findViewById(R.id.moods_gv);
		moodsTip = (TextView) findViewById(R.id.my_moods_tip);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Grid sizes scale with screen width in units of 1/72. At 720 px wide the unit is 10,
		// which gives 65 px side margins, a 10 px bottom margin and 10 px spacing between the 5
		// columns.
		int unit = dm.widthPixels/72;
		params.setMargins(unit*13/2, 0, unit*13/2, unit);
		moodsGrid.setLayoutParams(params);
		moodsGrid.setNumColumns(5);
		moodsGrid.setVerticalSpacing(unit);
		moodsGrid.setHorizontalSpacing(unit);
		recommendGallery = (FillGallery) findViewById(R.id.gallery_recommend_fillgallery);
		recommendRadioGroup = ((RadioGroup) findViewById(R.id.recommend_radiogroup));
	    // Enlarges the dot of the gallery item in view. The position is reduced modulo the picture
	    // count, so with 3 pictures position 7 enlarges dot 1, and dots 0 and 2 get the normal
	    // background.
	    recommendGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position,long id) {
				if(recommendRadioGroup != null && previewPics != null && previewPics.size()>0){
					int pics = previewPics.size();
					(recommendRadioGroup.getChildAt(position % pics)).setBackgroundResource(R.drawable.page_big);
			         for(int i=0;i<pics;i++){
			        	 if(i!=position%pics){
			        		recommendRadioGroup.getChildAt(i).setBackgroundResource(R.drawable.page); 
			        	 }
			         }
				 }
			}
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {	
			}
	    });
	}

	@Override
	protected void initEvents() {
		cancelButton.setOnClickListener(clickListener);
		moodsGrid.setOnItemClickListener(itemClickListener);
		// settingButton is assigned only in createTitleView, so that must have run before
		// initEvents.
		settingButton.setOnClickListener(clickListener);
	}
	
	/**
	 * Rebuilds the dots to match the current preview count, or none when it is empty, and gives
	 * the gallery a fresh adapter over previewPics.
	 */
	public void showPreviewPics(){
		if(recommendRadioGroup != null && previewPics!=null && previewPics.size()>0){
			createPageIndicators(recommendRadioGroup, previewPics.size());
		} else {
			createPageIndicators(recommendRadioGroup, 0);
		}
		ReviewMoodAdapter adapter = new ReviewMoodAdapter(previewPics,activity);
		recommendGallery.setAdapter(adapter);
	}
	
	@Override
	public int getContentLayoutId() {
		return R.layout.my_moods_view;
	}

	/**
	 * Replaces every child of radioGroup with count radio buttons whose ids are 0 to count-1,
	 * matching the indices the gallery listener uses. A count of 0 just empties the group, and a
	 * negative count leaves it unchanged.
	 */
	public void createPageIndicators(RadioGroup radioGroup , int count) {
		if (count < 0) {
			return;
		}
		RadioButton[] radioButtons = new RadioButton[count];
		radioGroup.removeAllViews();
		RadioGroup.LayoutParams params =new RadioGroup.LayoutParams(10,10);
		for(int i=0;i<count;i++){
			// Each button is taken from an inflated layout and detached from its wrapper, so that
			// it can be added to radioGroup.
			LinearLayout viewGroup  = (LinearLayout) View.inflate(activity, R.layout.radiobutton, null);
			RadioButton rButton = (RadioButton) viewGroup.findViewById(R.id.radiobutton);
			rButton.setBackgroundResource(R.drawable.page_btn_drawable);
			viewGroup.removeAllViews();
			radioButtons[i]=rButton;
			radioButtons[i].setId(i);
			if(i==count-1){
				params.setMargins(5, 0, 5, 0);
			}
			// Every button is added with the same 10x10 params object.
			radioGroup.addView(radioButtons[i],params);
		}
	}
	
	@Override
	protected void onResult(int what, ResultUtil<?> result) {
		switch (what) {
		// The tip text and the cancel button's visibility depend on whether a mood is already set;
		// only a non-empty list replaces moodLables and the grid adapter.
		case 4098:// 心情列表查询结果
			hideLoading();
			if(result != null && result.isSuccessed()){
				MyMoodResult moodResult = (MyMoodResult) result.getAttachObj();
				if(moodResult != null && moodResult.getSetMood()){
					moodsTip.setText(activity.getString(R.string.current_moods_tip));
					cancelButton.setVisibility(View.VISIBLE);
				} else {
					moodsTip.setText(activity.getString(R.string.my_moods_tip));
					cancelButton.setVisibility(View.GONE);
				}
				if(moodResult != null && moodResult.moodLableList != null && moodResult.moodLableList.moodLableList != null && moodResult.moodLableList.moodLableList.size() >0){
					moodLables = moodResult.moodLableList.moodLableList;
					// When a mood is set, the first label flagged as selected becomes the
					// selection and its previews are shown; if none is flagged, selectedIndex
					// keeps its earlier value. When no mood is set, the selection is reset to -1.
					if(moodResult.getSetMood()){
						for (int i = 0,size = moodLables.size(); i < size; i++) {
							PicLable lable = moodLables.get(i);
							if(lable.getSelectStatus()){
								selectedIndex = i;
								if(lable.previewList != null){
									previewPics = (ArrayList<String>) lable.previewList.previewList;
								}
								break;
							}
						}
						previewHandler.sendEmptyMessage(0);
					} else {
						selectedIndex = -1;
					}
					moodAdapter = new MoodsAdapter(moodLables,activity);
					moodsGrid.setAdapter(moodAdapter);
				}
			}else{
				// A failed query shows the server's message, or the generic failure string when
				// there is none.
				String msg="";
				if(result!=null&&result.getResMsg()!=null){
					msg=result.getResMsg();
				}else{
					msg = activity.getResources().getString(R.string.get_moods_fail);
				}
				ToastUtil.showToast(activity, msg);
			}
			break;
		// Cancel and save results are handled alike: hide loading, show any server message, and
		// close the screen on success.
		case R.id.cancelMoodsBtn:
			hideLoading();
			if(result != null && result.getResMsg() != null){
				ToastUtil.showToast(activity, result.getResMsg());
			}
			if(result != null && result.isSuccessed()){
				activity.finish();
			}
			break;
		case R.id.titleRightBtn:
			hideLoading();
			if(result != null && result.getResMsg() != null){
				ToastUtil.showToast(activity, result.getResMsg());
			}
			if(result != null && result.isSuccessed()){
				activity.finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected View createTitleView() {
		// The title bar's right button becomes the settings button that saves the chosen mood.
		View titleView = this.createBackPressTitle(R.string.my_mood);
		settingButton = (Button) titleView.findViewById(R.id.titleRightBtn);
		settingButton.setVisibility(View.VISIBLE);
		settingButton.setText(R.string.title_setting);
		return titleView;
	}
	
}
