package com.melvenia.polychrome.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.ImageView;

import com.melvenia.control.util.BitmapUtils;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.polychrome.ui.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 联系人头像: photoType "0" is the address book's own photo (photoUri is the contact's URI, "no"
 * when it has none), "1" a custom avatar (a file path or an http address).
 */
public class AvatarLoader {

	public static void loadAvatar(String photoType, final String photoUri, final ImageView view, Context context) {
		view.setImageResource(R.drawable.default_avatar1);
		if (TextUtils.isEmpty(photoUri) || "no".equals(photoUri)) {
			return;
		}
		try {
			if ("1".equals(photoType)) {
				if (photoUri.startsWith("http")) {
					final Handler handler = new Handler(Looper.getMainLooper());
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Bitmap bitmap = download(photoUri);
							if (bitmap != null) {
								handler.post(new Runnable() {
									@Override
									public void run() {
										view.setImageBitmap(bitmap);
									}
								});
							}
						}
					}).start();
				} else {
					show(view, BitmapFactory.decodeFile(photoUri));
				}
			} else {
				InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(
						context.getContentResolver(), Uri.parse(photoUri));
				if (in != null) {
					show(view, BitmapFactory.decodeStream(in));
					in.close();
				}
			}
		} catch (Exception e) {
			LogUtil.log("头像加载失败:" + photoUri);
		}
	}

	private static void show(ImageView view, Bitmap bitmap) {
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
	}

	private static Bitmap download(String address) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setConnectTimeout(10 * 1000);
			InputStream in = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Copies a picked image (a content Uri) into the temp folder under fileName, where the camera
	 * pick leaves its photo too, and gives that path; null when it can't be read.
	 */
	public static String getPathFromUri(Context context, Uri uri, String fileName) {
		String path = FileManager.getTempFolderPath() + fileName;
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			FileOutputStream out = new FileOutputStream(path);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return path;
		} catch (Exception e) {
			LogUtil.log("头像读取失败:" + uri);
			return null;
		}
	}

	/** The avatar cut square from the middle of the picture and scaled to 100 pixels; null when it can't be read. */
	public static Bitmap decodeBitmap(String path) {
		return BitmapUtils.decodeBitmaptwo(path);
	}

	/** Writes the avatar as JPEG to folder + fileName; recycle frees the bitmap after writing. */
	public static void saveBitmap(String folder, String fileName, Bitmap bitmap, boolean recycle) throws IOException {
		FileOutputStream out = new FileOutputStream(folder + fileName);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} finally {
			out.close();
			if (recycle && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}
}
