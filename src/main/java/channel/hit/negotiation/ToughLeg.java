/*
 * A row holding a SeekBar, which weight 1 stretches over the spare width, and a TextView with the
 * SeekBar's current integer value. The view is its own SeekBar listener. Each progress change,
 * from a drag or from setData, writes the value into the TextView and passes the same decimal
 * string to the listener when one is set.
 */
package channel.hit.negotiation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.util.number.NumberUtils;

/**
 * 可拖动选择偏移点数的滑块，右边显示当前值；值变化时告诉 OnValueChangedListener
 */
public class ToughLeg extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    public interface OnValueChangedListener {
        void onValueChanged(String result);
    }

    public SeekBar seekBar;
    public TextView valueView;
    public OnValueChangedListener listener;

    public ToughLeg(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        valueView = new TextView(context);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(valueView);
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    /** 滑块最大为 max；resetValue 时当前值改为 value */
    public void setDataValue(int max, boolean resetValue, String value) {
        // The range is set before the value so that "80", with the max raised from 50 to 100, is
        // not clamped to the old 50.
        seekBar.setMax(max);
        if (resetValue) {
            setData(value);
        }
    }

    public void setData(String value) {
        seekBar.setProgress(NumberUtils.parseIntSafe(value));
        // Called by hand so the label and listener also update when the parsed value equals the
        // current progress, a case SeekBar does not report.
        onProgressChanged(seekBar, seekBar.getProgress(), false);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        valueView.setText(String.valueOf(progress));
        if (listener != null) {
            listener.onValueChanged(String.valueOf(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
