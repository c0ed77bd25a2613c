/*
 * Downloads images and other files over HTTP into local folders, and keeps a disk copy of bitmaps
 * that AsyncImageLoadPool fetches. The constructors that take a callback build a pool with this
 * object as its success listener, so each delivered bitmap reaches onGetImageSuccess. There it is
 * written under a hash-named file and recorded in a map that all instances share, which
 * getLocalSavePath reads before scanning the folder. The download methods create the target
 * folder, check the network setting and reset the redirect counter, then call downloadUrl, which
 * keeps a file only when its byte count matches the reported length.
 */
package com.melvenia.control.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.melvenia.control.download.Interface.IGetGifComplete;
import com.melvenia.control.download.Interface.IGetImage;
import com.melvenia.control.download.Interface.IGetImageComplete;
import com.melvenia.control.download.Interface.IOnGetImageSuccess;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.control.util.file.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;

public class AsyncLoadImageTask implements IOnGetImageSuccess {
    
    public Context mContext;
    
    static String TAG = AsyncLoadImageTask.class.getSimpleName();
    public int hashPostion = -1;
    public IGetImageComplete mGetImageComplete = null;
    
    public IGetImage mGetImage = null;
    
    /** 图片缓存路径 */
    public String localSavePath = null;
    
    public String url = null;
    
    /**
     * Built by the constructors that take a callback and by the adapter subclass; the no-argument
     * and gif-only constructors leave it null, so execute needs an instance whose constructor set
     * it.
     */
    protected AsyncImageLoadPool task = null;
    
    /**
     * Maps each URL to the file its bitmap was saved to and is shared by all instances; the true
     * third argument orders entries by access rather than by insertion.
     */
    protected static LinkedHashMap<String, String> localImageSavePathMap = new LinkedHashMap<String, String>(
            100, 0.75f, true);
    /**
     * Static, so saves from every instance run one at a time.
     */
    private static Object saveLock = new Object();
    /**
     * Set by the gif-aware constructors; downloadIMGFinish reports to it only when it is non-null.
     */
    private IGetGifComplete mGetGifComplete = null;
    
    public AsyncLoadImageTask(Context context, int hashPostion,
            IGetImageComplete mGetImageComplete, IGetGifComplete getGifComplete) {
        this.hashPostion = hashPostion;
        this.mGetImageComplete = mGetImageComplete;
        mContext = context;
        mGetGifComplete = getGifComplete;
        task = new AsyncImageLoadPool(hashPostion, mGetImageComplete, this);
    }
    
    public AsyncLoadImageTask(IGetGifComplete getGifComplete) {
        this.mGetGifComplete = getGifComplete;
    }
    
    public AsyncLoadImageTask() {
    }
    
    /**
     * 初始化
     * 
     * @param context
     * @param mgetImage
     */
    public AsyncLoadImageTask(Context context, IGetImage mgetImage) {
        mContext = context;
        mGetImage = mgetImage;
        task = new AsyncImageLoadPool(mgetImage, this);
    }
    
    /**
     * Results come back through the pool's callbacks, and on success through onGetImageSuccess.
     */
    public void execute(String url) {
        task.execute(url);
    }
    
    /**
     * 根据大图片文件的URL，返回其本地缓存路径
     * 若本地已经缓存，则返回空值
     * 
     * @param url
     * @return
     */
    public String getLocalSavePath(String url) {
        // 如果有缓存，则直接获取缓存图片
        if (true != isImageInCache(url)) {
            // 如果容器中有这张图片
            if (localImageSavePathMap.containsKey(url)) {
                // Path recorded by onGetImageSuccess earlier in this process.
                return localImageSavePathMap.get(url);
            } else {
                // Not recorded in the map, for example for a file saved in an earlier run, so look
                // for the hash-named file on disk; this can still return null.
                return getImageLocalSavePath(url);
                
            }
            
        }
        // Reached only when the bitmap is already in the memory cache, so callers get null and
        // should use getDrawableFromCache instead.
        return null;
    }
    
