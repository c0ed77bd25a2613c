package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melvenia.util.AppConfig;
import com.image.loader.listener.BitmapLoadListener;
import com.image.loader.listener.StreamLoadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Splash screen: records the screen size, shows an advert or default splash from a local file, and
 * starts plugin preloading.
 */
public class Appstart extends Activity implements StreamLoadListener, BitmapLoadListener {

	ImageView splashImage;

	
	StartupImageLoader startupImageLoader = new StartupImageLoader(this);
	
	@Override
	public void onCreate(Bundle b) {

		super.onCreate(b);
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		
		setContentView(R.layout.appstart);		
		
		
		//获取屏幕分辨率
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		System.out.println("渠道号：12245000");
		AppConfig.setScreenWidth(dm.widthPixels);
		AppConfig.setScreenHeight(dm.heightPixels);
		
		
		
		AppConfig.setSplashReady(true);
		
		splashImage = (ImageView)this.findViewById(R.id.default_show);
		
		
		try{
			// Fixed-width digit strings sort in the same order as the times they encode, so
			// compareTo works as a time comparison.
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
			String nowTime = df.format(new Date());
			
			// The advert is shown only with a non-empty URL, both bounds not "0", and now within
			// start..end inclusive. Otherwise the default splash is shown if it has a URL;
			// otherwise the layout image stays.
			if(AppConfig.getAdvertImageUrl()!=null&&!AppConfig.getAdvertImageUrl().equals("")
					&&!AppConfig.getAdvertStartTime().equals("0")
					&&!AppConfig.getAdvertEndTime().equals("0")
					&&AppConfig.getAdvertStartTime().compareTo(nowTime)<=0
					&&nowTime.compareTo(AppConfig.getAdvertEndTime())<=0) {
				showSplashImage(AppConfig.getAdvertImageUrl());
			} 
			else if(AppConfig.getDefaultSplashUrl()!=null&&!AppConfig.getDefaultSplashUrl().equals("")){
				showSplashImage(AppConfig.getDefaultSplashUrl());
			}
		}catch(Exception ex){}
		
			
		try
		{

			new Thread(new PluginPreloadTask(this)).start();

		}catch(Exception ex){}
		
		
		// Set at the end of onCreate, after the preload thread has been started.
		AppConfig.setAppStarted(true);
	}

	private void showSplashImage(String SplashUrl) {
		
		// Only a locally stored copy is read; if it is missing, the stack trace is printed and the
		// layout image stays.
		String sPath = AppConfig.getLocalImagePath(SplashUrl);
		
		
		File file = new File(sPath);
		try{
		FileInputStream in = new FileInputStream(file);
		
		Drawable drawable = Drawable.createFromStream(in, "src");
		
		// A stream that cannot be decoded gives null and leaves the background unchanged.
		if(drawable!=null) {
			splashImage.setBackgroundDrawable(drawable);
		}
	
		
		}catch(Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public final void onStreamLoaded(InputStream stream) {

	}
	
	@Override
	public final void onBitmapLoaded(Bitmap bitmap) {

	}

	
	
}
