/*
 * Reads a group name from the input field, trimmed of surrounding spaces. A blank entry shows an
 * error message and gives null.
 */
package com.melvenia.polychrome.widget.a;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.ui.R;

public class GroupNameDialog {
	Context context;
	Dialog dialog;
	EditText nameInput;
	
	/**
	 * For example " Team " gives "Team", while "   " shows the empty-name tip and returns null, so
	 * callers must check for null.
	 */
	public String getGroupName() {
		String groupName = null;
		
		if((nameInput.getText() != null) 
				&& (nameInput.getText().toString() != null) && !(nameInput.getText().toString().trim().equals(""))){
			groupName = nameInput.getText().toString().trim();
		}else {
			AppSettings.showError(context.getString(R.string.dialog_group_name_empty_tip));
		}
		
		return groupName;
	}
	
	public void dismiss() {
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	
}
