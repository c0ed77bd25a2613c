/*
 * Bottom-sheet picker for an avatar: a grid of nine built-in drawables plus album and camera
 * entries. Each call to show builds a fresh dialog, wires grid selection to the Listener and wires
 * the two text entries to onClick. Without a DiyPicInteractor, the album and camera entries start
 * system activities for result with request codes 2 and 1. With an interactor, they only pass "1"
 * or "2" to it. dismiss assumes show has run, because the dialog is created there.
 */
package com.melvenia.polychrome.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.polychrome.ui.Interface.DiyPicInteractor;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.ImagePopupAdapter;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.StringUtil2;

import java.io.File;

/**
 * 头像选择
 * 
 */
public class AvatarPicker implements View.OnClickListener {

	private Activity activity;
	private Listener listener;
	
	private Dialog dialog;
	private View contentView;
	private GridView gridView;
	private ImagePopupAdapter adapter;
	private TextView photoText;
	private TextView cameraText;
	
	/**
	 * Grid items in display order; a selected position indexes this array to get the resource id
	 * passed to onSelect.
	 */
	private int[] avatarResIds = {
			R.drawable.manage_avatar_01,
			R.drawable.manage_avatar_02,
			R.drawable.manage_avatar_03,
			R.drawable.manage_avatar_04,
			R.drawable.manage_avatar_05,
			R.drawable.manage_avatar_06,
			R.drawable.manage_avatar_07,
			R.drawable.manage_avatar_08,
			R.drawable.manage_avatar_09
	};
	/**
	 * File name under the temp folder that the camera writes to; each show call sets it.
	 */
	private String path;
	
	DiyPicInteractor interactor;
	
	public AvatarPicker(Activity activity) {
		this.activity = activity;
	}
	
	public AvatarPicker(Activity activity , DiyPicInteractor interactor ) {
		this.activity = activity;
		this.interactor = interactor;
	}

	public void show(String path) {
		this.path = path;
		dialog = new Dialog(activity, R.style.dialogTancStyle);
		contentView  = LinearLayout.inflate(activity, R.layout.image_popup, null);
		gridView = (GridView) contentView.findViewById(R.id.image_popup_gv);
		photoText = (TextView) contentView.findViewById(R.id.image_popup_photo_tv);
		cameraText = (TextView) contentView.findViewById(R.id.image_popup_carme_tv);
		 
		adapter = new ImagePopupAdapter(activity);
		gridView.setAdapter(adapter);
		adapter.setImageResIds(avatarResIds);
		adapter.setListener(new ImagePopupAdapter.ImageSelectListener() {
			@Override
			public void onItemSelected(int position) {
				StatisticsManager.getInstance().logResLocationAccessClick(activity, 6, "0" , "32");
				if (listener != null) {
					// The listener is optional; with none set, tapping an avatar only logs the
					// click and the dialog stays open.
					listener.onSelect(avatarResIds[position]);
				}
			}
		});
		
		// Must run after the adapter has its image ids, since it measures every item view.
		measureGrid(gridView);
		
		bindViews();
		 
		dialog.setContentView(contentView);
		Window window = dialog.getWindow();
		window.setLayout(-1, LayoutParams.WRAP_CONTENT);
		window.setGravity(android.view.Gravity.BOTTOM);

		window.setWindowAnimations(R.style.AnimationDialog);
		dialog.show();
	}
	
	public void setListener(Listener listener) {
		this.listener = listener;
	}
	
	private void bindViews(){
		photoText.setOnClickListener(this);
		cameraText.setOnClickListener(this);
	}
	
	/**
	 * Sets the grid's height to fit all rows. Each item is measured unconstrained and the tallest
	 * height is kept. Rows are the item count divided by five columns, rounded up. With nine
	 * avatars, 9 % 5 is 4, so rows = 9 / 5 + 1 = 2. A tallest cell of 100 px then gives (100 + 5)
	 * * 2 = 210 px, plus top and bottom padding. The cast requires the grid's parent to be a
	 * LinearLayout.
	 */
	private void measureGrid(GridView gridView) {
		// viewgroup的setlayoutparams实际上是要传递它的子类
		LinearLayout.LayoutParams layoutParams = null;
		ListAdapter listAdapter = gridView.getAdapter();
		int count = listAdapter.getCount();
		int maxHeight = 0; // cell的高度
		for (int i = 0; i < count; i++) {
			View childView = listAdapter.getView(i, null, gridView);
			childView.measure(0, 0);
			maxHeight = Math.max(maxHeight, childView.getMeasuredHeight());
		}
		int defaultcolomn = 5;
		int rows;
		if (count % defaultcolomn == 0) {
			rows = count / defaultcolomn;
		} else {
			rows = count / defaultcolomn + 1;
		}		
		layoutParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
		layoutParams.height = (maxHeight+5) * rows + gridView.getPaddingTop() + gridView.getPaddingBottom();
		gridView.setLayoutParams(layoutParams);
	}
	
	public void dismiss() {
		dialog.dismiss();
	}

	public interface Listener {
		public void onSelect(int resId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_popup_carme_tv: // 拍照
			StatisticsManager.getInstance().logResLocationAccessClick(activity, 6, "0" , "34");
			try {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File dir = new File(FileManager.getTempFolderPath());
					if (!dir.exists()) {
						dir.mkdirs();
					}
				}
				// A blank temp path means there is nowhere to save, so the code toasts and breaks
				// out before dismiss, leaving the picker open.
				if (StringUtil2.isBlank(FileManager.getTempFolderPath())) {
					ToastUtil.showToast(activity,activity.getString(R.string.image_phpup_unable_save_picture_check_sdcard));
					break;
				} else {
					// The capture target is built even when the interactor handles the request; it
					// goes into an intent only in the no-interactor branch.
					final Uri imageUri = Uri.fromFile(new File(FileManager.getTempFolderPath(),path));
					if(interactor == null){
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
						activity.startActivityForResult(intent,1);
					}else{
						interactor.diyPicPath("2");
					}
				}
			} catch (Exception e) {
				ToastUtil.makeToast(activity, activity.getString(R.string.java_open_camera_failure)).show();
			}
			// Reached after success or after a caught exception, so the picker closes in both
			// cases; only the blank-path case skips this.
			dismiss();
			break;	
			
		case R.id.image_popup_photo_tv: // 相册上传
			StatisticsManager.getInstance().logResLocationAccessClick(activity, 6, "0" , "33");
			try {
				// Picks from external media images; the result returns to the activity with
				// request code 2.
				if(interactor == null){
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*");
					activity.startActivityForResult(intent, 2);
				}else {
					interactor.diyPicPath("1");
				}
			} catch (Exception e) {
				ToastUtil.makeToast(activity, activity.getString(R.string.image_phpup_open_album_failure)).show();
			}
			dismiss();
			break;
		}
	}
}
