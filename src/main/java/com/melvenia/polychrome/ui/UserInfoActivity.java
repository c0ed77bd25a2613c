/*
 * Hosts UserInfoView and passes image results for requests 1, 2 and 3 to ImageCropUtil with the
 * view's imagePicker. Only RESULT_OK results are handled; request 2 first resolves the returned
 * content Uri through AvatarLoader with the view's photoFileName.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.net.Uri;

import com.melvenia.control.util.file.FileManager;
import com.melvenia.polychrome.ui.view.UserInfoView;
import com.melvenia.polychrome.util.AvatarLoader;
import com.melvenia.polychrome.util.ImageCropUtil;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class UserInfoActivity extends BaseActivity {

	@Override
	public void onResult(int actionId, Object result) {
	}

	@Override
	public ActivityView createView() {
		return new UserInfoView(this, this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			if(requestCode == 2){
				Uri fileUrl = data.getData(); //获得返回结果,内容提供者的Uri，用于读取或写入数据             
				// Resolution runs before the crop handling so the picked image is in place under
				// photoFileName.
				AvatarLoader.getPathFromUri(this, fileUrl, ((UserInfoView)view).photoFileName);
				ImageCropUtil.handleActivityResult(this, requestCode, resultCode, data, ((UserInfoView)view).imagePicker);
			}
			else if(requestCode == 1){
				String photoPath = FileManager.getTempFolderPath()+((UserInfoView)view).photoFileName;
				ImageCropUtil.handleActivityResult(this, requestCode, resultCode, data, ((UserInfoView)view).imagePicker);
				
			}else if(requestCode == 3){
				ImageCropUtil.handleActivityResult(this, requestCode, resultCode, data, ((UserInfoView)view).imagePicker);
			}
			// The base class sees only OK results; cancelled results stop here.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
