/*
 * Turns vertical drags into a pull-to-refresh header drawn on top of SmartRefreshLayout.
 * dispatchTouchEvent records the touch-down point, sends vertical moves to handleMove and
 * showHeader, and sends the release to handleRelease, and it always passes the event on to the
 * base layout. A release past the threshold shows the loading text and calls the listener; after
 * finishDelay ms the header shows the done state and animates closed. setView must run first,
 * because the header, tip and progress bar are used without checks and triggerDistance is computed
 * there.
 */
package channel.aware.soul.first;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import hyh.ph.bn.R;

import app.core.MainApplication;
import screen.ScreenUtils;
import app.util4.TextHelper;

public class FloorBeat extends SmartRefreshLayout {
    public Context context;
    public static String tag = TextHelper.lookupPair("", "");

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.0, 25dp gives
     * 50.5, which becomes 50.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public FloorBeat(Context context) {
        super(context);
    }
    /**
     * False by default, so drags leave the header alone until setScrollStatus(true) is called.
     */
    public boolean scrollEnabled;

    public FloorBeat(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public interface OnScrollChangeListener {
        void onRefresh();
    }

    public OnScrollChangeListener scrollChangeListener;
    /**
     * Set by setView to twice the sum of the header height and 25dp; for a 100px header at density
     * 2 that is (100 + 50) * 2 = 300.
     */
    public int triggerDistance = 0;
    /**
     * Milliseconds that the loading state stays up after onRefresh before the done state appears.
     */
    public int finishDelay = 2000;
    public int touchDownX = 0;
    public int touchDownY = 0;

    /**
     * Animates a view's height by writing each frame's value into its LayoutParams; reassigning
     * the params on every frame makes the layout pick up the change.
     */
    public static ValueAnimator createHeightAnimator(final View view, int start, int end) {
        ValueAnimator va = ValueAnimator.ofInt(start, end);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int value = (Integer) animator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return va;
    }

    public View headerView;
    public android.widget.TextView tipView;
    public ProgressBar progressBar;

    /**
     * Shrinks the header from its current height to 0 and only then sets it GONE, so it collapses
     * smoothly instead of vanishing.
     */
    public final void hideHeader(boolean fromError) {
        ValueAnimator hideAnimator = createHeightAnimator(headerView, headerView.getHeight(), 0);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                headerView.setVisibility(View.GONE);
            }
        });
        // The 500 ms delay keeps the done text visible for a moment before the header collapses.
        if (fromError) {
            hideAnimator.setStartDelay(500);
        }
        hideAnimator.start();
    }

    /**
     * The header height is half the drag until the drag exceeds twice triggerDistance, and then it
     * is capped at triggerDistance; the halving means both branches meet at the cap.
     */
    @SuppressLint("ResourceType")
    public final void showHeader(int deltaY, int originalDeltaY) {
        headerView.setVisibility(View.VISIBLE);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_rotate_white));
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_rotate_white));
        int adjustedDeltaY;
        // With triggerDistance 300, a 400px drag gives height 200 and the normal hint; a 700px
        // drag gives height 300 and the ready hint.
        if (deltaY > triggerDistance * 2) {
            tipView.setText(MainApplication.getAppString(R.string.listview_header_hint_ready));
            adjustedDeltaY = triggerDistance;
        } else {
            adjustedDeltaY = deltaY / 2;
            tipView.setText(MainApplication.getAppString(R.string.listview_header_hint_normal));
        }
        ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
        layoutParams.height = Math.round(adjustedDeltaY);
        headerView.setLayoutParams(layoutParams);
    }

    /**
     * The X and Y offsets are measured from the ACTION_DOWN point, and the coordinates are
     * truncated to whole pixels.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                int deltaX = (int) event.getX() - touchDownX;
                int deltaY = (int) event.getY() - touchDownY;
                // Only drags that are more vertical than horizontal move the header, so sideways
                // swipes leave it unchanged.
                if (Math.abs(deltaY) > Math.abs(deltaX) && scrollEnabled) {
                    handleMove(deltaY);
                }
                break;

            case MotionEvent.ACTION_UP:
                int currentY = (int) event.getY() - touchDownY;
                // Release is processed only when the layout itself is not scrolled, and it does
                // not check scrollEnabled.
                if (this.getScrollY() == 0) {
                    handleRelease(currentY);
                }
                break;
        }
        // Always delegating keeps SmartRefreshLayout's own touch handling active alongside the
        // header logic.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Uses the same threshold as showHeader's ready hint, so a release under 2 * triggerDistance
     * just collapses the header without refreshing.
     */
    public final void handleRelease(int deltaY) {
        if (deltaY < triggerDistance * 2) {
            hideHeader(false);
            return;
        }
        tipView.setText(MainApplication.getAppString(R.string.listview_header_hint_loading_1));
        // The listener is called without a null check, so it must be set before a long enough pull
        // is released.
        scrollChangeListener.onRefresh();
        // The Handler is tied to the thread that dispatches touches, so the delayed UI updates run
        // on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.a_icon_more_loading_finish));
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.a_icon_more_loading_finish));
                tipView.setText(MainApplication.getAppString(R.string.listview_header_hint_done));
                hideHeader(true);
            }
        }, finishDelay);
    }

    /**
     * An upward or zero drag hides the header at once with no animation.
     */
    public final void handleMove(int deltaY) {
        if (deltaY > 0) {
            showHeader(deltaY, 0);
            return;
        }
        headerView.setVisibility(View.GONE);
    }

    /**
     * Exposes the protected detach callback so outside code can trigger its cleanup directly.
     */
    public void detachFromWindow() {
        onDetachedFromWindow();
    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    public void setScrollStatus(boolean isScroll) {
        scrollEnabled = isScroll;
    }

    /**
     * The threshold depends on the header's measured height and on the context stored by the
     * two-argument constructor.
     */
    public void setView(View headerView, android.widget.TextView tipView, ProgressBar progressBar) {
        this.headerView = headerView;
        this.tipView = tipView;
        this.progressBar = progressBar;
        this.triggerDistance = (ScreenUtils.getInstance().getViewHeight(headerView) + dpToPx(context, 25f)) * 2;
    }

}
