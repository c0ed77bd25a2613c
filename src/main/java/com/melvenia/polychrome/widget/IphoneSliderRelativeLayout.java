/*
 * A layout holding a slide control whose dragged bitmap follows the finger and is painted in
 * onDraw. A press on the left half drags the answer bitmap and a press on the right half drags the
 * jujie bitmap. Releasing near the opposite edge posts message 7 or 8 to the handler given to
 * setHandler. Otherwise resetSlider parks the bitmap off screen and shows the static icons again.
 * The child views are found in onFinishInflate, and setHandler must be called before a release
 * reaches either edge.
 */
package com.melvenia.polychrome.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvenia.polychrome.ui.R;

public class IphoneSliderRelativeLayout extends RelativeLayout {

	private static String tag = "SliderRelativeLayout";
	private static int margin = 20;
	private static float ratio = (float) 0.7;
	private ImageView sliderIcon = null;
	private ImageView jujieIcon = null;
	
	private Bitmap answerBitmap = null;
	private Bitmap jujieBitmap = null;
	
	private Context context = null;
	ImageView answerView = null;
	AnimationDrawable answerAnimation = null;

	private Handler handler = null;

	private int dragX = INIT_DRAW_X;
	/**
	 * Parking x for the idle state, far beyond any normal width, which onDraw's right-edge clamp
	 * deliberately skips so the bitmap stays off screen.
	 */
	private static final int INIT_DRAW_X = 10000;
	boolean fromLeft = true;
	/**
	 * Once set it is never cleared, so later drags to the right edge only reset the slider.
	 */
	private Boolean answered = false;

	public IphoneSliderRelativeLayout(Context context) {
		super(context);
		this.context = context;
		loadBitmaps();
	}

	public IphoneSliderRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.context = context;
		loadBitmaps();
	}

	public IphoneSliderRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		loadBitmaps();
	}

	private void loadBitmaps() {
		if (answerBitmap == null) {
			answerBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.iphone_answer_sel);
		}
		
		if(jujieBitmap == null) {
			jujieBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.iphone_jujie_sel);
		}
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		this.sliderIcon = (ImageView) findViewById(R.id.iphone_slider_icon);
		this.jujieIcon = (ImageView)findViewById(R.id.iphone_jujie_icon);
		answerView = (ImageView) findViewById(R.id.iphone_answer_donghua);
		// The background of the animation view must be an AnimationDrawable, or this cast throws.
		answerAnimation = (AnimationDrawable) answerView.getBackground();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = true;
		int x = (int) event.getX();
		int y = (int) event.getY();
		Log.i("RejectSlidingDrawer", "onTouchEvent " + "X is " + x + " Y is "
				+ y);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragX = (int) event.getX();
			//判断起始点击位置
			if(dragX > 0 && dragX < getWidth()/2) {
				fromLeft = true;
			} else {
				fromLeft = false;
			}
			
			sliderIcon.setVisibility(View.INVISIBLE);
			jujieIcon.setVisibility(View.INVISIBLE);
			if (answerView != null) {
				answerView.setVisibility(View.GONE);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			dragX = x;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			int xx = (int) event.getX();
			Log.e(tag, "handleActionUpEvent : x -->" + xx + "   getRight() "
					+ getRight());
			if (fromLeft) {
				// Answering needs a release within half a bitmap of the right edge; with width 480
				// and an 80-wide bitmap, x must be at least 440.
				if (xx >= getWidth() - answerBitmap.getWidth()/2
						&& !answered) {// 防止接听事件重复执行
					answered = true;

					// The animation is stopped and dropped at most once, and later code
					// null-checks it.
					if (answerAnimation != null && answerAnimation.isRunning()) {// 为了接听按钮的动画效果
						answerAnimation.stop();
						answerAnimation = null;
					}
					// 接听
					this.handler.obtainMessage(7)
							.sendToTarget();
					// Returning here skips the code below, so the animation view stays hidden
					// after a message is sent.
					return ret;
				} else {
					resetSlider();
				}
				
			} else {
				// Rejecting needs a release within half a bitmap of the left edge, e.g. x at most
				// 40 for an 80-wide bitmap, and no flag guards it, so each such release posts
				// message 8 again.
				if(xx <= answerBitmap.getWidth()/2) {
					// 拒接
					 this.handler.obtainMessage(8).sendToTarget();
					 return ret;
				} else {
					resetSlider();
				}
			}
			
			if (answerView != null) {
				answerView.setVisibility(View.VISIBLE);
			}
			break;
		default:
			ret = super.onTouchEvent(event);
			break;
		}

		return ret;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Centres the bitmap on the finger, then clamps it to the view.
		int drawXCor = dragX - answerBitmap.getWidth() / 2;
		int drawYCor = sliderIcon.getTop();
		Log.i(tag, "invalidateDragImg drawXCor " + drawXCor + " and drawYCor"
				+ drawYCor);
		if (drawXCor < 0) {
			drawXCor = 0;
		}
		// The right clamp applies only below the parking band: with width 480 and bitmap 80, 420
		// becomes 400, while idle gives 10000 - 40 = 9960, which is not below 9960 and stays off
		// screen.
		if (drawXCor > getWidth() - answerBitmap.getWidth()
				&& drawXCor < INIT_DRAW_X - answerBitmap.getWidth() / 2) {
			drawXCor = getWidth() - answerBitmap.getWidth();
		}

		if (fromLeft) {
			canvas.drawBitmap(answerBitmap, drawXCor, drawYCor, null);
		} else {
			canvas.drawBitmap(jujieBitmap, drawXCor, drawYCor, null);
		}

	}
	/**
	 * 移动恢复到初始位置
	 */
	private void resetSlider() {
		dragX = INIT_DRAW_X;
		sliderIcon.setVisibility(View.VISIBLE);
		jujieIcon.setVisibility(View.VISIBLE);
		invalidate();
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
		// Requests a layout 100 ms later on the handler's thread.
		this.handler.postDelayed(delayedTask, 100);
	}

	Runnable delayedTask = new Runnable() {

		@Override
		public void run() {
			IphoneSliderRelativeLayout.this.requestLayout();

		}
	};

}
