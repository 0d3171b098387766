/*
 * A ViewPager whose height follows the view registered for the current page, and which can block
 * rightward drags. Callers register each page's view with setObjectForPosition and call
 * updateHeightForPosition when the page changes. onMeasure measures that view with an unbounded
 * height, stores the result in currentHeight and fixes the pager to exactly that height.
 */
package knife.tomato.mere.television;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ParticipateAdvancedActivity extends ViewPager {

    public boolean scrollable = true;
    public int currentHeight = 0;
    public float lastX;

    public int currentPosition;
    /**
     * updateHeightForPosition and onMeasure compare the map size against a position, and that
     * check matches the keys only when positions 0 to n-1 are all registered.
     */
    public HashMap<Integer, View> positionViews = new LinkedHashMap<>();

    public ParticipateAdvancedActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParticipateAdvancedActivity(Context context) {
        super(context);
    }

    public void setObjectForPosition(View view, int position) {
        positionViews.put(position, view);
    }

    /**
     * Applies the currentHeight from the last measure pass; existing layout params are cast to
     * RelativeLayout.LayoutParams, so any other params type throws ClassCastException.
     */
    public void updateHeightForPosition(int position) {
        currentPosition = position;
        if (positionViews.size() > position) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, currentHeight);
            } else {
                //修改高度
                layoutParams.height = currentHeight;
            }
            setLayoutParams(layoutParams);
        }
    }


    public void setScrollble(boolean b) {
        scrollable = b;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With scrolling off, a MOVE event whose x is greater than lastX is consumed. For example,
        // down at 100 then a move to 120 is swallowed and lastX stays 100, while a later move to
        // 90 passes through and sets lastX to 90.
        if (scrollable) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getX() - lastX > 0) {
                    //消费此事件
                    return true;
                }
                lastX = ev.getX();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (positionViews.size() > currentPosition) {
            View pagerView = positionViews.get(currentPosition);
            if (pagerView != null) {
                // An UNSPECIFIED height lets the page report its full content height, and that
                // height then becomes the pager's exact height.
                pagerView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                currentHeight = pagerView.getMeasuredHeight();
            }
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec.EXACTLY);
        try {
            super.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            // measuring failures are ignored
        }
    }
}
