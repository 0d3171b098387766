/*
 * Holds two public scale factors that start at 1.0 and the update listener given at construction;
 * the phase getters return the same fields as the scale getters.
 */
package app.animation2;

import android.animation.ValueAnimator;

public class ScaleAnimator {
	public float scaleX=1.0f;
	public float scaleY=1.0f;

	public ValueAnimator.AnimatorUpdateListener updateListener;

	public ScaleAnimator(ValueAnimator.AnimatorUpdateListener updateListener) {
		this.updateListener = updateListener;
	}
	public float getScaleY() {
		return scaleY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getPhaseX() {
		return scaleX;
	}

	public float getPhaseY() {
		return scaleY;
	}
}
