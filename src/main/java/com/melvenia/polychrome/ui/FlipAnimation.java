package com.melvenia.polychrome.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

/**
 * Flips a view around the Y axis over 500 ms, turning about the pivot given to the constructor.
 */
public class FlipAnimation extends Animation {

    public interface FlipListener {
        void onTransform(float interpolatedTime, View view, ImageView iv,
                int cw, int ch);
    }

    /**
     * The x coordinate of the pivot point
     */
    private final float pivotX;

    /**
     * The y coordinate of the pivot point
     */
    private final float pivotY;

    /**
     * The camera transformation used to draw
     */
    private Camera camera;

    private FlipListener listener;

    private View view;
    private ImageView imageView;
    private int width;
    private int height;

    /**
     * Creates a new 3D flip animation
     * 
     * @param pivotX The x coordinate of the pivot point
     * @param pivotY The y coordinate of the pivot point
     */
    public FlipAnimation(float pivotX, float pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        setDuration(500);
    }

    /**
     * Initialize this animation
     * 
     * @param width The width of the component
     * @param height The height of the component
     * @param parentWidth The width of the component's parent
     * @param parentHeight The height of the component's parent
     */
    @Override
    public void initialize(int width, int height, int parentWidth,
            int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The camera only exists after initialize, so applyTransformation depends on the framework
        // calling initialize first.
        camera = new Camera();
    }

    public void setTarget(FlipListener listener, View view, ImageView imageView, int cw,
            int ch) {
        this.listener = listener;
        this.view = view;
        this.imageView = imageView;
        this.width = cw;
        this.height = ch;
    }

    /**
     * Apply the transformation for a certain point in time
     * 
     * @param interpolatedTime The point in time
     * @param t The transforation
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The listener gets the stored target and size on each frame, before the rotation. With no
        // target set, only the flip runs.
        if (listener != null) {
            listener.onTransform(interpolatedTime, view, imageView, width, height);
        }
        float toDegrees = 180.f;
        float fromDegrees = 0.f;
        float depthZ;
        // Degrees go from 0 to 180. Past the midpoint 180 is subtracted, so the second half runs
        // from -90 to 0 and the back face is not mirrored, e.g. t=0.75 gives 135, then -45.
        float degrees = (toDegrees - fromDegrees) * interpolatedTime + fromDegrees;
        boolean reverse = interpolatedTime > .5f;
        if (reverse) {
            degrees -= 180.f;
        }

        // Both ends are 0, so the depth shift is always 0 and the flip has no zoom.
        depthZ = 0f + (0f - 0f) * (0.5f - Math.abs(interpolatedTime - 0.5f));
        Matrix matrix = t.getMatrix();
        // Save and restore keep each frame's rotation from building on the last one.
        camera.save();

        camera.translate(0.0f, 0.0f, depthZ);
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Shifting the pivot to the origin and back makes the rotation turn about the pivot, not
        // the top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }
}
