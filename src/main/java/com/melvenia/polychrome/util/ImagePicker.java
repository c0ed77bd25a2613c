package com.melvenia.polychrome.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 从相册选图或拍照，再裁剪到指定文件，裁剪好后回调。
 * 请求码：1 拍照，2/4 相册，3 裁剪；宿主把 onActivityResult 转给 onActivityResult。
 */
public class ImagePicker {

	public static final int REQUEST_CAPTURE = 1;
	public static final int REQUEST_CROP = 3;

	/**
	 * 图片就绪的回调。ImagePicker 调 onImageReady，默认依次转到 onPicked、onResult，覆写其一即可。
	 */
	public static abstract class Callback {
		public void onImageReady(File file) {
			onPicked(file);
		}

		public void onPicked(File file) {
			onResult(file);
		}

		public void onResult(File file) {
		}
	}

	/** 裁剪结果写入的文件 */
	public static class CropOutput {
		public final File file;

		public CropOutput(File file) {
			this.file = file;
		}
	}

	private final Activity activity;
	private Callback callback;
	private CropOutput cropOutput;
	private File cameraFile;
	private int requestCode;

	public ImagePicker(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 恢复一次未完成的选图(如宿主被重建)，随后以 handleResult 交回结果
	 */
	public ImagePicker(Activity activity, Callback callback, CropOutput cropOutput, File cameraFile,
			int requestCode) {
		this.activity = activity;
		this.callback = callback;
		this.cropOutput = cropOutput;
		this.cameraFile = cameraFile;
		this.requestCode = requestCode;
	}

	/**
	 * 从相册选图
	 */
	public void pickImage(Callback callback, int requestCode, CropOutput cropOutput) {
		this.callback = callback;
		this.cropOutput = cropOutput;
		this.requestCode = requestCode;
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, requestCode);
	}

	public void start(Callback callback, int requestCode, CropOutput cropOutput) {
		pickImage(callback, requestCode, cropOutput);
	}

	/**
	 * 拍照到 cameraFile
	 */
	public void captureImage(Callback callback, File cameraFile, CropOutput cropOutput) {
		this.callback = callback;
		this.cropOutput = cropOutput;
		this.cameraFile = cameraFile;
		this.requestCode = REQUEST_CAPTURE;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		activity.startActivityForResult(intent, REQUEST_CAPTURE);
	}

	public void start(Callback callback, File cameraFile, CropOutput cropOutput) {
		captureImage(callback, cameraFile, cropOutput);
	}

	public void handleResult(Intent data) {
		onActivityResult(requestCode, Activity.RESULT_OK, data);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CROP) {
			deliver();
		} else if (requestCode == REQUEST_CAPTURE) {
			if (cameraFile != null) {
				crop(Uri.fromFile(cameraFile));
			}
		} else if (data != null && data.getData() != null) {
			crop(data.getData());
		}
	}

	private void crop(Uri source) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropOutput.file));
		intent.putExtra("outputFormat", "JPEG");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			activity.startActivityForResult(intent, REQUEST_CROP);
		} catch (ActivityNotFoundException e) {
			// 没有裁剪程序时原图直接作为结果
			if (copy(source, cropOutput.file)) {
				deliver();
			}
		}
	}

	private boolean copy(Uri source, File target) {
		try {
			InputStream in = activity.getContentResolver().openInputStream(source);
			OutputStream out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			LogUtil.log("ImagePicker copy failed:" + e.getMessage());
			return false;
		}
	}

	private void deliver() {
		if (callback != null && cropOutput != null) {
			callback.onImageReady(cropOutput.file);
		}
	}
}
