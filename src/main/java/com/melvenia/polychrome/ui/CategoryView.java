/*
 * A ScrollView for a category menu that finds its buttons once inflation finishes. It also builds
 * 600 ms vertical slide-in and slide-out animations from menuHeight. When the slide-out ends the
 * view is hidden with GONE. When the slide-in ends the view is made visible and menuHeight takes
 * the measured height. Callers switch the free and fuhui buttons on or off through the two
 * setters.
 */
package com.melvenia.polychrome.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.melvenia.polychrome.R;

public class CategoryView extends ScrollView {
	private TranslateAnimation slideOutAnimation;
	private TranslateAnimation slideInAnimation;
	private LinearLayout categoryContainer;
	/**
	 * Starts at 700 px. Both animations copy this value when onFinishInflate builds them, so the
	 * update made when the slide-in ends does not change either animation already built.
	 */
	private int menuHeight = 700;
	private View allMenuItem;
	
	private Button allButton;

	private Button freeButton;
	private Button fuhuiButton;
	
	public CategoryView(Context context) {
		super(context);
	}

	public CategoryView(Context context, AttributeSet set) {
		super(context, set);
	}

	public CategoryView(Context context, AttributeSet set, int style) {
		super(context, set, style);
	}
	
	/**
	 * The button and menu-item lookups only work after inflation; the setters below assume these
	 * views were found.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		categoryContainer = (LinearLayout)findViewById(R.id.category_container);
		
	
		allMenuItem = findViewById(R.id.gallery_type_all_menu_item);
		
		allButton = (Button) findViewById(R.id.all_btn);
		freeButton = (Button) findViewById(R.id.free_btn);
		fuhuiButton = (Button) findViewById(R.id.fuhui_btn);
		
		initSlideIn();
		initSlideOut();
	}
	
	/**
	 * allButton is always made clickable. A VISIBLE argument also makes the all-menu item
	 * unclickable, and any other value leaves it as it was.
	 */
	public void setFreeBtnVisibility(int Visibility ) {
		freeButton.setVisibility(Visibility);
		allButton.setClickable(true);
		if(Visibility == View.VISIBLE){
			allMenuItem.setClickable(false);
		}
		
		
	}
	
	public void setFuhuiBtnVisibility(int Visibility ) {
		fuhuiButton.setVisibility(Visibility);
	}
	
	private void initSlideIn() {
		// Moves from menuHeight above its place down to rest; fillAfter keeps the final position
		// after the animation ends.
		slideInAnimation = new TranslateAnimation(0, 0, -menuHeight, 0);
		slideInAnimation.setFillAfter(true);
		slideInAnimation.setDuration(600);
		slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				setVisibility(VISIBLE);
				menuHeight = getMeasuredHeight();
			}
		});
	}
	
	
	private void initSlideOut() {
		// Has no fillAfter; when it ends, the listener hides the view with GONE instead.
		slideOutAnimation = new TranslateAnimation(0, 0, 0, -menuHeight);
		slideOutAnimation.setDuration(600);
		slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				setVisibility(GONE);
			}
		});
	}
	
	
}
