/*
 * Builds a feedback screen with three parts: a type field that opens a dropdown of categories, a
 * text box with a live count of how many of 500 characters remain, and a submit button that passes
 * the text and the chosen category to the callback. initData binds the views and shows the first
 * hint, and initEvents attaches the length watcher and one shared click listener. The popup rows
 * are created lazily by toggleTypePopup and are wired to that same listener. selectedType is the
 * state the rows set and the submit reads.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

public class FeedbackView extends ActivityView {

	private TextView typeView;
	public EditText input;
	private TextView hintView;
	private Button submitButton;
	/**
	 * Rows inside the popup; they stay null until toggleTypePopup first inflates it, so only
	 * clicks on those rows reach the handler cases that use them.
	 */
	TextView resourceLess , contentBad , complicated , phoneAdapt , uiNotPretty , other , loadingSlow;
	private PopupWindow typePopup;

	/**
	 * Category code sent on submit; it stays -1 until a row is picked, so submitting without
	 * choosing sends -1. The rows map to 1 through 6, and "other" maps to 0.
	 */
	private int selectedType = -1;

	public FeedbackView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected void initData() {
		typeView = (TextView) findViewById2(R.id.activity_feedback_type);
		input = (EditText) findViewById2(R.id.activity_feedback_edit);
		hintView = (TextView) findViewById2(R.id.activity_feedback_hint);
		submitButton = (Button) findViewById2(R.id.activity_feedback_sub_btn);
		// The first hint shows the full 500 as remaining, which matches LengthWatcher's maxLength
		// for empty input.
		hintView.setText(String.format(activity.getResources().getString(
				R.string.feedback_length_hint), 500));
	}

	@Override
	protected void initEvents() {
		input.addTextChangedListener(new LengthWatcher());
		typeView.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
	}

	/**
	 * Serves the type field, the submit button and all seven popup rows, dispatching on the
	 * clicked view's id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activity_feedback_type:
				toggleTypePopup();
				break;
			case R.id.activity_feedback_sub_btn:
				// Without a callback the click does nothing; the text is sent as typed, even when
				// empty.
				if (callback != null) {
					FeedbackData param = new FeedbackData();
					param.text = input.getText().toString();
					param.type = selectedType;
					// The text and category go out under result code 4114.
					callback.onResult(4114, param);
				}
				break;
			case R.id.feedback_resource_less:
				// Each row closes the popup, records its code and copies its label into the type
				// field, so the field shows the current choice.
				typePopup.dismiss();
				selectedType = 1;
				typeView.setText(resourceLess.getText().toString());
				break;
			case R.id.feedback_content_bad:
				typePopup.dismiss();
				selectedType = 2;
				typeView.setText(contentBad.getText().toString());
				break;
			case R.id.feedback_phone_adapt:
				typePopup.dismiss();
				selectedType = 3;
				typeView.setText(phoneAdapt.getText().toString());
				break;
			case R.id.feedback_loading_slow:
				typePopup.dismiss();
				selectedType = 4;
				typeView.setText(loadingSlow.getText().toString());
				break;
			case R.id.feedback_ui_notpretty:
				typePopup.dismiss();
				selectedType = 5;
				typeView.setText(uiNotPretty.getText().toString());
				break;
			case R.id.feedback_complicated:
				typePopup.dismiss();
				selectedType = 6;
				typeView.setText(complicated.getText().toString());
				break;
			case R.id.feedback_other:
				typePopup.dismiss();
				selectedType = 0;
				typeView.setText(other.getText().toString());
				break;
			}
		}
	};

	/**
	 * The first call inflates, wires and shows the popup; later calls alternate between dismissing
	 * and reshowing the same instance.
	 */
	private void toggleTypePopup() {
		if (typePopup == null) {
			View view = LayoutInflater.from(activity).inflate(
					R.layout.feedback_list, null);
			// The width is taken from typeView at first open and kept for every later showing.
			typePopup = new PopupWindow(view, typeView.getWidth(),
					LayoutParams.WRAP_CONTENT);
			resourceLess = (TextView) view
					.findViewById(R.id.feedback_resource_less);
			contentBad = (TextView) view.findViewById(R.id.feedback_content_bad);
			complicated = (TextView) view
					.findViewById(R.id.feedback_complicated);
			phoneAdapt = (TextView) view.findViewById(R.id.feedback_phone_adapt);
			uiNotPretty = (TextView) view.findViewById(R.id.feedback_ui_notpretty);
			other = (TextView) view.findViewById(R.id.feedback_other);
			loadingSlow = (TextView) view.findViewById(R.id.feedback_loading_slow);
			resourceLess.setOnClickListener(clickListener);
			contentBad.setOnClickListener(clickListener);
			complicated.setOnClickListener(clickListener);
			phoneAdapt.setOnClickListener(clickListener);
			uiNotPretty.setOnClickListener(clickListener);
			other.setOnClickListener(clickListener);
			loadingSlow.setOnClickListener(clickListener);
			// Focusable, plus the empty bitmap background below, lets the popup take key input and
			// be dismissed by touches outside it.
			typePopup.setFocusable(true);
			typePopup
					.setBackgroundDrawable(new BitmapDrawable(activity.getResources(),(Bitmap)null));
			// Anchored at typeView's left edge, 9 pixels below its bottom.
			typePopup.showAsDropDown(typeView, 0, 9);
		} else if (typePopup.isShowing()) {
			typePopup.dismiss();
		} else {
			typePopup.showAsDropDown(typeView, 0, 9);
		}
	}

	/**
	 * Payload handed to the callback on submit.
	 */
	public class FeedbackData {
		public String text;
		public int type;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.feedback_layout;
	}

	@Override
	protected void onResult(int resultCode, ResultUtil<?> util) {
	}

	/**
	 * Only updates the hint and does not cap the input: 120 characters show 380, and 510 would
	 * show -10.
	 */
	class LengthWatcher implements TextWatcher {
		private int maxLength = 500;

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Reads the field itself, whose content matches s after the change.
			int cl = input.getText().length();
			hintView.setText(String.format(activity.getResources().getString(
					R.string.feedback_length_hint), maxLength - cl));
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
		}
	}

	@Override
	protected View createTitleView() {
		return createBackPressTitle(R.string.feedback_title);
	}

}
