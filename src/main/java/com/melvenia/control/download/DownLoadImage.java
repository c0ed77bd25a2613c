/*
 * Wraps an AsyncLoadImageTaskForAdapter with a placeholder drawable so list rows can show images
 * loaded from URLs. setImgBackgroundDrawable forwards to setImageByURL, which tags the view with
 * its URL and then starts the load with the placeholder. Each constructor creates its own task,
 * and the set_src variants pass their flag on to the pool.
 */
package com.melvenia.control.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melvenia.control.download.Interface.IGetImageComplete;

public class DownLoadImage implements IGetImageComplete {
    protected Drawable defaultImageDrawable = null;
    protected Context context = null;
    BaseAdapter baseAdpter = null;
    protected AsyncLoadImageTaskForAdapter imageTask = null;
    
    public DownLoadImage(Context context, Drawable Dr) {
        this.context = context;
        defaultImageDrawable = Dr;
        imageTask = new AsyncLoadImageTaskForAdapter(context);
    }
    
    public DownLoadImage(Context context, Drawable Dr, boolean set_src) {
        this.context = context;
        defaultImageDrawable = Dr;
        imageTask = new AsyncLoadImageTaskForAdapter(context, set_src);
    }
    
    public DownLoadImage(Context context, BaseAdapter adpter, Drawable Dr) {
        this.context = context;
        baseAdpter = adpter;
        defaultImageDrawable = Dr;
        imageTask = new AsyncLoadImageTaskForAdapter(context);
    }
    
    public DownLoadImage(Context context, BaseAdapter adpter, Drawable Dr, boolean set_src) {
        this.context = context;
        baseAdpter = adpter;
        defaultImageDrawable = Dr;
        imageTask = new AsyncLoadImageTaskForAdapter(context, set_src);
    }
    
    /**
     * Left empty: loads go through the adapter task, which is never given this object as a
     * callback.
     */
    @Override
    public void onGetImageComplete(int hashPostion, Bitmap result) {
        
    }
    
    /**
     * 设置图片地址
     * 
     * @param imgItemImage
     * @param strPictureURl
     * @param hashPostion
     */
    protected void setImageByURL(ImageView imgItemImage, String strPictureURl, int hashPostion) {
        // Tagging before execute stores on the view the URL it was last asked to show, replacing
        // the previous URL when a view is reused.
        imgItemImage.setTag(strPictureURl);
        imageTask.execute(strPictureURl, imgItemImage, defaultImageDrawable);
    }
    
    /**
     * 设置图片url
     * 
     * @param imgItemImage
     * @param strPictureURl
     * @param hashPostion
     */
    public void setImgBackgroundDrawable(ImageView imgItemImage, String strPictureURl,
            int hashPostion) {
        setImageByURL(imgItemImage, strPictureURl, hashPostion);
    }
    
}
