/*
 * Loads the contact named by the "contactId" extra and posts it to the edit view under 4098. It
 * also handles avatar picks that come back. A gallery pick (request 2) is turned from its Uri into
 * a file path. A camera shot (request 1) is read from the temp folder under the view's
 * avatarFileName. Both paths go to loadAvatar.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.os.Bundle;

import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.polychrome.contact.api.ContactApi;
import com.melvenia.polychrome.contact.model.Contact2;
import com.melvenia.polychrome.ui.view.ContactEditView;
import com.melvenia.polychrome.util.AvatarLoader;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class ContactDetailEditActivity extends BaseActivity {
	private Contact2 contact;
	private ContactApi contactDatabase;
	
	
	@Override
	public void onResult(int what, Object obj) {
	}

	@Override
	public void initBundle(Bundle savedInstanceState) {
		super.initBundle(savedInstanceState);
		if(getIntent() != null) {
			String contactId = getIntent().getStringExtra("contactId");
			contactDatabase = ContactApi.getInstance(this);
			// contactId is null when the extra is absent, and there is no empty check here.
			// Whatever findContact returns is kept, and initEvents posts nothing when it is null.
			contact = contactDatabase.findContact(contactId);
		}
	}
	@Override
	public ActivityView createView() {
		
		return new ContactEditView(this, this);
	}

	@Override
	public void initEvents() {
		super.initEvents();
		if (contact != null) {
			view.setTitle(contact.getDisplayName());
			view.postResult(4098,new ResultUtil<Contact2>(1, "", contact));
		}
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK reaches loadAvatar or super.onActivityResult. A cancelled pick or shot is
		// dropped completely.
		if (resultCode == RESULT_OK) {
			if (requestCode == 2) {	//相册选择
				String path = AvatarLoader.getPathFromUri(this, data.getData(), ((ContactEditView)view).avatarFileName);
				((ContactEditView)view).loadAvatar(path);
			} else if (requestCode == 1) { //拍照
				String path = FileManager.getTempFolderPath()+((ContactEditView)view).avatarFileName;
				((ContactEditView)view).loadAvatar(path);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
