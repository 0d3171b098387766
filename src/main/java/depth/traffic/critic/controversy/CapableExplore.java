/*
 * A ScrollView that reports its vertical position relative to titleHeight through three callbacks.
 * onTop fires on every scroll change that lands at 0. onScrolledUp fires once on entering the band
 * between 0 and titleHeight, and onScrolledDown fires once at or below titleHeight. Two flags
 * suppress repeats until the other band is entered. titleHeight defaults to 0, so until
 * setTitleHeight is called, any non-zero offset counts as scrolled down.
 */
package depth.traffic.critic.controversy;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;

import app.util4.TextHelper;

public class CapableExplore extends ScrollView {

    public interface ScrollListener {
        void onTop();

        void onScrolledUp();

        void onScrolledDown();
    }

    public ScrollListener scrollListener;
    public boolean upNotified = false;
    public boolean downNotified = false;

    public int titleHeight = 0;

    public CapableExplore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CapableExplore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CapableExplore(Context context) {
        super(context);
    }

    public void setOnScrollChangeListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            Log.i(TextHelper.lookupPair("", ""),
                    TextHelper.lookupPair("", "")
                            + getScrollY());
            // Example with titleHeight 100: y=40 calls onScrolledUp, y=60 calls nothing, y=150
            // calls onScrolledDown, and returning to 0 calls onTop and clears both flags.
            if (getScrollY() == 0) {
                scrollListener.onTop();
                upNotified = false;
                downNotified = false;
            } else if (getScrollY() < titleHeight) {
                if (!upNotified) {
                    scrollListener.onScrolledUp();
                    upNotified = true;
                    downNotified = false;
                }
            } else {
                if (!downNotified) {
                    scrollListener.onScrolledDown();
                    downNotified = true;
                    upNotified = false;
                }
            }
        }
    }

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }
}
