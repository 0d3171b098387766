/*
 * A confirmation dialog with a title and a content line. Tapping either button hands the tapped
 * view's id to the listener as the which argument, not a DialogInterface button constant, so
 * callers compare it with R.id.btn_cancel or R.id.btn_sure.
 */
package n3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import hyh.ph.bn.R;

/**
 * 二次确认框：显示内容与标题，点取消（btn_cancel）或确定（btn_sure）时把按钮 id 交给监听
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public DialogInterface.OnClickListener listener;
    public TextView contentText;
    public TextView titleText;

    public ConfirmDialog(Context context, DialogInterface.OnClickListener listener) {
        super(context, R.style.dialog_loading_bar_no_frame);
        this.listener = listener;
        setContentView(R.layout.dialog_confirm_trade);
        contentText = findViewById(R.id.dialog_content_text);
        titleText = findViewById(R.id.dialog_title);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    public void setContent(String content, String title) {
        contentText.setText(content);
        titleText.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Nothing here dismisses the dialog, so closing it is left to the listener. A null
        // listener makes both buttons do nothing.
        if (listener != null) {
            listener.onClick(this, v.getId());
        }
    }
}
