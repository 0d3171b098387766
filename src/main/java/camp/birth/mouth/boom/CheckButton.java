/*
 * PracticeEliminate subclass that adds nothing; each constructor forwards directly, so it gets
 * setColorValue's selected and pressed text colors and the bold toggle.
 */
package camp.birth.mouth.boom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可选中的按钮，同 {@link PracticeEliminate}
 */
public class CheckButton extends PracticeEliminate {

    public CheckButton(Context context) {
        super(context);
    }

    public CheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
