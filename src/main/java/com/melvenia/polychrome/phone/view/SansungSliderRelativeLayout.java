/*
 * Call slider with two targets: a touch that starts in the left half drags the answer bitmap, and
 * one that starts elsewhere drags the reject bitmap. onTouchEvent stores the finger's x in dragX
 * and invalidates, and onDraw paints the chosen bitmap around dragX. On release, handleActionUp
 * either calls the CallViewPresenter or resets the slider. The icons are found in onFinishInflate,
 * and setMainHandler must have been called before a release that reaches the presenter.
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
import android.widget.TextView;

import com.melvenia.polychrome.phone.callview.CallViewPresenter;
import com.melvenia.polychrome.ui.R;

/**
* @Description:左右滑动视图 
*/
public class SansungSliderRelativeLayout extends RelativeLayout {

    private static String logTag = "SliderRelativeLayout";

    private ImageView sliderIcon = null;
    private ImageView jujieIcon = null;
    private Bitmap answerBitmap = null;
    private Bitmap jujieBitmap = null;
    private Context context = null;

    /**
     * 10000 marks the slider at rest: the right-edge clamp in drawDragImage skips this value, so
     * with a 100 px bitmap the bitmap is drawn at x 9950, outside any narrower view.
     */
    private int dragX = 10000;

    boolean answerSelected = true;

    /**
     * Set after the first answer release that reaches the presenter; while it is true, later
     * answer releases only reset the slider. Nothing in this class clears it.
     */
    private Boolean handled = false;

    CallViewPresenter mainHandler;

    TextView answerAnimText;

    public SansungSliderRelativeLayout(Context context) {
        super(context);
        this.context = context;
        loadBitmaps();
    }

    public SansungSliderRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        loadBitmaps();
    }

    public SansungSliderRelativeLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        loadBitmaps();
    }

    /**
     * Loads the answer and reject slider bitmaps if they are not loaded yet.
     */
    private void loadBitmaps() {
        if (answerBitmap == null) {

            answerBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.transparent_answer_sel);
        }
        if (jujieBitmap == null) {
            jujieBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.transparent_jujie_sel);
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        sliderIcon = (ImageView) findViewById(R.id.sansung_slider_icon);
        jujieIcon = (ImageView) findViewById(R.id.sansung_jujie_icon);
        answerAnimText=(TextView) findViewById(R.id.sansung_answer_donghua);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean handled = true;
        int x = (int) event.getX();

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            dragX = (int) event.getX();
            // The down handler always returns true, so the view keeps receiving the move and up
            // events of this gesture.
            handled = handleActionDown(event);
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

        // Centres the bitmap on the finger: dragX 300 and a 100 px bitmap give x 250. The y
        // position follows the static slider icon's top.
        int drawXCor = dragX - (answerBitmap.getWidth() / 2);
        int drawYCor = sliderIcon.getTop();

        Log.i(logTag, "invalidateDragImg drawXCor " + drawXCor
                + " and drawYCor" + drawYCor);

        // bounds check
        if (drawXCor < 0)
            drawXCor = 0;
        // Keeps the bitmap inside the right edge but leaves the rest value alone: at width 720
        // with a 100 px bitmap, any x from 621 to 9949 becomes 620.
        if (drawXCor > (getWidth() - answerBitmap.getWidth())
                && (drawXCor < 10000 - answerBitmap.getWidth() / 2)) {
            drawXCor = getWidth() - answerBitmap.getWidth();
        }

        if (answerSelected) {
            canvas.drawBitmap(answerBitmap, drawXCor, drawYCor, null);
        } else {
            canvas.drawBitmap(jujieBitmap, drawXCor, drawYCor, null);
        }

    }

    /**
     * Decide whether the user drags the answer or the reject slider
     */
    private boolean handleActionDown(MotionEvent event) {
        // A touch at exactly x 0 counts as reject, like any touch in the right half.
        if ((dragX > 0) && (dragX < getWidth() / 2)) {
            answerSelected = true;
            sliderIcon.setVisibility(View.INVISIBLE);
            jujieIcon.setBackgroundResource(R.drawable.transparent_answer_button);
            answerAnimText.setVisibility(View.INVISIBLE);
        } else {
            answerSelected = false;
            sliderIcon.setBackgroundResource(R.drawable.transparent_jujiee_button);
            jujieIcon.setVisibility(View.INVISIBLE);
            answerAnimText.setVisibility(View.INVISIBLE);
        }

        return true;
    }

    /**
     * On action up, either notify the main handler or reset the slider
     */
    private void handleActionUp(MotionEvent event) {

        int x = (int) event.getX();

        Log.e(logTag, "handleActionUpEvent : x -->" + x + "   getRight() " + getRight());

        if (answerSelected) {

            // An answer drag counts only if it is released within two bitmap widths of the right
            // edge: width 720 and a 100 px bitmap need x of at least 520.
            if ((x < (getWidth() - answerBitmap.getWidth() * 2)) || handled) {
                resetSlider();
                answerAnimText.setVisibility(View.VISIBLE);
            } else {
                handled = true;

                mainHandler.hangUpAndScheduleClose();

            }
        } else {
            // A reject drag counts only if it is released within two bitmap widths of the left
            // edge, which is x 200 or less for a 100 px bitmap; this branch does not check
            // handled.
            if ((x > answerBitmap.getWidth() * 2)) {
                resetSlider();
                answerAnimText.setVisibility(View.VISIBLE);
            } else {
                mainHandler.setNewSmsFlag(false);
            }
        }

    }

    /**
     * Reset the slider and restore the icons
     */
    private void resetSlider() {

        // Returning dragX to the rest value makes the next draw place the bitmap outside the
        // visible area; both static icons are restored.
        dragX = 10000;
        sliderIcon.setVisibility(View.VISIBLE);
        jujieIcon.setVisibility(View.VISIBLE);
        sliderIcon.setBackgroundResource(R.drawable.transparent_answer);
        jujieIcon.setBackgroundResource(R.drawable.transparent_jujie);
        invalidate();
    }

    public void setMainHandler(CallViewPresenter mainaction) {
        mainHandler = mainaction;
    }

}
