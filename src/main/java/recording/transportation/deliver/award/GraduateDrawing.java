/*
 * Displays a countdown in three number views with an optional title, using one of five layouts
 * chosen by the layoutType attribute. The XML constructors read the attributes before inflating,
 * because initViews picks the layout from layoutType. startHourCountdown ticks every second and
 * fills the views with hours, minutes and seconds. startDayCountdown ticks every minute and fills
 * the same views with days, hours and minutes. Both start methods cancel any running timer first,
 * hide the view when the time is not positive, and call the click listener with 0 when the
 * countdown ends.
 */
package recording.transportation.deliver.award;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import hyh.ph.bn.R;

import listener.DialogClickListener;

import app.util4.TextHelper;

public class GraduateDrawing extends RelativeLayout {

    public LayoutInflater inflater;
    public TextView secondText;
    public TextView minuteText;
    public TextView hourText;
    public TextView titleText;
    public View timeLayout;
    public View rootView;
    public Context context;
    public DialogClickListener clickListener;
    public String lookupText = TextHelper.lookupPair("", "");
    public CountDownTimer timer = null;
    /**
     * Stays 1 when the view is built in code without attributes. From XML, readAttributes replaces
     * it with the attribute value, or 0 when the attribute is absent; both 0 and 1 fall through to
     * the type 1 layout.
     */
    public int layoutType = 1;

    public GraduateDrawing(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }


    public GraduateDrawing(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // This must run before initViews, which reads layoutType to choose the layout.
        readAttributes(attrs);
        initViews(context);
    }

    public GraduateDrawing(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        initViews(context);
    }

    /**
     * The field is set to null after cancelling, so a repeated call does nothing and each start
     * method creates a fresh timer.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }//if
        timer = null;
    }//cancelTimer()

    public final void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CountDownTimerView);
        layoutType = typedArray.getInt(R.styleable.CountDownTimerView_layoutType, 0);

    }

    public final void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        // Values 2 to 5 each select their own layout, and any other value uses type 1. The lookups
        // below expect every layout to contain these ids; if one is missing, its field stays null.
        if (layoutType == 2)
            rootView = inflater.inflate(R.layout.view_countdown_type_2, this, true);
        else if (layoutType == 3)
            rootView = inflater.inflate(R.layout.view_countdown_type_3, this, true);
        else if (layoutType == 4)
            rootView = inflater.inflate(R.layout.view_countdown_type_4, this, true);
        else if (layoutType == 5)
            rootView = inflater.inflate(R.layout.view_countdown_type_5, this, true);
        else
            rootView = inflater.inflate(R.layout.view_countdown_type_1, this, true);

        hourText = rootView.findViewById(R.id.tv_hour);
        minuteText = rootView.findViewById(R.id.tv_minute);
        secondText = rootView.findViewById(R.id.tv_second);
        titleText = rootView.findViewById(R.id.tv_title);
        timeLayout = rootView.findViewById(R.id.time_layout);

    }

    /**
     * 開始倒數計時 單位：秒
     *
     * @param time 毫秒
     */
    public void startHourCountdown(long time) {
        cancelTimer();

        if (time <= 0) {
            // For layout type 2 only the time row is hidden and the title stays visible; the other
            // types hide the whole view.
            if (layoutType == 2)
                timeLayout.setVisibility(GONE);
            else
                setVisibility(GONE);
            return;
        }//if
        // The view is made visible again in case an earlier non-positive time hid it.
        this.setVisibility(VISIBLE);
        timer = new CountDownTimer(time, 1000) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {

                //轉換成時分秒
                int allTime = (int) (millisUntilFinished / 1000);
                // Example: 3,725,000 ms left is 3725 s, which gives 5 s; 62 min gives 2 min; the
                // remaining 1 is the hour. Hours are not wrapped, so a span longer than a day
                // shows 24 or more.
                int showSec = allTime % 60;
                allTime /= 60;
                int showMin = allTime % 60;
                allTime /= 60;
                int showHour = allTime;

                secondText.setText(String.format(TextHelper.lookupPair("", ""), showSec));
                minuteText.setText(String.format(TextHelper.lookupPair("", ""), showMin));
                hourText.setText(String.format(TextHelper.lookupPair("", ""), showHour));
            }

            @Override
            public void onFinish() {
                // Cancels this timer, then reports completion to the listener with argument 0.
                cancel();

                if (clickListener != null) {
                    clickListener.onClick(0);
                }
            }
        };
        timer.start();
    }

    /**
     * 開始倒數計時 單位：分鐘
     *
     * @param time 毫秒
     */
    public void startDayCountdown(long time) {
        cancelTimer();

        if (time <= 0) {
            this.setVisibility(GONE);
            return;
        }//if
        this.setVisibility(VISIBLE);
        // With one-minute ticks the display changes once a minute and shows whole minutes only,
        // rounded down.
        timer = new CountDownTimer(time, 60000) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {

                //轉換成天、時、分
                int allTime = (int) (millisUntilFinished / 60000);
                // Example: 90,061,000 ms is 1501 whole minutes, which gives 1 min; 25 h gives 1 h;
                // the remainder is 1 day. The second view shows minutes, the minute view hours and
                // the hour view days.
                int showMin = allTime % 60;
                allTime /= 60;
                int showHour = allTime % 24;
                allTime /= 24;
                int showDay = allTime;

                secondText.setText(String.format(TextHelper.lookupPair("", ""), showMin));
                minuteText.setText(String.format(TextHelper.lookupPair("", ""), showHour));
                hourText.setText(String.format(TextHelper.lookupPair("", ""), showDay));

            }

            @Override
            public void onFinish() {
                cancel();

                if (clickListener != null) {
                    clickListener.onClick(0);
                }
            }
        };
        timer.start();
    }

    public void setTitle(String str) {
        titleText.setText(str);
        // A null or empty title hides the title view so it takes no space; any other text shows
        // it.
        if (TextUtils.isEmpty(str)) {
            titleText.setVisibility(GONE);
        } else {
            titleText.setVisibility(VISIBLE);
        }
    }

    public void setTitleFont(float size) {
        titleText.setTextSize(size);
    }

    /**
     * Called from the onFinish of either countdown. If it is null, finishing only cancels the
     * timer.
     */
    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
