/*
 * Draws a knob bitmap at the finger's x position over the layout, using the answer or reject image
 * depending on which half the touch began in. ACTION_DOWN picks the side and hides the static
 * icons and hint animation. ACTION_MOVE records x and redraws. ACTION_UP either calls the
 * presenter or returns to the idle state. Child views come from onFinishInflate(), so drawing and
 * touch handling need the layout inflated with those ids, and setMainHandler() must run before a
 * release near an edge.
 */
package com.melvenia.polychrome.phone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvenia.polychrome.phone.callview.CallViewPresenter;
import com.melvenia.polychrome.ui.R;

/**
 * Two-way slider. A drag starting in the left half that reaches the right edge calls
 * hangUpAndScheduleClose(); one starting in the right half that reaches the left edge calls
 * setNewSmsFlag(false).
 */
public class IphoneSliderRelativeLayout extends RelativeLayout {

	private static String logTag = "SliderRelativeLayout";
	private ImageView sliderIcon = null;
	private ImageView jujieIcon = null;
	private Bitmap answerBitmap = null;
	private Bitmap jujieBitmap = null;
	private Context context = null;
	// 10000 表示未拖动时的位置
	private int dragX = 10000;
	CallViewPresenter mainHandler;
	ImageView answerAnimView = null;
	AnimationDrawable answerAnimation = null;
	
	/**
	 * 分别表示接听和拒接处于左侧或是右侧
	 */
	boolean onLeftSide = true;
	
	/**
	 * Set once and never cleared, so hangUpAndScheduleClose() fires at most once per instance.
	 */
	private Boolean actionFired = false;

	public IphoneSliderRelativeLayout(Context ctx) {
		super(ctx);		
		this.context = ctx;
		loadBitmaps();
	}
	public IphoneSliderRelativeLayout(Context context, AttributeSet attrs ) {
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
	/**
	 * Decoded once per instance; both sides use answerBitmap's width for drawing and thresholds,
	 * so the two images should share that width.
	 */
	private void loadBitmaps() {
		if (answerBitmap == null)
		answerBitmap = BitmapFactory.decodeResource(
				context.getResources(),
				R.drawable.iphone_answer_sel);
		if(jujieBitmap == null)
		jujieBitmap = BitmapFactory.decodeResource(
				context.getResources(),
				R.drawable.iphone_jujie_sel);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		sliderIcon = (ImageView) findViewById(R.id.iphone_slider_icon);
		jujieIcon = (ImageView) findViewById(R.id.iphone_jujie_icon);
		answerAnimView = (ImageView) findViewById(R.id.iphone_answer_donghua);
		answerAnimation = (AnimationDrawable) answerAnimView
					.getBackground();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean returnValue = true;
		int x = (int) event.getX();
		int y = (int) event.getY();
		Log.i("RejectSlidingDrawer", "onTouchEvent X is " + x + " Y is "
				+ y);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stored before onActionDown() because that method classifies the side from dragX.
			dragX = (int) event.getX();
			returnValue = onActionDown(event);
			break;
		case MotionEvent.ACTION_UP:
			onActionUp(event);
			break;
		case MotionEvent.ACTION_MOVE:
			dragX = x;
			invalidate();
			break;
		default:
			// Other actions, such as ACTION_CANCEL, go to RelativeLayout and leave dragX and the
			// icons as they were.
			returnValue = super.onTouchEvent(event);
			break;
		}
		return returnValue;
	}

	@Override
	public void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		drawDragImage(canvas);
	}

	private void drawDragImage(Canvas canvas) {
		// Centres the bitmap on the finger. With width 720, a 120 px bitmap and dragX 700,
		// drawXCor is 640, which is then clamped to 600. The idle value 10000 gives 9940 and is
		// left unclamped, so the knob is drawn out of view.
		int drawXCor = dragX - answerBitmap.getWidth() / 2;

		// Aligns the knob vertically with the slider icon's top.
		int drawYCor = sliderIcon.getTop();
		Log.i(logTag, "invalidateDragImg drawXCor " + drawXCor
				+ " and drawYCor" + drawYCor);
		if (drawXCor < 0) {
			drawXCor = 0;
		}

		if (drawXCor > getWidth() - answerBitmap.getWidth()) {
			if (drawXCor < 10000
					- answerBitmap.getWidth() / 2) {
				drawXCor = getWidth() - answerBitmap.getWidth();
			}
		}

		if (onLeftSide) {
			canvas.drawBitmap(answerBitmap, drawXCor, drawYCor, null);
		} else {
			canvas.drawBitmap(jujieBitmap, drawXCor, drawYCor, null);
		}
	}

	private boolean onActionDown(MotionEvent event) {
		// x 0 and the exact midline count as the right side: with width 720, x 359 is left and x
		// 360 is right.
		if (dragX > 0 && dragX < getWidth() / 2) {
			onLeftSide = true;
		} else {
			onLeftSide = false;
		}
		// The static icons are hidden while the drawn knob stands in for them.
		sliderIcon.setVisibility(INVISIBLE);
		jujieIcon.setVisibility(INVISIBLE);
		if (answerAnimView != null) {
			answerAnimView.setVisibility(View.GONE);
		}
		return true;
	}

	private void onActionUp(MotionEvent event) {
		int x = (int) event.getX();
		Log.e(logTag, "handleActionUpEvent : x -->"
				+ x + "   getRight() " + getRight());
		if (onLeftSide) {
			// A left-side release fires when x is within half a bitmap of the right edge: width
			// 720 and a 120 px bitmap need x >= 660. After the first fire, every release takes the
			// reset branch.
			if (x >= getWidth() - answerBitmap.getWidth() / 2
					&& !actionFired) {
				actionFired = true;
				stopAnimation();
				mainHandler.hangUpAndScheduleClose();
			} else {
				resetSlider();
				if (answerAnimView != null) {
					answerAnimView.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// A right-side release fires at x <= half the bitmap width, 60 for a 120 px bitmap. It
			// has no once-only flag and does not reset the slider.
			if (x <= answerBitmap.getWidth() / 2) {
				mainHandler.setNewSmsFlag(false);
			} else {
				resetSlider();
				if (answerAnimView != null) {
					answerAnimView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void resetSlider(){
		// Back to the idle marker, which drawDragImage() leaves unclamped so the knob is drawn out
		// of view.
		dragX = 10000;
		sliderIcon.setVisibility(VISIBLE);
		jujieIcon.setVisibility(VISIBLE);
		invalidate();
	}
	
	/**
	 * onActionUp() calls this presenter without a null check, so it must be set before a release
	 * can reach an edge.
	 */
	public void setMainHandler(CallViewPresenter handler) {
		this.mainHandler = handler;
		startAnimation();
	}
	private void startAnimation() {
		if (answerAnimation != null) {
			answerAnimation.start();
		}
	}

	/**
	 * Clears the reference after stopping, so a later startAnimation() does nothing; a drawable
	 * that is not running is left alone.
	 */
	private void stopAnimation() {
		if (answerAnimation != null && answerAnimation.isRunning()) {
			answerAnimation.stop();
			answerAnimation = null;
		}
	}
}
