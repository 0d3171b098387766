/*
 * Input panel for a price alert. After inflation it binds sell and buy tabs, price-up and
 * price-down radios, a point input, and push and message check boxes; it starts with sell and
 * price-up drawn as chosen and both notice types checked. Clicks pass a fast-click guard and are
 * routed by view id, and tab, price-mode and text changes update direction or priceMode before
 * calling the single OnInputChangedListener. The selected state of each check box is the stored
 * value that getNoticType turns into 1, 2 or 3. onFinishInflate must have run before any setter
 * that touches child views, and once showWarnDialog has set its per-phone flag in GTConfig, later
 * calls return at once.
 */
package large.sexual.inflation.decide;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import base.BaseActivity;

import click.ClickGuard;

import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import app.core.MainApplication;

import despite.tale.participant.impressive.DecideHappy;

import app.dialog5.ConfirmNoteDialog;

import hyh.ph.bn.R;

import app.util4.TextHelper;

/**
 * 价格预警输入视图
 */
public class FrontPortion extends LinearLayout implements View.OnClickListener {
    public Context context;

    public String tag = TextHelper.lookupPair("", "");
    /**
     * 方向
     */
    public String direction = TextHelper.lookupPair("", "");
    /**
     * 1 增加，2 减小
     */
    public int priceMode = 1;
    public String hint = TextHelper.lookupPair("", "");
    public DecideHappy pointInput;
    public TextView sellTab;
    public TextView buyTab;
    public TextView priceUpView; // 增加单选框
    public TextView priceDownView;// 减少单选框
    /**
     * 大于小于提示文案
     */
    public TextView priceWarnHint;
    /**
     * 推送提醒
     */
    public TextView pushWarnType;
    /**
     * 短信提醒
     */
    public TextView messageWarnType;
    /**
     * 预警提示Dialog
     */
    public ConfirmNoteDialog warnDialog;
    /**
     * Only one listener is kept; setAfterTextChangedListener replaces it, and clicks on the notice
     * types never call it.
     */
    public OnInputChangedListener inputChangedListener = null;

    /**
     * Each constructor keeps the passed context in the public context field; child views stay null
     * until onFinishInflate.
     */
    public FrontPortion(Context context) {
        super(context);
        this.context = context;
    }

    public FrontPortion(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FrontPortion(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public interface OnInputChangedListener {
        void onInputChanged();
    }

    /**
     * 设置显示切换提醒方式
     *
     * @param state
     */
    public final void setCheckState(TextView checkView, boolean state) {
        // The selected flag is the real state read by getNoticType and onClick; the drawable only
        // mirrors it.
        if (state) {
            checkView.setSelected(true);
            checkView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.theme_check, 0, 0, 0);
        } else {
            checkView.setSelected(false);
            checkView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.theme_uncheck, 0, 0, 0);
        }
    }

    /**
     * 显示预警下单提示框
     */
    public void showWarnDialog() {
        /** ---是否显示过，预警下单提示Dialog-- */
        boolean showed = GTConfig.instance().getBooleanByPhoneValue(TextHelper.lookupPair("", ""), false);
        // Once the flag is set, the method returns before building anything.
        if (showed) {
            return;
        }
        // The dialog is built lazily and then reused; with no current activity it stays null,
        // nothing is shown and the flag is not set, so a later call tries again.
        if (warnDialog == null) {
            String content = MainApplication.getAppString(R.string.warning_list_type2_tips);
            ConfirmNoteDialog.Builder builder = new ConfirmNoteDialog.Builder();
            builder.title(MainApplication.getAppString(R.string.warning_list_type2_title));
            builder.content(content);
            builder.button2Text(MainApplication.getAppString(R.string.btn_know));
            BaseActivity baseActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();
            if (baseActivity != null)
                warnDialog = builder.build(baseActivity);
        }
        if (warnDialog != null) {
            warnDialog.show();
            /** ---设置预警下单Dialog只显示一次,show标记-- */
            GTConfig.instance().setBooleanByPhoneValue(TextHelper.lookupPair("", ""), true);
        }
    }

    /**
     * 获取预警推送方式
     *
     * @return 1——通知栏推送，2——短信提醒，3——全部提醒
     */
    public int getNoticType() {
        // Both selected gives 3, push only gives 1, and message only gives 2; the default 1 also
        // covers neither being selected, which the click handling and setSelectNotic never
        // produce.
        int type = 1;
        if (pushWarnType.isSelected() && messageWarnType.isSelected()) {
            type = 3;
        } else if (pushWarnType.isSelected()) {
            type = 1;
        } else if (messageWarnType.isSelected()) {
            type = 2;
        }
        return type;
    }


