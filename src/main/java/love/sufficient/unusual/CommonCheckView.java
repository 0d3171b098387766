/*
 * Shows a pair of mutually exclusive selectable buttons, inflated from a layout into this
 * horizontal row. A click on either button goes through onLeftClick or onRightClick, which
 * switches the selection with setChecked and then reports that button's id to the listener given
 * to setBtnClickListener. Each button's text can be set from a string or a resource id, and blank
 * input hides that button instead.
 */
package love.sufficient.unusual;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import camp.birth.mouth.boom.CheckButton;

import hyh.ph.bn.R;

import app.core.MainApplication;

import listener.DialogClickListener;

public class CommonCheckView extends LinearLayout {
    public DialogClickListener clickListener;
    public CheckButton leftButton;
    public CheckButton rightButton;

    public CommonCheckView(Context context) {
        super(context);
        initView(context);
    }

    public CommonCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonCheckView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final void initView(Context context) {
        setOrientation(HORIZONTAL);
        // Inflating with attachToRoot true adds the layout's children to this view, so the
        // returned view is this view and the two lookups below search its new children.
        View layout = LayoutInflater.from(context).inflate(R.layout.commom_check_view, this, true);
        leftButton = (CheckButton) layout.findViewById(R.id.btn_left);
        rightButton = (CheckButton) layout.findViewById(R.id.btn_right);

        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick(v);
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick(v);
            }
        });
        clickListener = null;
    }

    /**
     * Clicking the left button while it is already selected does nothing and fires no callback;
     * otherwise it selects left and reports R.id.btn_left.
     */
    public void onLeftClick(View v) {
        if (!leftButton.isSelected()) {
            setChecked(false);
            if (clickListener != null) {
                clickListener.onBtnClick(R.id.btn_left);
            }
        }
    }

    public void onRightClick(View v) {
        if (!rightButton.isSelected()) {
            setChecked(true);
            if (clickListener != null) {
                clickListener.onBtnClick(R.id.btn_right);
            }
        }
    }

    /**
     * A null or empty string hides the button with GONE, so it takes no space in the row; any
     * other text shows it.
     */
    public void setLeftResource(String text) {
        if (text == null || text.equals("")) {
            leftButton.setVisibility(GONE);
        } else {
            leftButton.setText(text);
            leftButton.setVisibility(VISIBLE);
        }
    }

    public void setRightResource(String text) {
        if (text == null || text.equals("")) {
            rightButton.setVisibility(GONE);
        } else {
            rightButton.setText(text);
            rightButton.setVisibility(VISIBLE);
        }
    }

    /**
     * A resource id of 0 hides the button; any other id is resolved to text through
     * MainApplication.getAppString.
     */
    public void setLeftResource(int resId) {
        if (resId == 0) {
            leftButton.setVisibility(GONE);
        } else {
            leftButton.setText(MainApplication.getAppString(resId));
            leftButton.setVisibility(VISIBLE);
        }
    }

    public void setRightResource(int resId) {
        if (resId == 0) {
            rightButton.setVisibility(GONE);
        } else {
            rightButton.setText(MainApplication.getAppString(resId));
            rightButton.setVisibility(VISIBLE);
        }
    }

    /**
     * true selects the right button and false selects the left, so exactly one of the two is
     * selected after each call.
     */
    public void setChecked(boolean value) {
        if (value) {
            rightButton.setSelected(true);
            leftButton.setSelected(false);
        } else {
            leftButton.setSelected(true);
            rightButton.setSelected(false);
        }
    }

    /**
     * Pushes the focusable flag down to both buttons before applying it to this row.
     */
    @Override
    public void setFocusable(boolean focusable) {
        leftButton.setFocusable(focusable);
        rightButton.setFocusable(focusable);
        super.setFocusable(focusable);
    }

    public void setBtnClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
