/*
 * A one-button notice dialog built from a Builder. The constructor copies the button text into the
 * base dialog and turns off the negative button, while title and content are read from the builder
 * only when the content view is inflated. Builder changes after build therefore affect title and
 * content but not the button text.
 */
package app.dialog5;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.dialog2.BaseActionDialog;
import hyh.ph.bn.R;

/**
 * 只有一个按钮的说明框：标题、内容与按钮文字由 Builder 设置。点按钮时回调 R.id.action_btn_pos 并关闭。
 */
public class ConfirmNoteDialog extends BaseActionDialog {
    public Builder builder;

    public ConfirmNoteDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        this.showNegative = false;
        this.positiveText = builder.buttonText;
    }

    @Override
    public void initContent() {
        this.contentLayoutRes = R.layout.dialog_common_know;
    }

    @Override
    public void onContentInflated(View contentView) {
        contentView.findViewById(R.id.icon_view).setVisibility(View.GONE);
        // The layout's own icon and action_btn_pos views are hidden inside the content.
        contentView.findViewById(R.id.action_btn_pos).setVisibility(View.GONE);
        TextView title = contentView.findViewById(R.id.res_status_title);
        title.setText(builder.title);
        // A null or empty title hides the title view.
        title.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
        ((TextView) contentView.findViewById(R.id.res_status_content_one)).setText(builder.content);
    }

    public static class Builder {
        public String title;
        public String content;
        public String buttonText;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder buttonText(String text) {
            this.buttonText = text;
            return this;
        }

        public Builder button2Text(String text) {
            // Same as buttonText, because the dialog has only one button to label.
            return buttonText(text);
        }

        public ConfirmNoteDialog build(Context context) {
            return new ConfirmNoteDialog(context, this);
        }
    }
}
