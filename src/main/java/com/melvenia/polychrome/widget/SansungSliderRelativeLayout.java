/*
 * A slide control layout in which the press side picks the answer or jujie bitmap and changes the
 * static icons to match. Moving redraws the bitmap at the finger. A release within two bitmap
 * widths of the opposite edge posts message 7 or 8 to the handler. Any other release calls
 * resetSlider and shows the text view again. After a message is sent, the icons and text are left
 * as the press set them.
 */
package com.melvenia.polychrome.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.polychrome.ui.R;

public class SansungSliderRelativeLayout extends RelativeLayout {

	private static String tag = "SliderRelativeLayout";
	
	private ImageView sliderIcon = null;
	private ImageView jujieIcon = null;
	
	private Bitmap answerBitmap = null;
	private Bitmap jujieBitmap = null;
	
	private Context context = null;
	TextView answerText;

	private Handler handler = null;

	private int dragX = INIT_DRAW_X;
	/**
	 * Parking x for the idle state; onDraw's right clamp skips it, so the bitmap is drawn off
	 * screen.
	 */
	private static final int INIT_DRAW_X =10000;
	boolean fromLeft = true;

	/**
	 * Once set it stays true, so a later answering release only resets the slider.
	 */
	private Boolean answered = false;
	
	public SansungSliderRelativeLayout(Context context) {
		super(context);
		this.context = context;
		loadBitmaps();
	}
	
	public SansungSliderRelativeLayout(Context context, AttributeSet attrs){
		super(context,attrs,0);
		this.context = context;
		loadBitmaps();
	}
	
	public SansungSliderRelativeLayout(Context context, AttributeSet attrs, int defStyleId){
		super(context,attrs,defStyleId);
		this.context = context;
		loadBitmaps();
	}
	
	private void loadBitmaps() {
		if (answerBitmap == null) {
			answerBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.transparent_answer_sel);
		}
		
		if(jujieBitmap == null) {
			jujieBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.transparent_jujie_sel);
		}
	}
	
	protected void onFinishInflate(){
		super.onFinishInflate();
		this.sliderIcon = (ImageView) findViewById(R.id.sansung_slider_icon);
		this.jujieIcon = (ImageView)findViewById(R.id.sansung_jujie_icon);
		// These three children must exist in the inflated layout, because the touch and draw code
		// uses them without null checks.
		answerText = (TextView) findViewById(R.id.sansung_answer_donghua);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = true;
		int x = (int) event.getX();
		int y = (int) event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragX = (int) event.getX();
			//判断起始点击位置
			if(dragX > 0 && dragX < getWidth()/2) {
				fromLeft = true;
				sliderIcon.setVisibility(View.INVISIBLE);
				this.jujieIcon.setBackgroundResource(R.drawable.transparent_answer_button);
				answerText.setVisibility(View.INVISIBLE);
			} else {
				fromLeft = false;
				sliderIcon.setBackgroundResource(R.drawable.transparent_jujiee_button);
				this.jujieIcon.setVisibility(View.INVISIBLE);
				answerText.setVisibility(View.INVISIBLE);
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
					// Example: width 480 and a 60-wide bitmap answer on a release at x 360 or
					// more, a far wider zone than the half-bitmap rule used by the other sliders.
					if (xx >= getWidth() - answerBitmap.getWidth() * 2 && !answered) {// 防止接听事件重复执行
						answered = true;
						// 接听
						this.handler.obtainMessage(7)
								.sendToTarget();
					} else { // 没有滑动到指定位置，恢复到初始状态
						resetSlider();
						answerText.setVisibility(View.VISIBLE);
					}
			} else {
				// Rejecting needs a release at x 120 or less for a 60-wide bitmap, and no flag
				// guards it, so each such release posts message 8 again.
				if(xx <= answerBitmap.getWidth() * 2) {
					// 拒接
					 this.handler.obtainMessage(8).sendToTarget();
				} else {
					resetSlider();
					answerText.setVisibility(View.VISIBLE);
				}
			}
			// No reset follows a sent message, so the view keeps its dragged state and hidden
			// text.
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
		int drawXCor = dragX - answerBitmap.getWidth() / 2;
		int drawYCor = sliderIcon.getTop();
		Log.i(tag, "invalidateDragImg drawXCor " + drawXCor + " and drawYCor"
				+ drawYCor);
		if(drawXCor < 0) {
			drawXCor = 0;
		}
		// Same clamp as the other sliders: with width 480 and bitmap 60, 440 becomes 420, while
		// the idle value 9970 stays off screen.
		if (drawXCor > getWidth() - answerBitmap.getWidth()
				&& drawXCor < INIT_DRAW_X - answerBitmap.getWidth() / 2) {
			drawXCor = getWidth() - answerBitmap.getWidth();
		}
		
		if(fromLeft) {
			canvas.drawBitmap(answerBitmap, drawXCor, drawYCor, null);
		} else {
			canvas.drawBitmap(jujieBitmap, drawXCor, drawYCor, null);
		}
		
	}
	
	/**
	 * 移动恢复到初始位置
	 */
	private void resetSlider() {
		// Restores the icon backgrounds that ACTION_DOWN replaced; the callers restore the text
		// visibility.
		dragX = INIT_DRAW_X;
		sliderIcon.setVisibility(View.VISIBLE);
		this.jujieIcon.setVisibility(View.VISIBLE);
		this.sliderIcon.setBackgroundResource(R.drawable.transparent_answer);
		this.jujieIcon.setBackgroundResource(R.drawable.transparent_jujie);
		invalidate();
	}

	/**
	 * Must be called before any release reaches a threshold, because the touch code dereferences
	 * the handler.
	 */
	public final void setHandler(Handler handler) {
		this.handler = handler;
	}
}
