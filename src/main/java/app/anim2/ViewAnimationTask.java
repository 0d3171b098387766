/*
 * Base for view animations that drives an ObjectAnimator from 0 to 1 over the given duration. The
 * task is both the animated target and the update listener, so each concrete subclass receives
 * every frame through onAnimationUpdate. run only starts the animator.
 */
package app.anim2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;

import anim.BaseAnimRunnable;
import app.util4.TextHelper;
import transform.Transformer;
import zoom.ZoomMatrix;

@SuppressLint("NewApi")
public abstract class ViewAnimationTask extends BaseAnimRunnable implements ValueAnimator.AnimatorUpdateListener {

    public ObjectAnimator animator;

    /**
     * Kept for subclasses; currentValue is not updated here.
     */
    public float startValue, endValue, currentValue;


    @Override
    public void run() {
        animator.start();
    }

    public ViewAnimationTask(ZoomMatrix matrix, float pivotXRatio, float pivotYRatio, Transformer transformer, View view, float startValue, float endValue, long duration) {
        super(matrix, pivotXRatio, pivotYRatio, transformer, view);
        this.startValue = startValue;
        this.endValue = endValue;

        animator = ObjectAnimator.ofFloat(this, TextHelper.lookupPair("",""), 0, 1);
        animator.setDuration(duration);
        animator.addUpdateListener(this);
    }
}
