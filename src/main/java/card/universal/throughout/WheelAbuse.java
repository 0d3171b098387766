/*
 * Shows an account status card (title, action button, busy animation and countdown) and sends taps
 * to the screen that matches that status. A caller first inflates the view, then calls
 * setAccountStatus with a status code and tag. That call picks a JSON block from a lazily loaded
 * config, fills the texts and icon, and keeps status, accountTag and groupName for onClick. For
 * status 2, checkKyc may make an async account request whose callback either shows a countdown
 * with fixed texts or falls back to the config block. requestDone and requesting, shared between
 * setAccountStatus, checkKyc and the callbacks, stop repeated or overlapping requests.
 */
package card.universal.throughout;

import app.account2.AccountApi;

import all.ought.split.couple.DropControversial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import account.ResultCallback;

import channel.detail.where.job.LegitimateTo;

import click.ClickGuard;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import app.core.MainApplication;

import qd.AdPopupDialog;

import hyh.ph.bn.R;

import app.image2.ImageLoader;

import large.introduce.substance.learning.RestoreAppear;

import listener.DialogClickListener;

import org.json.JSONObject;

import app.data.ProductManager;

import quote2.QuoteConfigReader;

import recording.transportation.deliver.award.GraduateDrawing;

import screen.ScreenUtils;

import app.session.AccountSession;

import app.account.switcher.AccountSwitchPresenter;

import strings.StringTable;

/**
 * Listens to its own children: onFinishInflate registers this view for both the root layout and
 * the button, and onClick tells them apart by id.
 */
public class WheelAbuse extends RelativeLayout implements View.OnClickListener {
    /**
     * Kept from every constructor and cast to Activity when opening screens or dialogs, so those
     * paths need an Activity context.
     */
    public Context context;

    /**
     * Busy animation, shown while a status is loading or a request is in flight and hidden once
     * texts are set.
     */
    public DropControversial statusAnim;
    public GraduateDrawing countTimeView;
    public TextView titleView, subView, buttonView;

    public String defaultLabel = StringTable.lookupPair("", "");
    public DialogClickListener btnClickListener;
    /**
     * Null until the first setAccountStatus call, which loads it once from QuoteConfigReader and
     * reuses it afterwards.
     */
    public JSONObject statusConfig = null;
    /**
     * Last status passed to setAccountStatus; onClick branches on it, so taps act on the most
     * recently shown state.
     */
    public int status = 0;
    /**
     * Compared with a StringTable value to choose between two text layouts in setStatusView and
     * two click routes for status 3.
     */
    public String accountTag = "";
    /**
     * Filled in setAccountStatus for status 3 and read again in onClick, so the click route
     * matches the icon and text last chosen.
     */
    public String groupName = "";
    public AccountApi accountRequester;

    /**
     * Set once the status-2 request has given a usable answer; checkKyc then just shows the button
     * instead of asking again.
     */
    public boolean requestDone = false;
    /**
     * True while a status-2 request is pending, so a second checkKyc call returns without starting
     * another.
     */
    public boolean requesting = false;
    /**
     * Created on the first showDialog call and reused after that.
     */
    public AdPopupDialog popupDialog = null;
    /**
     * Parsed answer of the last successful status-2 request; cleared when that request fails or
     * returns an empty list.
     */
    public RestoreAppear kycInfo;

    public WheelAbuse(Context context) {
        super(context);
        this.context = context;
    }

