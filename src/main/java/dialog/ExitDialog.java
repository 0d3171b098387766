/*
 * Dialog with one custom text button that replaces the default button bar. The close area is shown
 * unless force is set. Tapping the button passes its id to the listener and then dismisses; clicks
 * on other views are handled by BaseActionDialog.
 */
package dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.dialog2.BaseActionDialog;
import hyh.ph.bn.R;

/**
 * 提示重启或升级的对话框：点按钮时把按钮 id 交给 ClickListener；force 为 true 时不能关闭
 */
public class ExitDialog extends BaseActionDialog {

    public interface ClickListener {
        void onButtonClick(int viewId);
    }

    public String title;
    public String content;
    public String buttonText;
    public boolean force;
    public ClickListener listener;

    public ExitDialog(Context context, String title, String content, String subTitle, Handler handler,
                      String buttonText, boolean force, ClickListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.buttonText = buttonText;
        this.force = force;
        this.listener = listener;
    }

    @Override
    public void initContent() {
        contentLayoutRes = R.layout.dialog_exit;
    }

    @Override
    public void onContentInflated(View contentView) {
        // The inherited button bar is hidden because the layout's own tv_instant_upgrade button
        // takes its place.
        buttonBar.setVisibility(View.GONE);
        closeLayout.setVisibility(force ? View.GONE : View.VISIBLE);
        ((TextView) contentView.findViewById(R.id.title_view)).setText(title);
        ((TextView) contentView.findViewById(R.id.tv_content)).setText(content);
        TextView button = contentView.findViewById(R.id.tv_instant_upgrade);
        button.setText(buttonText);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_instant_upgrade) {
            if (listener != null) {
                listener.onButtonClick(v.getId());
            }
            // The dialog closes even when force is true and even with no listener; in this class
            // force only hides the close area.
            dismiss();
        } else {
            super.onClick(v);
        }
    }
}
