/*
 * Shows the details of one coupon, whose int id comes from the launching Intent, by fetching it
 * through AccountApi and rendering it into a fixed set of views. initLayoutView binds the views
 * and wires the click handlers, and initViewData creates the AccountApi with a listener whose
 * onCode runs reloadCoupon. reloadCoupon parses the reply with gson into MotherClassroom and hands
 * it to bindCoupon, which fills the views and stores couponKind, couponSubType and
 * couponValueText. The use button's handler and showTradeDialog later read those fields. When a
 * confirmation is cancelled, cancelled is set, and closeWithResult, reached from the back key or
 * the title bar back button, then reports result code 211 before finishing.
 */
package knife.charity.retire.charity;

import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import client.shoot.sanction.lunch.MotherClassroom;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.google.gson.internal.LinkedTreeMap;
import com.gyf.barlibrary.ImmersionBar;
import com.libs.base.AppActivities;

import despite.tale.throughout.grade.StoneLatter;

import base.BaseActivity;

import hyh.ph.bn.R;

import app.core.MainApplication;
import listener.DialogClickListener;
import n3.ConfirmDialog;
import nb.ScreenHelper;
import app.account2.AccountApi;
import account.ResultCallback;
import app.text3.ValueParser;
import callback.BaseResultCallback;
import bus.MessageBus;
import app.util4.TextHelper;

import java.util.Set;

/**
 * 用户使用消费券-查看详情
 */
public class DemandFatActivity extends BaseActivity {
    /**
     * Holds either a fixed amount with a leading symbol or a percentage with a trailing symbol,
     * built in bindCoupon.
     */
    public TextView couponValue;//优惠券金额
    public TextView couponName;//名字
    public TextView couponType;//大类型
    /**
     * Placeholder whose height adjustStatusBarHeight sets to the status bar height.
     */
    public View statusView;
    public TextView couponTime;//有效期时间
    public TextView couponTime2;//交易券cp时间
    public TextView productHint;//交易券产品
    public TextView typeHint;//使用限制
    public TextView couponId;//id
    public TextView couponPay;//指定商户
    public TextView couponContent;//使用说明
    public View useCouponLayout;//有关使用消费券的
    public TextView useCouponTitle;
    /**
     * Disabled in initLayoutView, so it only displays progress computed in bindCoupon and cannot
     * be dragged.
     */
    public SeekBar couponStepSeek;
    public TextView signInButton;//优惠券使用按钮


    public final String constantText = TextHelper.lookupPair("", "");
    /**
     * Read from the Intent, defaulting to 0 when the extra is absent, and sent to both
     * submitStatus and postIntParam.
     */
    public int requestId = 0;//消费券id
    /**
     * Set by bindCoupon from getCouponType and compared against TextHelper constants both there
     * and in the use button handler.
     */
    public String couponKind = "";//消费券大类型
    public String couponSubType = "";//消费券具体类型
    /**
     * Stored only in the trade branch of bindCoupon and reused as the amount shown in the
     * confirmation dialog.
     */
    public String couponValueText = "";//交易券金额
    /**
     * Set to true only in the cancel branch of onDialogClick and never set back to false.
     */
    public boolean cancelled = false;//二次确认时取消，关闭时需返回结果
    public int sourceType = 0;
    /**
     * Created in initViewData; reloadCoupon returns early while it is null.
     */
    public AccountApi couponPresenter;

    /**
     * Created lazily on the first showTradeDialog call, reused afterwards, and cancelled and
     * cleared in onDestroy.
     */
    public ConfirmDialog confirmDialog = null;//二次交易对话框

    @Override
    public int getLayoutView() {
        return R.layout.activity_coupon_details;
    }

