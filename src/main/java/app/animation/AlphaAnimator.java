/*
 * Implements ActivityBannerAdapter by returning one ObjectAnimator that moves a float property of
 * the given view, named by a TextHelper lookup, from startAlpha (default 0) to 1.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import app.util4.TextHelper;

public class AlphaAnimator implements ActivityBannerAdapter {

    public final float startAlpha;

    public AlphaAnimator() {
        this(0f);
    }

    public AlphaAnimator(float startAlpha) {
        this.startAlpha = startAlpha;
    }

    @Override
    public Animator[] createAnimators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, TextHelper.lookupPair("", ""), startAlpha, 1f)
        };
    }
}