    /**
     * 获取图片本地路径
     * 
     * @param url
     * @return
     */
    public String getImageLocalSavePath(String url) {
        try {
            // Same name that onGetImageSuccess gives the saved file, so both sides agree on it.
            String fileName = getHashFileName(url);
            if (FileManager.visitImage != null) {
                File file = new File(FileManager.visitImage);
                if (file.exists()) {
                    File[] subFiles = file.listFiles();
                    int ii = 0;
                    // ii stops at the matching entry, or equals subFiles.length when nothing
                    // matches.
                    for (; ii < subFiles.length; ii++) {
                        if (fileName.equals(subFiles[ii].getName())) {
                            break;
                            
                        }
                    }
                    
                    if (ii < subFiles.length) {// 找到相同命名的文件
                        // The name is joined without inserting a separator, so visitImage is
                        // expected to end with a slash.
                        return FileManager.visitImage + fileName;
                    }
                }
            }
        } catch (Exception e) {

        }
        // Also returned when any step throws, because the catch block is empty.
        return null;
    }
    
    /**
     * 获取文件名
     * 
     * @param url
     * @return
     */
    private static String getHashFileName(String url) {
        // Decimal String.hashCode, which may be negative; for example "a" gives "97". Saved files
        // therefore carry no extension.
        return String.valueOf(url.hashCode());
    }
    
    /**
     * 后缀名
     * 
     * @param url
     * @return
     */
    private static String getSuffix(String url) {
        int lastIndex = url.lastIndexOf('.');
        if (lastIndex != -1) {
            return url.substring(lastIndex);
        }
        return "";
    }
    
    /**
     * 如果是图片，检查该图片是否在缓存中
     * 
     * @param url
     * @return
     */
    private static boolean isImageInCache(String url) {
        
        return AsyncImageLoadPool.isBitmapInCache(url);
    }
    
    /**
     * 从缓存中获取图片
     * 
     * @param url
     * @return
     */
    public static Bitmap getDrawableFromCache(String url) {
        
        return AsyncImageLoadPool.getBitmapFromCache(url);
    }
    
