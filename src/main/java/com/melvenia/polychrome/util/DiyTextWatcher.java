/*
 * Strips line breaks from the activity's text field, caps the text at 15 characters and copies the
 * result into the touch image view so it is drawn on the image. The constructor takes the field
 * and the view from the activity once, so the activity must already have both when the watcher is
 * built. Each edit then runs afterTextChanged, which rewrites the field and redraws the view.
 */
package com.melvenia.polychrome.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.melvenia.polychrome.ui.DIYUploadActivity;
import com.melvenia.polychrome.widget.DIYTouchImageView;

public class DiyTextWatcher implements TextWatcher{
	
	private DIYUploadActivity activity;
	
	private EditText editText;
	private DIYTouchImageView touchImageView;
	
	public DiyTextWatcher(DIYUploadActivity activity){
		this.activity = activity;
		editText = this.activity.getEditText();
		touchImageView = this.activity.getTouchImageView();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// setText below fires text watchers again, so the getInputWatcher() listener is detached here
		// and re-attached at the end.
		editText.removeTextChangedListener(activity.getInputWatcher());
		// Both \n and \r are removed so pasted multi-line text becomes one line, e.g. "ab\ncd"
		// becomes "abcd".
		String str = s.toString().replaceAll("[\n\r]", "");
		// The length counts chars, so a 16-character string keeps its first 15; the keyboard is
		// then hidden as well.
		if (str.length() > 15) {
			AppSettings.showError("亲，不能输入超过15个汉字哦");
			str = str.substring(0, 15);
			editText.setText(str);
			editText.setSelection(str.length());
			InputMethodManager inputManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(
					editText.getWindowToken(), 0);
		} else {
			editText.setText(str);
			// The text is written back even when nothing was cut, so removed line breaks also
			// vanish from the field; the cursor is then moved after the last character.
			editText.setSelection(str.length());
		}
		// The view gets the same cleaned string, and invalidate makes it redraw with that string.
		touchImageView.setOnDrawedStr(str);
		touchImageView.invalidate();
		editText.addTextChangedListener(activity.getInputWatcher());
	}
	
}
