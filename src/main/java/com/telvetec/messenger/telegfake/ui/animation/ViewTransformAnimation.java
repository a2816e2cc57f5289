/*
 * Applies a stored alpha, rotation, scale, translation and pivot to a view by attaching a
 * zero-length Animation with fillAfter, whose applyTransformation writes those values into each
 * frame's Transformation. ofView keeps one instance per view in a weak map. A setter records the
 * old screen bounds with computeBounds, changes the value, then invalidateView asks the parent to
 * redraw the union of old and new bounds. buildMatrix serves both drawing and the bounds math, so
 * both use the same transform.
 */
package com.telvetec.messenger.telegfake.ui.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class ViewTransformAnimation extends Animation {

    /**
     * True on devices older than Honeycomb.
     */
    public static boolean isLegacy = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    /**
     * Weak keys let a view be collected while it is still mapped to its instance.
     */
    private static final WeakHashMap<View, ViewTransformAnimation> animators =
            new WeakHashMap<View, ViewTransformAnimation>();

    private final Camera camera = new Camera();

    /**
     * Identity values: alpha and the scales start at 1, the rest at 0.
     */
    private float alpha = 1, rotationX, rotationY, rotationZ, translationX, translationY, pivotX,
            pivotY, scaleX = 1, scaleY = 1;

    /**
     * Until a pivot is set, buildMatrix uses the view centre.
     */
    private boolean pivotSet;

    private final RectF viewRect = new RectF();
    private final RectF dirtyRect = new RectF();
    private final Matrix matrix = new Matrix();

    /**
     * Weak so the animation does not keep its view alive; methods do nothing once it is gone.
     */
    private final WeakReference<View> viewRef;

    private ViewTransformAnimation(final View view) {
        // Zero duration with fillAfter keeps the final transform applied after the animation ends,
        // so the values act as a lasting state.
        setDuration(0);
        setFillAfter(true);
        view.setAnimation(this);
        viewRef = new WeakReference<View>(view);
    }

    public static ViewTransformAnimation ofView(final View view) {
        ViewTransformAnimation animator = animators.get(view);
        final Animation currentAnimation = view.getAnimation();

        // A new instance replaces the cached one when the view is running some other animation;
        // when the view has no animation, the cached one is reattached.
        if (animator == null || (animator != currentAnimation && currentAnimation != null)) {
            animator = new ViewTransformAnimation(view);
            animators.put(view, animator);
        } else if (currentAnimation == null) {
            view.setAnimation(animator);
        }

        return animator;
    }

    private void computeBounds() {
        final View view = viewRef.get();
        if (view != null) {
            computeRect(viewRect, view);
        }
    }

    private void buildMatrix(final Matrix matrix, final View view) {
        final float w = view.getWidth();
        final float h = view.getHeight();
        final float pivotX = pivotSet ? this.pivotX : w / 2.0f;
        final float pivotY = pivotSet ? this.pivotY : h / 2.0f;

        final float rotationX = this.rotationX;
        final float rotationY = this.rotationY;
        final float rotationZ = this.rotationZ;

        // Camera rotation replaces the matrix contents, and the pre and post translation move the
        // pivot to the origin and back so the rotation turns about the pivot; Z is negated before
        // it reaches the camera.
        if (rotationX != 0.0f || rotationY != 0.0f || rotationZ != 0.0f) {
            final Camera camera = this.camera;
            camera.save();
            camera.rotateX(rotationX);
            camera.rotateY(rotationY);
            camera.rotateZ(-rotationZ);
            camera.getMatrix(matrix);
            camera.restore();

            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
        }

        final float scaleX = this.scaleX;
        final float scaleY = this.scaleY;

        // After scaling about the origin, the shift keeps the pivot fixed: with w 100, pivotX 50
        // and scaleX 2 the shift is -(50/100)*(200-100) = -50, so x 50 scales to 100 and moves
        // back to 50.
        if (scaleX != 1 || scaleY != 1) {
            matrix.postScale(scaleX, scaleY);
            matrix.postTranslate(-(pivotX / w) * (scaleX * w - w),
                    -(pivotY / h) * (scaleY * h - h));
        }

        matrix.postTranslate(translationX, translationY);
    }

    /**
     * Maps the view's own rectangle through the transform and moves it into parent coordinates;
     * the matrix is reset first because buildMatrix only adds to it when no rotation is set.
     */
    private void computeRect(final RectF r, final View view) {
        r.set(0, 0, view.getWidth(), view.getHeight());

        final Matrix matrix = this.matrix;
        matrix.reset();
        buildMatrix(matrix, view);
        matrix.mapRect(r);
        r.offset(view.getLeft(), view.getTop());

        // Straighten coords if rotations flip them
        if (r.right < r.left) {
            final float f = r.right;
            r.right = r.left;
            r.left = f;
        }
        if (r.bottom < r.top) {
            final float f = r.top;
            r.top = r.bottom;
            r.bottom = f;
        }
    }

    private void invalidateView() {
        final View view = viewRef.get();
        if (view != null && view.getParent() != null) {
            final RectF r = dirtyRect;
            computeRect(r, view);
            // The union covers the old bounds from computeBounds and the new ones, and floor and
            // ceil round outward so partly covered pixels are redrawn.
            r.union(viewRect);
            ((View) view.getParent()).invalidate((int) Math.floor(r.left), (int) Math.floor(r.top),
                    (int) Math.ceil(r.right), (int) Math.ceil(r.bottom));
        }
    }

    public void setPivotX(final float pivotX) {
        // Only a real change recomputes bounds and redraws; the first call always applies since
        // pivotSet is still false.
        if (!pivotSet || this.pivotX != pivotX) {
            computeBounds();
            pivotSet = true;
            this.pivotX = pivotX;
            invalidateView();
        }
    }

    /**
     * Runs on each draw while attached; once the view is gone it writes nothing.
     */
    @Override protected void applyTransformation(final float interpolatedTime, final Transformation t) {
        final View view = viewRef.get();
        if (view != null) {
            t.setAlpha(alpha);
            buildMatrix(t.getMatrix(), view);
        }
    }
}
