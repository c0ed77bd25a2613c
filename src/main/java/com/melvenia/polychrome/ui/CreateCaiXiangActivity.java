/*
 * Lets a logged-in user take a photo or pick one from the gallery, crops it to a 3:5 frame in a
 * timestamped file in the DIY directory, and then opens the upload screen with it. Clicks start
 * the camera (request 1) or the picker (request 2), and each result goes to a system crop screen
 * (request 4 or 3) whose result starts a worker thread. The fields cameraFile, imageUri, tempFile,
 * imageName and diyPolyInfoPath carry state between these steps, and three path strings are saved
 * so the chain survives recreation. scaleAndOpenUpload resizes the cropped file to 480 by 800,
 * starts the upload screen and closes the activity stack.
 */
package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.melvenia.polychrome.config.ActivityStack;
import com.melvenia.polychrome.util.AppUtil;
import com.melvenia.polychrome.util.PathConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CreateCaiXiangActivity extends BaseActivity {
	ImageView backImageView;
	Button takePhotoButton;
	Button photoGalleryButton;
	Button diyButton;
	Button galleryButton;
	
	String diyPolyInfoId;
	String diyPolyInfoPath;
	String imageName;
	String filePath;
	private String photoFileName;
	private File cameraFile;
	Uri imageUri = null;
	String brand;
	Handler handler = new MessageHandler2(this);
	View.OnClickListener clickListener = new ButtonClickListener(this);
	File tempFile = null;
	/**
	 * Only ever set here, and passed unchanged to the upload screen as the "isdiy" extra.
	 */
	private boolean isDiy = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.create_caixiang_layout);
		
		backImageView = (ImageView) findViewById(R.id.create_back_imageview);
		takePhotoButton = (Button) findViewById(R.id.take_photo_btn);
		photoGalleryButton = (Button) findViewById(R.id.photo_gallery_btn);
		diyButton = (Button) findViewById(R.id.diy_btn);
		galleryButton = (Button) findViewById(R.id.gallery_btn);
		
		backImageView.setOnClickListener(clickListener);
		takePhotoButton.setOnClickListener(clickListener);
		photoGalleryButton.setOnClickListener(clickListener);
		diyButton.setOnClickListener(clickListener);
		galleryButton.setOnClickListener(clickListener);
		handler.sendEmptyMessage(0);
	
		// The startup work runs on its own thread and only when storage is available and the user
		// is logged in.
		if (AppUtil.isStorageAvailable() && AppUtil.isLoggedIn())
			new Thread(new StartupTask(this)).start();
	}

	protected final void onButtonClick(View v) {
		// A user who is not logged in is sent to login with request code 337. onActivityResult has
		// no case for 337, so it falls to default and nothing else happens here.
		if (!AppUtil.isLoggedIn()) {
			Intent intent = new Intent();
			intent.setClass(CreateCaiXiangActivity.this, LoginAndOpenActivity.class);
			startActivityForResult(intent, 337);
			return;			
		} 
		
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getAbsolutePath());
		stat.getBlockCount();
		// The cast to long before multiplying keeps the product from overflowing int: 1,000,000
		// blocks of 4096 bytes is 4,096,000,000, above Integer.MAX_VALUE.
		long availableSize = (long) stat.getAvailableBlocks() * stat.getBlockSize();
		// The limit is in bytes. When less is free, the click is dropped with no message.
		boolean isAvailable = (availableSize >= 3072L);
		if (!isAvailable) {
			return;
		} else {
			// Only the camera and gallery ids act here, so a click from any other view falls
			// through the switch and does nothing.
			switch (v.getId()) {
			case R.id.take_photo_btn:
				String manufacturer = Build.MANUFACTURER;
				// For this manufacturer string a toast is shown and no camera is started.
				if (manufacturer.equals("motorola")) {
					AppUtil.showToast("您的机型暂时不支持DIY呦");
				} else {
					 
					Date date = new Date(System.currentTimeMillis());
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"'IMG'_yyyyMMdd_HHmmss");
					// The pattern quotes IMG literally, so the name is "IMG_", the date digits,
					// "_", the time digits and ".jpg". It is precise to the second, so two shots
					// in the same second reuse the same file.
					photoFileName = dateFormat.format(date) + ".jpg";
							
					
					String cameraDirPath = Environment.getExternalStorageDirectory()
							.getAbsolutePath()+ File.separator + "DCIM" + File.separator + "Camera";
					String cameraPath = Environment.getExternalStorageDirectory()
							.getAbsolutePath()
							+ File.separator
							+ "DCIM"
							+ File.separator
							+ "Camera" 
							+ File.separator
							+ photoFileName;
	
					 File dir = new File(cameraDirPath);
					 // The directory and an empty target file are created before the camera is
					 // launched, because the camera writes into that file through EXTRA_OUTPUT.
					 if(!dir.exists()) {
						 dir.mkdirs();
					 }
					cameraFile = new File(cameraPath );
					if(!cameraFile.exists()) {
						try {
							cameraFile.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				
					Intent intent = new Intent(
							"android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
	
					
					intent.putExtra("isGraph", true);
					startActivityForResult(intent, 1);
					
				}
				break;
			case R.id.photo_gallery_btn:
				String manufacturer2 = Build.MANUFACTURER;
				if (manufacturer2.equals("motorola")) {
					AppUtil.showToast("您的机型暂时不支持DIY呦");
				} else {
					try {
						brand = Build.BRAND;
						// For this brand the generic ACTION_GET_CONTENT chooser is used. Every
						// other brand picks directly from the external images table.
						if (brand != null && brand.equals("vivo")) {
							Intent intent = new Intent();
							intent.setType("image/*");
							intent.setAction(Intent.ACTION_GET_CONTENT);
							startActivityForResult(intent, 2);
						} else {
							Intent intent = new Intent(Intent.ACTION_PICK, null);
							intent.putExtra("isGraph", true);
	
							intent.setDataAndType(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									"image/*");
							startActivityForResult(intent, 2);
						}
					} catch (Exception e) {
						Toast.makeText(CreateCaiXiangActivity.this,
								"调用图库出错了！您可以重试一下！", Toast.LENGTH_LONG).show();
					}
	
				}
				break;
			}
		}
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {

	    // Each case returns early on a result other than RESULT_OK, so super.onActivityResult runs
	    // only for successful or unknown requests.
	    switch (requestCode) {
	    case 1:
	    	if (resultCode != Activity.RESULT_OK) {
	    		return;
	    	}
	    	cropCapturedPhoto(requestCode, resultCode);
	        break;
	    case 2:
	    	if (resultCode != Activity.RESULT_OK) {
	    		return;
	    	}
	        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {  
	        	// The picked image is cropped with request code 3, which then starts the gallery
	        	// crop thread.
	        	cropImage(data.getData(), 3);
	        }
	        break;
	    case 3:
	    	if (resultCode != Activity.RESULT_OK) {
	    		return;
	    	}
			if (requestCode == 3
					&& resultCode == Activity.RESULT_OK) {
				new Thread(new GalleryCropTask(CreateCaiXiangActivity.
						this)).start();					
			}
			break;
	    case 4:
	    	if (resultCode != Activity.RESULT_OK) {
	    		return;
	    	}
	    	if(requestCode == 4 && resultCode == Activity.RESULT_OK) {
	    			// imageUri is not saved in the instance state, so after recreation it is null
	    			// and the DIY cache is not cleared before scaling.
	    			if(imageUri != null) {
	    				AppUtil.clearDiyCache();
	    			}
					new Thread(new ImageScaleTask(this)).start();
	    	}
	    	break;
		default:
			break;
	    }
		super.onActivityResult(requestCode, resultCode, data);

	}
	
	private void cropImage(Uri uri,int code){
		Intent intent = new Intent("com.android.camera.action.CROP");
	    intent.setDataAndType(uri, "image/*");
	    // crop为true是设置在开启的intent中设置显示的view可以剪裁
	    intent.putExtra("crop", "true");
	    
	    // aspectX,aspectY 是宽高的比例
	    intent.putExtra("aspectX", 3);
	    intent.putExtra("aspectY", 5);
	    // return-data为false时，裁剪结果写入output指定的文件
	    intent.putExtra("return-data", false);
	    // When storage is not mounted, createDiyFile returns null, and then no crop screen is
	    // started and the flow stops silently.
	    File outputFile = createDiyFile();
	    if(outputFile != null) {
		    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
		    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		    startActivityForResult(intent, code);

	    }
	
	}
		
	private File createDiyFile(){
		File diyFile = null;
		// The fields set here (diyPolyInfoId, imageName, diyPolyInfoPath, tempFile) are the ones
		// scaleAndOpenUpload reads later. The name is "diy" plus a 14-digit timestamp plus ".jpg".
		if (Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED)) {
			diyPolyInfoId = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new Date());
			imageName = "diy" + diyPolyInfoId + ".jpg";
			diyPolyInfoPath = PathConfig.getDiyDirectory() + imageName;
			AppUtil.setDiyPath(diyPolyInfoPath);
			// Any old file at the same path is removed first, so the crop writes into a fresh
			// empty file.
			AppUtil.deleteFile(diyPolyInfoPath);
			
			File f = new File(PathConfig.getDiyDirectory());
			if (!f.exists()) {
				f.mkdirs();
			}
			tempFile = new File(diyPolyInfoPath);

			if (!tempFile.exists()) {
				try {
					tempFile.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(CreateCaiXiangActivity.this, "SD临时文件读取错误！",
							Toast.LENGTH_LONG).show();
				}

			}
			diyFile = tempFile;
		}
		return diyFile;
	}
	public final void scaleAndOpenUpload() {
			filePath = Environment.getExternalStorageDirectory() + imageName;
			
			
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first decode reads only the width and height and allocates no pixels. Those
			// sizes give the scale factors below.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(diyPolyInfoPath, opts);
			int originalWidth = opts.outWidth;
			int originalHeight = opts.outHeight;

			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inDither = false;
			o.inPurgeable = true;
			o.inInputShareable = true;
			o.inTempStorage = new byte[32 * 1024];
			
			// 没有可读取的文件时跳过缩放，直接进入上传界面
			if (tempFile != null || diyPolyInfoPath != null) {
				Bitmap sourceBitmap = null;
				
				FileInputStream fs = null;
				try {
					if (tempFile == null) {
						tempFile = new File(diyPolyInfoPath);
					}
					fs = new FileInputStream(tempFile);
					sourceBitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(),
							null, o);
					
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (fs != null) {
						try {
							fs.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				
				// When decoding fails or the sizes are zero, the file is left as cropped and the
				// upload screen still opens.
				if (sourceBitmap != null && originalWidth > 0 && originalHeight > 0) {
				// Each axis is scaled on its own to exactly 480 by 800. A 3:5 crop of 600 by 1000
				// gives 0.8 on both axes, while a 500 by 1000 image would be squeezed unevenly
				// (0.96 and 0.8).
				float sWidth = 480.f / (float)originalWidth;
				float sHeight = 800.f / (float)originalHeight;
				Matrix m = new Matrix();
				m.postScale(sWidth, sHeight);
				Bitmap bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, originalWidth, originalHeight, m, true);

				// The scaled bitmap overwrites the cropped file in place, as a JPEG at quality
				// 100.
				File f = new File(diyPolyInfoPath);
				FileOutputStream fOut=null;
				try {
					f.createNewFile();
					fOut = new FileOutputStream(f);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
					fOut.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}finally{
					if(fOut!=null){
						try {
							fOut.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				}
			}
			// The path sent to the upload screen comes from AppUtil, where createDiyFile stored it
			// with setDiyPath.
			Intent intent = new Intent();
			intent.putExtra("isdiy", isDiy);
			intent.putExtra("diyPolyInfoPath", AppUtil.getDiyPolyInfoPath());				
			intent.setClass(CreateCaiXiangActivity.this, DIYUploadActivity.class);
			startActivity(intent);
			ActivityStack.getInstance().finishAll();
			ActivityStack.getInstance().exitApp(CreateCaiXiangActivity.this);

}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the whole activity stack. The method returns false for every key, so
		// none is reported as handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStack.getInstance().finishAll();
			ActivityStack.getInstance().exitApp(CreateCaiXiangActivity.this);
		}
		return false;
	}
	
	private void cropCapturedPhoto(int requestCode, int resultCode){
		if (requestCode == 1 && resultCode == Activity.RESULT_OK){
			Uri uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			ContentResolver resolver = getContentResolver();
			File file = cameraFile;
			Uri imgUri = Uri.fromFile(file);
			// The media scanner is asked to index the new photo. The sleep then blocks the calling
			// thread for 2000 ms to give the scan time before the MediaStore lookup.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imgUri));
			try{
				Thread.sleep(2000);
			}catch (InterruptedException e) {
				e.printStackTrace();
			}
            // The lookup matches the file's display name. When there are several rows, the last
            // one is taken and its first column is read as the row id.
            Cursor cursor = resolver.query(uri, null, MediaStore.Images.Media.DISPLAY_NAME + "=?", new String[] { file.getName() }, null);
			imageUri = null;
			if(cursor!=null&&cursor.getCount()>0){
				cursor.moveToLast();
				imageUri =  ContentUris.withAppendedId(uri, cursor.getLong(0));
			}
			// When the scan has not registered the photo, the plain file Uri is cropped instead.
			if(imageUri==null){
				imageUri= Uri.fromFile(file);
			}
			cropImage(imageUri, 4);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if(savedInstanceState != null) {
			try{
				photoFileName = savedInstanceState.getString("filename");
				diyPolyInfoPath = savedInstanceState.getString("diyPolyInfoPath");
				diyPolyInfoId = savedInstanceState.getString("diyPolyInfoId");
				// cameraFile is rebuilt from the saved name in the camera folder. A null name
				// makes File throw NullPointerException, which is caught and only printed.
				cameraFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
						+ File.separator + "DCIM" + File.separator + "Camera", photoFileName);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read in onRestoreInstanceState. They let a recreated
		// activity still find the camera file and the DIY path after the camera or crop screen
		// returns.
		outState.putString("filename", photoFileName);
		outState.putString("diyPolyInfoPath", diyPolyInfoPath);
		outState.putString("diyPolyInfoId", diyPolyInfoId);
	}
	
	@Override
	public void onBackPressed() {
		// Unlike the back-key branch in onKeyDown, this finishes only this activity.
		this.finish();
	}
}
