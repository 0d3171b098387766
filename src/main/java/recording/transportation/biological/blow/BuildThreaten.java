/*
 * Shows a ten-second countdown strip with an icon, a title, a disabled seek bar and a button,
 * inflated from one layout into this LinearLayout. setVisibleView(true, ...) records a source id
 * and type, then on the UI thread creates the inner CountDownHelper if needed and starts it;
 * setVisibleView(false, ...) or either cancel method stops it. Each tick moves the seek bar and
 * rewrites the title with the seconds left. On finish the icon and title change, the bar is hidden
 * and the button shown, and for account type 1 a task reward is requested with the stored id and
 * type.
 */
package recording.transportation.biological.blow;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import channel.detail.where.job.LegitimateTo;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import hyh.ph.bn.R;

import app.activity.task.ActivityTasks;
import app.core.MainApplication;
import app.image2.ImageLoader;

import java.lang.ref.WeakReference;

public class BuildThreaten extends LinearLayout {

    //倒計時類
    public CountDownHelper timer;
    /**
     * Taken from the constructor context by a cast, so the view must be built with an Activity
     * context or initView throws ClassCastException; it is used to post to the UI thread, for the
     * button action and for the reward request.
     */
    public Activity activity;

    public ImageView icon;
    public TextView button;
    public SeekBar progressBar;
    public TextView titleView;

    /**
     * Set by setVisibleView and passed, together with sourceType, to the reward request when the
     * countdown finishes; they stay empty and 0 until then.
     */
    public String sourceId = "";
    public int sourceType = 0;

    //構建方法
    public BuildThreaten(Context context) {
        super(context);
        initView(context);
    }

    //構建方法
    public BuildThreaten(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    //構建方法
    public BuildThreaten(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public void cancelCountdown() {
        if (timer != null) {
            timer.cancelTimer();
        }
    }//cancelCountdown()

    /**
     * Second spelling that forwards to cancelCountdown.
     */
    public void cancelCountDown() {
        cancelCountdown();
    }

    //此控件中全部的控件
    public final void initView(Context context) {
        activity = (Activity) context;
        //加載layout進來
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates with attachToRoot true, so the layout becomes this view's child and the lookups
        // below search it.
        View view = inflater.inflate(R.layout.commom_count_down_view, this, true);
        icon = view.findViewById(R.id.count_down_image);
        titleView = view.findViewById(R.id.count_down_title);
        progressBar = view.findViewById(R.id.count_down_seek);
        button = view.findViewById(R.id.count_down_btn);

        icon.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.thf_count_down1));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.showActivityIndex(activity);
            }
        });

        // Disabled so the user cannot drag the bar; only onTick moves it.
        progressBar.setEnabled(false);

    }//initView()

    /**
     * 設定可不可以看到
     *
     * @param visible true就是顯示進度
     */
    public void setVisibleView(boolean visible, String contentId, int type) {
        if (visible) {
            sourceId = contentId;
            sourceType = type;
            // Timer creation and start run on the UI thread, so the timer's callbacks can update
            // these views.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // timer stays null until the first visible call, which is why cancelCountdown
                    // checks it; after that the same instance is reused.
                    if (timer == null) {
                        timer = new CountDownHelper(progressBar, 10 * 1000, 1000);
                    }
                    // Calling start on the existing timer restarts it from the full ten seconds.
                    timer.start();
                }
            });
        } else {
            cancelCountdown();
        }
    }//setVisibleView()

    /**
     * 倒數的輔助
     */
    public class CountDownHelper extends CountDownTimer {

        /**
         * Held weakly so a pending tick does not keep the seek bar alive; once it is cleared,
         * onTick and onFinish cancel the timer instead of touching views.
         */
        public WeakReference<SeekBar> seekBarRef;

        public CountDownHelper(SeekBar seekBar, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            seekBarRef = new WeakReference<>(seekBar);

        }//構建方法

        @Override
        public void onFinish() {
            if (seekBarRef.get() == null) {
                cancelTimer();
                return;
            }

            if (icon != null) {
                icon.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.thf_count_down2));
                titleView.setText(MainApplication.getAppString(hyh.ph.bn.R.string.count_view_title2));
                progressBar.setVisibility(GONE);
                button.setVisibility(VISIBLE);
            }

            // The reward is requested only when the configured account type is 1; other types just
            // see the finished state.
            if (GTConfig.instance().getAccountType() == 1) {
                ActivityTasks.requestTaskReward(activity, sourceId, sourceType);
            }
        }//onFinish()

        @Override
        public void onTick(long l) {
            if (activity == null || seekBarRef.get() == null) {
                cancelTimer();
                return;
            }//if

            seekBarRef.get().setClickable(false);
            // Example: with 7400 ms left, number is 7, the progress becomes (10-7)*10 = 30, and
            // the title shows 8, because number+1 rounds the remaining seconds up.
            int number = (int) (l / 1000);
            seekBarRef.get().setProgress((10 - number) * 10);
            titleView.setText(MainApplication.getAppString(hyh.ph.bn.R.string.count_view_title, "" + (number + 1)));

        }//onTick()

        public void cancelTimer() {
            cancel();
        }//cancelTimer()
    }//class

}//class
