/*
 * Shows a scaled background photo with a bubble bitmap and wrapped text on top of it, lets the
 * user drag and pinch-zoom the bubble, and can render the same picture into a new bitmap.
 * loadImage sets the background and the screen size, setBubbleBmp picks the bubble and
 * setOnDrawedStr sets the text. onDraw and createNewPhoto both draw through drawBackground,
 * imageMatrix and drawText. onTouchEvent builds a candidate transform in tempMatrix from
 * savedMatrix, and isOutOfBounds checks it before it is copied to imageMatrix. onDraw clamps
 * imageMatrix and copies its values into matrixValues, which the touch code then uses to hit-test
 * the bubble.
 */
package com.melvenia.polychrome.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.melvenia.polychrome.util.AppUtils;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.ScreenUtil;
import com.melvenia.polychrome.ui.R;

import java.io.File;

public class DIYTouchImageView extends View {
    private Point centerPoint;
    private Paint textPaint;
    private Paint bitmapPaint;
    private Context context;
    /**
     * Called when a single-finger tap lands on a non-transparent bubble and does not turn into a
     * drag.
     */
    private OnBubbleClickListener changeEditTextVisibleListener;
    /**
     * True while the bubble is transparent_img; it turns off tap, swipe and the bottom clamp in
     * onDraw.
     */
    private boolean isTransparent = true;

    float downX = 0.0f;
    float downY = 0.0f;
    /**
     * Pinch ratio: the current finger spacing divided by the spacing at ACTION_POINTER_DOWN.
     */
    float scale;
    int screenWidth;
    int screenHeight;
    PointF midPoint = new PointF();
    /**
     * Text size at the start of a pinch; during the pinch textSize is this value times scale.
     */
    float baseTextSize;
    float textSize;
    int lineCount;
    Bitmap bgBitmap;
    float textX, textY;
    Bitmap bubbleBitmap;
    int bubbleResId;
    float oldDistance = 1.0f;
    float oldAngle = 0;
    /**
     * Transform applied to the bubble bitmap and, through baseRect, to the centre of the text.
     */
    Matrix imageMatrix = new Matrix();
    /**
     * Candidate transform built during a gesture; isOutOfBounds reads it, and it reaches
     * imageMatrix only when accepted.
     */
    Matrix tempMatrix = new Matrix();
    /**
     * imageMatrix as it was when the gesture started, so each move is applied to the start state
     * and does not accumulate.
     */
    Matrix savedMatrix = new Matrix();
    /**
     * 0 is idle, 1 is one finger, 2 is a pinch.
     */
    int touchMode = 0;
    boolean firstDraw;
    boolean outOfBounds = false;
    /**
     * Fixed rect in bubble-bitmap coordinates; its mapped centre, stored in displayRect, positions
     * the text.
     */
    private RectF baseRect;
    private RectF displayRect;
    /**
     * zoomCount counts finished pinches; lastZoomCount stays 0 in this class.
     */
    int zoomCount;
    int lastZoomCount;

    String onDrawedStr = "";
    /**
     * Snapshot of imageMatrix taken in onDraw: indices 0 and 4 are the x and y scale, 2 and 5 the
     * translation.
     */
    private float[] matrixValues = new float[9];
    boolean isDragging = false;
    /**
     * Never reset, so createNewPhoto retries at most once over the view's lifetime.
     */
    private int oomRetryCount = 0;

    public DIYTouchImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DIYTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void setOnChangeEditTextVisibleListener(OnBubbleClickListener listener)
    {
        changeEditTextVisibleListener = listener;
    }

    public interface OnBubbleClickListener
    {
        void onBubbleClick();
    }



    private void init() {
        firstDraw = true;
        bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.transparent_img);
        centerPoint = new Point(0, 0);
        baseTextSize = 35.0f;
        textSize = 35.0f;
        textX = 0.0f;
        textY = 0.0f;
        baseRect = new RectF(15, 15, 281, 281);
        displayRect = new RectF(15, 15, 281, 281);
        // Gives (148, 148) before any transform; drawText recomputes it on each draw.
        centerPoint.x = (int)displayRect.left + (int)(displayRect.width()/2);
        centerPoint.y = (int)displayRect.top + (int)(displayRect.height()/2);
        textPaint = new Paint();
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setAntiAlias(true);
        zoomCount = 0;
        lastZoomCount=0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Turns on anti-aliasing and bitmap filtering for everything drawn on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
        canvas.save();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        bitmapPaint.setTextSize(textSize);
        FontMetrics fm = textPaint.getFontMetrics();
        // fm.top is negative and fm.bottom positive, so fontHeight is negative; drawText relies on
        // that sign.
        float fontHeight = fm.top - fm.bottom;

