/*
 * Horizontal 0–100 bar for page loading: startProgress and initProgress reset it to 0 and show it,
 * setWebProgress shows it and only moves it forward, and finishProgress sets 100 and hides it with
 * GONE.
 */
package channel.hit.enter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * 网页加载进度条：开始时从 0 显示，进度只增不减，加载完后隐藏
 */
public class ShineMinor extends ProgressBar {

    public ShineMinor(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void initProgress() {
        setProgress(0);
        setVisibility(View.VISIBLE);
    }

    public void startProgress() {
        initProgress();
    }

    public void setWebProgress(int progress) {
        setVisibility(View.VISIBLE);
        // Taking the max keeps the bar from going back: at 60, a report of 40 leaves it at 60.
        setProgress(Math.max(getProgress(), progress));
    }

    public void finishProgress() {
        setProgress(100);
        setVisibility(View.GONE);
    }
}
