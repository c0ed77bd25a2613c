/*
 * Shows one text item in an editable box limited to 62 characters, with buttons to preview, apply,
 * favourite and give a flower. Clicks are forwarded to the callback as codes 4098 (load), 4128
 * (apply with the text), 4120 (favourite) or the view id, and their results come back through
 * onResult. The watcher that counts characters and enforces the limit is added only after the text
 * loads. The right-hand action area stays visible only while the text matches the loaded original
 * and the view is not read-only.
 */
package com.melvenia.polychrome.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.Content;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.ScreenUtil;
import com.melvenia.polychrome.util.StringUtil2;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

public class TextDetailView extends ActivityView{
	
	private EditText textEdit;
	private TextView countText;
	private TextView hintText;
	private Button setButton;
	private Button collectButton;
	private Button flowerButton;
	public TextView nameText;
	private Button reviewButton;
	
	public boolean loaded = true;
	
	//获取外部传进来的参数，判断页面是否可写
	private boolean readOnly = false;
	
	/**
	 * Uses rightLayout, so it must be called after initData has looked that layout up.
	 */
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
		if(readOnly)
		{
			rightLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected View createTitleView() {
		return createBackPressTitle(R.string.text_detail_title);
	}
	
	public TextDetailView(Context context, ResultCallback callback) {
		super(context, callback);
	}
	
	@Override
	protected void initData() {
		rightLayout = (LinearLayout) findViewById2(R.id.right_layout_id);
		selectContactsLayout = (RelativeLayout) findViewById2(R.id.select_contacts);
		textEdit = (EditText) findViewById2(R.id.text_edit_id);
		countText = (TextView) findViewById2(R.id.text_num_id);
		hintText = (TextView) findViewById2(R.id.text_tishi_id);
		setButton = (Button)findViewById2(R.id.text_set_button_id);
		collectButton =  (Button) findViewById2(R.id.text_detail_collect_id);
		flowerButton =  (Button) findViewById2(R.id.text_flower_btn);
		nameText = (TextView) findViewById2(R.id.text_c_name_id);
		reviewButton = (Button) findViewById2(R.id.text_review_btn);
	}

	/**
	 * The refresh view asks the callback to reload the text (4098) only when a callback exists,
	 * and shows the loading overlay first.
	 */
	@Override
	protected void initEvents() {
		selectContactsLayout.setOnClickListener(clickListener);
		setButton.setOnClickListener(clickListener);
		refreshView.setRefreshOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(callback != null)
				{
					showLoading(R.string.loading_tip);
					callback.onResult(4098, null);
				}
			}
			
		});
		collectButton.setOnClickListener(clickListener);
		flowerButton.setOnClickListener(clickListener);
		reviewButton.setOnClickListener(clickListener);
	}
	
	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			switch(v.getId())
			{
			// Blank text only shows a toast; otherwise the text is previewed in a dialog 8/9 of
			// the screen wide (e.g. 960 px on a 1080 px screen) that closes when the preview is
			// tapped.
			case R.id.text_review_btn:
				StatisticsManager.getInstance().logResLocationAccessClick(activity, 3, "0", "1");
				final String revText=textEdit.getText().toString();
				if(StringUtil2.isBlank(revText))
				{
					ToastUtil.showToast(activity, "请输入要预览的文字");
				}
				else
				{
					final Dialog rev = new Dialog(activity, R.style.dialogBackGround);
					final LayoutInflater inflater=LayoutInflater.from(activity);
					View rev_view=inflater.inflate(R.layout.review_text, null);
					final TextView rev_tv = (TextView) rev_view.findViewById(R.id.review_text_tv);
					rev_tv.setText(revText);
					rev_view.findViewById(R.id.review_text_view).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							rev.dismiss();
							
						}
					});
					rev.setContentView(rev_view);
					rev.getWindow().setLayout(ScreenUtil.screenWidth*8/9, LayoutParams.WRAP_CONTENT);
					rev.show();
				}
				break;
			// The overlay is shown before the check and hidden again for blank text; for valid
			// text it stays until onResult calls hideLoading.
			case R.id.text_set_button_id:
				showGreyLoading(R.string.setting_tip);
				final String text = textEdit.getText().toString();
				if(StringUtil2.isBlank(text))
				{
					hideLoading();
					ToastUtil.showToast(TextDetailView.this.activity, R.string.diy_text_empty);
				}
				else
				{
					callback.onResult(4128, text);
				}
				break;
			case R.id.text_detail_collect_id:
				callback.onResult(4120, null);
				break;
			default:
				callback.onResult(v.getId(), null);
			}
		}
	};
	
	@Override
	public int getContentLayoutId() {
		return R.layout.text_detail_layout;
	}
	
	private LinearLayout rightLayout;

	private RelativeLayout selectContactsLayout;
	
	/**
	 * Each result first clears any loading overlay.
	 */
	@Override
	protected void onResult(int id, ResultUtil<?> result) {
		
		hideLoading();
		
		switch(id)
		{
		// Fills the box and puts the cursor at the end. The counter shows 62 minus the length,
		// e.g. a 50-character text leaves 12. The watcher is attached only after this, so the
		// initial setText does not trigger it. The favourite icon is selected only for a saved
		// login, a non-empty flag and favor "1".
		case 4098:
			if(result != null && result.isSuccessed())
			{
				final Content content = (Content)result.getAttachObj();
				if(content != null)
				{
					originalText = content.getContentText();
				if(originalText != null)
				{
					textEdit.setText(originalText);
					textEdit.setSelection(originalText.length());
					countText.setText(activity.getString(R.string.text_can_also_enter_str, 62 - originalText.length()));
					textEdit.addTextChangedListener(textWatcher);
				}
				}
				if(AppSettings.isSaveLogin() && content != null && !content.getFlag().equals("")
						&& "1".equals(content.getFavor()))
				{
					collectButton.setBackgroundResource(R.drawable.ico_fav_selected);
				}
				else
				{
					collectButton.setBackgroundResource(R.drawable.ico_fav_normal);
				}
			}
			else
			{
				showRefreshView();
			}
			break;
		case 4120:
			if(result != null && result.isSuccessed())
			{
				collectButton.setBackgroundResource(R.drawable.ico_fav_selected);
				ToastUtil.showToast(this.activity, R.string.text_collect_suc);
			}
			else
			{
				String message = (String) result.getAttachObj();
				
				ToastUtil.showToast(this.activity, message);
			}
			break;
		// A successful unfavourite is also broadcast as "com.discollect" with the content id and
		// type 1.
		case 4121:
			if(result != null && result.isSuccessed())
			{
				collectButton.setBackgroundResource(R.drawable.ico_fav_normal);
				ToastUtil.showToast(this.activity, R.string.text_discollect_suc);
				String contentId = (String)result.getAttachObj();
				Intent intent = new Intent("com.discollect");
				intent.putExtra("contentId", contentId);
				intent.putExtra("discollectType", 1);
				activity.sendBroadcast(intent);
			}
			else
			{
				ToastUtil.showToast(this.activity, R.string.text_discollect_fail);
			}
			break;
		// Disables the flower button after a success so that it cannot be sent twice, and enables
		// it again after a failure.
		case R.id.text_flower_btn:
			loaded = true;
			if(result != null && result.isSuccessed())
			{
				flowerButton.setEnabled(false);
				ToastUtil.showToast(this.activity, "人气+1");
			}
			else
			{
				flowerButton.setEnabled(true);
				ToastUtil.showToast(this.activity, R.string.gallery_detail_add_flower_fail);
			}
			break;
		}
	}
	
	private String originalText;
	
	/**
	 * Enforces the 62-character limit and decides whether the action area is shown.
	 */
	TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			lastText = s;
			countText.setText(activity.getString(R.string.text_can_also_enter_str,
					62-lastText.length()));
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		CharSequence lastText;
		int selectEnd;
		int selectStart;
		
		// Over 62 characters the text is cut to its first 62 and the cursor moves to the end; the
		// resulting setText re-enters the watcher at exactly 62, so it stops there. E.g. pasting
		// up to 70 characters leaves 62 and a counter of 0. Any edit that differs from
		// originalText hides the action area.
		@Override
		public void afterTextChanged(Editable s) {
			hintText.setVisibility(View.GONE);
			selectStart = textEdit.getSelectionStart();
			selectEnd = textEdit.getSelectionEnd();
			if (lastText.length() > 62) {
				AppSettings.showError(activity.getString(R.string.diy_can_not_enter_str, 62));
				textEdit.setText(s.subSequence(0, 62));
				textEdit.setSelection(textEdit.getText().toString().length());
			}
			
			if(textEdit.getText().toString().equals(originalText) && !readOnly)
			{
				rightLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				rightLayout.setVisibility(View.GONE);
			}
		}
	};
}
