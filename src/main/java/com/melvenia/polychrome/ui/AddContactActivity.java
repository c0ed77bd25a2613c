/*
 * Hosts the add-contact screen and hands an avatar image, picked from the gallery or taken by the
 * camera, back to its ContactAddView.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.net.Uri;

import com.melvenia.control.util.file.FileManager;
import com.melvenia.polychrome.ui.view.ContactAddView;
import com.melvenia.polychrome.util.AvatarLoader;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class AddContactActivity extends BaseActivity {

	@Override
	public void onResult(int action, Object obj) {
	}

	@Override
	public ActivityView createView() {

		return new ContactAddView(this, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// -1 is Activity.RESULT_OK. On any other result nothing is loaded and
		// super.onActivityResult is not called.
		if (resultCode == -1) {
			// 如果是直接从相册获取
			if (requestCode == 2) {
				Uri uri = data.getData();

				String imagePath = "";
				String FileName = ((ContactAddView) view).avatarFileName;
				// The gallery image is resolved through AvatarLoader under the view's
				// avatarFileName.
				imagePath = AvatarLoader.getPathFromUri(AddContactActivity.this, uri, FileName);
				((ContactAddView) view).loadAvatar(imagePath);
				// 如果是调用相机拍照时
			} else if (requestCode == 1) {
				String name = ((ContactAddView) view).avatarFileName;
				// For a camera shot the image is looked for in the temp folder under
				// avatarFileName, and the returned Intent is not read.
				String imagePath = FileManager.getTempFolderPath() + name;
				((ContactAddView) view).loadAvatar(imagePath);
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