    @Override
    public void initLayoutView() {
        // Both extras are looked up under keys from TextHelper.lookupPair, and a missing extra
        // yields 0.
        requestId = getIntent().getIntExtra(TextHelper.lookupPair("", ""), 0);
        sourceType = getIntent().getIntExtra(TextHelper.lookupPair("", ""), 0);
        mTitleBar = (StoneLatter) findViewById(R.id.common_title_bar);
        this.couponValue = (TextView) this.findViewById(R.id.tv_details_coupon_value);
        // The medium typeface is applied only when GTConfig has one loaded; otherwise the layout's
        // default stays.
        if (GTConfig.instance().typefaceMedium != null) {
            this.couponValue.setTypeface(GTConfig.instance().typefaceMedium);
        }
        this.couponName = (TextView) this.findViewById(R.id.tv_details_coupon_name);
        this.couponType = (TextView) this.findViewById(R.id.tv_details_coupon_type);
        this.statusView = (View) this.findViewById(R.id.statu_view_height);
        this.couponTime = (TextView) this.findViewById(R.id.tv_details_coupon_time);
        this.couponTime2 = (TextView) this.findViewById(R.id.tv_details_coupon_time2);
        this.productHint = (TextView) this.findViewById(R.id.tv_details_coupon_product_hint);
        this.typeHint = (TextView) this.findViewById(R.id.tv_details_coupon_type_hint);
        this.couponId = (TextView) this.findViewById(R.id.tv_details_coupon_id);
        this.couponPay = (TextView) this.findViewById(R.id.tv_details_coupon_pay);
        this.couponContent = (TextView) this.findViewById(R.id.tv_details_coupon_content);
        this.useCouponLayout = (View) this.findViewById(R.id.use_coupon_layout);
        this.useCouponTitle = (TextView) this.findViewById(R.id.use_coupon_title);
        this.couponStepSeek = (SeekBar) this.findViewById(R.id.coupon_step_seek);
        this.couponStepSeek.setEnabled(false);
        this.signInButton = (TextView) this.findViewById(R.id.sign_in_button);

        mTitleBar.setAppTitle(MainApplication.getAppString(R.string.rulesofuse));
        mTitleBar.titleText.setTextColor(getResources().getColor(R.color.color_e));
        mTitleBar.setLeftResource(R.mipmap.a_nav_back_white, 0);
        // Only the left title button is handled, and it goes through closeWithResult so the
        // cancelled result is reported the same way as with the back key.
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onButtonClick(int id) {
                if (id == R.id.title_left_btn) {
                    closeWithResult();
                }
            }
        });


        this.signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first kind opens the deposit screen with amount 0.00. The second kind asks
                // the server through postIntParam and opens the confirmation only on success. Any
                // other kind does nothing.
                if (couponKind.equals(TextHelper.lookupPair("", ""))) {
                    ActivityManager.showDeposit(mContext, 0.00, TextHelper.lookupPair("", ""));
                } else if (couponKind.equals(TextHelper.lookupPair("", ""))) {
                    couponPresenter.postIntParam(requestId, new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            showTradeDialog(couponKind);
                            // Posted as a sticky event, so subscribers that register later still
                            // receive the true value.
                            MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), true);
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            // On failure the server message is shown in a popup, and neither the
                            // dialog nor a reload follows.
                            showToastPopWindow(msg);
                        }
                    });
                }
            }
        });

        //设置顶部栏Color
        ImmersionBar.with(mContext)
                .statusBarDarkFont(false)//状态栏浅色字
                .transparentStatusBar()
                .init();

        // Needs statusView, which is bound above, and compensates for the transparent status bar
        // set just before.
        adjustStatusBarHeight();
    }

    @Override
    public void initViewData() {
        // The use button handler dereferences couponPresenter, so it depends on this assignment
        // having happened.
        couponPresenter = new AccountApi(mContext);
        couponPresenter.loadWithListener(new BaseResultCallback() {
            @Override
            public void onMessage(int i, String s) {

            }

            @Override
            public void onCode(int i) {
                // Every onCode callback triggers a reload, whatever the code value, while
                // onMessage does nothing.
                reloadCoupon();
            }
        });
    }

    //重新加载消费券
    public void reloadCoupon() {
        if (couponPresenter == null) {
            return;
        }
        couponPresenter.submitStatus(requestId, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The result is turned back into a string with toString and parsed as JSON.
                    // Any exception from parsing or from bindCoupon is caught and ignored, leaving
                    // the views as they were.
                    MotherClassroom coupon = gson.fromJson(result.toString(), MotherClassroom.class);
                    bindCoupon(coupon);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }

    public final void closeWithResult() {
        // Code 211 is set only after a confirmation was cancelled; otherwise no result is set, and
        // the caller receives Android's default RESULT_CANCELED.
        if (cancelled) {
            setResult(211);
        }
        finish();
    }

    //占位视图高度设为状态栏高度，防止覆盖顶端栏
    public final void adjustStatusBarHeight() {
        ViewGroup.LayoutParams lp = statusView.getLayoutParams();
        int statuHeight = ScreenHelper.getInstance().getStatusBarHeight(statusView);
        lp.height = statuHeight;
        statusView.setLayoutParams(lp);

    }

    //数据绑定
    public final void bindCoupon(MotherClassroom coupon) {
        // These fields are assigned before any branching, so the button handler sees the kind of
        // the most recent successful load.
        couponKind = coupon.getData().getCouponType();
        couponName.setText("" + coupon.getData().getCouponName());
        couponSubType = coupon.getData().getDiscountMethod();
        // Only two kinds are handled; any other kind skips both blocks and gets just the common
        // fields set below.
        if (couponKind.equals(TextHelper.lookupPair("", ""))) {
            couponType.setText(MainApplication.getAppString(R.string.coupon_type_deposit));
            useCouponLayout.setVisibility(View.GONE);
            signInButton.setVisibility(View.VISIBLE);
            if (coupon.getData().getDiscountType().equals(TextHelper.lookupPair("", ""))) {//优惠券金额
                String val = coupon.getData().getDiscountAmount();
                // The span covers index 0 to 1, the first character. For example, a val of "12345"
                // (five characters) sets the text to size 40 and that character to 20dp, while
                // "100" leaves the text size alone and makes the character 24dp.
                SpannableStringBuilder ssb = new SpannableStringBuilder("" + TextHelper.lookupPair("", "") + val);
                if (val.length() > 4) {
                    couponValue.setTextSize(40);
                    ssb.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ssb.setSpan(new AbsoluteSizeSpan(24, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                couponValue.setText(ssb);
            } else if (coupon.getData().getDiscountType().equals(TextHelper.lookupPair("", ""))) {//优惠券金额
                String val = coupon.getData().getPercentVal();
                // The symbol follows the number, so the span starts at val.length(). For a val of
                // "15", the span covers index 2 to 3.
                SpannableStringBuilder ssb = new SpannableStringBuilder(val + TextHelper.lookupPair("", ""));
                if (val.length() > 4) {
                    couponValue.setTextSize(40);
                    ssb.setSpan(new AbsoluteSizeSpan(20, true), val.length(), val.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ssb.setSpan(new AbsoluteSizeSpan(24, true), val.length(), val.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                couponValue.setText(ssb);
            }


            // The subtype chooses between the deductible and the cash label; any other subtype
            // leaves typeHint unchanged.
            if (couponSubType.equals(TextHelper.lookupPair("", ""))) {
                typeHint.setText(Html.fromHtml(TextHelper.lookupPair("", "") + MainApplication.getAppString(R.string.coupon_type_p) + TextHelper.lookupPair("", "") + MainApplication.getAppString(R.string.deductible_bond) + TextHelper.lookupPair("", "")));
            } else if (couponSubType.equals(TextHelper.lookupPair("", ""))) {
                typeHint.setText(Html.fromHtml(TextHelper.lookupPair("", "") + MainApplication.getAppString(R.string.coupon_type_p) + TextHelper.lookupPair("", "") + MainApplication.getAppString(R.string.cash_coupon) + TextHelper.lookupPair("", "")));
            }

            // A null gateway value shows the label for all merchants, and so does an empty map
            // below.
            if (coupon.getData().getLimitedPaymentGatewayId() == null) {
                couponPay.setText(Html.fromHtml(TextHelper.lookupPair("", "") + MainApplication.getAppString(R.string.coupon_pay_) + TextHelper.lookupPair("", "") + MainApplication.getAppString(R.string.coupon_pay_all) + TextHelper.lookupPair("", "")));
            } else {
                Object appList = coupon.getData().getLimitedPaymentGatewayId();
                // When gson parses a JSON object into an Object-typed field it produces a
                // LinkedTreeMap; any other value type leaves couponPay text untouched.
                if (appList instanceof LinkedTreeMap) {
                    LinkedTreeMap tree = (LinkedTreeMap) appList;
                    if (tree.size() < 1) {
                        couponPay.setText(Html.fromHtml(TextHelper.lookupPair("", "") + MainApplication.getAppString(R.string.coupon_pay_) + TextHelper.lookupPair("", "") + MainApplication.getAppString(R.string.coupon_pay_all) + TextHelper.lookupPair("", "")));
                    } else {
                        String appNames = "";
                        Set<String> keys = tree.keySet();
                        // Values are joined in the map's iteration order, with a TextHelper
                        // separator between them; for {"a":"X","b":"Y"} the result is X, then the
                        // separator, then Y.
                        for (String s : keys) {
                            Object app = tree.get(s);
                            // The first value is added without a leading separator.
                            if (TextUtils.isEmpty(appNames)) {
                                appNames = "" + app;
                            } else {
                                appNames = appNames + TextHelper.lookupPair("", "") + app;
                            }
                        }
                        couponPay.setText(Html.fromHtml(TextHelper.lookupPair("", "") + MainApplication.getAppString(R.string.coupon_pay_) + TextHelper.lookupPair("", "") + appNames + TextHelper.lookupPair("", "")));
                    }
                }

            }
            // Merchant restrictions are shown only for this kind; the trade branch hides
            // couponPay.
            couponPay.setVisibility(View.VISIBLE);
        } else if (couponKind.equals(TextHelper.lookupPair("", ""))) {
            couponType.setText(MainApplication.getAppString(R.string.coupon_type_trade));
            couponValueText = coupon.getData().getDiscountAmount();
            SpannableStringBuilder ssb = new SpannableStringBuilder(TextHelper.lookupPair("", "") + couponValueText);
            if (couponValueText.length() > 4) {
                couponValue.setTextSize(40);
                ssb.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.setSpan(new AbsoluteSizeSpan(24, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            couponValue.setText(ssb);
            couponPay.setVisibility(View.GONE);

            // The product line and the trade expiry line are made visible only for trade coupons.
            productHint.setVisibility(View.VISIBLE);
            productHint.setText(Html.fromHtml(TextHelper.lookupPair("", "") + MainApplication.getAppString(R.string.coupon_type_) + TextHelper.lookupPair("", "") + coupon.getData().getSymbolDisplay() + TextHelper.lookupPair("", "")));
            typeHint.setText(Html.fromHtml(TextHelper.lookupPair("", "") + MainApplication.getAppString(R.string.coupon_type_p) + TextHelper.lookupPair("", "") + MainApplication.getAppString(R.string.coupon_trade) + TextHelper.lookupPair("", "")));

            couponTime2.setText(Html.fromHtml(TextHelper.lookupPair("", "") + MainApplication.getAppString(R.string.coupon_trade_time) + TextHelper.lookupPair("", "") + coupon.getData().getTradeEpxire() + TextHelper.lookupPair("", "")));
            couponTime2.setVisibility(View.VISIBLE);

            // Progress is shown instead of the use button only when the status matches the
            // constant and the coupon is not expired.
            if (coupon.getData().getStatus().equals(TextHelper.lookupPair("", "")) && !coupon.getData().isExpireStatus()) {
                useCouponLayout.setVisibility(View.VISIBLE);
                signInButton.setVisibility(View.GONE);
                String totalCognate = coupon.getData().getDiscountAmount();
                String value = coupon.getData().getUnlockAmount();
                // The title shows the unlocked amount and the total, in that order, joined by a
                // TextHelper separator.
                useCouponTitle.setText(MainApplication.getAppString(R.string.position_coupon_step, value + TextHelper.lookupPair("", "") + totalCognate));//已交易资金/交易券金额
                //进度条按百分比显示
                if (!TextUtils.isEmpty(totalCognate) && !TextUtils.isEmpty(value) && !value.equals(TextHelper.lookupPair("", ""))) {
                    // Equal values map straight to 100, so float division cannot leave the bar
                    // just short of full.
                    if (ValueParser.parseFloatOrZero(value) == ValueParser.parseFloatOrZero(totalCognate)) {
                        couponStepSeek.setProgress(100);
                    } else {
                        // For value "50" and total "200" this gives 25. For "1" of "500" it gives
                        // 0.2, which the next branch raises to 1. For "3" of "200" it gives 1.5,
                        // which the cast truncates to 1.
                        float percentage = ValueParser.parseFloatOrZero(value) * 100 / ValueParser.parseFloatOrZero(totalCognate);
                        if (percentage > 0 && percentage < 1) {
                            //不足1%的进度显示为1
                            couponStepSeek.setProgress(1);
                        } else {
                            couponStepSeek.setProgress((int) percentage);
                        }
                    }
                } else {
                    couponStepSeek.setProgress(0);
                }

            } else {
                useCouponLayout.setVisibility(View.GONE);
                signInButton.setVisibility(View.VISIBLE);
            }
        }

        //一下统一处理
        couponTime.setText(Html.fromHtml(TextHelper.lookupPair("", "") + MainApplication.getAppString(R.string.coupon_time) + TextHelper.lookupPair("", "") + coupon.getData().getStartDate() + TextHelper.lookupPair("", "") + coupon.getData().getEndDate() + TextHelper.lookupPair("", "")));
        couponId.setText(Html.fromHtml(TextHelper.lookupPair("", "") + MainApplication.getAppString(R.string.coupon_id_) + TextHelper.lookupPair("", "") + coupon.getData().getCouponId() + TextHelper.lookupPair("", "")));
        couponContent.setText(coupon.getData().getDescription());
        // Status decides the button label, clickability and background; a status matching no
        // constant leaves the button as it was.
        String status = coupon.getData().getStatus();
        if (status.equals(TextHelper.lookupPair("", ""))) {
            signInButton.setText(MainApplication.getAppString(R.string.must_use));
            signInButton.setClickable(true);
            signInButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        } else if (status.equals(TextHelper.lookupPair("", ""))) {
            // The same status shows "invalid" when the expire flag is set and "used" otherwise.
            if (coupon.getData().isExpireStatus()) {
                signInButton.setText(MainApplication.getAppString(R.string.invalid));
            } else {
                signInButton.setText(MainApplication.getAppString(R.string.used));
            }
            signInButton.setClickable(false);
            signInButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        } else if (status.equals(TextHelper.lookupPair("", ""))) {
            signInButton.setText(MainApplication.getAppString(R.string.expired));
            signInButton.setClickable(false);
            signInButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        }

    }

    //再次确认交易
    public final void showTradeDialog(String couponType) {
        // The listener is a lambda calling onDialogClick, created once together with the dialog.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(mContext, (dialog, which) -> onDialogClick(dialog, which));

            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(true);
        }
        // Content is refreshed on every call, so a reused dialog shows the latest couponValueText.
        confirmDialog.setContent(TextHelper.lookupPair("", "") + couponValueText, MainApplication.getAppString(R.string.coupon_trade));
        // The dialog is shown only when the foreground activity tracked by AppActivities is not
        // finishing; the cast requires it to be a BaseActivity.
        BaseActivity baseActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (baseActivity != null && !baseActivity.isFinishing()) {
            // Repeated success callbacks do not show the same dialog twice.
            if (!confirmDialog.isShowing()) {
                confirmDialog.show();
            }
        }
    }

    //二次确认交易回调onDialogClick
    private void onDialogClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, whichever button was pressed.
        dialog.dismiss();
        if (which == R.id.btn_cancel) {
            // The reload refreshes the view from the server, and the flag makes closeWithResult
            // report 211.
            cancelled = true;
            reloadCoupon();
        } else if (which == R.id.btn_sure){
            // Confirming navigates to the main tab screen without finishing this activity.
            ActivityManager.showMainTabTop(mContext, TextHelper.lookupPair("", ""), 0);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field makes any later showTradeDialog call build a new dialog.
        if (null != confirmDialog) {
            confirmDialog.cancel();
            confirmDialog = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                closeWithResult();
                break;
        }
        // True is returned for every key, so all key events stop here, including those the switch
        // does not handle, and super is never called.
        return true;
    }
}