    /**
     * Called by the pool after a fetch; the bitmap is written only when more than 5 * 1024 * 1024
     * = 5,242,880 bytes of external storage are free, otherwise neither the file nor the map entry
     * is made.
     */
    @Override
    public void onGetImageSuccess(String url, Bitmap bitmap) {
        // 可用空间大于5M的情况下，存储文件
        if (FileManager.getAvailableExternalMemorySize() > 5 * 1024 * 1024) {
            // 用作key的文件名
            try {
                String fileName = getHashFileName(url);
                String suffix = getSuffix(url);
                String filePath = getSavePath(fileName);
                saveFile(bitmap, filePath, suffix);
                // Lets getLocalSavePath answer from memory without scanning the folder.
                localImageSavePathMap.put(url, filePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 保存文件到指定路径
     * 
     * @param bitmap
     * @param filePath
     * @param suffix
     * @throws IOException
     */
    public void saveFile(Bitmap bitmap, String filePath, String suffix) throws IOException {
        // Held for the whole write, so two threads never write the same hash-named file at once.
        synchronized (saveLock) {
            try {
                File f = new File(filePath);
                BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(f));
                // Only ".png" in any letter case selects PNG, where the quality value is ignored
                // because PNG is lossless; anything else, including an empty suffix, is written as
                // JPEG at quality 80.
                if (suffix.toLowerCase().equals(".png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
                }
                else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                }
                stream.flush();
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    // 将drawable转换成bitmap
    public Bitmap drawableToBitmap(Drawable drawable) {
        // The cast throws ClassCastException for any drawable that is not a BitmapDrawable.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    private String getSavePath(String fileName) {
        String savePath = FileManager.getVisitImagePath();
        // Adds a slash only when it is missing: "/sdcard/v" and "97" give "/sdcard/v/97".
        if (!savePath.endsWith("/")) {
            savePath += "/";
        }
        savePath += fileName;
        return savePath;
    }

    public static String getDownloadPath(String fileName) {
        // Joins the name the same way as getSavePath, but under the download image folder.
        String savePath = FileManager.getDownLoadImagePath();
        if (!savePath.endsWith("/")) {
            savePath += "/";
        }
        savePath += fileName;
        return savePath;
    }
    /**
     * 下载gif图片
     * 
     * @param url 文件地址
     * @return Boolean
     * @throws Exception
     */
    public Boolean downloadIMGFinish(String url) throws Exception {
        // On success the gif callback gets a stream opened on the saved file, otherwise it gets
        // null.
        Boolean isFinish = false;
        isFinish = downloadFinishStatus(url,FileManager.getDownLoadImagePath());
        if(mGetGifComplete!=null){
            if(isFinish){
                // downloadUrl stored the file under Setting.getDownloadPath(dir, url), so the
                // same call finds it.
                File file = new File(Setting.getDownloadPath(FileManager.getDownLoadImagePath(), url));
                // The stream goes to the callback still open; this method does not close it.
                FileInputStream is = new FileInputStream(file);
                mGetGifComplete.onDownLoadGifSuccess(is);
            }else{
                mGetGifComplete.onDownLoadGifSuccess(null);
            }
        }
        return isFinish;
    }
    /**
     * 下载缩略图
     * 
     * @param url
     * @return Boolean
     * @throws Exception
     */
    public Boolean downloadThumbFinish(String url) throws Exception {
        // Thumbnails go to the visit image folder, the same folder onGetImageSuccess writes
        // bitmaps into.
        return downloadFinishStatus(url, FileManager.getVisitImagePath());
    }
    
    public Boolean downloadMusicFinish(String url) throws Exception {
        return downloadFinishStatus(url, FileManager.getMusicFolderPath());
    }
    
    
    /**
     * 下载音乐文件
     * 
     * @param url 文件地址
     * @param name 本地文件名
     * @return Boolean
     * @throws Exception
     */
    public Boolean downloadMusic(String url, String name) throws Exception {
        File dir = new File(FileManager.getMusicFolderPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        
        String musicPath = FileManager.getMusicFolderPath() + name;
        PrintLog.i(TAG, "path==" + musicPath);
        File f = new File(musicPath);
        Boolean isFinish = false;
        // With the network setting off nothing is downloaded, but a file already at musicPath
        // still makes the result true.
        if (Setting.loadNetWorkStatu()) {
            PrintLog.i(TAG, "开始下载" + url);
            tryRedirect = 0;
            boolean down = downloadUrl(url, FileManager.getMusicFolderPath());
            if (down) {
                // downloadUrl stores the file under a name derived from the URL, and the rename
                // gives it the caller's name; the exists check on f decides the result, not the
                // rename's return value.
                new File(Setting.getDownloadPath(FileManager.getMusicFolderPath(), url)).renameTo(f);
            }
            PrintLog.i(TAG, "下载结束" + down);
        }

        if (f.exists()) {
            isFinish = true;
            PrintLog.i(TAG, "下载文件是否存在本地：===" + f.exists());
        } else {
            PrintLog.i(TAG, "下载文件是否存在本地：===" + f.exists());
        }
        return isFinish;
    }
    
    /**
     * Shared body of the download*Finish methods; it returns false without any network attempt
     * when Setting.loadNetWorkStatu() is false.
     */
    private Boolean downloadFinishStatus(String url, String downPath){
        Boolean downloaded = false;
        File dir = new File(downPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (Setting.loadNetWorkStatu()) {
            // Reset before each top-level download, so redirects from an earlier download don't
            // count against this one.
            tryRedirect = 0;
            downloaded = downloadUrl(url, downPath);
        }
        return downloaded;
    }
    
    /**
     * Redirects followed in the current download: downloadUrl increments it and its callers reset
     * it, which caps the recursion at three hops.
     */
    int tryRedirect = 0;

    /**
     * Returns true only when the file at Setting.getDownloadPath(savePath, urlString) holds a copy
     * whose size equals the reported content length.
     */
    private Boolean downloadUrl(String urlString, String savePath) {
        InputStream inStream = null;
        OutputStream outStream = null;
        Boolean result = false;
        HttpURLConnection con = null;

        // 获取这个图片在本地的保存路径
        String filePath = Setting.getDownloadPath(savePath, urlString);
        PrintLog.i("downloadUrl（）", "savePath:" + filePath);
        File file = new File(filePath);
        try {

            con = (HttpURLConnection) new URL(urlString).openConnection();
            if (con != null) {
                con.setConnectTimeout(40000);

                PrintLog.i("downloadUrl（）", "con.getResponseCode()==" + con.getResponseCode());
                // getResponseCode sends the request once, and the later calls reuse the cached
                // code.
                if (con.getResponseCode() == 301 || con.getResponseCode() == 302) {
                    String NewUrlString = con.getHeaderField("Location");
                    if (NewUrlString != null && !TextUtils.isEmpty(NewUrlString)) {
                        tryRedirect++;
                        // Example: a 302 raises the counter from 0 to 1 and recurses; a fourth
                        // redirect raises it to 4, so that hop is not followed and every level
                        // returns false.
                        if (tryRedirect <= 3) {
                            result = downloadUrl(NewUrlString, savePath);
                            if (result) {
                                // The inner call saved the file under the redirected URL's name;
                                // renaming it to the original URL's path lets callers find it by
                                // the URL they passed.
                                new File(Setting.getDownloadPath(savePath, NewUrlString)).renameTo(file);
                            }
                        }
                    }
                } else {
                    if (con.getResponseCode() == HttpURLConnection.HTTP_OK
                            || con.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                        // 获取文件流的长度
                        long streamLength = con.getContentLength();

                        PrintLog.i("downloadUrl（）", "streamLength=" + streamLength + " urlString=="
                                + urlString);

                        // An existing file whose size equals the reported length counts as already
                        // downloaded; an unknown length (-1) never matches, so the file is fetched
                        // again.
                        if (!file.exists() || !file.isFile() || streamLength != file.length()) {
                            if (file.exists()) {
                                PrintLog.i("downloadUrl（）", "已经存在下载文件，文件大小和网络文件大小不一致"
                                        + streamLength + "==" + file.length());
                                // A size mismatch means a stale or partial copy, so it is removed
                                // before refetching.
                                file.delete();
                            } else {
                                PrintLog.i("downloadUrl（）", "不存在下载文件");
                                PrintLog.i("downloadUrl（）", "file.createNewFile()");
                                file.createNewFile();
                            }

                            // 检查是否有足够的空间下载。
                            if (FileUtil.delSortedFiles(streamLength, savePath)) {
                                // 获取文件流
                                inStream = con.getInputStream();

                                // Copies in 1 KB chunks and counts the bytes actually received.
                                byte[] buffer = new byte[1024];
                                int number = 0;

                                int length = 0;
                                outStream = new FileOutputStream(filePath);
                                while ((number = inStream.read(buffer)) != -1) {
                                    length += number;
                                    outStream.write(buffer, 0, number);
                                }

                                PrintLog.i("downloadUrl（）", "streamLength=" + streamLength);
                                PrintLog.i("downloadUrl（）", "length=" + length);
                                // A zero or unknown reported length, or a body of a different
                                // size, discards the file: for example, 5000 reported but 4096
                                // read gives false and deletes it.
                                if (streamLength == 0 || streamLength != length) {
                                    result = false;
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                } else {
                                    result = true;
                                }
                            } else {
                                result = false;
                                PrintLog.i(TAG, "没有足够的空间下载");
                            }
                        } else {
                            // 更新文件的最后修改时间
                            file.setLastModified(System.currentTimeMillis());
                            // The existing copy is kept, and its modification time was refreshed
                            // just above.
                            PrintLog.i("downloadUrl（）", "已经存在下载文件，文件大小和网络文件大小一致"
                                    + streamLength + "==" + file.length());
                            result = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // No partial file is left behind after an error during writing.
            PrintLog.i("downloadUrl（）", "Exception");
            result = false;
            // Deletion is limited to failures after writing had started, which is when outStream
            // was opened.
            if (outStream != null && file.exists()) {
                file.delete();
            }
            e.printStackTrace();
        } finally {
            try {
                if (outStream != null) {
                    outStream.flush();
                    outStream.close();

                }
                if (inStream != null) {
                    inStream.close();

                }
                if (con != null) {
                    con.disconnect();
                }
            } catch (Exception e) {
                // A failure while flushing or closing also deletes the file and overrides a true
                // result.
                result = false;
                if (file.exists()) {
                    file.delete();
                }
                e.printStackTrace();
            }
        }
        return result;
    }
}
