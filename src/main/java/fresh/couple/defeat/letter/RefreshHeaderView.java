/*
 * A pull-to-refresh header whose visible height follows the user's drag and whose hint text
 * follows a small state machine. States are 0 normal, 1 ready, 2 loading and 3 done. onMove grows
 * or shrinks the inner header and flips between 0 and 1 around headerHeight. onRelease either
 * enters 2 and settles at headerHeight or collapses to 0. startRefresh shows the time and state 3,
 * then after 200 ms finishRefresh collapses the header and resets to 0 after a further 500 ms.
 */
package fresh.couple.defeat.letter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import hyh.ph.bn.R;

import java.util.Date;

import mouse.trend.fact.utility.EncodeTextView;

import texttransform.TextTransformer;

import time.TimeFormatter;

public class RefreshHeaderView extends LinearLayout {
    public final int flipAngle = 180;
    public LinearLayout headerView;

    public EncodeTextView hintTextView;
    public ProgressBar progressBar;
    /**
     * Only setState writes this, and it stores any value even if that value has no hint text.
     */
    public int state = 0;
    public Animation rotateDownAnimation;
    public Animation rotateUpAnimation;
    /**
     * The height threshold the drag must pass to arm a refresh, and the height the header rests at
     * while loading.
     */
    public int headerHeight;
    /**
     * Starts null, so updateRefreshTime writes nothing until formatRefreshTime has run once.
     */
    public Date lastRefreshTime;

    public EncodeTextView timeTextView;
    public ImageView arrowImageView;


    public RefreshHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void updateRefreshTime() {
        if (this.lastRefreshTime != null) {
            this.timeTextView.setText((TextTransformer.transform(getContext().getString(R.string.listview_header_time_today)) + "  "
                    + TimeFormatter.getInstance().formatTime(this.lastRefreshTime)));
        }
    }

    /**
     * The first call only records d and returns today's date. Each later call replaces the stored
     * time with now and returns the today prefix plus that time.
     */
    public String formatRefreshTime(Date d) {
        if (this.lastRefreshTime == null) {
            this.lastRefreshTime = d;
            return TimeFormatter.getInstance().formatDate(new Date());
        }
        this.lastRefreshTime = new Date();
        return (TextTransformer.transform(getContext().getString(R.string.listview_header_time_today)) + "  " + TimeFormatter.getInstance().formatTime(this.lastRefreshTime));
    }

    public void initView(Context context) {
        this.headerView = ((LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.listview_header, null));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the width and wraps its
        // content.
        LayoutParams layoutParams = new LayoutParams(-1, -2);
        layoutParams.setMargins(0, 0, 0, 0);
        setLayoutParams(layoutParams);
        setPadding(0, 0, 0, 0);
        // The inner header starts at height 0, so it stays hidden until onMove gives it height.
        addView(this.headerView, new LayoutParams(-1, 0));
        // 80 is Gravity.BOTTOM, which keeps the content pinned to the bottom edge as the visible
        // height grows.
        setGravity(80);
        this.arrowImageView = ((ImageView) findViewById(R.id.xlistview_header_arrow));
        this.hintTextView = ((EncodeTextView) findViewById(R.id.xlistview_header_hint_textview));
        this.progressBar = ((ProgressBar) findViewById(R.id.xlistview_header_progressbar));
        this.timeTextView = ((EncodeTextView) findViewById(R.id.xlistview_header_time));
        // Pivot type 1 is RELATIVE_TO_SELF, so the arrow turns about its own center. fillAfter
        // keeps the final angle once the 180 ms turn ends.
        this.rotateUpAnimation = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
        this.rotateUpAnimation.setDuration(180L);
        this.rotateUpAnimation.setFillAfter(true);
        this.rotateDownAnimation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
        this.rotateDownAnimation.setDuration(180L);
        this.rotateDownAnimation.setFillAfter(true);
        measure(-2, -2);
        this.headerHeight = getMeasuredHeight();
    }

    /**
     * When the header is fully hidden, only a positive delta is applied, so pulling up does
     * nothing. For example, at height 50 a delta of -20 leaves 30. At height 0 a delta of -10 is
     * ignored.
     */
    public void onMove(float delta) {
        if ((getVisibleHeight() > 0) || (delta > 0.0F)) {
            setVisibleHeight((int) delta + getVisibleHeight());
            // States 2 and 3 are left alone, so dragging during a refresh changes the height but
            // not the hint.
            if (this.state <= 1) {
                if (getVisibleHeight() > this.headerHeight)
                    setState(1);
                else {
                    setState(0);
                }
            }
        }
    }


    /**
     * The Handler is created on the calling thread, so it needs a Looper there, which the UI
     * thread has.
     */
    public void startRefresh() {
        this.timeTextView.setText(formatRefreshTime(new Date()));
        setState(3);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RefreshHeaderView.this.finishRefresh();
            }
        }, 200L);
    }

    /**
     * Returns true only on the release that arms a refresh. For example, with headerHeight 60, a
     * release at 80 in state 1 enters state 2, animates to 60 and returns true. A release at 40
     * animates to 0 and returns false.
     */
    public boolean onRelease() {
        boolean refreshing = false;
        getVisibleHeight();
        if ((getVisibleHeight() > this.headerHeight) && (this.state < 2)) {
            setState(2);
            refreshing = true;
        }
        // A header already loading from an earlier release also settles at headerHeight, but this
        // call still returns false.
        int targetHeight = 0;
        if (this.state == 2)
            targetHeight = this.headerHeight;
        animateHeight(targetHeight);
        return refreshing;
    }

    /**
     * The 500 ms delay outlasts the 300 ms collapse, so the hint text resets only after the header
     * is hidden.
     */
    public void finishRefresh() {
        animateHeight(0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RefreshHeaderView.this.setState(0);
            }
        }, 500L);
    }

    public int getState() {
        return this.state;
    }

    /**
     * Reads the height last set on the layout params, not a measured height, so it reflects
     * animation frames immediately.
     */
    public int getVisibleHeight() {
        return ((LinearLayout.LayoutParams) this.headerView.getLayoutParams()).height;
    }

    public void setArrowImageView(int resId) {

    }

    /**
     * Each frame writes the animated value through setVisibleHeight, which floors it at 0. The
     * height therefore moves from its current value to the target over 300 ms.
     */
    public final void animateHeight(int targetHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{getVisibleHeight(), targetHeight});
        animator.setDuration(300L).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RefreshHeaderView.this.setVisibleHeight(((Integer) animation.getAnimatedValue()).intValue());
            }
        });
        animator.start();
    }

    /**
     * Repeated calls with the current state return early, so the hint text is not set again.
     */
    public void setState(int newState) {
        if (newState == this.state)
            return;
        if (newState != 0) {
            if (newState != 1) {
                if (newState != 2) {
                    if (newState == 3) {
                        this.hintTextView.setEncodeText(R.string.listview_header_hint_done);
                    }
                } else {
                    this.hintTextView.setEncodeText(R.string.listview_header_hint_loading);
                }
            } else if (this.state != 1) {
                this.hintTextView.setEncodeText(R.string.listview_header_hint_ready);
            }
        } else {
            this.hintTextView.setEncodeText(R.string.listview_header_hint_normal);
        }

        this.state = newState;
    }


    /**
     * Negative heights are clamped to 0, because onMove can push the sum below zero.
     */
    public void setVisibleHeight(int height) {
        if (height < 0)
            height = 0;
        LayoutParams layoutParams = (LayoutParams) this.headerView.getLayoutParams();
        layoutParams.height = height;
        this.headerView.setLayoutParams(layoutParams);
    }
}
