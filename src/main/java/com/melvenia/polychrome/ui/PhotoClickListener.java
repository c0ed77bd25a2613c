package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.melvenia.util.AppConfig;

import java.io.File;

/**
 * PolyChromeDIYAcitivity's two choices, once logged in (else the login opens) and with room on
 * the card: take a photo into the camera folder (request 1), or pick a picture from the gallery
 * (request 2). The screen crops either and sends it on to the upload.
 */
class PhotoClickListener implements View.OnClickListener {

	private final PolyChromeDIYAcitivity activity;

	PhotoClickListener(PolyChromeDIYAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!AppConfig.isLoggedIn()) {
			PolyChromeDIYAcitivity.startLoginActivity(activity);
			return;
		}
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !PolyChromeDIYAcitivity.hasEnoughStorage()) {
			Toast.makeText(activity, R.string.older_no_storage, Toast.LENGTH_SHORT).show();
			return;
		}
		if (v.getId() == R.id.photograph_id) {
			PolyChromeDIYAcitivity.CAMERA_DIR.mkdirs();
			activity.savedFileName = PolyChromeDIYAcitivity.getPhotoFileName();
			activity.cameraFile = new File(PolyChromeDIYAcitivity.CAMERA_DIR, activity.savedFileName);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
			activity.startActivityForResult(intent, 1);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent, 2);
		}
	}
}