    public String getPoint() {
        // Before inflation binds pointInput, a fallback string from TextHelper.lookupPair is
        // returned instead of the edit value.
        if (pointInput != null) {
            return pointInput.getEditValue();
        } else {
            return TextHelper.lookupPair("", "");
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any state changes.
        if (ClickGuard.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.current_bid_price_title) {
            setSell();
        } else if (id == R.id.current_ask_price_title) {
            setBuy();
        } else if (id == R.id.current_price_up) {
            setPriceUp();
        } else if (id == R.id.current_price_down) {
            setPriceDown();
        } else if (id == R.id.warn_type_push) {
            // The two check boxes keep at least one selected: a selected one is cleared only while
            // the other is also selected. For example, with both on, tapping push leaves message
            // only (type 2), and tapping message after that changes nothing.
            if (!pushWarnType.isSelected()) {
                // 当前没选中
                setCheckState(pushWarnType, true);
            } else {
                // 当前选中
                if (messageWarnType.isSelected()) {
                    // 当前两种選择都选中
                    setCheckState(pushWarnType, false);
                }
            }
        } else if (id == R.id.warn_type_message) {
            if (!messageWarnType.isSelected()) {
                setCheckState(messageWarnType, true);
            } else {
                if (pushWarnType.isSelected()) {
                    setCheckState(messageWarnType, false);
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        sellTab = (TextView) findViewById(R.id.current_bid_price_title);
        buyTab = (TextView) findViewById(R.id.current_ask_price_title);
        sellTab.setOnClickListener(FrontPortion.this);
        buyTab.setOnClickListener(FrontPortion.this);

        priceUpView = (TextView) findViewById(R.id.current_price_up);
        priceDownView = (TextView) findViewById(R.id.current_price_down);
        priceUpView.setOnClickListener(FrontPortion.this);
        priceDownView.setOnClickListener(FrontPortion.this);

        pointInput = (DecideHappy) findViewById(R.id.morder_input_point);
        priceWarnHint = (TextView) findViewById(R.id.tv_price_warn_hint);
        pointInput.getNumericInput().setHasSelectBold(false);

        pushWarnType = (TextView) findViewById(R.id.warn_type_push);
        messageWarnType = (TextView) findViewById(R.id.warn_type_message);
        pushWarnType.setOnClickListener(this);
        messageWarnType.setOnClickListener(this);

        // The initial drawables mark sell and price-up as chosen, matching priceMode's initial
        // value of 1.
        sellTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.theme_radio_p, 0, 0, 0);
        buyTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.theme_radio, 0, 0, 0);
        priceUpView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.theme_radio_p, 0, 0, 0);
        priceDownView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.theme_radio, 0, 0, 0);
        pointInput.getNumericInput().setEncodeHint(R.string.input);
        pointInput.setIsWarnEdittext(true);
        // onTextChanged notifies the listener on every text change; the before and after hooks are
        // left empty.
        pointInput.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(inputChangedListener != null) {
                    inputChangedListener.onInputChanged();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Both notice types start checked, so getNoticType returns 3 until the user changes them.
        setSelectNotic(3);
    }

    public void setAfterTextChangedListener(OnInputChangedListener afterTextChangedListener) {
        this.inputChangedListener = afterTextChangedListener;
    }

    /**
     * setBuy and setSell swap the tab drawables, store a direction value from
     * TextHelper.lookupPair and notify the listener; both need onFinishInflate to have bound the
     * tabs.
     */
    public void setBuy() {
        sellTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.theme_radio, 0, 0, 0);
        buyTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.theme_radio_p, 0, 0, 0);
        direction = TextHelper.lookupPair("", "");
        if(inputChangedListener != null) {
            inputChangedListener.onInputChanged();
        }
    }

    public String getDirection() {
        return direction;
    }

    /**
     * setDecimalDigits and setMinSteps delegate to pointInput without a null check, so they need
     * onFinishInflate to have run.
     */
    public void setDecimalDigits(int decimalDigits) {
        pointInput.setDecimalDigits(decimalDigits);
    }

    public void setMinSteps(double minSteps) {
        pointInput.setMinSteps(minSteps);
    }

    /**
     * setNormalPoint and setPoint do nothing before pointInput is bound.
     */
    public void setNormalPoint(String normalPoint) {
        if (pointInput != null) {
            pointInput.setDefalutValue(normalPoint);
        }
    }

    public void setNorValue(String win, String lose) {
        // Chooses lose when direction equals the compared key and win otherwise, then hands the
        // choice to setNormalPoint as the input's default value.
        String nor = direction.equals(TextHelper.lookupPair("", "")) ? lose : win;
        setNormalPoint(nor);
    }

    public void setPoint(String point) {
        if (pointInput != null) {
            pointInput.setText(point);
        }
    }

    /**
     * Sets priceMode to 2 with the down radio drawn as selected; setPriceUp mirrors this with
     * priceMode 1.
     */
    public void setPriceDown() {
        priceDownView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.theme_radio_p, 0, 0, 0);
        priceUpView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.theme_radio, 0, 0, 0);
        priceMode = 2;
        if(inputChangedListener != null) {
            inputChangedListener.onInputChanged();
        }
    }

    public void setPriceUp() {
        priceDownView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.theme_radio, 0, 0, 0);
        priceUpView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.theme_radio_p, 0, 0, 0);
        priceMode = 1;
        if(inputChangedListener != null) {
            inputChangedListener.onInputChanged();
        }
    }

    /**
     * Values other than 1, 2 and 3 change nothing.
     */
    public void setSelectNotic(int type) {
        if (type == 1) {
            // 通知栏推送
            setCheckState(pushWarnType, true);
            setCheckState(messageWarnType, false);
        } else if (type == 2) {
            // 短信提醒
            setCheckState(messageWarnType, true);
            setCheckState(pushWarnType, false);
        } else if (type == 3) {
            // 全部提醒
            setCheckState(messageWarnType, true);
            setCheckState(pushWarnType, true);
        }
    }

    public void setSell() {
        sellTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.theme_radio_p, 0, 0, 0);
        buyTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.theme_radio, 0, 0, 0);
        direction = TextHelper.lookupPair("", "");
        if(inputChangedListener != null) {
            inputChangedListener.onInputChanged();
        }
    }
}
