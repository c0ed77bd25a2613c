/*
 * Shows a list of recommended apps. onCreate binds the list and back button and creates
 * recommendHandler. It then makes the progress overlay visible, posts showLoadingRunnable 100 ms
 * later and starts RecommendLoadTask on a new thread. hideLoading takes the overlay down again and
 * stops its animation.
 */
package com.melvenia.polychrome.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melvenia.control.bean.SoftCRS;
import com.melvenia.polychrome.service.impl.RecommendService;

import java.util.ArrayList;

/**
 * 推荐应用
 */

public class ManageRecommendActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must precede setContentView, or the framework rejects the window feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.manage_recommend_layout);
		
		recommendList = (ListView)findViewById(R.id.recommend_list_id);
		recommendService = new RecommendService();
		backImage = (ImageView) findViewById(R.id.manage_recommend_back_id);
		
		// Created before showLoadingRunnable is posted on it below.
		recommendHandler = new RecommendHandler(this);
		
		progressLayout = (LinearLayout)findViewById(R.id.polychrome_progress_bar_layout);
		loadingImage = (ImageView)findViewById(R.id.loading_imageview);
		// The cast assumes an AnimationDrawable background; any other type throws
		// ClassCastException.
		loadingAnimation = (AnimationDrawable)loadingImage.getBackground();
		
		progressLayout.setVisibility(View.VISIBLE);
		// The overlay shows at once; showLoadingRunnable runs 100 ms later.
		recommendHandler.postDelayed(showLoadingRunnable, 100);
		//加载数据
		new Thread(new RecommendLoadTask(this)).start();
		
		backImage.setOnClickListener(new RecommendBackListener(this));
	}
	
	/**
	 * Hides the overlay; the animation is stopped only if it exists and is running.
	 */
	static void hideLoading(ManageRecommendActivity activity){
		activity.progressLayout.setVisibility(View.GONE);
		if (activity.loadingAnimation != null && activity.loadingAnimation.isRunning()) {
			activity.loadingAnimation.stop();
		}
	}
	
	RecommendService recommendService;
	
	ListView recommendList;
	
	ImageView backImage;
	
	RecommendHandler recommendHandler;
	
	LinearLayout progressLayout;
	ImageView loadingImage = null;
	AnimationDrawable loadingAnimation = null;
	
	ArrayList<SoftCRS> softList;
	   
	/**
	 * Created by the field initializers before onCreate runs, so it exists when onCreate posts it.
	 */
	Runnable showLoadingRunnable = new RecommendHideRunnable(this);
	   
}