    public WheelAbuse(Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WheelAbuse(Context context, @Nullable final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * The listener is told after the status-1 and status-3 click paths and after the dialog button
     * is pressed.
     */
    public void setBtnClick(DialogClickListener listener) {
        btnClickListener = listener;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        View rootLayout = findViewById(R.id.root_layout);
        statusAnim = findViewById(R.id.status_anim);
        titleView = findViewById(R.id.statu_title_view);
        subView = findViewById(R.id.statu_sub_view);
        buttonView = findViewById(R.id.statu_btn_view);
        countTimeView = (GraduateDrawing) findViewById(R.id.v_count_time);

        rootLayout.setOnClickListener(this);

        buttonView.setOnClickListener(this);
    }

    /**
     * Copies title and button texts from the chosen config block using keys that depend on
     * accountTag, then makes the button visible with the blue background. An empty statusView
     * yields empty texts, because optString returns an empty string for missing keys.
     */
    private void setStatusView(JSONObject statusView) {
        if (accountTag.equals(StringTable.lookupPair("", ""))) {
            titleView.setText(statusView.optString(StringTable.lookupPair("", "")));
            buttonView.setText(statusView.optString(StringTable.lookupPair("", "")));
        } else {
            String des = statusView.optString(StringTable.lookupPair("", ""));
            // If the first title key is missing or empty, a second key from the same block is
            // used.
            if (des == null || TextUtils.isEmpty(des)) {
                des = statusView.optString(StringTable.lookupPair("", ""));
            }
            titleView.setText(des);
            buttonView.setText(statusView.optString(StringTable.lookupPair("", "")));
        }
        buttonView.setVisibility(VISIBLE);
        buttonView.setBackgroundResource(R.drawable.trade_btn_blue_13_bg);
    }

    /**
     * Stores status and tag, then updates the views for one of the status codes -1 to 3; any other
     * code only stores the values.
     */
    public void setAccountStatus(int status, String tag) {
        if (statusConfig == null) {
            statusConfig = new QuoteConfigReader().getAccountObject();
        }
        // The icon edge is 20 dp in pixels; for example, density 3.0 gives 60 px, and the cast
        // truncates any fraction.
        int iconSize = (int) (ScreenUtils.getInstance().getDensity(MainApplication.getApp()) * 20.0F);
        this.status = status;
        this.accountTag = tag;
        switch (status) {
            // Loading state: hides the button and shows the animation without touching the texts.
            case -1: {
                requestDone = false;
                // A countdown of 0 ms clears any timer left from an earlier status 2.
                countTimeView.startHourCountdown(0L);
                buttonView.setVisibility(GONE);
                statusAnim.setVisibility(VISIBLE);
                break;
            }
            case 0: {
                requestDone = false;
                countTimeView.startHourCountdown(0L);
                JSONObject statusView = statusConfig.optJSONObject(StringTable.lookupPair("", ""));
                // The left icon is added only when the tag differs from the compared value;
                // otherwise any earlier icon is left in place.
                if (!tag.equals(StringTable.lookupPair("", ""))) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(ImageLoader.loadScaledDrawable(MainApplication.getApp(), LegitimateTo.a_icon_statu1, iconSize), null, null, null);
                }
                setStatusView(statusView);
                statusAnim.setVisibility(GONE);
                break;
            }
            // Same steps as status 0, but reads a different config block.
            case 1:

                requestDone = false;
                countTimeView.startHourCountdown(0L);
                JSONObject statusView = statusConfig.optJSONObject(StringTable.lookupPair("", ""));
                if (!tag.equals(StringTable.lookupPair("", ""))) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(ImageLoader.loadScaledDrawable(MainApplication.getApp(), LegitimateTo.a_icon_statu1, iconSize), null, null, null);
                }
                setStatusView(statusView);
                statusAnim.setVisibility(GONE);
                break;
            case 2: {
                // statusView is the local declared under case 1; in Java it stays in scope for the
                // rest of the switch body, and it is assigned here before use.
                statusView = statusConfig.optJSONObject(StringTable.lookupPair("", ""));
                if (!tag.equals(StringTable.lookupPair("", ""))) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(ImageLoader.loadScaledDrawable(MainApplication.getApp(), LegitimateTo.a_icon_statu2, iconSize), null, null, null);
                }
                // Unlike the other cases, this neither resets requestDone nor sets texts directly;
                // checkKyc decides whether to request, reuse or fall back.
                checkKyc(statusView);
            }
            break;
            case 3: {
                requestDone = false;
                countTimeView.startHourCountdown(0L);
                if (tag.equals(StringTable.lookupPair("", ""))) {
                    statusView = statusConfig.optJSONObject(StringTable.lookupPair("", ""));
                } else {
                    // With account type 1, the group name comes from the current product and is
                    // cached in GTConfig; with other types, that cached value is read back.
                    if (GTConfig.instance().getAccountType() == 1) {
                        groupName = "" + ProductManager.getInstance().currentProduct.getString(StringTable.lookupPair("", ""));
                        GTConfig.instance().mCurGroupName = groupName;
                    } else {
                        groupName = GTConfig.instance().mCurGroupName;
                    }
                    // When the name contains none of the three excluded markers, the block depends
                    // on a fourth marker, with the same icon either way. Otherwise the status-4
                    // icon and another block are used.
                    if (!groupName.contains(StringTable.lookupPair("", ""))
                            && !groupName.contains(StringTable.lookupPair("", ""))
                            && !groupName.contains(StringTable.lookupPair("", ""))) {
                        if (groupName.contains(StringTable.lookupPair("", ""))) {
                            statusView = statusConfig.optJSONObject(StringTable.lookupPair("", ""));
                            titleView.setCompoundDrawablesWithIntrinsicBounds(ImageLoader.loadScaledDrawable(MainApplication.getApp(), LegitimateTo.a_icon_statu3, iconSize), null, null, null);
                        } else {
                            statusView = statusConfig.optJSONObject(StringTable.lookupPair("", ""));
                            titleView.setCompoundDrawablesWithIntrinsicBounds(ImageLoader.loadScaledDrawable(MainApplication.getApp(), LegitimateTo.a_icon_statu3, iconSize), null, null, null);
                        }
                    } else {
                        statusView = statusConfig.optJSONObject(StringTable.lookupPair("", ""));
                        titleView.setCompoundDrawablesWithIntrinsicBounds(ImageLoader.loadScaledDrawable(MainApplication.getApp(), LegitimateTo.a_icon_statu4, iconSize), null, null, null);
                    }
                }

                setStatusView(statusView);
                statusAnim.setVisibility(GONE);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Decides how status 2 is shown. It may return early with the views as they are, start an
     * async request whose callback sets the final texts, or, for account types other than 1, fill
     * texts from the config at once.
     */
    public final void checkKyc(JSONObject statusView) {
        // A request that already succeeded, or a missing countdown view, needs no new call; the
        // current texts are kept and the button is shown.
        if (countTimeView == null || requestDone) {
            buttonView.setVisibility(VISIBLE);
            statusAnim.setVisibility(GONE);
            return;
        }
        if (accountRequester == null) {
            accountRequester = new AccountApi(context);
        }
        // Only account type 1 asks the server; the other types use the config block directly.
        if (GTConfig.instance().getAccountType() == 1) {
            if (context == null) return;

            // Without an active token no request is made, and the views keep their current state.
            if (TextUtils.isEmpty(AccountApi.getActiveToken())) {
                return;
            }
            // The button is hidden and the animation shown only after this guard, so an
            // overlapping call leaves the pending request's busy state alone.
            if (requesting) return;
            buttonView.setVisibility(GONE);
            statusAnim.setVisibility(VISIBLE);
            requesting = true;
            accountRequester.fetchConfig3(new ResultCallback() {

                @Override
                public void onSuccess(Object data) {
                    try {
                        requesting = false;
                        // Parsing or a null field inside the data throws into the catch below,
                        // which leaves requesting false but the busy animation visible.
                        kycInfo = AccountSession.gson.fromJson(data.toString(), RestoreAppear.class);
                        // A missing or empty list counts as finished: the timer is cleared and the
                        // normal config texts for status 2 are shown.
                        if (kycInfo.getData().getList() == null || kycInfo.getData().getList().isEmpty()) {
                            countTimeView.startHourCountdown(0L);
                            kycInfo = null;
                            statusAnim.setVisibility(GONE);
                            requestDone = true;
                            applyStatus(WheelAbuse.this, statusView);
                            return;
                        }
                        requestDone = true;
                        // the countdown is given in seconds
                        countTimeView.startHourCountdown(kycInfo.getData().getRemainingSeconds() * 1000L);
                        titleView.setText(MainApplication.getAppString(R.string.status_title_kyc));
                        buttonView.setText(MainApplication.getAppString(R.string.status_action_kyc));
                        countTimeView.setVisibility(VISIBLE);
                        buttonView.setVisibility(VISIBLE);
                        buttonView.setBackgroundResource(R.drawable.trade_btn_blue_13_bg);
                        statusAnim.setVisibility(GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorCode, String error) {
                    // requestDone is cleared so the next setAccountStatus(2) tries the request
                    // again, and the config texts are shown meanwhile.
                    requesting = false;
                    countTimeView.startHourCountdown(0L);
                    kycInfo = null;
                    countTimeView.setVisibility(GONE);
                    statusAnim.setVisibility(GONE);
                    requestDone = false;
                    applyStatus(WheelAbuse.this, statusView);
                }
            });
        } else {
            requestDone = false;
            setStatusView(statusView);
            statusAnim.setVisibility(GONE);
        }
    }

    /**
     * Static bridge that lets the anonymous callback call the private setStatusView on a given
     * instance.
     */
    public static void applyStatus(WheelAbuse abuse, JSONObject statusView) {
        abuse.setStatusView(statusView);
    }

    /**
     * Opens the status-2 dialog. The button listener is built only on the first call, so it passes
     * on the id given to that call.
     */
    public final void showDialog(int id) {
        if (popupDialog == null) {
            popupDialog = new AdPopupDialog((Activity) context);
            popupDialog.setCancelable(false);
            popupDialog.setCanceledOnTouchOutside(true);
            popupDialog.setButtonClickListener(new DialogClickListener() {
                @Override
                public void onButtonClick(int btnId) {
                    // Account type 2 opens a page through the account switch presenter; other
                    // types open the deposit screen with amount 0.
                    if (GTConfig.instance().getAccountType() == 2) {
                        goToPage(WheelAbuse.this, StringTable.lookupPair("", ""));
                    } else {
                        ActivityManager.showDeposit(context, 0.0);
                    }
                    DialogClickListener listener = btnClickListener;
                    if (listener != null) {
                        listener.onButtonClick(id);
                    }
                }
            });
        }
        // Content is refreshed on every show, even when the dialog object is reused.
        popupDialog.refreshContent();
        popupDialog.show();

    }

    @Override
    public void onClick(View view) {
        // Quick repeated taps are dropped before any navigation starts.
        if (ClickGuard.isFastClick()) return;
        int viewId = view.getId();
        if (viewId == R.id.statu_btn_view || viewId == R.id.root_layout) {
            // Only statuses 0 to 3 act; -1 and unknown codes ignore the tap.
            switch (status) {
                case 0: {
                    // Opens registration and passes the stored accountTag; the extra listener is
                    // not notified on this path.
                    ActivityManager.showRegister((Activity) getContext(), accountTag);
                }
                break;
                case 1:
                    if (GTConfig.instance().getAccountType() == 2) {
                        showPage(StringTable.lookupPair("", ""));
                    } else {
                        ActivityManager.toKycActivity((Activity) context);
                    }
                    if (btnClickListener != null) {
                        btnClickListener.onButtonClick(view.getId());
                    }
                    break;
                // Opens the dialog instead of navigating; the listener is called later from the
                // dialog button.
                case 2: {
                    showDialog(view.getId());
                    break;
                }
                case 3: {

                    if (accountTag.equals(StringTable.lookupPair("", ""))) {
                        if (GTConfig.instance().getAccountType() == 2) {
                            showPage(StringTable.lookupPair("", ""));
                        } else {
                            ActivityManager.showDeposit(context, 0.0);
                        }
                    } else {

                        if (GTConfig.instance().getAccountType() == 2) {
                            if (groupName.contains(StringTable.lookupPair("", ""))
                                    || groupName.contains(StringTable.lookupPair("", ""))
                                    || groupName.contains(StringTable.lookupPair("", ""))) {
                                showPage(StringTable.lookupPair("", ""));
                            } else if (groupName.contains(StringTable.lookupPair("", ""))) {
                                showPage(StringTable.lookupPair("", ""));
                            } else {
                                if (GTConfig.instance().isHasAuth) {
                                    showPage(StringTable.lookupPair("", ""));
                                } else {
                                    showPage(StringTable.lookupPair("", ""));
                                }
                            }
                        } else {
                            // Type-1 accounts read the group name from the current product again
                            // at tap time instead of using the value stored by setAccountStatus.
                            groupName = ProductManager.getInstance().currentProduct.getString(StringTable.lookupPair("", ""));
                            if (groupName.contains(StringTable.lookupPair("", ""))
                                    || groupName.contains(StringTable.lookupPair("", ""))
                                    || groupName.contains(StringTable.lookupPair("", ""))) {
                                ActivityManager.goToActiveFriends((Activity) context, false);
                            } else if (groupName.contains(StringTable.lookupPair("", ""))) {
                                ActivityManager.ShowAccountGradeActivity(context);
                            } else {
                                if (GTConfig.instance().isHasAuth) {
                                    ActivityManager.ShowAccountGradeActivity(context);
                                } else {
                                    ActivityManager.toKycActivity((Activity) context);
                                }
                            }
                        }
                    }
                    if (btnClickListener != null) {
                        btnClickListener.onButtonClick(view.getId());
                    }
                }
                break;
            }
        }
    }

    /**
     * A new presenter is built on each call, and the first argument is fixed at 1.
     */
    public final void showPage(String pageName) {

        AccountSwitchPresenter presenter = new AccountSwitchPresenter((Activity) context);
        presenter.retryAccountSwitch(1, pageName);

    }

    /**
     * Static bridge used by the dialog listener to reach showPage on the outer view.
     */
    public static void goToPage(WheelAbuse abuse, String pageName) {
        abuse.showPage(pageName);
    }

    /**
     * Calls the RelativeLayout implementation directly, so any setVisibility override in a
     * subclass is skipped.
     */
    public void setSuperVisibility(final int visibility) {

        super.setVisibility(visibility);

    }
}
