/*
 * A subclass of ActionButton that adds nothing but the code and XML constructors, each passing its
 * arguments unchanged to the superclass.
 */
package ui.widget.dialog.button;

import android.content.Context;
import android.util.AttributeSet;

import camp.birth.mouth.boom.ActionButton;

/**
 * 弹窗底部的按钮，同 {@link ActionButton}
 */
public class DialogButton extends ActionButton {

    public DialogButton(Context context) {
        super(context);
    }

    public DialogButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
