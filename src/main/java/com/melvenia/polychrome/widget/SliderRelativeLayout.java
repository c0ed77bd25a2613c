/*
 * A slide control with a single bitmap. A press records the start x and hides the static icon, and
 * each move redraws the bitmap centred under the finger. A release posts message 8 near the left
 * edge or 7 near the right edge, but only if the finger travelled more than a sixth of the width.
 * Any other release resets the slider and shows the icon again. setHandler must be called before
 * such a release.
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

import com.melvenia.polychrome.ui.R;

public class SliderRelativeLayout extends RelativeLayout {

	private static String tag = "SliderRelativeLayout";
	
	private ImageView sliderIcon = null;
	
	
	private Bitmap sliderBitmap = null;
	
	private Context context = null;
	

	private Handler handler = null;

	private int dragX = INIT_DRAW_X;
	/**
	 * Parking x for the idle state; onDraw's right clamp skips it, so the bitmap is drawn off
	 * screen.
	 */
	private static final int INIT_DRAW_X =10000;
	
	private Boolean answered = false;
	
	/**
	 * The press x, kept so the release can measure the distance travelled, and cleared after each
	 * release.
	 */
	private int startX;
	
	public SliderRelativeLayout(Context context) {
		super(context);
		this.context = context;
		loadBitmap();
	}
	
	public SliderRelativeLayout(Context context, AttributeSet attrs){
		super(context,attrs,0);
		this.context = context;
		loadBitmap();
	}
	
	public SliderRelativeLayout(Context context, AttributeSet attrs, int defStyleId){
		super(context,attrs,defStyleId);
		this.context = context;
		loadBitmap();
	}
	
	private void loadBitmap() {
		if (sliderBitmap == null) {
			sliderBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.getup_slider_ico_pressed);
		}
	}
	
	protected void onFinishInflate(){
		super.onFinishInflate();
		this.sliderIcon = (ImageView) findViewById(R.id.slider_icon);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = true;
		int x = (int) event.getX();
		int y = (int) event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragX = (int) event.getX();
			startX = dragX;
			Log.v("huadongceshi", "按下的x轴坐标：---"+startX);
			sliderIcon.setVisibility(View.INVISIBLE);
			break;
		case MotionEvent.ACTION_MOVE:
			dragX = x;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			int xx = (int) event.getX();
			
			Log.v("huadongceshi", "放起来的x轴坐标：---"+xx);
			boolean isMove=false;
			// With width 600 the limit is 100: a press at 550 and release at 20 counts as a move,
			// but a press at 30 and release at 20 does not, so a tap at an edge does nothing.
			if(Math.abs(xx-startX)>getWidth()/6){//滑动位移大于控件宽度的六分之一
				isMove=true;
			}
			
			Log.v("huadongceshi", "是否移动了一定距离：---"+isMove);
			Log.v("huadongceshi", "x-xxx："+"---"+(xx-startX));
			startX=0;
			
			// The left test runs first: with an 80-wide bitmap, a release at x 40 or less rejects,
			// and on width 600 a release at 560 or more answers.
			if(xx<=sliderBitmap.getWidth()/2&&isMove==true){
				// 拒接
				this.handler.obtainMessage(8).sendToTarget();
			}else if (xx>= getWidth() - sliderBitmap.getWidth()/2 && !answered&&isMove==true) {// 防止接听事件重复执行
				// Set once and never cleared, so later answering releases only reset the slider.
				answered = true;
				// 接听
				this.handler.obtainMessage(7).sendToTarget();
			} else { // 没有滑动到指定位置，恢复到初始状态
				resetSlider();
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
		int drawXCor = dragX - sliderBitmap.getWidth() / 2;
		int drawYCor = sliderIcon.getTop();
		if(drawXCor < 0) {
			drawXCor = 0;
		}
		// The right clamp applies only below the parking band: with width 600 and bitmap 80, 560
		// becomes 520, while the idle value 9960 stays off screen.
		if (drawXCor > getWidth() - sliderBitmap.getWidth()
				&& drawXCor < INIT_DRAW_X - sliderBitmap.getWidth() / 2) {
			drawXCor = getWidth() - sliderBitmap.getWidth();
		}
		canvas.drawBitmap(sliderBitmap, drawXCor, drawYCor, null);
	}
	
	/**
	 * 移动恢复到初始位置
	 */
	private void resetSlider() {
		dragX=INIT_DRAW_X;
		sliderIcon.setVisibility(View.VISIBLE);
		invalidate();
	}

	/**
	 * Must be called before any qualifying release, because onTouchEvent dereferences the handler.
	 */
	public final void setHandler(Handler handler) {
		this.handler = handler;
	}
}
