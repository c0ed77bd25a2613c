/*
 * Shows a bottom-anchored dialog with three radio options and records the checked one as a mode
 * string, "1", "2" or "3", which getMode returns. The first checked option comes from the stored
 * base setting. The caller's sure and cancel listeners go onto the buttons unchanged, so reading
 * the mode and closing the dialog are up to them.
 */
package com.melvenia.polychrome.widget.a;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melvenia.control.biz.CaiYinBaseSettingBiz;
import com.melvenia.polychrome.ui.R;

public class ContactModeDialog {
	Context context;
	Dialog dialog;
	Button sureButton, cancelButton;
    RadioGroup modeGroup;
    RadioButton allRadio,groupRadio,commonRadio;

	View.OnClickListener sureListener, cancelListener;
	
	Boolean hideGroupOption = false;
	
	/**
	 * Starts as "3", the "all" option, and keeps its last value across show() calls, because
	 * nothing resets it.
	 */
	String mode = "3";

	public ContactModeDialog(Context context,
			View.OnClickListener sureListener,
			View.OnClickListener cancelListener ,Boolean hideGroupOption) {
		super();
		this.context = context;
		this.sureListener = sureListener;
		this.cancelListener = cancelListener;
		this.hideGroupOption = hideGroupOption;
	}

	/**
	 * The argument sets the group option's visibility first, then the hideGroupOption field sets
	 * it again and wins. For example, show(true) on a dialog built with false still shows the
	 * option.
	 */
	public void show(Boolean hideGroupOption) {
		dialog = new Dialog(context, R.style.dialogTancStyle);
		View v = View.inflate(context, R.layout.show_contact_dialog_layout,
				null);
		sureButton = (Button) v.findViewById(R.id.sure_btn);
		cancelButton = (Button) v.findViewById(R.id.cancel_btn);
		modeGroup = (RadioGroup) v.findViewById(R.id.contact_radiogroup);
		allRadio = (RadioButton) v.findViewById(R.id.contact_all);
		groupRadio = (RadioButton) v.findViewById(R.id.contact_group);
		commonRadio = (RadioButton) v.findViewById(R.id.contact_common);
		if(hideGroupOption){
			groupRadio.setVisibility(View.GONE);
		}else{
			groupRadio.setVisibility( View.VISIBLE);
		}
		
		// Set before the saved mode is checked, so mode follows the option shown checked.
		modeGroup.setOnCheckedChangeListener(modeChangeListener);
		CaiYinBaseSettingBiz setingBiz = new CaiYinBaseSettingBiz(context);
		String modeSetting = setingBiz.getMode();
		// "1" checks the common option, "2" the group option, and any other non-empty value the
		// all option. A null or empty setting checks nothing, and mode keeps its current value.
		if(modeSetting != null && !(modeSetting.equals(""))){
			if(modeSetting != null && modeSetting.equals("1")){
				commonRadio.setChecked(true);
			}else if(modeSetting != null && modeSetting.equals("2")){
				groupRadio.setChecked(true);
			}else {
				allRadio.setChecked(true);
			}
		}
		
		if(this.hideGroupOption){
			groupRadio.setVisibility(View.GONE);
		}else{
			groupRadio.setVisibility( View.VISIBLE);
		}
		
		sureButton.setOnClickListener(sureListener);
		cancelButton.setOnClickListener(cancelListener);

		dialog.setContentView(v);
		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimationDialog);
		dialog.show();
	}
	
	/**
	 * Maps each option id to its mode string. Any other id leaves mode unchanged.
	 */
	RadioGroup.OnCheckedChangeListener modeChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.contact_all:
				mode = "3";
				break;
			case R.id.contact_group:
				mode = "2";
				break;
			case R.id.contact_common:
				mode = "1";
				break;
			default:
				break;
			}

		}
	};
	
	public String getMode(){
		return mode;
	}
	
	public void dismiss(){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	public Boolean isShowing(){
		if(dialog != null &&dialog.isShowing()){
			return true;
		}else{
			return false;
		}
	}
}