        drawBackground(canvas);

        // Places the bubble once: 15/32 of the width is half the background height
        // (screenWidth*15/16), so with screenWidth 1080 the offset is (390, 306). This needs
        // loadImage to have set screenWidth before the first draw; with 0 the offset is (-150,
        // -200).
        if (firstDraw)
            imageMatrix.postTranslate(screenWidth / 2-150, screenWidth * 15/32-200);
        String onDrawedStr = getOnDrawedStr();
        if(bubbleBitmap == null)
            bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.transparent_img);
        // Refreshes matrixValues on every frame, because the touch hit-tests read these values.
        imageMatrix.getValues(matrixValues);

        LogUtil.log("values[5]="+matrixValues[5]);
        // A negative y translation would put the bubble top above the view, so it is reset to 5
        // px.
        if (matrixValues[5] < 0)
        {
            matrixValues[5] = 5;
            imageMatrix.setValues(matrixValues);
        }
        // keep the bubble from sliding below the background image
        if(!isTransparent && (matrixValues[5] + bubbleBitmap.getHeight()*matrixValues[4]) > (bgBitmap.getHeight() + ScreenUtil.dip2px(48.0f))){
            // Puts the bubble's bottom on the background's bottom. For example, with a background
            // height of 1012 and a bubble 200 px high at scale 1, the top goes to 812. The trigger
            // allows a 48dp overhang, but the reset goes back to the edge.
            matrixValues[5] = (bgBitmap.getHeight()) - bubbleBitmap.getHeight()*matrixValues[4];
            imageMatrix.setValues(matrixValues);
        }

        // The bubble is drawn after the background and before the text, so the text sits on top.
        canvas.drawBitmap(bubbleBitmap,imageMatrix,textPaint);
        drawText(canvas, fontHeight, onDrawedStr);

        firstDraw = false;
        canvas.restore();
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // ACTION_MASK strips the pointer index, so a second finger's events match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                touchMode = 1;
                if(bubbleBitmap == null)
                    bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.transparent_img);
                this.downX = event.getX();
                this.downY = event.getY();
                LogUtil.log("x_down=" + downX + ",y_down=" + downY + ",scale=" + scale);
                savedMatrix.set(imageMatrix);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = 2;
                // Spacing and midpoint are fixed when the second finger lands, and ACTION_MOVE
                // scales about that midpoint.
                oldDistance = getSpacing(event);
                oldAngle = getRotation(event);
                savedMatrix.set(imageMatrix);
                calcMidPoint(midPoint, event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 2)
                {
                    tempMatrix.set(savedMatrix);
                    float dAngle = getRotation(event) - oldAngle;
                    // For example, fingers that start 200 px apart and are now 300 px apart give
                    // scale 1.5, and textSize becomes 35 × 1.5 = 52.5. A rejected transform leaves
                    // imageMatrix and textSize unchanged.
                    scale = getSpacing(event) / oldDistance;
                    tempMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    outOfBounds = isOutOfBounds();
                    if (!outOfBounds) {
                        imageMatrix.set(tempMatrix);
                        textSize = baseTextSize * scale;
                        invalidate();
                    }
                } else if (touchMode == 1)
                {
                    // A 3 px slop: smaller moves never drag, so a tap stays a tap.
                    if ((Math.abs(downX - event.getX()) > 3) || (Math.abs(downY - event.getY()) > 3)) {
                        // The finger must be inside the bubble's scaled rect as last drawn.
                        if (event.getY() > matrixValues[5] && event.getY() < matrixValues[5]
                                + (bubbleBitmap.getHeight()*matrixValues[4])
                                && event.getX() > matrixValues[2] && event.getX() < matrixValues[2]+(bubbleBitmap.getWidth()*matrixValues[0]))
                        {
                            LogUtil.log("按住气泡区域移动");
                            isDragging = true;
                            tempMatrix.set(savedMatrix);
                            // The offset is the total distance from the down point, applied to
                            // savedMatrix.
                            tempMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                            outOfBounds = isOutOfBounds();
                            if(!outOfBounds){
                                imageMatrix.set(tempMatrix);
                                invalidate();
                            }
                        }
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                // For a transparent bubble or after a drag this returns early, so there is no
                // click, no swipe and no pinch bookkeeping.
                if (isTransparent || isDragging) {
                    return true;
                }
                // This tests the down position, so a single-finger press that starts on the bubble
                // counts as a click unless it became a drag.
                if (touchMode == 1 && downY > matrixValues[5] && downY < matrixValues[5]
                        + (bubbleBitmap.getHeight()*matrixValues[4])
                        && downX > matrixValues[2] && downX < matrixValues[2]+(bubbleBitmap.getWidth()*matrixValues[0])) {
                    LogUtil.log("点击气泡");
                    if(changeEditTextVisibleListener != null){
                        changeEditTextVisibleListener.onBubbleClick();
                    }
                    return true;
                }
                // Needs more than 20 px of horizontal travel. Right to left calls prevBubble and
                // left to right calls nextBubble; for example, down at 300 and up at 250 goes to
                // prevBubble.
                if (touchMode == 1) {
                    if (downX > event.getX() + 20) {
                        prevBubble();
                    } else if ((downX + 20) < event.getX()) {
                        nextBubble();
                    }
                }
                // fall through: finish the gesture
            case MotionEvent.ACTION_POINTER_UP:
                // The check runs before the increment, so the pointer-up that ends the first pinch
                // leaves baseTextSize alone. The final ACTION_UP then sees zoomCount 1 against 0
                // and commits textSize, so the next pinch scales from the new size.
                if (zoomCount != lastZoomCount)
                    baseTextSize = textSize;
                if (touchMode == 2) {
                    zoomCount++;
                }
                touchMode = 0;
                break;
        }

        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    @SuppressLint("FloatMath")
    private float getSpacing(MotionEvent event) {
        // Uses pointers 0 and 1; it is only called while two fingers are down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    private void calcMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    private float getRotation(MotionEvent event) {
        double delta_x = event.getX(0) - event.getX(1);
        double delta_y = event.getY(0) - event.getY(1);
        // atan2 gives the angle of the line between the fingers, from -180 to 180 degrees.
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }
    public void setOnDrawedStr(String onDrawedStr) {
        this.onDrawedStr = onDrawedStr;
    }

    public String getOnDrawedStr() {
        return onDrawedStr;
    }

    private void drawBackground(Canvas canvas) {
        // Stores the result back in the field, so after the first draw the background is already
        // screen-sized and later calls rescale it by about 1.
        bgBitmap = scaleBitmap(bgBitmap);
        if (bgBitmap != null)
            canvas.drawBitmap(bgBitmap, 0, 0, bitmapPaint);

    }


    /**
     * Cuts the string into 5-character lines and sets lineCount. For example, 12 characters give
     * "abcde", "fghij" and "kl"; an empty string gives 0 lines and nothing is drawn.
     */
    private String[] splitString(String str) {
        int strLen = str.length();
        int perLineLen = 5;
        if (strLen % perLineLen == 0)
            this.lineCount = strLen / perLineLen;
        else
            this.lineCount = strLen / perLineLen + 1;
        String[] strs = new String[lineCount];
        for (int i = 0; i < lineCount; i++) {
            if (i < lineCount - 1) {
                strs[i] = str.substring(perLineLen * i, perLineLen * (i + 1));
            } else {
                strs[i] = str.substring(perLineLen * i, strLen);
            }
        }
        return strs;
    }

    private void drawText(Canvas canvas, float fontHeight, String str) {
        // Maps baseRect through the current bubble transform, so the text follows drags and zooms.
        imageMatrix.mapRect(displayRect,baseRect);
        centerPoint.x = (int)displayRect.left + (int)(displayRect.width()/2);
        centerPoint.y = (int)displayRect.top + (int)(displayRect.height()/2);

        String[] strs = splitString(str);
        // With fontHeight negative, the first line sits (lineCount-1)·|fontHeight|/2 above centre,
        // less 12dp, and each later line is |fontHeight| lower. For example, with fontHeight -47
        // and 3 lines, the first line is at centre - 47 - 12dp.
        textY =centerPoint.y+ (lineCount - 1) * fontHeight/2f-ScreenUtil.dip2px(12.0f);

        for (int i = 0; i < lineCount; i++) {
            Rect bounds = new Rect();
            textPaint.getTextBounds(strs[i], 0, strs[i].length(), bounds);
            int width = bounds.width();
            // Centres each line on its measured width, then shifts it 17dp to the left.
            textX = centerPoint.x - width/ 2 - ScreenUtil.dip2px(17.0f);
            canvas.drawText(strs[i],textX, textY,textPaint);
            textY -= fontHeight;
        }
    }

    public void setBubbleBmp(int resId){
        this.bubbleResId = resId;
        // Sets the flag that disables tap, swipe and the bottom clamp when the bubble is
        // transparent.
        isTransparent = resId == R.drawable.transparent_img;
        bubbleBitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(resId));
    }


    public void  loadImage(String uri,int screenWidth,int screenHeight)
    {
        // Half of the shorter screen side is passed to AppUtils.loadBitmapFromPath.
        int minScreenLength = (screenWidth <= screenHeight) ? screenWidth : screenHeight;

            try {
                bgBitmap = AppUtils.loadBitmapFromPath(uri, minScreenLength/2);
                // The screen size is stored only when the load does not throw.
                this.screenWidth = screenWidth;
                this.screenHeight = screenHeight;
                invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    public boolean deleteFile(String path){
        File file=new File(path);
        // Returns true only when an existing non-directory file was deleted.
        if(file!=null&&file.exists()&&!file.isDirectory()) {
            return file.delete();
        }
        return false;
    }

    public Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                Matrix matrix = new Matrix();
                // Stretches each axis independently to screenWidth × screenWidth*15/16; for 1080
                // that is 1080 × 1012.
                float scaleWidht = ((float) screenWidth) / w;
                float scaleHeight = ((float) (screenWidth * 15 / 16)) / h;
                LogUtil.log("scaleBitmap scaleWidht="+scaleWidht+",scaleHeight="+scaleHeight);
                matrix.postScale(scaleWidht, scaleHeight);
                return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
            } catch (OutOfMemoryError oom) {
                LogUtil.log("diy scaleBitmap OutOfMemoryError,直接返回原始图片");
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public Bitmap createNewPhoto() {
        Bitmap photo = null;
        try {
            // Same size as the scaled background, so the composite matches what onDraw shows.
            photo = Bitmap.createBitmap(screenWidth, screenWidth * 15/ 16,
                    Bitmap.Config.ARGB_8888);
            LogUtil.log("creatNewPhoto：screenWidth="+screenWidth+",screenHeight="+screenHeight+
                    ",说明不是在创建空bitmap作为canvas的背景中奔溃的");
            Canvas canvas = new Canvas(photo);
            drawBackground(canvas);

            FontMetrics fm = textPaint.getFontMetrics();
            float fontHeight = fm.top - fm.bottom;

            canvas.drawBitmap(bubbleBitmap,imageMatrix,null);
            drawText(canvas, fontHeight, getOnDrawedStr());

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        }catch (OutOfMemoryError memoryError){
            // retry once with a smaller fixed size
            if(oomRetryCount < 1){
                LogUtil.log("creatNewPhoto上传diy图片,获取diy后的图片bitmap内存溢出,容错处理再执行一次使用480*800宽高");
                oomRetryCount++;
                // These fields stay changed, so later onDraw and isOutOfBounds calls use 480×800.
                // The recursive call rescales the background to 480×450.
                screenWidth = 480;
                screenHeight = 800;
                photo = createNewPhoto();
            } else {
                photo = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log("creatNewPhoto exception:" + e.getMessage());
            photo = null;
        }
        return photo;
    }


    /**
     * Reached from a swipe in ACTION_UP; hands the chosen id to setBubbleBmp and redraws.
     */
    private void prevBubble() {
        int resId = 0;
        switch (bubbleResId)
        {
            case R.drawable.box_01: resId = R.drawable.box_01; break;
            case R.drawable.box_02: resId = R.drawable.box_02; break;
            case R.drawable.box_03: resId = R.drawable.box_03; break;
            case R.drawable.box_04: resId = R.drawable.box_04; break;
            case R.drawable.box_05: resId = R.drawable.box_05; break;
            case R.drawable.box_06: resId = R.drawable.box_06; break;
            case R.drawable.transparent_img: resId = R.drawable.transparent_img;break;
        }
        setBubbleBmp(resId);
        invalidate();
    }

    private void nextBubble() {
        int resId = 0;
        switch (bubbleResId)
        {
            case R.drawable.box_01: resId = R.drawable.box_01; break;
            case R.drawable.box_02: resId = R.drawable.box_02; break;
            case R.drawable.box_03: resId = R.drawable.box_03; break;
            case R.drawable.box_04: resId = R.drawable.box_04; break;
            case R.drawable.box_05: resId = R.drawable.box_05; break;
            case R.drawable.box_06: resId = R.drawable.box_06; break;
        }
        setBubbleBmp(resId);
        invalidate();
    }

    // true if the transformed bubble is too small or too large, or lies entirely near a screen edge
    private boolean isOutOfBounds() {
        // Maps the bubble's four corners through tempMatrix: 1 is top-left, 2 top-right, 3
        // bottom-left, 4 bottom-right.
        float[] vs = new float[9];
        tempMatrix.getValues(vs);
        float x1, x2, x3, x4;
        x1 = vs[0] * 0 + vs[1] * 0 + vs[2];
        float y1, y2, y3, y4;
        y1 = vs[3] * 0 + vs[4] * 0 + vs[5];
        x2 = vs[0] * bubbleBitmap.getWidth() + vs[1] * 0 + vs[2];
        y2 = vs[3] * bubbleBitmap.getWidth() + vs[4] * 0 + vs[5];
        x3 = vs[0] * 0 + vs[1] * bubbleBitmap.getHeight() + vs[2];
        y3 = vs[3] * 0 + vs[4] * bubbleBitmap.getHeight() + vs[5];
        x4 = vs[0] * bubbleBitmap.getWidth() + vs[1] * bubbleBitmap.getHeight() + vs[2];
        y4 = vs[3] * bubbleBitmap.getWidth() + vs[4] * bubbleBitmap.getHeight() + vs[5];
        // Length of the mapped top edge. The matrices here only get scale and translate, so this
        // is width × scale; for example, a 300 px bubble at scale 2 gives 600.
        double edgeLength = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        Log.e("屏幕分辨率是：","screenWidth="+screenWidth+"   screenHeiht="+screenHeight);
        // A 1080-wide screen allows 1× to 3× of the bitmap width; other widths allow 0.5× to 1.5×.
        if(screenWidth == 1080){
            if (edgeLength < bubbleBitmap.getWidth() || edgeLength > bubbleBitmap.getWidth() * 3)
                return true;
            // Rejects the transform when all four corners fall inside one margin. For 1080×1920
            // the margins are x < 180, x > 900, y < 240 and y > 1680.
            if(x1<screenWidth / 6&&x2<screenWidth / 6&&x3<screenWidth / 6&&x4<screenWidth / 6||x1 > screenWidth * 5 / 6&&x2 > screenWidth * 5 / 6&&x3 > screenWidth * 5 / 6&&x4 > screenWidth * 5 / 6
                    ||y1 <screenHeight / 8&&y2 < screenHeight / 8&&y3 < screenHeight / 8&&y4 < screenHeight / 8||y1 >screenHeight * 7 / 8&&y2 > screenHeight * 7 / 8&&y3 > screenHeight * 7 / 8&&y4 > screenHeight * 7 / 8)
                return true;
            else
                return false;
        }else{
            if (edgeLength < bubbleBitmap.getWidth() / 2 || edgeLength > bubbleBitmap.getWidth() * 1.5)
                return true;
            if(x1<screenWidth / 6&&x2<screenWidth / 6&&x3<screenWidth / 6&&x4<screenWidth / 6||x1 > screenWidth * 5 / 6&&x2 > screenWidth * 5 / 6&&x3 > screenWidth * 5 / 6&&x4 > screenWidth * 5 / 6
                    ||y1 <screenHeight / 8&&y2 < screenHeight / 8&&y3 < screenHeight / 8&&y4 < screenHeight / 8||y1 >screenHeight * 7 / 8&&y2 > screenHeight * 7 / 8&&y3 > screenHeight * 7 / 8&&y4 > screenHeight * 7 / 8)
                return true;
            else
                return false;
        }
    }

}
