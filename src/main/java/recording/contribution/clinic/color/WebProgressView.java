/*
 * A horizontal strip holding a WebProgressBar and a text label, built from one layout by initView
 * in every constructor. Progress enters through setPbProgressbar, which hands it to the bar. The
 * bar's progress callback then decides whether the label is shown and what it says.
 */
package recording.contribution.clinic.color;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.core.MainApplication;

import app.util4.TextHelper;

import client.shoot.trend.improvement.WebProgressBar;

import hyh.ph.bn.R;

public class WebProgressView  extends LinearLayout {
    
    public Context context;

    public WebProgressBar progressBar;
    public TextView progressText;
    public String label = TextHelper.lookupPair("", "");
    public boolean ready = false;
    
    public WebProgressView(Context context) {
        super(context);
        initView(context);
    }
    
    public WebProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    public WebProgressView(Context context, @Nullable AttributeSet attrs,
                                                                                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    public final void initView(Context context) {
        setHorizontalGravity(Gravity.CENTER_VERTICAL);
        this.context= context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.egpay_web,this,true);
        progressBar = (WebProgressBar) rootView.findViewById(R.id.SpBar);
        progressText = (TextView) rootView.findViewById(R.id.pbProgressbarText);
        // The listener captures progressText and progressBar, so both must have been found in the
        // inflated layout above or the callback would fail.
        progressBar.setOnProgressListener(new WebProgressBar.OnProgressListener() {
            @Override
            public void onProgress(int progress) {
                // At 0 and 100 the label is made INVISIBLE rather than GONE, so it keeps its space
                // and the bar does not shift. At 45, for example, it shows the loaded string, then
                // 45, then the looked-up suffix.
                if (progress == 0 || progress == 100) {
                    progressText.setVisibility(View.INVISIBLE);
                } else {
                    progressText.setVisibility(View.VISIBLE);
                    // The number shown is read from progressBar.getProgress() at this moment, not
                    // taken from the callback argument.
                    progressText.setText(MainApplication.getAppString(R.string.loaded) + progressBar.getProgress()+ TextHelper.lookupPair("", ""));
                }
            }
        });
    }
    
    public void setPbProgressbar(int progress) {
        progressBar.updateProgress(progress);
    }
}
