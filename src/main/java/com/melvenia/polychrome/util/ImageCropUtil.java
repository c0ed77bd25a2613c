/*
 * Prepares cropped photos for the DIY upload screen. It creates a timestamped crop file on
 * external storage and can record its path in AppSettings, scales an image to a fixed 480 by 450
 * size, recompresses it as JPEG to about 100 KB and overwrites the file, then starts
 * DIYUploadActivity with the stored DIY path. handleActivityResult routes camera and crop results
 * to an ImagePicker, or builds a new one for a capture when none is kept. The DIY path in
 * AppSettings links these calls, so compressAndGetPath and startUploadActivity use whatever path
 * createCropFile(true) last stored.
 */
package com.melvenia.polychrome.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.melvenia.control.util.file.FileManager;
import com.melvenia.polychrome.ui.DIYUploadActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageCropUtil {

    /**
     * Fallback picker for handleActivityResult when the caller passes none; being static, it
     * outlives the activity that set it.
     */
    public static ImagePicker photoHelper;

    /**
     * Names look like IMG_yyyyMMdd_HHmmss.jpg, so two calls within the same second give the same
     * name.
     */
    public static String generateImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }


    /**
     * 创建截图的SD卡临时文件
     */
    public static File createCropFile(boolean setDiyPath) {
        // Returns null when there is no SD card or when creating the folder or file throws, so
        // callers must handle null.
        boolean isSdcardExist = FileManager.isSdcardExsit();
        if (isSdcardExist) {
            try {
                // The name is unique to the millisecond, so the DIY picture made right after a
                // crop is not the crop file that the upload then deletes.
                String savedCropFilePath = FileManager.getDownLoadImagePath()
                        + "diy" + DateUtil.formatNow("yyyyMMddHHmmssSSS")
                        + ".jpg";
                LogUtil.log("截图的保存路径savedCropFilePath=" + savedCropFilePath);
                // Only with setDiyPath true does this file become the path that compressAndGetPath
                // and the upload screen read.
                if (setDiyPath) {
                    AppSettings.setDiyPath(savedCropFilePath);
                }
                LogUtil.log("Setting.loadDiyPath()=" + AppSettings.getDiyPath());
                // The folder is created first because createNewFile cannot create a file in a
                // missing parent directory.
                File storage = new File(FileManager.getDownLoadImagePath());
                if (!storage.exists()) {
                    storage.mkdirs();
                }
                File cropFile = new File(savedCropFilePath);
                if (!cropFile.exists()) {
                    cropFile.createNewFile();
                }
                return cropFile;
            } catch (Exception e) {
                LogUtil.log("SD临时文件读取错误！");
            }
        }
        return null;
    }
    
    /**
     * Decodes only the image bounds, with no pixels, to get the original width and height that
     * compressImage scales from. It returns the DIY path from AppSettings, not the path of file;
     * with a null file nothing is decoded or written, yet the stored path is still returned.
     */
    public static String compressAndGetPath(File file){
    	BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        if(file!=null){
        	BitmapFactory.decodeFile(file.getPath(), opts);
        }
        int width = opts.outWidth;
        int height = opts.outHeight;
        LogUtil.log("截图后保存的图片原始宽度为:" + width + ",高度为:"
        		+ height);
        if(file!=null){
        	compressImage(width, height,file);
        }
        return AppSettings.getDiyPath();
    }
    
    /**
     *  启动DIY上传界面的Activity
     */
    public static void startUploadActivity(final Context context, File sourceFile) {
        // Same bounds read and compression as compressAndGetPath, then the upload screen opens
        // with isdiy set and the stored DIY path. With a null sourceFile nothing is compressed,
        // and the file at the stored path is passed on as it is.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        if(sourceFile!=null){
        	BitmapFactory.decodeFile(sourceFile.getPath(), opts);
        }
        int width = opts.outWidth;
        int height = opts.outHeight;
        LogUtil.log("截图后保存的图片原始宽度为:" + width + ",高度为:"
        		+ height);
        if(sourceFile!=null){
        	compressImage(width, height,sourceFile);
        }
        final Intent intent = new Intent();
        intent.putExtra("isdiy", true);
        intent.putExtra("diyPolyInfoPath", AppSettings.getDiyPath());
        // 页面跳转
        intent.setClass(context, DIYUploadActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * 缩放后的目标宽高
     */
    private static final int SCALE_WIDTH = 480;
    /**
     * The two targets have a different ratio than most photos, and each axis is scaled on its own,
     * so the aspect ratio is not kept.
     */
    private static final int SCALE_HEIGHT = 450;

    /**
     * 将采集的图片根据缩放比例写入到文件
     * @param width 原始宽度
     * @param height 原始高度
     */
    public static void compressImage(int width, int height, File file) {
        // width and height must be the file's real pixel size, since they set both scale factors
        // and the region passed to createBitmap.
        Bitmap bitmap = null;
        FileOutputStream fos = null;
        try {
            if(file!=null){
                long length = file.length();
                LogUtil.log("原始图片文件大小："+length);
                // 按照图片的缩放比例
                bitmap = decodeBitmap(file);
                if (bitmap == null){
                	return;
                }
                LogUtil.log("通过获取bitmap后,图片文件大小："+file.length());
                Matrix matrix = new Matrix();
                // Example: a 960 by 900 image gives factors 0.5 and 0.5, so the result is 480 by
                // 450; a 1000 by 1000 image gives 0.48 and 0.45 and is stretched to the same 480
                // by 450.
                float scaleWidth = (float) SCALE_WIDTH / width;
                float scaleHeight = (float) SCALE_HEIGHT / height;
                matrix.postScale(scaleWidth,scaleHeight);
                try {
                	//统一图片大小
                	bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                	LogUtil.log("缩放图片后的图片宽:"+bitmap.getWidth()+",高:"+bitmap.getHeight());
                	//压缩图片
                    saveBitmap(file.getPath(), bitmap,100);
    			}catch (OutOfMemoryError e) {
    				LogUtil.log("compressImage 内存溢出了");
    			
    			}catch (Exception e) {
    				AppSettings.showError("sd卡异常");
    				e.printStackTrace();
    			}
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs on every exit, including the early return after a failed decode, when bitmap is
            // still null.
            if(bitmap!=null && !bitmap.isRecycled()) {
            	bitmap.recycle();
            }
        }
    }

    /**
     * Copies the bytes from bitmapToStream into fileOut 1 KB at a time, replacing any existing
     * content; a null map writes nothing. Errors while writing are printed rather than thrown, and
     * both streams are closed in the finally block.
     */
    public static void saveBitmap(String fileOut, Bitmap map, int quality)
            throws IOException {

        try {
            if (map != null) {
                FileOutputStream os = null;
                File outFile = new File(fileOut);
                InputStream is = bitmapToStream(map);

                byte[] buffer = new byte[1024];
                try {
                    //修改文件
                    os = new FileOutputStream(outFile);
                    int byteCount = 0;
                    // 开始复制
                    while ((byteCount = is.read(buffer)) != -1) {
                        os.write(buffer, 0, byteCount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // 关闭流
                    if (os != null)
                        try {
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    if (is != null)
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    if (!map.isRecycled()) {
                        map.isRecycled();
                    }
                }
            }
        } catch (Exception e) {
            throw e;
        }
    }

    public static InputStream bitmapToStream(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // The loop runs while the JPEG is 101 KB (103424 bytes) or more, since integer division
        // drops the remainder. Each pass compresses at the current options and only then lowers it
        // by 10, so the qualities tried are 100, 100, 90, 80 and so on.
        while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset(); // 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        // The whole JPEG stays in memory, and the caller reads it from this stream.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中

        return isBm;
    }
    
    
    /**
     * Decodes the full-size image without sampling and returns null when the file cannot be
     * opened, decoding fails or memory runs out.
     */
    private static Bitmap decodeBitmap(File file){
    	Bitmap bm = null;
    	BitmapFactory.Options opts =  new BitmapFactory.Options();
    	opts.inDither = false;
    	opts.inPurgeable = true;
    	opts.inInputShareable = true;
    	//在程序运行时 ，有些bitmap特别大时，需要分配和申请更多的内存。
    	//所以我们可以通过指定bitmap共享一个内存，使得内存回收时，一次全部回收，这样效率更高性能更好。
    	opts.inTempStorage = new byte[32 * 1024];
    	FileInputStream fs = null;
        try {
            fs = new FileInputStream(file);
            if (fs != null){
                bm = BitmapFactory.decodeFileDescriptor(fs.getFD(),null, opts);
                //有的时候不能成功获取到Bitmap,抛出空指针异常是因为在获取Bitmap的时候为了节省内存，
                //把进行了压缩处理,所以最好在计算一下是否真的可以成功获取的到
                if(bm!=null){
                	LogUtil.log("通过宽和高获取图片的缩略图宽和高为:"+bm.getWidth()+","+bm.getHeight());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }catch (OutOfMemoryError e) {
            LogUtil.log("getBitmapByDecodeFile 内存溢出了...");
			if(bm!=null){
				bm.recycle();
			}
		}finally{
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bm;
    	
    }
    
    public static void handleActivityResult(final Activity activity, int requestCode, int result, Intent data, ImagePicker oldPhotoHelper) {
        // A cancelled camera or crop leaves the files and the stored path as they were.
        if (result == Activity.RESULT_CANCELED) {
            return;
        }
        LogUtil.log("onHandleActivityResult path="+AppSettings.getDiyPath());
        // Only request codes 1 to 4 are handled; any other code passes through the switch with no
        // action.
        switch (requestCode) {
            case 1:
            case 2:
            case 3:
            case 4:
                // A helper passed by the caller takes priority, and the static photoHelper is used
                // only when it is null.
                if (oldPhotoHelper == null) {
                    oldPhotoHelper = photoHelper;
                }
                LogUtil.log("onHandleActivityResult onActivityResult oldPhotoHelper=" + oldPhotoHelper
                        + ",requestCode=" + requestCode);
                // With a helper, the result is handed to it. Without one, a capture is finished
                // here by a new ImagePicker over a fresh crop file, and a crop result goes
                // straight to the upload screen.
                if (oldPhotoHelper != null) {
                    oldPhotoHelper.onActivityResult(requestCode, result, data);
                } else if (requestCode == ImagePicker.REQUEST_CAPTURE) {
                    File file = createCropFile(true);
                    // The picker gets the new crop file as output and the saved take-photo file,
                    // and handleResult receives an empty Intent rather than data. Its callback
                    // closes this activity and opens the upload screen with the file it returns.
                    new ImagePicker(activity, new ImagePicker.Callback() {
                                      @Override
                                      public void onResult(File file) {
                                          activity.finish();
                                          startUploadActivity(activity, file);
                                      }
                                  }, new ImagePicker.CropOutput(file),
                                    new File(AppSettings.getSavedTakePhotoPath()), requestCode)
                            .handleResult(new Intent());
                } else if (requestCode == ImagePicker.REQUEST_CROP) {
                    LogUtil.log("onHandleActivityResult 2 path=" + AppSettings.getDiyPath());
                    // A null source means no compression here, so the upload screen gets the file
                    // named by the stored DIY path.
                    activity.finish();
                    startUploadActivity(activity, null);
                }
                break;
        }
    }
    
    /**
     * Returns true for every context; the context is not read.
     */
    public static boolean checkEnabled(Context context){
    	return true;
    }
}
