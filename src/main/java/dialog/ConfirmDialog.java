/*
 * Lets callers pass title and content in the constructor, storing both in the inherited fields.
 */
package dialog;

import android.content.Context;

/**
 * 带标题与内容的提示框，同 {@link app.dialog4.ConfirmDialog}
 */
public class ConfirmDialog extends app.dialog4.ConfirmDialog {

    public ConfirmDialog(Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }
}
