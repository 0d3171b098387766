/*
 * Abstract BottomDialog subclass adding only a constructor that passes the context on.
 */
package bottomsheet;

import android.content.Context;

/**
 * 从底部弹出的对话框，同 {@link BottomDialog}
 */
abstract public class BaseBottomDialog extends BottomDialog {

    public BaseBottomDialog(Context context) {
        super(context);
    }
}
