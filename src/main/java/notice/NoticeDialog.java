/*
 * A notice dialog that passes its title and content straight to RuleDialog and adds nothing else.
 */
package notice;

import android.content.Context;

import qg.RuleDialog;

/**
 * 提示说明弹窗：标题与内容（文字或 html），同 {@link RuleDialog}
 */
public class NoticeDialog extends RuleDialog {

    public NoticeDialog(Context context, String title, String content) {
        super(context, title, content);
    }
}
