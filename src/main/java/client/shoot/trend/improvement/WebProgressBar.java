package client.shoot.trend.improvement;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 网页加载进度条，进度变化时通知监听
 */
public class WebProgressBar extends ProgressBar {

    public OnProgressListener listener;

    public WebProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    public void updateProgress(int progress) {
        setProgress(progress);
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    public interface OnProgressListener {
        void onProgress(int progress);
    }
}
