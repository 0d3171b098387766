/*
 * Text view whose color follows its selected and pressed state, with a switch between bold and
 * default typefaces.
 */
package camp.birth.mouth.boom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 选中与未选中显示不同文字颜色的 TextView
 */
public class PracticeEliminate extends AppCompatTextView {

    public PracticeEliminate(Context context) {
        super(context);
    }

    public PracticeEliminate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PracticeEliminate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** normalColor 为平时的颜色，selectedColor 为选中或按下时的颜色 */
    public void setColorValue(int normalColor, int selectedColor) {
        // ColorStateList picks the first matching state set and the empty set matches anything, so
        // it must come last: selected or pressed gives selectedColor, otherwise normalColor.
        int[][] states = {{android.R.attr.state_selected}, {android.R.attr.state_pressed}, {}};
        setTextColor(new ColorStateList(states, new int[]{selectedColor, selectedColor, normalColor}));
    }

    public void setTextBold(boolean bold) {
        // Replaces the whole typeface, so any custom font set earlier is lost.
        setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
