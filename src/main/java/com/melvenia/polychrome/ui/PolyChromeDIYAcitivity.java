/*
 * Lets the user take or pick a photo, crops it to a 3:5 shape with the system crop activity,
 * rescales the result to a 480x800 JPEG and opens the DIY upload screen with the image path. A
 * camera result (request 1) is resolved to a media-store URI and cropped under request 4. A
 * gallery result (request 2) is cropped under request 3. Both crop results run processAndUpload on
 * a new thread. startCrop calls createTempImageFile, which sets polyId, diyFileName, thumbnailPath
 * and tempFile, and processAndUpload reads these, so a crop must happen before processing. The
 * camera file name, thumbnail path and id are kept in the saved instance state so a recreated
 * activity can continue the flow.
 */
package com.melvenia.polychrome.ui;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melvenia.polychrome.bean.poly.PolyInfo;
import com.melvenia.util.AppConfig;
import com.melvenia.util.PathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PolyChromeDIYAcitivity extends BaseActivity{
	
	/** 本地彩像信息*/
    private PolyInfo polyInfo;
    /**
     * Passed unchanged to the upload screen as the "isdiy" extra; no shown code changes it.
     */
    private boolean isDiy=true;
    /**
     * Folder on external storage that onRestoreInstanceState uses to rebuild cameraFile from the
     * saved file name.
     */
    static final File CAMERA_DIR = new File(
            Environment.getExternalStorageDirectory() + "/DCIM/Camera");
   //拍照和拍摄排布框   
    LinearLayout photographLayout,photoLayout;
    String savedFileName;
    String diyFileName,storagePath;
	String polyId;
	File cameraFile;
	Uri imageUri = null;
	String thumbnailPath;
	String imagePath;
	/**
	 * Crop output file set by createTempImageFile and read back by processAndUpload.
	 */
	File tempFile = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.polychrome_diy_other);
        photographLayout=(LinearLayout)findViewById(R.id.photograph_id);
        photoLayout=(LinearLayout)findViewById(R.id.photo_id);
        photographLayout.setOnClickListener(new PhotoClickListener(this));
        photoLayout.setOnClickListener(new PhotoClickListener(this));
        
        polyInfo = new PolyInfo();
		
    }
    @Override
	protected void onDestroy() {
		super.onDestroy();
	}
    
    // 打开登录页面
    static void startLoginActivity(PolyChromeDIYAcitivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginAndOpenActivity.class);
        // Request code 337 has no case in onActivityResult, so its result reaches only the default
        // branch and super.
        activity.startActivityForResult(intent, 337);
    }
    
    // 按当前时间生成拍照文件名
    static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quotes make IMG a literal prefix, so names take the form IMG_yyyyMMdd_HHmmss.jpg.
        SimpleDateFormat sdf = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return sdf.format(date) + ".jpg";
    }
    
    public static boolean hasEnoughStorage() {
    	
		File dir = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(dir.getAbsolutePath());
		stat.getBlockCount(); 
		long blockSize = stat.getBlockSize();// 得到SD卡Block的大小
		int availableBlocks =  stat.getAvailableBlocks(); // 得到可用SD卡Block的数量
		// The cast to long comes before the multiply so that a large block count times block size
		// cannot overflow int. For example, one free 4096-byte block gives 4096, which passes the
		// 3072-byte threshold.
		long availableSpace = ((long) availableBlocks) * blockSize;
		if (availableSpace >= 3 * 1024) {// 可用存储空间是3k(bytes)
			
			return true;
		}
		return false;
	}
    
    //用于本地储存的生成彩像名和id，保存路径不存在则新建路径
    private File createTempImageFile() {
        File file = null;
		String sdState = Environment.getExternalStorageState();
		// When storage is not mounted, nothing is set and null is returned.
		if(sdState.equals(Environment.MEDIA_MOUNTED)){
					
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String dateStr = sdf.format(new Date(System.currentTimeMillis()));
			// The second-resolution timestamp serves as both the image id and the file name, so
			// two crops started within the same second share one file.
			polyId=dateStr;
			diyFileName= "diy"+polyId+".jpg";
			
			thumbnailPath = PathUtil.getPolyDir()+diyFileName;
			File polyDir = new File(PathUtil.getPolyDir());
			if(!polyDir.exists()){
				polyDir.mkdirs();
				
			}
			
			tempFile = new File(thumbnailPath);
			// An existing file is reused rather than recreated. A creation failure only shows a
			// toast and the File is still returned.
			if(!tempFile.exists()){
		 			try {
		 				tempFile.createNewFile();
		 			} catch (Exception e) {
		 				Toast.makeText(this, "SD临时文件读取错误！", Toast.LENGTH_LONG).show();
		 			}
		 	}  
			file= tempFile;
		}
		return file;
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This first pass returns early for any non-OK result of requests 1 to 4. Other request
		// codes fall through to the default branch and super.
		switch (requestCode) {
		case 1:
			if (resultCode != RESULT_OK)
				return;
		break;
		case 2:
				
			if (resultCode != RESULT_OK)
				return;
			break;
		
		case 3:
			if (resultCode != RESULT_OK)
				return;
			break;
		case 4:
			if (resultCode != RESULT_OK)
				return;
			break;
		}
		
		switch (requestCode) {
		// 拍照返回
		case 1:
		    if (requestCode == 1 && resultCode == RESULT_OK) {
		        Uri url=MediaStore.Images.Media.EXTERNAL_CONTENT_URI; 
		        ContentResolver cr = getContentResolver();
		        
		        Uri imageUrl = Uri.fromFile(cameraFile);
                // Asks the media scanner to index the new photo so the query below can find it by
                // display name.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUrl)); 
                
		        try {
                    // The two-second pause on the calling thread comes before the query so the
                    // scan can take effect first. If no row matches, the plain file URI is used
                    // instead.
                    Thread.sleep(2000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
		        Cursor cursor = cr.query(url, null, "_display_name=?", new String[] { cameraFile.getName() }, null);//获取拍照后拍照的id
		        imageUri = null;
		        if (cursor != null && cursor.getCount() > 0) {
		            cursor.moveToLast();
		            // With a null projection, column 0 of the last matching row is read as the id
		            // appended to the images content URI.
		            long id = cursor.getLong(0);
		            imageUri = ContentUris.withAppendedId(url, id);
		        }
		        if (imageUri == null) {
		            imageUri = Uri.fromFile(cameraFile);
		        }
		        startCrop(imageUri, 4);
		    }        
		    break;
            // 相册选图返回
            case 2:
                if (requestCode == 2 && resultCode == RESULT_OK) {
                    // The gallery returns the chosen image's URI in the result Intent, and the
                    // crop continues under request 3.
                    startCrop(data.getData(), 3);
                }
                break;
            // 相册图片剪裁返回
            case 3:
                if (requestCode == 3 && resultCode == RESULT_OK) {
                    new Thread(new Runnable() {
                        public void run() {
                            processAndUpload();
                        }
                    }).start();
                }
                break;
            // 拍照图片剪裁返回
            case 4:
		        if (requestCode == 4 && resultCode == RESULT_OK) {
		            
		            if (imageUri != null) {
		                AppConfig.notifyPhotoCropped();
		            }
		            new Thread(new Runnable() {
                        public void run() {
                            processAndUpload();
                        }
                    }).start();
		        }
            break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
    
    public void processAndUpload() {
        // Bounds-only decode: only outWidth and outHeight are filled, no pixels are loaded. These
        // are the source size for the scale matrix below.
        storagePath= Environment.getExternalStorageDirectory() +diyFileName;
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();         
        options.inJustDecodeBounds = true;         
        BitmapFactory.decodeFile(thumbnailPath, options);         
      
         int imgWidth = options.outWidth;         
         int imgheight = options.outHeight;        
        
         BitmapFactory.Options bitmapOpts = new BitmapFactory.Options();
         bitmapOpts.inDither = false;
         bitmapOpts.inPurgeable = true;	
         bitmapOpts.inInputShareable = true;	
         // A 32 KB scratch buffer for the decoder.
         bitmapOpts.inTempStorage = new byte[32 * 1024];

         FileInputStream fs = null;
         // After recreation tempFile is null, so it is rebuilt from the restored thumbnailPath.
         if (tempFile == null && thumbnailPath != null){
             tempFile = new File(thumbnailPath);
         }
         // 没有图片文件时跳过缩放，直接进入上传页
         if (tempFile != null) {
             try {
                 fs = new FileInputStream(tempFile);
             } catch (FileNotFoundException e) {
                 e.printStackTrace();
             }

             try {
                 if (fs != null) bitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, bitmapOpts);
             } catch (IOException e) {
                 e.printStackTrace();
             } finally{ 
                 if(fs!=null) {
                     try {
                         fs.close();
                     } catch (IOException e) {
                         e.printStackTrace();
                     }
                 }
             }
             if (bitmap != null) {
             // Independent scale factors stretch the image to exactly 480x800. For example, a
             // 960x1600 crop gives 0.5 on both axes, while 600x1200 gives 0.8 and about 0.67,
             // which distorts it. The 3:5 crop ratio matches 480:800.
             float scaleWidth = 480/(float)imgWidth;
             float scaleHeight = 800/(float)imgheight;
             Matrix matrix = new Matrix();
             matrix.postScale(scaleWidth, scaleHeight);  
             Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, imgWidth,imgheight, matrix, true);
             FileOutputStream outputStream = null;
             // The scaled image overwrites the same file it was decoded from, at JPEG quality 100.
             File f = new File(thumbnailPath);
             try {
                 f.createNewFile();
                 outputStream = new FileOutputStream(f);
                 newBmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                 outputStream.flush();
             } catch (IOException e) {
                 e.printStackTrace();
             } finally{ 
                 if(outputStream!=null) {
                     
                     try {
                         outputStream.close();
                     } catch (IOException e) {
                         e.printStackTrace();
                     }
                 }
             }
             }
         }
         
         // Thumbnail and big image point to the same file, and only that path is sent to the
         // upload screen, not the PolyInfo object.
         polyInfo.polyid=polyId;
         polyInfo.thumbnail=thumbnailPath;
         polyInfo.bigimage=thumbnailPath;
         polyInfo.name="DIY彩像";
         polyInfo.typename="DIY";
         Intent intent=new Intent();
         
         intent.putExtra("isdiy",this.isDiy);
         
         intent.putExtra("diyPolyInfoPath",polyInfo.thumbnail);

         intent.setClass(this, DIYUploadActivity.class);
         this.startActivity(intent);
    }
   
    private void startCrop(Uri uri, int requestCode) {
        // Sends the source image to a crop activity that handles this action string.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 5);
        // With return-data false, the cropped image is written to the EXTRA_OUTPUT file rather
        // than returned inside the result Intent, which is why processAndUpload reads from
        // thumbnailPath.
        intent.putExtra("return-data", false);
        // Each crop creates a fresh timestamped target and resets polyId and thumbnailPath.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createTempImageFile()));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, requestCode);
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_MENU){
            // The menu key sends a broadcast with gototab set to menuset.
            Intent intent = new Intent("com.ycx.recbroad");
            intent.putExtra("gototab", "menuset");
            this.sendBroadcast(intent);
        }
        // Every key is reported as not consumed, and super.onKeyDown is never called.
        return false;
    }
    
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            try {
                savedFileName = savedInstanceState.getString("filename");
                thumbnailPath = savedInstanceState.getString("diyPolyInfoPath");
                polyId = savedInstanceState.getString("diyPolyInfoId");
                // A null saved name makes the File constructor throw. The catch absorbs this and
                // leaves cameraFile unset.
                cameraFile = new File(CAMERA_DIR, savedFileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    protected void onSaveInstanceState(Bundle outState) {
        // These three keys must match those read in onRestoreInstanceState.
        outState.putString("filename", savedFileName);
        outState.putString("diyPolyInfoPath", thumbnailPath);
        outState.putString("diyPolyInfoId", polyId);
        super.onSaveInstanceState(outState);
    }
}
