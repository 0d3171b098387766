package com.base.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog2.BaseActionDialog;
import app.image2.ImageLoader;
import hyh.ph.bn.R;
import callback.DialogClickListener;

/**
 * 通用提示框：图标、标题、内容、高亮文字、副标题与一到两个按钮（R.id.tv_dialog_btn1 / tv_dialog_btn2），
 * 用 CommonDialogBuilder 设置。点按钮时把按钮 id 交给点击回调，是否关闭由回调决定；没有回调时关闭。
 */
public class CommonDialog extends BaseActionDialog {
    public CommonDialogBuilder builder;

    public CommonDialog(Context context, CommonDialogBuilder builder) {
        super(context);
        this.builder = builder;
        setCancelable(builder.cancelable);
    }

    @Override
    public void initContent() {
        this.contentLayoutRes = R.layout.dialog_trade_result_tips;
        this.showPositive = false;
        this.showNegative = false;
    }

    @Override
    public void onContentInflated(View contentView) {
        buttonBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.GONE);
        ImageView iconView = contentView.findViewById(R.id.icon_view);
        if (builder.iconRes != 0) {
            iconView.setImageResource(builder.iconRes);
        } else if (builder.iconName != null) {
            iconView.setImageBitmap(ImageLoader.loadPrefixedBitmap(getContext(), builder.iconName));
        } else {
            iconView.setVisibility(View.GONE);
        }
        View closeIcon = contentView.findViewById(R.id.icon_view_close);
        closeIcon.setVisibility(builder.showClose ? View.VISIBLE : View.GONE);
        closeIcon.setOnClickListener(this);
        setText(contentView, R.id.title_view, builder.title);
        TextView message = setText(contentView, R.id.tv_content, builder.message);
        message.setGravity(builder.gravity);
        setText(contentView, R.id.tv_content2, builder.content);
        setText(contentView, R.id.tv_content_highlight, builder.highlight);
        setText(contentView, R.id.tv_profit, builder.subtitle);
        setText(contentView, R.id.tv_dialog_btn3, null);
        CharSequence first = builder.firstButton;
        if (first == null && builder.secondButton == null) {
            first = getContext().getString(android.R.string.ok);
        }
        setText(contentView, R.id.tv_dialog_btn1, first).setOnClickListener(this);
        setText(contentView, R.id.tv_dialog_btn2, builder.secondButton).setOnClickListener(this);
        contentView.findViewById(R.id.btn_divider_view)
                .setVisibility(first != null && builder.secondButton != null ? View.VISIBLE : View.GONE);
    }

    private static TextView setText(View contentView, int id, CharSequence text) {
        TextView view = contentView.findViewById(id);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon_view_close || clickCallback == null) {
            dismiss();
        } else {
            clickCallback.onButtonClick(v.getId());
        }
    }

    public void setOnButtonClickListener(DialogClickListener listener) {
        setClickCallback(listener);
    }

    public void setOnBtnClickListener(DialogClickListener listener) {
        setClickCallback(listener);
    }

    public void setOnClickListener(DialogClickListener listener) {
        setClickCallback(listener);
    }

    public void setClickListener(DialogClickListener listener) {
        setClickCallback(listener);
    }

    public void setOnButtonClick(DialogClickListener listener) {
        setClickCallback(listener);
    }

    /** 提示框的内容 */
    public static class CommonDialogBuilder {
        public int iconRes;
        // assets 中的图标名
        public String iconName;
        public CharSequence title;
        public CharSequence message;
        public CharSequence content;
        public CharSequence highlight;
        public CharSequence subtitle;
        public CharSequence firstButton;
        public CharSequence secondButton;
        public int gravity = Gravity.CENTER;
        public boolean cancelable = true;
        public boolean showClose = true;

        public CommonDialogBuilder setIcon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public CommonDialogBuilder setIcon(String iconName) {
            this.iconName = iconName;
            return this;
        }

        public CommonDialogBuilder setIconRes(String iconName) {
            return setIcon(iconName);
        }

        public CommonDialogBuilder setImage(String iconName) {
            return setIcon(iconName);
        }

        public CommonDialogBuilder setIconMipmap(int iconRes) {
            return setIcon(iconRes);
        }

        public CommonDialogBuilder setIconRes(int iconRes) {
            return setIcon(iconRes);
        }

        public CommonDialogBuilder setImage(int iconRes) {
            return setIcon(iconRes);
        }

        public CommonDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public CommonDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public CommonDialogBuilder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public CommonDialogBuilder setHighlight(CharSequence highlight) {
            this.highlight = highlight;
            return this;
        }

        public CommonDialogBuilder setHighlightText(CharSequence highlight) {
            return setHighlight(highlight);
        }

        public CommonDialogBuilder setSubtitle(CharSequence subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        /** 左边（第一个）按钮 */
        public CommonDialogBuilder setFirstButton(CharSequence text) {
            this.firstButton = text;
            return this;
        }

        public CommonDialogBuilder setFirstButtonText(CharSequence text) {
            return setFirstButton(text);
        }

        public CommonDialogBuilder setLeftText(CharSequence text) {
            return setFirstButton(text);
        }

        public CommonDialogBuilder setNegativeButton(CharSequence text) {
            return setFirstButton(text);
        }

        public CommonDialogBuilder setButtonText(CharSequence text) {
            return setFirstButton(text);
        }

        public CommonDialogBuilder setBtn1Text(CharSequence text) {
            return setFirstButton(text);
        }

        /** 右边（第二个）按钮 */
        public CommonDialogBuilder setSecondButton(CharSequence text) {
            this.secondButton = text;
            return this;
        }

        public CommonDialogBuilder setSecondButtonText(CharSequence text) {
            return setSecondButton(text);
        }

        public CommonDialogBuilder setRightText(CharSequence text) {
            return setSecondButton(text);
        }

        public CommonDialogBuilder setPositiveButton(CharSequence text) {
            return setSecondButton(text);
        }

        public CommonDialogBuilder setPositiveText(CharSequence text) {
            return setSecondButton(text);
        }

        public CommonDialogBuilder setBtn2Text(CharSequence text) {
            return setSecondButton(text);
        }

        /** 内容文字的对齐方式 */
        public CommonDialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public CommonDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CommonDialogBuilder setShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public CommonDialog build(Context context) {
            return new CommonDialog(context, this);
        }

        public CommonDialog create(Context context) {
            return build(context);
        }
    }

    public static class Builder extends CommonDialogBuilder {
    }
}
