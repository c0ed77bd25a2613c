/*
 * Single-target call slider: a touch hides the static icon, and each move redraws the slider
 * bitmap centred on the finger. On release, the distance travelled and the end position decide
 * whether to call the CallViewPresenter set by setMainHandler or to snap back.
 */
package com.melvenia.polychrome.phone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvenia.polychrome.phone.callview.CallViewPresenter;
import com.melvenia.polychrome.ui.R;

/**
* @ClassName: SliderRelativeLayout
* @Description:左右滑动视图 
*/
public class SliderRelativeLayout extends RelativeLayout {
    private ImageView sliderIcon = null;

    private Bitmap sliderBitmap = null;

    private Context context = null;

    /**
     * 10000 marks the slider at rest; the right-edge clamp in drawDragImage excludes it, so the
     * bitmap is drawn far to the right of a normal-width view.
     */
    private int dragX = 10000;

    /**
     * The x where the current gesture went down; handleActionUp measures travel from it and then
     * sets it to 0.
     */
    private int downX ;
    
    /**
     * Becomes true at the first release that calls hangUpAndScheduleClose; after that, right-edge
     * releases only reset the slider. Nothing here sets it back.
     */
    private Boolean dismissed = false;

    CallViewPresenter mainHandler;

    public SliderRelativeLayout(Context context) {
        super(context);
        this.context = context;
        loadBitmap();
    }

    public SliderRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        loadBitmap();
    }

    public SliderRelativeLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        loadBitmap();
    }

    /**
     * Loads the slider bitmap if it is not loaded yet.
     */
    private void loadBitmap() {
            if (sliderBitmap == null) {

                sliderBitmap = BitmapFactory.decodeResource(
                        context.getResources(),
                        R.drawable.getup_slider_ico_pressed);
            }
            

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        sliderIcon = (ImageView) findViewById(R.id.slider_icon);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean handled = true;
        int x = (int) event.getX();

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            dragX = (int) event.getX();
            downX = dragX;
            Log.v("huadongceshi", "按下的x轴坐标：---"+downX );
            sliderIcon.setVisibility(View.INVISIBLE);
            break;
        case MotionEvent.ACTION_UP:
            handleActionUp(event);
            break;
        case MotionEvent.ACTION_MOVE:
            dragX = x;
            invalidate();
            break;
        default:
            handled = super.onTouchEvent(event);
            break;
        }
        return handled;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDragImage(canvas);
    }

    /**
     * 画滑动按钮
     * */
    private void drawDragImage(Canvas canvas) {


        // With dragX 300 and a 100 px bitmap, drawing starts at x 250; anything left of 0 is
        // pinned to 0.
        int drawXCor = dragX - (sliderBitmap.getWidth() / 2);
        int drawYCor = sliderIcon.getTop();


        // bounds check
        if (drawXCor < 0)
            drawXCor = 0;
        if (drawXCor > (getWidth() - sliderBitmap.getWidth())
                && (drawXCor < 10000 - sliderBitmap.getWidth() / 2)) {
            drawXCor = getWidth() - sliderBitmap.getWidth();
        }

        canvas.drawBitmap(sliderBitmap, drawXCor, drawYCor, null);

    }

    /**
     * On action up, either notify the main handler or reset the slider
     */
    private void handleActionUp(MotionEvent event) {

        
        int x = (int) event.getX();
        Log.v("huadongceshi", "放起来的x轴坐标：---"+x );
        Boolean isMove  ;
        float travel = Math.abs(x-downX );
         // A release counts as a move only if it travelled more than a sixth of the width, using
         // integer division: width 720 needs more than 120 px between down and up.
         if ( travel > (1*(getWidth()/6))) {
             isMove = true;
        }else{
            isMove = false;
        }
        Log.v("huadongceshi", "是否移动了一定距离：---"+isMove);
        
        Log.v("huadongceshi", "x-xxx：---"+(x-downX));
        
        downX=0;


        // Left end means x is at most half a bitmap width, which is 50 for a 100 px bitmap. This
        // branch does not call resetSlider, so the static icon stays hidden.
        if (x <= (sliderBitmap.getWidth() / 2) && isMove == true) {
                mainHandler.setNewSmsFlag(false);
        }else if ((x >= (getWidth() - sliderBitmap.getWidth() / 2))
                && !dismissed &&isMove == true)
        {
            // set the dismissed flag to true
            dismissed = true;
            
            // Reached when the release is within half a bitmap width of the right edge, which is x
            // 670 or more at width 720 with a 100 px bitmap.
            mainHandler.hangUpAndScheduleClose();
        } else  {
            // reset the slider start position back to its normal
            resetSlider();
        }
        

    }

    /**
     * Reset the slider and show the icon again
     */
    private void resetSlider() {


        dragX = 10000;
        sliderIcon.setVisibility(View.VISIBLE);
        invalidate();
    }

    public void setMainHandler(CallViewPresenter mainaction) {
        mainHandler = mainaction;
    }

}
