package deposit;

import static app.core.MainApplication.getApp;
import static app.core.MainApplication.getAppString;
import static app.util.number.NumberUtils.formatScaled;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.ConfigCenter;
import account.ResultCallback;

import adapter.BaseListAdapter;
import app.deposit.DepositAmountAdapter;
import app.account2.AccountApi;
import base.BaseFragment;
import deposit.ui.BonusListAdapter;
import app.ui.popup.ChoiceListener;
import app.coupon.CouponAdapter;
import click.ClickGuard;
import dialog2.AppDialog;
import strings.StringTable;
import app.coupon.list.CouponListDialog;
import app.dialog2.BaseActionDialog;
import dialog.ActionDialog;
import input.InputCleaner;
import listener.ItemClickListener;
import listener.DialogClickListener;
import dialog.LoadingDialog;
import app.log2.Logger2;
import model.Order;
import notice.NoticeDialog;
import app.util.number.NumberUtils;
import wallet.popup.ProductPriceSelectPopup;
import app.amount.AmountAdapter;
import orders.OrderList;
import qg.RuleDialog;
import account.service.AccountService;
import app.session.AccountSession;
import app.settings.SettingsPresenter;
import app.stats.LogBuffer;
import app.util4.TextHelper;
import app.ui.tips.TipsDialog;
import app.text3.StringUtils;

import card.significantly.spread.substance.FixedValueDepositResponse;

import client.shoot.church.DepositWalletResponse;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.google.gson.Gson;

import depth.translate.end.RecommendAmountResponse;

import despite.tale.fee.fishing.CouponResponse;

import fresh.grave.camera.support.AmountEditText;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import knife.card.bone.all.WalletInfo;

import large.concentrate.recognize.ban.ThousandLeaveActivity;
import large.introduce.substance.learning.CountdownBonusResponse;

import mouse.trend.fact.utility.TitleBarView;

import recording.transportation.deliver.access.RuleContentResponse;
import recording.transportation.deliver.award.CountdownView;
import recording.transportation.deliver.those.DepositOrderResponse;

/*
 * Deposit page
 * */
public class DepositFragment extends BaseFragment implements View.OnClickListener {

    // Message sent by the input cleaner when the amount text changes
    private static final int WHAT_TEXT_CHANGED = 100302;

    /**
     * Builds the fragment with the wallet type stored in its arguments; onCreate reads it back
     * under the same TextHelper key, so both lookups must stay identical or walletType keeps its
     * NONE default.
     */
    public static DepositFragment newInstance(WalletInfo.WalletType walletType) {
        DepositFragment fragment = new DepositFragment();
        Bundle args = new Bundle();
        args.putSerializable(TextHelper.lookupPair("", ""), walletType);
        fragment.setArguments(args);
        return fragment;
    }

    // Amount list
    public RecyclerView amountRecycler;
    // Amount input
    public AmountEditText amountInput;
    // Unit of the amount input
    public TextView amountUnitView;
    // Coupon box
    public ConstraintLayout couponLayout;
    // No available channel
    public ConstraintLayout noMethodLayout;
    // Coupon description
    public TextView couponDescView;
    // Exchange rate display
    public TextView exchangeView;
    // Deposit button
    public TextView depositButton;
    // Click to show the deposit description
    public TextView noteView;
    // Amount to pay after exchange
    public TextView paymentView;
    // Amount error view
    public TextView errorView;
    // Hint view when no channel available
    public TextView noMethodView;
    // Back to the main page
    public ImageView backButton;
    // Guide button
    public ImageView guideImage;
    // Service
    public ImageView customImage;
    // Deposit records
    public ImageView topayImage;
    // Amount description
    public TextView amountDescView;
    // Payment description
    public TextView payDescView;
    // Tips shown when there is no countdown bonus
    public TextView countTipsView;
    // Channel list
    public RecyclerView channelRecycler;
    // Help shown when there is no amount list
    public View draw5HelpView;
    // Input layout
    public View inputLayout;
    // Main scroll
    public NestedScrollView contentScrollView;
    // Top bar
    public TitleBarView titleBar;
    // First deposit tips
    public TextView updateTipView;
    // Payment channel tips
    public TextView payTipView;
    // Bonus description
    public TextView bonusDescView;
    // Bonus total
    public TextView bonusMoneyView;
    // Bonus tips layout
    public View bonusTipsLayout;
    // Close the bonus view
    public ImageView bonusCloseView;
    // Bonus layout
    public View bonusLayout;
    // Bonus list
    public RecyclerView bonusRecycler;
    // Bonus total layout
    public View bonusMoneyLayout;

    // Waiting wheel
    public ProgressBar progressBar;
    // Countdown
    public CountdownView countdownView;

    // Bonus guide tips
    public TipsDialog tipPopup;
    /**
     * Shows bonusList, the bonus breakdown rebuilt on every refreshAmountSummary call.
     */
    public BonusListAdapter bonusAdapter;
    /**
     * Holds the one-shot listener registered by showBonusGuide; each such listener removes itself
     * after its first layout pass.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    // Whether the user has deposited before
    public boolean hasDeposit = false;
    // Fixed amounts in the selected currency
    public DepositAmountAdapter amountAdapter;

    // Recommended amounts
    public AmountAdapter recommendAdapter;

    // Payment channels
    public CouponAdapter payMethodAdapter;

    /**
     * Created in initData; showRuleDialog calls it, so the instructions tap needs initData to have
     * run.
     */
    public AccountService requestApi;
    /**
     * Created in initData with the host activity; the wallet, coupon, amount, countdown and order
     * requests all go through it, so those loaders need initData to have run before them.
     */
    public AccountApi depositApi;

    // Minimum amount applied to every channel
    public int defaultAmount = 0;
    // Minimum value
    public double minAmount = 0;
    // Maximum value
    public double maxAmount = 10000 * 10000;
    // Exchange rate
    public String exchangeRate = TextHelper.lookupPair("", "");
    // Currency of the selected channel
    public String currency = TextHelper.lookupPair("", "");

    // All coupons
    public List<CouponResponse.DataBeanX.DataBean> couponSuggestions = new ArrayList<>();
    // Usable coupons
    public List<CouponResponse.DataBeanX.DataBean> usableCoupons = new ArrayList<>();
    // Unusable coupons
    public List<CouponResponse.DataBeanX.DataBean> unusableCoupons = new ArrayList<>();

    // Fixed amounts
    public List<FixedValueDepositResponse.DataBean.FixedValueDepositListBean> fixedValueList = new ArrayList<>();
    // Recommended amounts
    public List<RecommendAmountResponse.DataBean.RecommendAmountsBean> recommendAmounts = new ArrayList<>();
    // List of payment channels
    public List<DepositWalletResponse.Data.PayMap> payMaps = new ArrayList<>();
    // Wallet deposit data
    public DepositWalletResponse.Data depositData;

    // Selected coupon
    public CouponResponse.DataBeanX.DataBean selectedCoupon = null;
    // Selected payment channel
    public DepositWalletResponse.Data.PayMap selectedPayMap = null;
    // Countdown bonus data
    public CountdownBonusResponse countdownInfo = null;
    // Amount that needs to be exchanged, after coupons
    public String paymentAmount = "";
    // Countdown bonus
    public double bonusValue = 0;
    // Bonus list data
    public List<Order> bonusList;
    // Wallet currency type
    public WalletInfo.WalletType walletType = WalletInfo.WalletType.NONE;
    // Payment channel instructions
    public Order payTipInfo = null;
    // First deposit tips
    public Order depositTipInfo = null;
    // Dialog offering another channel for the amount
    public AppDialog couponDialog;
    // Coupon selection dialog
    public CouponListDialog couponPopup;
    // Guide popup
    public ProductPriceSelectPopup channelPopup;
    /**
     * Titles of the guide entries, filled by showChannelPopup in the order of the returned list so
     * a popup position maps back to the same entry.
     */
    public String[] popupItems;
    // Fee rate of the deposit
    public double feeRate = 0.001;
    // Prevent repeated clicks
    public boolean submitting = false;

    // Pending payment channel tips request
    public boolean loadingPayTip = false;
    // Pending first deposit tips request
    public boolean loadingDepositTip = false;

    // Channels that accept the entered amount
    public HashMap<String, Integer> payMapIndex = new HashMap<>();
    /**
     * Filled by findMatchingPayMap alongside payMapIndex: channel code to the typed amount
     * converted into that channel's currency; onPayMapDialogAction uses it to prefill the input
     * after a switch. Both maps are cleared at the start of each search, so they only describe the
     * latest check.
     */
    public HashMap<String, String> payMapAmounts = new HashMap<>();

    // Deposit instructions
    public RuleDialog ruleDialog = null;
    // Exit the dialog
    public ActionDialog exitDialog;
    // Request the amount
    public boolean requestingAmounts = false;

    /**
     * Restores the wallet type given to newInstance; without arguments walletType stays NONE, and
     * that value is what fetchWallet and submitDeposit later receive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            walletType = (WalletInfo.WalletType) getArguments().getSerializable(TextHelper.lookupPair("", ""));
        }
    }

    /**
     * Layout resource for this fragment; every id read in findViews must exist in it, because the
     * listener setup there dereferences the views without null checks.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_deposit;
    }

    /**
     * Binds the views, wires clicks and listeners, creates the adapters and reads the currency
     * codes. hasDeposit is captured here once from GTConfig, so later changes to that flag reach
     * showExitDialog, which reads GTConfig directly, but not the checks that use this field.
     */
    @Override
    public void findViews() {

        hasDeposit = GTConfig.instance().mHasDeposit;
        // Amount list
        amountRecycler = rootView.findViewById(R.id.rv_amount);
        // Amount input
        amountInput = rootView.findViewById(R.id.et_amount_input);
        // Unit for amount input
        amountUnitView = rootView.findViewById(R.id.et_amount_unit);
        // Enter the coupon
        couponLayout = rootView.findViewById(R.id.cl_deposit_coupon);
        // No channel selected
        noMethodLayout = rootView.findViewById(R.id.cl_deposit_no_method);
        // Guide
        guideImage = rootView.findViewById(R.id.tv_guide);
        // Back to the main interface
        backButton = rootView.findViewById(R.id.iv_back);
        // Coupon description
        couponDescView = rootView.findViewById(R.id.tv_coupon_desc);
        // Exchange rate
        exchangeView = rootView.findViewById(R.id.tv_exchange);
        // Deposit button
        depositButton = rootView.findViewById(R.id.tv_deposit);
        // Deposit note
        noteView = rootView.findViewById(R.id.tv_note);
        // Amount to pay
        paymentView = rootView.findViewById(R.id.tv_deposit_payment);
        // Input verification errors
        errorView = rootView.findViewById(R.id.tv_input_error);
        // Hint view when no channel available
        noMethodView = rootView.findViewById(R.id.tv_deposit_no_method);
        // Countdown
        countdownView = rootView.findViewById(R.id.v_count_time);
        // First deposit tips
        updateTipView = rootView.findViewById(R.id.tv_update_tip);
        // Payment channel tips
        payTipView = rootView.findViewById(R.id.tv_pay_tip);
        // Progress bar
        progressBar = rootView.findViewById(R.id.sign_in_progress);
        // Channel list
        channelRecycler = rootView.findViewById(R.id.rv_channel);
        // Amount description
        amountDescView = rootView.findViewById(R.id.tv_amount_desc);
        // Payment description
        payDescView = rootView.findViewById(R.id.tv_pay_desc);
        // Countdown tips
        countTipsView = rootView.findViewById(R.id.v_count_tips);
        // Service
        customImage = rootView.findViewById(R.id.tv_custom);
        // Opens the deposit record list when tapped.
        topayImage = rootView.findViewById(R.id.tv_topay);
        // Header bar
        titleBar = rootView.findViewById(R.id.app_title);
        // Input layout
        inputLayout = rootView.findViewById(R.id.input_layout);
        // Help shown without an amount list
        draw5HelpView = rootView.findViewById(R.id.draw5_help);
        // Content scroll view
        contentScrollView = rootView.findViewById(R.id.dep_content_layout);
        // Bonus description
        bonusDescView = rootView.findViewById(R.id.tv_bonus_desc);
        // Bonus total
        bonusMoneyView = rootView.findViewById(R.id.tv_bonus_money);
        // Bonus list
        bonusRecycler = rootView.findViewById(R.id.rv_bouns);
        // Bonus tips layout
        bonusTipsLayout = rootView.findViewById(R.id.bouns_tips_layout);
        // Bonus layout
        bonusLayout = rootView.findViewById(R.id.bouns_layout);
        // Close for bonus content
        bonusCloseView = rootView.findViewById(R.id.bouns_close_view);
        // Bonus total layout
        bonusMoneyLayout = rootView.findViewById(R.id.tv_bonus_money_layout);


        // Set the click
        couponLayout.setOnClickListener(this);
        // All listed views share onClick, which branches on the view id, so a view added here
        // needs a matching branch there.
        noMethodLayout.setOnClickListener(this);
        guideImage.setOnClickListener(this);
        backButton.setOnClickListener(this);
        depositButton.setOnClickListener(this);
        noteView.setOnClickListener(this);
        customImage.setOnClickListener(this);
        topayImage.setOnClickListener(this);
        payTipView.setOnClickListener(this);
        updateTipView.setOnClickListener(this);

        // The bonus total toggles the breakdown, while the close icon and the tips layout only
        // collapse it.
        bonusMoneyView.setOnClickListener(this);
        bonusCloseView.setOnClickListener(this);
        bonusTipsLayout.setOnClickListener(this);

        // Set the underline
        updateTipView.setPaintFlags(updateTipView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        //Set up listening
        initListeners();
        // Initialize the adapter
        initAdapters();
        // Refresh the coupon display
        refreshCouponBanner();
        // Currency codes from the config
        String configString = ConfigCenter.getInstance().getConfigString();
        // String.split treats the TextHelper separator as a regular expression; a config string
        // without that separator yields a one-element array holding the whole string.
        currencyCodes = configString.split(TextHelper.lookupPair("", ""));
    }

    // Currency
    public String[] currencyCodes;

    /**
     * Registers the amount-change handler and the layout listener used to detect the keyboard. The
     * Handler is bound to the looper of the thread that calls initListeners, and its callback
     * touches views directly.
     */
    @SuppressLint("HandlerLeak")
    public final void initListeners() {
        titleBar.setEncodeText(R.string.me_top_deposit);
        // Watch the deposit amount input
        InputCleaner.attach(amountInput, R.id.iv_clean_amount, new Handler() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //Enter the amount
                if (msg.what == WHAT_TEXT_CHANGED) {
                    // The text is read from the field each time a change message arrives rather
                    // than taken from the message, so the checks always see the current contents.
                    String input = String.valueOf(amountInput.getText());
                    // If parsing throws NumberFormatException the amount counts as 0, which then
                    // fails the minimum check whenever minAmount is positive.
                    double inputAmount = parseDoubleOrDefault(input, 0.0);
                    // Check if the input is above the maximum or below the minimum
                    if (inputAmount > maxAmount) {
                        // The currency matching app_tmp_title5 gets the app_tmp_title2_1 unit
                        // label in the message and every other currency gets app_tmp_title1;
                        // refreshPayMapDisplay makes the same choice for amountUnitView.
                        if (currency.equals(getAppString(R.string.app_tmp_title5))) {
                            // The limit is formatted at scale 0, matching the rounding of
                            // maxAmount in refreshPayMapDisplay.
                            errorView.setText(String.format(getAppString(R.string.deposit_tip_max_amount), getAppString(R.string.app_tmp_title2_1), formatScaled(0, maxAmount)));
                        } else {
                            errorView.setText(String.format(getAppString(R.string.deposit_tip_max_amount), getAppString(R.string.app_tmp_title1), formatScaled(0, maxAmount)));
                        }
						
                        // The error is shown only while the input layout is visible, since onClick
                        // and the keyboard listener both react to a visible error.
                        if (inputLayout.getVisibility() == View.VISIBLE) {
                            errorView.setVisibility(View.VISIBLE);
                        } else {
                            errorView.setVisibility(View.GONE);
                        }
                    } else if (parseDoubleOrDefault(input, 0.0) < minAmount) {
                        if (currency.equals(getAppString(R.string.app_tmp_title5))) {
							errorView.setText(String.format(getAppString(R.string.deposit_tip_mini_amount), getAppString(R.string.app_tmp_title2_1), formatScaled(0, minAmount)));
                        } else {
							errorView.setText(String.format(getAppString(R.string.deposit_tip_mini_amount), getAppString(R.string.app_tmp_title1), formatScaled(0, minAmount)));
                        }
                        // Empty text is excluded here, so clearing the field hides the minimum
                        // error; with minAmount 73, "50" shows it while "" does not.
                        if (!TextUtils.isEmpty(input) && inputLayout.getVisibility() == View.VISIBLE) {
                            errorView.setVisibility(View.VISIBLE);
                        } else {
                            errorView.setVisibility(View.GONE);
                        }
                    } else {
                        // Within minAmount..maxAmount, both bounds included, no error shows.
                        errorView.setVisibility(View.GONE);
                    }
                    //Update the available coupons
                    updateCouponSelection();
                    // Update the recharge amount display
                    refreshAmountSummary();
                    // Update the selection in the amount lists
                    amountAdapter.setSelectedValue(input);
                    // Both adapters receive the text regardless of which one amountRecycler
                    // currently shows.
                    recommendAdapter.setSelectedAmount(input);

                }
            }
        });
        // Tips when no channel is available
        String appString = String.format(getAppString(R.string.deposit_no_channel_tip));
        // Html.fromHtml renders markup in the resource, so the hint can hold styled text;
        // String.format with no arguments still parses the resource as a format string, so a
        // literal percent sign there would have to be doubled.
        noMethodView.setText(Html.fromHtml(appString));

        // Watch the layout height for the keyboard
        contentScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A drop of the scroll view's bottom edge counts as the keyboard shown and a rise
                // as hidden; for example oldBottom 1800 and bottom 1100 counts as shown, the
                // reverse as hidden. Zero bottoms are ignored, so a layout pass with no height
                // counts as neither.
                if (bottom != 0 && oldBottom != 0 && oldBottom - bottom > 0) {
                    // Keyboard shown
                    Logger2.infoWithTag(logTag, TextHelper.lookupPair("", ""));
                } else if (bottom != 0 && oldBottom != 0 && bottom - oldBottom > 0) {
                    // Keyboard hidden: offer another channel when the amount is out of range
                    Logger2.infoWithTag(logTag, TextHelper.lookupPair("", ""));
                    // A range error still visible when the keyboard closes offers a channel that
                    // accepts the amount; showCouponDialog does nothing when none does.
                    if (errorView.getVisibility() == View.VISIBLE) {
                        showCouponDialog();
                    }
                }
            }

        });

    }

    /**
     * Sets the input limits, creates the request objects and shows the loading dialog that
     * hideLoading later dismisses. The tips are fetched here; the wallet, coupons and countdown
     * are fetched in onResume.
     */
    @Override
    public void initData() {

        //Max length of input
        amountInput.setDigits(15, 12, 2);
        // Long-press is disabled on the amount field, which also removes its text selection menu.
        amountInput.setLongClickable(false);
        //Data layer initialization
        depositApi = new AccountApi(getActivity());
        requestApi = new AccountService();

        // Show loading
        showLoadingDialog();
        // Payment channel tips
        loadPayTip();
        // hasDeposit was set in findViews; the first deposit tips fetched here are what onClick
        // shows from depositTipInfo.
        if (!hasDeposit) {
            // Users without a deposit get the first deposit tips
            loadDepositTip();
        }

    }

    /**
     * Copies the tapped fixed amount into the input in the channel currency. A currency matching
     * none of the three strings leaves the field unchanged, though the cursor and focus are still
     * handled.
     */
    private void onAmountItemClick(BaseListAdapter adapter, View view, int position) {
        //Set recharge amount
        if (currency.equals(getAppString(R.string.app_tmp_title3))) {
            // Each fixed entry carries its amount in several currencies; the getter is picked by
            // the channel currency, the same choice filterFixedValues and findMatchingAmountText
            // make.
            amountInput.setText(amountAdapter.getItem(position).getExchangedAmount().getUSD());
        } else if (currency.equals(getAppString(R.string.app_tmp_title3_1))) {
            amountInput.setText(amountAdapter.getItem(position).getExchangedAmount().getUSDT());
        } else if (currency.equals(getAppString(R.string.app_tmp_title5))) {
            amountInput.setText(amountAdapter.getItem(position).getExchangedAmount().getCNY());
        }
        String input = amountInput.getText().toString();
        // The cursor is moved to the end only when there is text, keeping setSelection within the
        // text length.
        if (input.length() > 0) {
            amountInput.setSelection(input.length());
        }
        // Focus the input
        amountInput.setFocusable(true);
        amountInput.requestFocus();

    }

    /**
     * Same as onAmountItemClick for the recommended list, whose amounts are a single string with
     * no per-currency variants.
     */
    private void onRecommendItemClick(BaseListAdapter adapter, View view, int position) {
        //Set recharge amount
        amountInput.setText(recommendAdapter.getItem(position).getAmount());
        String input = amountInput.getText().toString();
        if (input.length() > 0) {
            amountInput.setSelection(input.length());
        }
        // Focus the input
        amountInput.setFocusable(true);
        amountInput.requestFocus();

    }

    /**
     * Handles the channel-switch dialog from showCouponDialog. On the positive button it selects
     * the suggested channel, recomputes its limits and fills the input with the amount
     * findMatchingPayMap converted into that channel's currency; every button dismisses the
     * dialog.
     */
    private void onPayMapDialogAction(DepositWalletResponse.Data.PayMap payMap, int action) {
        if (action == R.id.action_btn_pos) {
            // Switch to the suggested payment channel
            selectedPayMap = payMap;
            if (payMethodAdapter != null) {
                // payMapIndex holds the position in payMethodAdapter's own list, recorded in the
                // same findMatchingPayMap call that returned payMap, so the lookup finds it and
                // the position matches the adapter even when payMaps is longer than the twelve
                // shown.
                payMethodAdapter.setSelectedPosition(payMapIndex.get(payMap.getCode()));
            }
            // Refresh the display of the payment
            refreshPayMapDisplay();

            // This local shadows the defaultAmount field; it is the converted amount string for
            // the new channel, not the wallet minimum.
            String defaultAmount = payMapAmounts.get(selectedPayMap.getCode());
            // Use the loaded fixed amounts when the channel takes them
            if (selectedPayMap.getRecommendAmountSource() == 0 && fixedValueList != null && fixedValueList.size() > 0) {

                // fixedValueList is shared by every channel that takes fixed amounts, so it is
                // reused without a new request; refreshPayMapDisplay above has already set the
                // limits that filterFixedValues applies.
                showFixedValues(defaultAmount);
            } else {
                // Loading stays up until loadAmountOptions' callback calls hideLoading(true); if a
                // request is already pending, loadAmountOptions returns and the dialog is left for
                // that pending callback to close.
                showLoadingDialog();
                // Request the amounts of the channel
                loadAmountOptions(selectedPayMap.getId(), selectedPayMap.getRecommendAmountSource(), defaultAmount);
            }
            //Set coupons
            updateCouponSelection();
            // Update the recharge amount 
            refreshAmountSummary();
        }
        // Runs for every button, so the dialog closes whether or not the channel changed.
        couponDialog.dismiss();
    }

    /**
     * The positive button keeps the user on the page and the negative one finishes the host
     * activity; the dialog is then dismissed and the field cleared so showExitDialog builds a
     * fresh one next time.
     */
    private void onExitDialogAction(int action) {
        if (action == R.id.action_btn_pos) {
            // Stay on the page
        } else if (action == R.id.action_btn_neg) {
            // Leave the page
            activity.finish();
        }
        exitDialog.dismiss();
        exitDialog = null;
    }

    /**
     * position indexes payMaps directly; the adapter shows the first twelve entries of that same
     * list (see loadPayMaps), so positions agree. The input is cleared first so showFixedValues
     * and showRecommendAmounts fill it with the new list's default value.
     */
    private void onPayMethodItemClick(BaseListAdapter adapter, View view, int position) {
        // Choosing a payment method clears the input
        amountInput.setText("");
        selectedPayMap = payMaps.get(position);
        // Refresh the display of the payment method
        refreshPayMapDisplay();
        // Use the loaded fixed amounts when the channel takes them
        if (selectedPayMap.getRecommendAmountSource() == 0 && fixedValueList != null && fixedValueList.size() > 0) {
            // An empty string tells showFixedValues to take the adapter's own selected value as
            // the default.
            showFixedValues("");
        } else {
            showLoadingDialog();
            // Request the amounts of the channel
            loadAmountOptions(selectedPayMap.getId(), selectedPayMap.getRecommendAmountSource(), "");
        }
        //Set coupons
        updateCouponSelection();
        // Update the recharge amount 
        refreshAmountSummary();
    }

    /**
     * Runs after any dismissal; if the field still holds the dialog, it is cancelled and cleared
     * so the next back press rebuilds it.
     */
    private void onExitDialogDismiss(DialogInterface dialog) {
        if (exitDialog != null) {
            exitDialog.cancel();
            exitDialog = null;
        }
    }

    /**
     * Single dispatcher for all views registered in findViews, branching on view id. Fast repeated
     * taps are dropped by ClickGuard before any branch runs.
     */
    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        int vId = v.getId();
        //Back
        if (vId == R.id.iv_back) {
            // Either finishes at once or asks first, depending on the deposit flag in GTConfig.
            showExitDialog();
        }
        // No channel or service
        else if (vId == R.id.cl_deposit_no_method || vId == R.id.tv_custom) {
            // The no-channel box and the service icon lead to the same SettingsPresenter call.
            new SettingsPresenter().checkPermissionsOnStart(getActivity());
        }
        // Guide
        else if (vId == R.id.tv_guide) {
            // Passes id 0, which loadPayChannels forwards to requestBrainResult; a successful
            // reply opens as a drop-down anchored on customImage.
            loadPayChannels(0L);

        }
        //Deposit record
        else if (vId == R.id.tv_topay) {
            ActivityManager.showDepoListActivity(activity, "");
        }
        //First deposit tips
        else if (vId == R.id.tv_update_tip) {
            // Users with a deposit get the grade page instead of the first deposit notice;
            // refreshAmountSummary sets the matching link text.
            if (hasDeposit) {
                // Open the grade page
                ActivityManager.ShowAccountGradeActivity(activity);
            } else {
                // Deposit tips
                if (depositTipInfo != null) {
                    // Nothing happens until loadDepositTip has stored depositTipInfo, so taps
                    // before the reply or after a failed request are ignored.
                    new NoticeDialog(activity, "", depositTipInfo.getString(TextHelper.lookupPair("", ""))).show();
                }
            }
        }
        // Payment channel tips
        else if (vId == R.id.tv_pay_tip) {

            if (payTipInfo != null) {
                // Same pattern for the channel tips cached by loadPayTip.
                new NoticeDialog(activity, "", payTipInfo.getString(TextHelper.lookupPair("", ""))).show();
            }
        }
        //Click to show the deposit instructions
        else if (vId == R.id.tv_note) {
            // Request the deposit instructions info
            showRuleDialog(TextHelper.lookupPair("", ""));
        }
        // Selection of coupons
        else if (vId == R.id.cl_deposit_coupon) {
            // The dialog is built with the lists and selection as they are now and reused until
            // selectCoupon clears the field, so the next tap after a choice rebuilds it from the
            // current state.
            if (couponPopup == null) {
                couponPopup = new CouponListDialog(activity, usableCoupons, unusableCoupons, selectedCoupon, couponSuggestion -> selectCoupon(couponSuggestion));
            }
            couponPopup.show();
        }
        //Confirm the deposit
        else if (vId == R.id.tv_deposit) {
            // Check the deposit amount
            if (errorView.getVisibility() == View.VISIBLE) {
                // Another channel accepts the amount
                DepositWalletResponse.Data.PayMap foundPayMap = findMatchingPayMap();
                // findMatchingPayMap also refreshes payMapIndex and payMapAmounts. When the amount
                // is out of range and another channel accepts it, the tap stops here without
                // submitting; when none accepts it, the flow falls through to the reminder and
                // submission below.
                if (foundPayMap != null) {
                    return;
                }
            }
            // Check the channel
            if (selectedPayMap != null && !TextUtils.isEmpty(selectedPayMap.getWarmReminder())) {
                // Show the reminder of the selected channel first
                BaseActionDialog baseDialog = new NoticeDialog(activity, "", selectedPayMap.getWarmReminder());
                // The order is created only when the reminder dialog's close callback runs; that
                // callback is the only path to submitDeposit in this branch.
                baseDialog.setCloseCallback(new ChoiceListener() {
                    @Override
                    public void onChosen(BaseActionDialog dialog) {
                        submitDeposit();
                    }
                });
                baseDialog.show();
            } else {
                // Create the deposit order
                submitDeposit();
            }
        }
        // Toggle the bonus details
        else if (vId == R.id.tv_bonus_money) {
            // The selected state of bonusMoneyView records whether the breakdown is open, and the
            // arrow icon is swapped to match.
            if (bonusMoneyView.isSelected()) {
                bonusMoneyView.setSelected(false);
                bonusMoneyView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.mipmap.icon_collapse_red2, 0);
                bonusTipsLayout.setVisibility(View.GONE);
                bonusLayout.setVisibility(View.GONE);
            } else {
                bonusMoneyView.setSelected(true);
                bonusMoneyView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.mipmap.icon_collapse_red, 0);
                bonusTipsLayout.setVisibility(View.VISIBLE);
                bonusLayout.setVisibility(View.VISIBLE);
            }
        }
        // Close the bonus info
        else if (vId == R.id.bouns_close_view
                || vId == R.id.bouns_tips_layout) {
            // Collapsing always ends in the same state as the closing branch of the toggle above.
            bonusMoneyView.setSelected(false);
            bonusMoneyView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.mipmap.icon_collapse_red2, 0);
            bonusTipsLayout.setVisibility(View.GONE);
            bonusLayout.setVisibility(View.GONE);
        }
    }

    /*
     * When the page exits
     * */
    public void showExitDialog() {
        // Reads the deposit flag from GTConfig at call time rather than the hasDeposit field
        // captured in findViews.
        if (GTConfig.instance().mHasDeposit) {
            //Exit directly 
            activity.finish();
            return;
        }
        // Users without a deposit are asked before leaving
        if (exitDialog == null) {
            String title = getAppString(R.string.deposit_index_retrun_title);
            String content1 = getAppString(R.string.deposit_index_retrun_btn_1);
            String content2 = getAppString(R.string.deposit_index_retrun_btn_2);
            // Built once and kept in exitDialog; back and outside taps cannot cancel it, so the
            // user must pick one of the two buttons.
            exitDialog = new ActionDialog(activity, title, content1, content2);
            exitDialog.setCancelable(false);
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.setOnButtonClickListener(this::onExitDialogAction);
        }
        if (exitDialog != null) {
            exitDialog.show();
        }
        // The dismiss listener is attached on every call, after show.
        exitDialog.setOnDismissListener(this::onExitDialogDismiss);

    }

    /*
     * Show the loading dialog
     * */
    public final void showLoadingDialog() {
        // Each call delegates to LoadingDialog with the host activity; hideLoading is where the
        // dialog is dismissed.
        LoadingDialog.show(activity);
    }

    /*
     * Display the fixed amounts after choosing the channel
     * */
    public final void showFixedValues(String input) {
        // Does nothing until a channel is selected; minAmount, maxAmount and currency must already
        // hold that channel's values from refreshPayMapDisplay, since the filter and the title key
        // use them.
        if (selectedPayMap == null || fixedValueList == null) {
            return;
        }
        // The layout manager and adapter are reset on each call because showRecommendAmounts puts
        // the other adapter on the same RecyclerView; both use four columns.
        amountRecycler.setLayoutManager(new GridLayoutManager(activity, 4, LinearLayoutManager.VERTICAL, false));
        amountRecycler.setAdapter(amountAdapter);
        // The channel currency is the adapter's title key.
        amountAdapter.setTitleKey(currency);
        // Logs the channel's raw limits, before the rate and fee margin are applied.
        Logger2.error(TextHelper.lookupPair("", "") + selectedPayMap.getMinAmount() + selectedPayMap.getMaxAmount());
        // Keeps only entries whose amount in the channel currency lies within the converted
        // limits.
        List<FixedValueDepositResponse.DataBean.FixedValueDepositListBean> fixedValueDepositListBeans = filterFixedValues(minAmount, maxAmount);
        // Show the list when some amounts are within the limits
        if (fixedValueDepositListBeans != null && fixedValueDepositListBeans.size() > 0) {
            amountRecycler.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.VISIBLE);
            draw5HelpView.setVisibility(View.GONE);
            amountAdapter.setData(fixedValueDepositListBeans);
            // Set the default value
            if (TextUtils.isEmpty(input)) {
                // With no requested amount, the adapter's selected value becomes the prefilled
                // input.
                input = amountAdapter.getSelectedValue();
            }
        } else {
            // Only the input is left
            amountRecycler.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
            draw5HelpView.setVisibility(View.VISIBLE);
            // The coupon box is hidden here; refreshCouponBanner, reached through
            // updateCouponSelection afterwards, shows it again whenever coupons are loaded and a
            // channel is selected.
            couponLayout.setVisibility(View.GONE);
        }
        amountInput.setText(input);
        // The text is read back from the field so the cursor is placed at the end of what the
        // field actually holds.
        input = amountInput.getText().toString();
        if (input.length() > 0) {
            amountInput.setSelection(input.length());
        }
    }

    /*
     * Display the recommended amounts after choosing the channel
     * */
    public final void showRecommendAmounts(String input) {
        // Counterpart of showFixedValues for channels whose amounts come from the recommendation
        // request.
        if (selectedPayMap == null || recommendAmounts == null) {
            return;
        }
        amountRecycler.setLayoutManager(new GridLayoutManager(activity, 4, LinearLayoutManager.VERTICAL, false));
        amountRecycler.setAdapter(recommendAdapter);
        // The lock follows hasDeposit as captured in findViews.
        recommendAdapter.setSelectionLocked(hasDeposit);
        Logger2.error(TextHelper.lookupPair("", "") + selectedPayMap.getMinAmount() + selectedPayMap.getMaxAmount());
        // Recommended amounts are compared directly, with no per-currency lookup.
        List<RecommendAmountResponse.DataBean.RecommendAmountsBean> recommendAmountsBeans = filterRecommendAmounts(minAmount, maxAmount);
        // Amount display
        if (recommendAmountsBeans != null && recommendAmountsBeans.size() > 0) {
            amountRecycler.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.VISIBLE);
            draw5HelpView.setVisibility(View.GONE);
            recommendAdapter.setData(recommendAmountsBeans);
            // Set the default value
            if (TextUtils.isEmpty(input)) {
                // The default comes from the adapter when the caller passed no amount.
                input = recommendAdapter.getSelectedAmount();
            }
        } else {
            // Only the input is left
            amountRecycler.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
            draw5HelpView.setVisibility(View.VISIBLE);
            couponLayout.setVisibility(View.GONE);
        }
        amountInput.setText(input);
        input = amountInput.getText().toString();

        if (input.length() > 0) {
            amountInput.setSelection(input.length());
        }
    }

    /*
     * Fixed amounts within the given limits
     * */
    public List<FixedValueDepositResponse.DataBean.FixedValueDepositListBean> filterFixedValues(double minAmount, double maxAmount) {
        // Returns a new list and leaves fixedValueList as loaded, so channels with other limits
        // can filter it again.
        List<FixedValueDepositResponse.DataBean.FixedValueDepositListBean> fixedValueDepositListBeans = new ArrayList<>();

        for (FixedValueDepositResponse.DataBean.FixedValueDepositListBean fixedValueDepositListBean : fixedValueList) {
            double amount = 0;
            // An entry's amount is taken in the current channel currency; for an unmatched
            // currency it stays 0 and passes only if minAmount is 0 or less.
            if (currency.equals(getAppString(R.string.app_tmp_title3))) {
                amount = parseDoubleOrDefault(fixedValueDepositListBean.getExchangedAmount().getUSD(), 0.0);
            } else if (currency.equals(getAppString(R.string.app_tmp_title3_1))) {
                amount = parseDoubleOrDefault(fixedValueDepositListBean.getExchangedAmount().getUSDT(), 0.0);
            } else if (currency.equals(getAppString(R.string.app_tmp_title5))) {
                amount = parseDoubleOrDefault(fixedValueDepositListBean.getExchangedAmount().getCNY(), 0.0);
            }
            // Logs each candidate, and logs again each one that is kept.
            Logger2.error(TextHelper.lookupPair("", "") + amount);

            // Both limits are inclusive: with limits 73 and 7243, an entry of 73 is kept and one
            // of 7244 is dropped.
            if (amount >= minAmount && amount <= maxAmount) {
                Logger2.error(TextHelper.lookupPair("", "") + amount);
                fixedValueDepositListBeans.add(fixedValueDepositListBean);
            }
        }

        return fixedValueDepositListBeans;
    }

    /*
     * Recommended amounts within the given limits
     * */
    public List<RecommendAmountResponse.DataBean.RecommendAmountsBean> filterRecommendAmounts(double minAmount, double maxAmount) {
        // Same inclusive filter over recommendAmounts; an amount whose parse throws counts as 0.
        List<RecommendAmountResponse.DataBean.RecommendAmountsBean> recommendAmountsBeans = new ArrayList<>();

        for (RecommendAmountResponse.DataBean.RecommendAmountsBean recommend : recommendAmounts) {
            double amount = parseDoubleOrDefault(recommend.getAmount(), 0.0);
            Logger2.error(TextHelper.lookupPair("", "") + amount);

            if (amount >= minAmount && amount <= maxAmount) {
                Logger2.error(TextHelper.lookupPair("", "") + amount);
                recommendAmountsBeans.add(recommend);
            }
        }

        return recommendAmountsBeans;
    }

    /*
     * Sorts the coupons and splits them into usable and unusable ones for the entered amount
     * */
    public final void updateCouponSelection() {

        // Skips all work without coupons or a selected channel, leaving the previous usable and
        // unusable lists and selectedCoupon untouched.
        if ((couponSuggestions == null || couponSuggestions.size() == 0)) {
            return;
        }
        if (selectedPayMap == null) {
            return;
        }
        String input = String.valueOf(amountInput.getText());
        double itemAmount = parseDoubleOrDefault(input, 0.0);
        // The typed amount is converted back into the rate's base units through formatRatio,
        // rounded to two decimals and parsed again; for example 725 typed at a rate of 7.25 gives
        // 100, which is then compared with each coupon's threshold.
        double amount = parseDoubleOrDefault(formatRatio(itemAmount, parseDoubleOrDefault(exchangeRate, 0.0)), 0.0);
        // Sort by discount type, then by discount value, highest first
        Collections.sort(couponSuggestions, new Comparator<CouponResponse.DataBeanX.DataBean>() {

            @Override
            public int compare(CouponResponse.DataBeanX.DataBean o1, CouponResponse.DataBeanX.DataBean o2) {
                // Within one discount type, coupons are ordered by the discount they would give on
                // this amount, largest first; across types, the type equal to the TextHelper key
                // goes first. Example on 100: a fixed 8 coupon sorts before a 10% coupon capped at
                // 5, since min(10, 5) = 5.
                if (o1.getDiscountType().equals(o2.getDiscountType())) {
                    double o1Amount = 0;
                    if (o1.getDiscountMethod().equals(TextHelper.lookupPair("", ""))) {
                        // Fixed amount coupon
                        o1Amount = parseDoubleOrDefault(o1.getDiscountAmount(), 0.0);
                    } else {
                        // Percentage coupon, capped at its maximum amount
                        o1Amount = Math.min(amount * (parseDoubleOrDefault(o1.getPercentVal(), 0.0)) / 100, parseDoubleOrDefault(o1.getPercentMaxAmount(), 0.0));
                    }

                    double o2Amount = 0;
                    if (o2.getDiscountMethod().equals(TextHelper.lookupPair("", ""))) {
                        // Fixed amount coupon
                        o2Amount = parseDoubleOrDefault(o2.getDiscountAmount(), 0.0);
                    } else {
                        // Percentage coupon, capped at its maximum amount
                        o2Amount = Math.min(amount * (parseDoubleOrDefault(o2.getPercentVal(), 0.0)) / 100, parseDoubleOrDefault(o2.getPercentMaxAmount(), 0.0));
                    }
                    // The arguments are swapped so the sort is in descending order of discount.
                    return Double.compare(o2Amount, o1Amount);
                } else if (o1.getDiscountType().equals(TextHelper.lookupPair("", ""))) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });

        // Check the usable coupons
        usableCoupons = new ArrayList<>();
        // New lists are built on each run, so a CouponListDialog created earlier keeps the lists
        // it was given.
        unusableCoupons = new ArrayList<>();
        for (CouponResponse.DataBeanX.DataBean couponSuggesion : couponSuggestions) {
            // The condition amount is the threshold and the check is inclusive, so an amount of
            // 100 meets a threshold of 100.
            double couponAmount = parseDoubleOrDefault(couponSuggesion.getConditionAmount(), 0.0);
            // Usable requires both the threshold and the coupon accepting the selected channel's
            // id.
            if (amount >= couponAmount && couponSuggesion.isGatewayAvailable(selectedPayMap.getId())) {
                // Coupon usable
                usableCoupons.add(couponSuggesion);
            } else if (amount >= couponAmount && !couponSuggesion.isGatewayAvailable(selectedPayMap.getId())) {
                // Coupon not usable with the selected channel
                couponSuggesion.setDescription(String.format(getAppString(R.string.deposit_coupon_gateway_tip), couponSuggesion.getLimitedPaymentText()));
                // The description is written onto the coupon object itself, replacing earlier
                // text, so it reflects only the latest check.
                unusableCoupons.add(couponSuggesion);
            } else {
                // Amount below the coupon threshold
                couponSuggesion.setDescription(String.format(getAppString(R.string.deposit_coupon_amount_tip), couponAmount));
                unusableCoupons.add(couponSuggesion);
            }
        }
        // Select the best usable coupon
        selectedCoupon = null;
        if (usableCoupons.size() != 0) {
            // After the sort, index 0 is the preferred type with the largest discount for this
            // amount; any coupon the user chose before is replaced.
            selectedCoupon = usableCoupons.get(0);
        }
        refreshCouponBanner();
    }

    /**
     * Convert based on the exchange rate
     *
     * @param payAmount    numerator, amount paid
     * @param exchangeRate denominator, exchange rate
     */
    public final String formatRatio(double payAmount, double exchangeRate) {
        // Plain double division followed by formatScaled at scale 2; for example 652.5 / 7.25 =
        // 90. A rate of 0 gives an infinite or NaN quotient, so callers need a loaded rate.
        return formatScaled(2, payAmount / exchangeRate);
    }

    /**
     * Display the coupon info
     */
    public final void refreshCouponBanner() {
        // Visibility depends on couponSuggestions alone; showFixedValues and the amount failure
        // path hide the box, and this shows it again whenever coupons exist.
        if (couponSuggestions.size() > 0) {
            couponLayout.setVisibility(View.VISIBLE);
            String couponDesc = "";
            if (selectedCoupon == null) {
                // Without a selected coupon the generic prompt resource is shown.
                couponDesc = String.format(getAppString(R.string.deposit_coupon_desc_1));
            } else {
                couponDesc = selectedCoupon.getCouponName();
            }
            // Coupon names are rendered as HTML as well.
            couponDescView.setText(Html.fromHtml(couponDesc));
        } else {
            couponLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Creates the two amount adapters, the channel adapter and the bonus adapter. The amount
     * adapters start from the list fields, but loadAmountOptions later assigns new lists to those
     * fields, so new data reaches the adapters through setData in showFixedValues and
     * showRecommendAmounts.
     */
    public void initAdapters() {
        // Amount list adapters
        amountAdapter = new DepositAmountAdapter(getContext(), fixedValueList);
        recommendAdapter = new AmountAdapter(getContext(), recommendAmounts);
        amountRecycler.setLayoutManager(new GridLayoutManager(activity, 4, LinearLayoutManager.VERTICAL, false));
        // The fixed-amount adapter is attached first; showRecommendAmounts swaps it out when a
        // channel needs recommended amounts.
        amountRecycler.setAdapter(amountAdapter);
        amountAdapter.setOnItemClickListener((adapter, view, position) -> onAmountItemClick(adapter, view, position));
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> onRecommendItemClick(adapter, view, position));
        // Payment channel adapter
        channelRecycler.setLayoutManager(new GridLayoutManager(activity, 4, LinearLayoutManager.VERTICAL, false));
        // selectedPayMap is still null here; loadPayMaps passes the real selection later through
        // setDataKeepSelection.
        payMethodAdapter = new CouponAdapter(activity, payMaps, selectedPayMap);
        channelRecycler.setAdapter(payMethodAdapter);
        payMethodAdapter.setOnItemClickListener((adapter, view, position) -> onPayMethodItemClick(adapter, view, position));
        // Bonus data
        bonusList = new ArrayList<>();
        bonusRecycler.setLayoutManager(new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false));
        bonusAdapter = new BonusListAdapter(activity, bonusList);
        bonusRecycler.setAdapter(bonusAdapter);
    }

    /**
     * Get the deposit config
     */
    public final void loadDepositConfig() {
        // Fetches the wallet config for walletType. On success it stores depositData and, when
        // channels exist, builds the channel list; an empty channel list, a parse error or a
        // request failure closes loading and asks the host activity, which must be a
        // ThousandLeaveActivity, to show its detail page.
        depositApi.fetchWallet(walletType, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    Gson gson = AccountSession.gson;
                    // Parsing uses the shared Gson from AccountSession on the string form of the
                    // reply.
                    DepositWalletResponse depositWallet = gson.fromJson(data.toString(), DepositWalletResponse.class);
                    depositData = depositWallet.getData();
                    // depositData is stored before this check, so it is set even when the wallet
                    // has no channels.
                    if (depositData.getPayMap() == null || depositData.getPayMap().size() == 0) {
                        // No channel
                        hideLoading(true);
                        ((ThousandLeaveActivity) getActivity()).showDetailPage(TextHelper.lookupPair("", ""));
                    } else {
                        // Refresh the channel list
                        loadPayMaps();
                        // hideLoading(false) closes the dialog only if fixed amounts have also
                        // arrived; otherwise the amount request closes it.
                        hideLoading(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Display the error page
                    hideLoading(true);
                    ((ThousandLeaveActivity) getActivity()).showDetailPage(TextHelper.lookupPair("", ""));
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // Display the error page
                hideLoading(true);
                ((ThousandLeaveActivity) getActivity()).showDetailPage(TextHelper.lookupPair("", "") + msg);

            }
        });
    }

    /**
     * Stop loading
     *
     * @param isFailure fetch data failed
     */
    public final void hideLoading(boolean isFailure) {
        // Stop loading on failure, or once the wallet data and the fixed amounts are loaded
        if (depositData != null && !fixedValueList.isEmpty() || isFailure) {
            // && binds tighter than ||, so the test is (depositData set and fixedValueList
            // non-empty) or isFailure; every loadAmountOptions reply passes true, so that path
            // always closes the dialog.
            LoadingDialog.dismiss();
        }
    }

    /**
     * Load the coupons
     */
    public final void loadSuggestions() {
        // Requests the coupon list, keeps the coupons whose status equals the TextHelper key,
        // hands them to the channel adapter and rebuilds the channel list. A failure changes
        // nothing, so earlier coupons stay.
        depositApi.reportStatus(1, TextHelper.lookupPair("", ""), 1000, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    Gson gson = AccountSession.gson;
                    CouponResponse couponSuggestions = gson.fromJson(data.toString(), CouponResponse.class);
                    // A new list replaces the field, so dialogs built earlier keep the old list.
                    DepositFragment.this.couponSuggestions = new ArrayList<>();
                    for (CouponResponse.DataBeanX.DataBean dataBean : couponSuggestions.getData().getData()) {
                        if (dataBean.getStatus().equals(TextHelper.lookupPair("", ""))) {
                            DepositFragment.this.couponSuggestions.add(dataBean);
                        }
                    }
                    // Pass the coupons to the channel list
                    if (payMethodAdapter != null) {
                        payMethodAdapter.setFilterBeans(DepositFragment.this.couponSuggestions);
                    }
                    // loadPayMaps returns at once if the wallet config has not arrived yet, and
                    // loadDepositConfig then builds the list itself, so the two requests may
                    // finish in either order.
                    loadPayMaps();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    /**
     * Build the channel list
     */
    public final void loadPayMaps() {
        // Needs depositData. Called from both loadDepositConfig and loadSuggestions, it rebuilds
        // the list and resets the selection to the first channel each time.
        if (depositData == null) {
            return;
        }
        //Payment method 
        payMaps = new ArrayList<>();
        selectedPayMap = null;
        // First deposits use their own minimum; either way the value is a floor for every channel
        // below.
        if (depositData.isFirstDeposit()) {
            defaultAmount = depositData.getMinFirstDepositAmount();
        } else {
            defaultAmount = depositData.getCurrMinAmount();
        }
        // Raise each channel's minimum to the wallet minimum
        for (DepositWalletResponse.Data.PayMap payMap : depositData.getPayMap()) {
            // Changes are made on the PayMap built by the constructor from the config entry.
            // Example: with a floor of 10, a channel minimum of 5 becomes 10, while a minimum of
            // 20 stays 20.
            DepositWalletResponse.Data.PayMap payMap1 = new DepositWalletResponse.Data.PayMap(payMap);
            if (payMap1.getMinAmount() < defaultAmount) {
                payMap1.setMinAmount(defaultAmount);
            }
            payMaps.add(payMap1);
        }
        //Payment method 
        if (payMaps.size() > 0) {
            // The first channel is the default selection; the code after refreshPayMapDisplay
            // reads selectedPayMap without a null check, so this path expects at least one
            // channel.
            selectedPayMap = payMaps.get(0);
        }
        // The limits of the channel amount
        refreshPayMapDisplay();
        //Payment method display
        if (payMaps.size() > 12) {
            // Only the first twelve channels are shown; payMaps keeps all of them, and positions
            // match for those twelve.
            payMethodAdapter.setDataKeepSelection(payMaps.subList(0, 12), selectedPayMap);
        } else {
            payMethodAdapter.setDataKeepSelection(payMaps, selectedPayMap);
        }
        // Use the loaded fixed amounts when the channel takes them
        if (selectedPayMap.getRecommendAmountSource() == 0 && fixedValueList != null && fixedValueList.size() > 0) {
            // Fixed amounts already loaded are reused for a fixed-amount channel; otherwise this
            // channel's list is requested.
            showFixedValues("");
            // Set the coupon selection
            updateCouponSelection();
            refreshAmountSummary();
        } else {
            // Request the amounts of the channel
            loadAmountOptions(selectedPayMap.getId(), selectedPayMap.getRecommendAmountSource(), "");
        }
    }

    /**
     * Request the amounts of a channel
     */
    public final void loadAmountOptions(int payMapId, int sourceType, String defaultAmount) {
        // Guards against overlapping amount requests: a call made while one is pending is dropped,
        // not queued, and the flag is cleared on every outcome below.
        if (requestingAmounts) {
            return;
        }
        requestingAmounts = true;
        // sourceType 0 selects a fixed amount list and any other value a recommended list,
        // matching getRecommendAmountSource in the callers.
        depositApi.claimReward(activity, payMapId, sourceType, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    Gson gson = AccountSession.gson;
                    if (sourceType == 0) {
                        FixedValueDepositResponse fixedValueDepositAmount = gson.fromJson(data.toString(), FixedValueDepositResponse.class);
                        // Replaces fixedValueList, which later fixed-amount channels reuse without
                        // a new request.
                        fixedValueList = fixedValueDepositAmount.getData().getFixedValueDepositList();
                        showFixedValues(defaultAmount);
                    } else {
                        RecommendAmountResponse recommendAmountList = gson.fromJson(data.toString(), RecommendAmountResponse.class);
                        recommendAmounts = recommendAmountList.getData().getRecommendAmounts();
                        showRecommendAmounts(defaultAmount);
                    }
                    //Set coupons
                    updateCouponSelection();
                    // Update the recharge amount 
                    refreshAmountSummary();
                    // The flag is cleared and loading closed only after the lists, coupons and
                    // summary are updated.
                    requestingAmounts = false;
                    hideLoading(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure also clears the flag, closes loading and shows the host's
                    // detail page.
                    requestingAmounts = false;
                    hideLoading(true);
                    ((ThousandLeaveActivity) getActivity()).showDetailPage(TextHelper.lookupPair("", ""));
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // On failure the page falls back to free input with no list, error or coupon box.
                requestingAmounts = false;
                hideLoading(true);
                // Only the input is left
                amountRecycler.setVisibility(View.GONE);
                inputLayout.setVisibility(View.VISIBLE);
                draw5HelpView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                couponLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Apply the limits, currency and exchange rate of the selected channel
     */
    @SuppressLint("StringFormatMatches")
    public final void refreshPayMapDisplay() {
        // Copies the selected channel's limits and currency into the page fields, converts the
        // limits with the rate and narrows them by feeRate. Example: limits 10 and 1000 at rate
        // 7.25 give 72.5 * 1.001 = 72.5725 and 7250 * 0.999 = 7242.75, each then rounded at scale
        // 0. The fields are overwritten on each call, so they always start from the channel's own
        // values.
        if (selectedPayMap != null) {
            // Channels of type 1 show the channel tips, fetching them first if none are cached.
            if (selectedPayMap.getType() == 1) {
                if (payTipInfo == null) {
                    loadPayTip();
                } else {
                    payTipView.setText(payTipInfo.getString(TextHelper.lookupPair("", "")));
                    payTipView.setVisibility(View.VISIBLE);
                }
            } else {
                payTipView.setVisibility(View.GONE);
            }
            minAmount = selectedPayMap.getMinAmount();
            maxAmount = selectedPayMap.getMaxAmount();
            currency = selectedPayMap.getDepositCurrency();
            if (depositData != null && depositData.getDepositRate() != null) {
                // The rate key is a fixed StringTable prefix followed by the channel currency, and
                // the value is formatted to four decimals; if the config has no rates,
                // exchangeRate keeps its previous value.
                exchangeRate = NumberUtils.parseAndFormat(depositData.getDepositRate().get(StringTable.tmpTitleThree + currency).getAsString(), 4);
            }
            // A rate that parses to 0 turns both limits into 0.
            minAmount *= parseDoubleOrDefault(exchangeRate, 0.0);
            double rateMaxAmount = maxAmount * parseDoubleOrDefault(exchangeRate, 0.0);
            // Keep a margin for the fee
            minAmount = minAmount * (feeRate + 1.0);
            maxAmount = rateMaxAmount * (1.0 - feeRate);
            minAmount = NumberUtils.roundToDouble(0, minAmount);
            maxAmount = NumberUtils.roundToDouble(0, maxAmount);
            // The displayed rate is the four-decimal string, not a rounded limit.
            exchangeView.setText(String.format(getAppString(R.string.deposit_exchange_ut_to_usd), exchangeRate, currency));
            amountDescView.setText(getAppString(R.string.deposit_value_usd2, currency));
            if (currency.equals(getAppString(R.string.app_tmp_title5))) {
                amountUnitView.setText(getAppString(R.string.app_tmp_title2_1));
            } else {
                amountUnitView.setText(getAppString(R.string.app_tmp_title1));
            }
            // The hint shows both limits at scale 0 together with the channel currency.
            amountInput.setHint(String.format(getAppString(R.string.deposit_mini_amount2), formatScaled(0, minAmount),
                    formatScaled(0, maxAmount), currency));
        }
    }

    /**
     * Bonus text of the highest amount step reached by the given amount
     */
    public String findMatchingAmountText(double amount) {
        // Returns the grant text of the last entry, in list order, whose amount does not exceed
        // the given amount; with ascending entries that is the highest step reached. Example:
        // steps 100, 500 and 1000 with an amount of 600 return the grant of 500. An empty string
        // means no step was reached.
        String tipsText = "";
        if (selectedPayMap != null) {
            if (selectedPayMap.getRecommendAmountSource() == 0) {
                // Fixed amounts
                if (fixedValueList != null) {
                    for (int i = 0; i < fixedValueList.size(); i++) {
                        FixedValueDepositResponse.DataBean.FixedValueDepositListBean fixedValueDepositListBean = fixedValueList.get(i);
                        double fixedVal = 0;
                        if (currency.equals(getAppString(R.string.app_tmp_title3))) {
                            fixedVal = parseDoubleOrDefault(fixedValueDepositListBean.getExchangedAmount().getUSD(), 0.0);
                        } else if (currency.equals(getAppString(R.string.app_tmp_title3_1))) {
                            fixedVal = parseDoubleOrDefault(fixedValueDepositListBean.getExchangedAmount().getUSDT(), 0.0);
                        } else if (currency.equals(getAppString(R.string.app_tmp_title5))) {
                            fixedVal = parseDoubleOrDefault(fixedValueDepositListBean.getExchangedAmount().getCNY(), 0.0);
                        }
                        // Each match overwrites the previous one, so the loop does not stop at the
                        // first hit.
                        if (amount >= fixedVal) {
                            tipsText = fixedValueDepositListBean.getGrantAmount();
                        }
                    }
                }

            } else {
                // Recommended amounts
                if (recommendAmounts != null) {
                    for (int i = 0; i < recommendAmounts.size(); i++) {
                        RecommendAmountResponse.DataBean.RecommendAmountsBean recommendAmountsBean = recommendAmounts.get(i);
                        // Null entries or null amounts are skipped rather than treated as 0.
                        if (recommendAmountsBean != null && recommendAmountsBean.getAmount() != null) {
                            double fixedVal = parseDoubleOrDefault(recommendAmountsBean.getAmount(), 0.0);
                            if (amount >= fixedVal) {
                                tipsText = recommendAmountsBean.getBonusAmount();
                            }
                        }
                    }
                }
            }
        }
        return tipsText;
    }

    /**
     * Finds a channel that accepts the entered amount, preferring the current currency
     *
     * @return the channel, or null if none accepts the amount
     */
    public DepositWalletResponse.Data.PayMap findMatchingPayMap() {
        // Scans the channels held by the adapter, converts each channel's limits and the typed
        // amount into that channel's currency, and records every channel whose open range contains
        // the amount. The first match in the current currency wins, otherwise the first match of
        // any currency.
        List<DepositWalletResponse.Data.PayMap> tempPayMaps = new ArrayList<>();
        List<DepositWalletResponse.Data.PayMap> payMaps = payMethodAdapter.getData();
        // Cleared on each search so the maps describe only this result.
        payMapIndex.clear();
        payMapAmounts.clear();
        for (int i = 0; i < payMaps.size(); i++) {
            DepositWalletResponse.Data.PayMap payMap = payMaps.get(i);
            // Unlike refreshPayMapDisplay, no fee margin is applied here; the limits are only
            // converted and rounded.
            double amount = payMap.getMinAmount();
            double maxAmount = payMap.getMaxAmount();
            String payMapCurrency = payMap.getDepositCurrency();
            String exchangeRateStr = TextHelper.lookupPair("", "");
            String curExchangeRateStr = TextHelper.lookupPair("", "");
            if (depositData != null && depositData.getDepositRate() != null) {
                String key1 = StringTable.tmpTitleThree + payMapCurrency;
                // Rate of this channel's currency, looked up with the same key form as
                // refreshPayMapDisplay.
                exchangeRateStr = NumberUtils.parseAndFormat(depositData.getDepositRate().get(key1).getAsString(), 4);
                if (!currency.equals(payMapCurrency)) {
                    // For another currency a cross rate, keyed by the current currency followed by
                    // the channel currency, converts the typed amount.
                    String key2 = currency + payMapCurrency;
                    curExchangeRateStr = NumberUtils.parseAndFormat(depositData.getDepositRate().get(key2).getAsString(), 4);
                }
            }
            // Example: a minimum of 20 and a maximum of 200 at a channel rate of 2 give limits of
            // 40 and 400.
            amount = amount * parseDoubleOrDefault(exchangeRateStr, 0.0);
            maxAmount = maxAmount * parseDoubleOrDefault(exchangeRateStr, 0.0);
            // Min and max limit of the channel
            amount = NumberUtils.roundToDouble(0, amount);
            maxAmount = NumberUtils.roundToDouble(0, maxAmount);
            String curAmount = amountInput.getStrValue();
            if (!currency.equals(payMapCurrency)) {
                double tempAmount = parseDoubleOrDefault(String.valueOf(amountInput.getText()), 0.0);
                // The converted amount is formatted at scale 0; for example 500 typed with a cross
                // rate of 0.5 gives 250, which lies inside 40..400.
                curAmount = formatScaled(0, tempAmount * parseDoubleOrDefault(curExchangeRateStr, 0.0));
            }
            Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + curAmount + TextHelper.lookupPair("", "") + amount + TextHelper.lookupPair("", "") + maxAmount);
            // Check the usability of the amount
            if (parseDoubleOrDefault(curAmount, 0.0) > amount && (parseDoubleOrDefault(curAmount, 0.0) < maxAmount)) {
                Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + payMap.getPaymentGatewayName() + TextHelper.lookupPair("", "") + payMap.getCode() + TextHelper.lookupPair("", "") + payMapCurrency);
                tempPayMaps.add(payMap);
                // Records the position in the adapter list and the converted amount for
                // onPayMapDialogAction.
                payMapIndex.put(payMap.getCode(), i);
                payMapAmounts.put(payMap.getCode(), curAmount);
            }
        }
        if (tempPayMaps.size() > 0) {
            for (DepositWalletResponse.Data.PayMap payMap : tempPayMaps) {
                // A channel in the current currency is preferred, so the typed figure needs no
                // conversion after the switch.
                if (payMap.getDepositCurrency().equals(currency)) {
                    return payMap;

                }
            }
            return tempPayMaps.get(0);
        }
        return null;
    }

    /**
     * Update the ui info
     */
    @SuppressLint("DefaultLocale")
    public final void refreshAmountSummary() {
        // Without wallet config nothing is computed; loadPayMaps and the amount loaders call this
        // again once the config is in.
        if (depositData == null) {
            return;
        }
        // The coupon and step values use the typed amount in the channel currency; only the
        // payable amount is converted back at the end.
        String input = String.valueOf(amountInput.getText());
        double itemAmount = parseDoubleOrDefault(input, 0.0);
        // Amount that still needs to be exchanged
        double exchangeAmount = 0;

        // Coupon value deducted from the entered amount
        double discountAmount = 0;

        // Total bonus shown to the user
        double actualAmount = 0;

        // Cleared in place because bonusAdapter holds this same list object.
        bonusList.clear();
        //Use the coupon
        if (selectedCoupon != null) {
            Order orderInfo = new Order();

            // Fixed coupons give their own amount, percentage coupons a percent of the typed
            // amount capped at their maximum; for example 10% of 725 is 72.5, reduced to 50 when
            // the maximum is 50.
            if (selectedCoupon.getDiscountMethod().equals(TextHelper.lookupPair("", ""))) {
                // Fixed amount coupon
                actualAmount = parseDoubleOrDefault(selectedCoupon.getDiscountAmount(), 0.0);
            } else {
                // Percentage coupon, capped at its maximum amount
                double compare = parseDoubleOrDefault(selectedCoupon.getPercentVal(), 0.0) * itemAmount / 100;
                double nextCompare = parseDoubleOrDefault(selectedCoupon.getPercentMaxAmount(), 0.0);
                actualAmount = Math.min(compare, nextCompare);
            }
            // Only the coupon type equal to the TextHelper key lowers the payment; the other type
            // is listed as a bonus without changing the amount paid.
            if (selectedCoupon.getDiscountType().equals(TextHelper.lookupPair("", ""))) {
                orderInfo.put(TextHelper.lookupPair("", ""), getAppString(R.string.deposit_bouns1));
                orderInfo.put(TextHelper.lookupPair("", ""), formatScaled(2, actualAmount));
                // This coupon type is deducted from the payment
                discountAmount = actualAmount;
                bonusList.add(orderInfo);
            } else {
                orderInfo.put(TextHelper.lookupPair("", ""), getAppString(R.string.deposit_bouns1_1));
                orderInfo.put(TextHelper.lookupPair("", ""), formatScaled(2, actualAmount));
                bonusList.add(orderInfo);
            }
        }

        // Users with a deposit see the upgrade link; others get the first deposit step bonus,
        // added to the breakdown while updateTipView stays hidden.
        if (hasDeposit) {
            updateTipView.setText(getAppString(R.string.deposit_update_tip));
            updateTipView.setVisibility(View.VISIBLE);
        } else {
            // First deposit bonus for the entered amount
            String amountText = findMatchingAmountText(itemAmount);
            if (TextUtils.isEmpty(amountText)) {
                updateTipView.setText(getAppString(R.string.deposit_update_tip2, ""));
                updateTipView.setVisibility(View.GONE);
            } else {
                Order orderInfo = new Order();
                orderInfo.put(TextHelper.lookupPair("", ""), getAppString(R.string.deposit_bouns2));
                orderInfo.put(TextHelper.lookupPair("", ""), amountText);
                // addDouble adds the step bonus, read from the grant text by parseDoubleSafe, to
                // the coupon value.
                actualAmount = NumberUtils.addDouble(actualAmount, NumberUtils.parseDoubleSafe(amountText));
                bonusList.add(orderInfo);
                updateTipView.setText(getAppString(R.string.deposit_update_tip2, amountText));
                updateTipView.setVisibility(View.GONE);
            }
        }


        //The actual amount that needs to be paid
        exchangeAmount = itemAmount - discountAmount;
        // Example: 725 typed with a deducting coupon of 72.5 at rate 7.25 gives (725 - 72.5) /
        // 7.25 = 90 as paymentAmount, the value submitDeposit sends.
        String rateStr = exchangeRate;

        payDescView.setText(getAppString(R.string.deposit_payment2));

        //Display the amount that needs to be paid
        paymentAmount = formatRatio(exchangeAmount, parseDoubleOrDefault(rateStr, 0.0));
        paymentView.setText(getAppString(R.string.deposit_us_amount, paymentAmount));


        // Countdown bonus while the event is running
        if (countdownInfo != null && countdownInfo.getData().getBonusRules() != null && countdownInfo.getData().getRemainingSeconds() > 0) {
            // The countdown bonus is computed on paymentAmount, after the deduction and
            // conversion, and only while rules exist and more than 0 seconds remain.
            bonusValue = countdownInfo.getData().calculateBonus(parseDoubleOrDefault(paymentAmount, 0.0));
            countdownView.setTitle(String.format(TextHelper.lookupPair("", ""), countdownInfo.getData().getBonusLabel(), bonusValue));
            Order orderInfo = new Order();
            orderInfo.put(TextHelper.lookupPair("", ""), getAppString(R.string.deposit_bouns3));
            orderInfo.put(TextHelper.lookupPair("", ""), formatScaled(2, bonusValue));
            actualAmount = NumberUtils.addDouble(actualAmount, bonusValue);
            bonusList.add(orderInfo);
        }
        // Layout for bonus and tips
        if (bonusList.size() > 0) {
            // Any entry shows the total; the breakdown starts collapsed each time, so each
            // recalculation closes an open breakdown.
            bonusMoneyLayout.setVisibility(View.VISIBLE);
            bonusMoneyView.setText(getAppString(R.string.deposit_amount_bonus_tip3,
                    formatScaled(2, actualAmount)));
            bonusTipsLayout.setVisibility(View.GONE);
            bonusLayout.setVisibility(View.GONE);
            bonusAdapter.setData(bonusList);
            // Show the bonus guide once
            showBonusGuide();
        } else {
            // The total text is reset before the row is hidden.
            bonusMoneyView.setText(getAppString(R.string.deposit_amount_bonus_tip3, TextHelper.lookupPair("", "")));
            bonusMoneyLayout.setVisibility(View.GONE);
            bonusTipsLayout.setVisibility(View.GONE);
            bonusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Create the order
     */
    public final void submitDeposit() {
        // submitting blocks repeated orders until the reply arrives and, after a success, for one
        // more second.
        if (submitting) {
            return;
        }
        String input = amountInput.getText().toString();
        if (TextUtils.isEmpty(input)) {
            // No amount entered
            showToast(getAppString(R.string.deposit_no_pay_money));
            return;
        }
        //Report the deposit button click
        if (depositApi != null) {
            // The click is reported before the channel check, so taps without a channel are
            // reported too.
            depositApi.reportAccountEvent(13);
        }

        // 0 is sent when no coupon is selected.
        Long couponId = 0L;
        if (selectedPayMap == null) {
            showToast(getAppString(R.string.deposit_no_pay_method));
            return;
        }
        String channelNo = String.valueOf(selectedPayMap.getId());
        if (selectedCoupon != null) {
            // Id of coupon
            couponId = (long) selectedCoupon.getCouponId();
        }
        submitting = true;
        showSubmitLoading();
        // Sends the wallet type, the channel id as text, paymentAmount as last computed by
        // refreshAmountSummary, the typed amount and the coupon id.
        depositApi.submitDeposit(walletType, channelNo, paymentAmount, input, couponId, "", new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The raw reply is appended to LogBuffer before parsing.
                LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", "") + data.toString(), false, true);
                Gson gson = AccountSession.gson;

                try {
                    DepositOrderResponse depositCreateResult = gson.fromJson(data.toString(), DepositOrderResponse.class);
                    // Pay type 1 opens the page from showDepositCryptoActivity with the order
                    // info; any other type opens showEgpayPage with the whole order data and
                    // paymentAmount. A parse failure opens nothing but still resets the button
                    // below.
                    if (depositCreateResult.getData().getPayType() == 1) {
                        // Crypto channel
                        ActivityManager.showDepositCryptoActivity(activity, depositCreateResult.getData().getOrderInfo());
                    } else {
                        // Other channels
                        ActivityManager.showEgpayPage(activity, depositCreateResult.getData(), paymentAmount, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The app handler clears submitting and restores the button 1000 ms after a
                // success, so taps during that time are ignored.
                getApp().getHandler().postDelayed(() -> {
                    submitting = false;
                    resetDepositButton();
                }, 1000);

            }

            @Override
            public void onFailure(String code, String msg) {
				// Display the error info
                showToast(msg);
                // A failure releases the button at once.
                submitting = false;
                resetDepositButton();
            }

        });
    }

    /**
     * Reset the button status
     */
    public final void resetDepositButton() {
        // Also called by both tip loaders on success, which restores the button text even when no
        // order is in progress.
        progressBar.setVisibility(View.INVISIBLE);
        depositButton.setText(getAppString(R.string.immediate_payment));
    }

    /**
     * Show progress in the button
     */
    public final void showSubmitLoading() {
        // The text is cleared so the progress bar takes its place inside the button.
        progressBar.setVisibility(View.VISIBLE);
        depositButton.setText("");
    }

    /**
     * Apply the coupon chosen in the dialog
     * */
    private void selectCoupon(CouponResponse.DataBeanX.DataBean dataBean) {
        // The user's choice holds until the next updateCouponSelection, which picks the best
        // usable coupon again on any amount or channel change.
        selectedCoupon = dataBean;
        refreshCouponBanner();
        refreshAmountSummary();
        // Cleared so the next tap builds a dialog from the current lists and selection.
        couponPopup = null;
    }

    /**
     * Parse a number, falling back to the default value
     * */
    public final double parseDoubleOrDefault(String s, Double defaultValue) {
        // Delegates to StringUtils.parseFloatOrZero; defaultValue is returned only when that call
        // throws NumberFormatException, and whatever it returns for other text passes through.
        double result;
        try {
            result = StringUtils.parseFloatOrZero(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        return result;
    }

    /**
     * Request the first deposit tips
     */
    public final void loadDepositTip() {
        // The flag is cleared only on failure, so after a successful request later calls return at
        // once and depositTipInfo keeps the first reply.
        if (loadingDepositTip) {
            return;
        }
        try {
            loadingDepositTip = true;
            // Uses StringTable.codeSix through a new AccountService; loadPayTip makes the same
            // call with codeFive.
            new AccountService().fetchExchangeRecord(activity, StringTable.codeSix, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    // Success resets the deposit button state before the reply is read.
                    resetDepositButton();
                    try {
                        OrderList OrderList = (OrderList) data;
                        if (OrderList != null) {
                            if (OrderList.get(0) != null) {
                                // Only the first entry of the reply is kept; exceptions while
                                // reading it are swallowed.
                                depositTipInfo = OrderList.get(0);
                            }
                        }
                    } catch (Exception ignored) {

                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    loadingDepositTip = false;
                }
            });

        } catch (Exception ignored) {

        }
    }

    /**
     * Request the info for payment channel
     */
    public final void loadPayTip() {
        // Same flag rule as loadDepositTip; once payTipInfo is set, refreshPayMapDisplay shows the
        // cached text instead of calling here.
        if (loadingPayTip) {
            return;
        }
        try {
            loadingPayTip = true;
            new AccountService().fetchExchangeRecord(activity, StringTable.codeFive, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    resetDepositButton();
                    try {
                        OrderList OrderList = (OrderList) data;
                        if (OrderList != null) {
                            if (OrderList.get(0) != null) {
                                payTipInfo = OrderList.get(0);
                                String content = payTipInfo.getString(TextHelper.lookupPair("", ""));
                                payTipView.setText(content);
                                // Visibility follows the channel selected when the reply arrives,
                                // not when the request began.
                                if (selectedPayMap != null && selectedPayMap.getType() == 1) {
                                    payTipView.setVisibility(View.VISIBLE);
                                } else {
                                    payTipView.setVisibility(View.GONE);
                                }

                            }
                        }
                    } catch (Exception ignored) {

                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    loadingPayTip = false;
                }
            });

        } catch (Exception ignored) {

        }
    }

    /*
     * Request the guide entries
     * */
    public final void loadPayChannels(long id) {
        // This local AccountService shadows the requestApi field. StringTable.codeOne, 15 and the
        // id are passed unchanged to requestBrainResult; a failure is ignored and no popup
        // appears.
        AccountService requestApi = new AccountService();
        requestApi.requestBrainResult(getActivity(), StringTable.codeOne, 15, id, "", new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The reply is cast to OrderList directly, so this callback expects that type.
                OrderList orderList = (OrderList) data;
                if (orderList != null) {
                    showChannelPopup(orderList);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    /**
     * Show the guide entries
     */
    public final void showChannelPopup(OrderList OrderList) {
        // popupItems is rebuilt with one title per entry, so a popup position maps to the same
        // OrderList position.
        popupItems = new String[OrderList.size()];
        for (int i = 0; i < OrderList.size(); i++) {
            popupItems[i] = OrderList.get(i).getString(TextHelper.lookupPair("", ""));
        }
        // A new popup is created on every call, anchored on customImage.
        channelPopup = new ProductPriceSelectPopup(activity, customImage,
                "", -1, popupItems, new ItemClickListener() {
            @Override
            public void onItemClick(int position, Order info) {
                // Copies two fields of the chosen entry into a new Order for the web page
                // activity.
                Order photoInfo = OrderList.get(position);
                Order bannerInfo = new Order();
                bannerInfo.put(TextHelper.lookupPair("", ""), photoInfo.getString(TextHelper.lookupPair("", "")));
                bannerInfo.put(TextHelper.lookupPair("", ""), photoInfo.getString(TextHelper.lookupPair("", "")));
                // Open the web page
                ActivityManager.showWebPageActivity(activity, bannerInfo);
            }

        });
        // A BitmapDrawable wrapping no bitmap gives the popup window a non-null, empty background.
        channelPopup.popupWindow
                .setBackgroundDrawable(new BitmapDrawable(getApp().getResources(), (Bitmap) null));
        channelPopup.showDropDown(customImage);
    }

    /**
     * Offer a channel that accepts the entered amount
     */
    public final void showCouponDialog() {

        // Offers a channel only when findMatchingPayMap finds one; that search also fills
        // payMapIndex and payMapAmounts, which onPayMapDialogAction reads after the tap.
        DepositWalletResponse.Data.PayMap foundPayMap = findMatchingPayMap();
        if (foundPayMap == null) {
            return;
        }
        String title = "";
        String content = getAppString(R.string.deposit_dialog_title7);
        String btnLeft = getAppString(R.string.btn_confirm2);
        String btnRight = getAppString(R.string.deposit_dialog_btn);
        // A new dialog is assigned each time; the found channel is captured by the lambda and
        // applied only on the positive button.
        couponDialog = AppDialog.createDialog(activity, title, content, btnLeft, btnRight,
                which -> onPayMapDialogAction(foundPayMap, which));
        couponDialog.show();
    }

    /**
     * Load the countdown bonus
     */
    public final void loadCountdown() {
        // Hides the no-countdown tips, then fetches the countdown config and picks one of four
        // displays by status; each reply that parses ends with refreshAmountSummary so the
        // countdown bonus enters the breakdown.
        countTipsView.setVisibility(View.GONE);

        depositApi.fetchConfig3(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    // countdownInfo is stored before the status checks, and refreshAmountSummary
                    // adds its bonus only while rules exist and the remaining seconds are above 0.
                    countdownInfo = AccountSession.gson.fromJson(data.toString(), CountdownBonusResponse.class);
                    if (countdownInfo.getData().getStatus().equals(TextHelper.lookupPair("", ""))) {
                        if (countdownInfo.getData().getBonusRules() != null && !countdownInfo.getData().getBonusRules().isEmpty()) {
                            // Seconds are turned into milliseconds; for example 3600 remaining
                            // seconds start a countdown of 3600000 ms.
                            if (countdownInfo.getData().getRemainingSeconds() >= 0) {
                                // Display the countdown
                                countdownView.startHourCountdown(countdownInfo.getData().getRemainingSeconds() * 1000L);
                                // Show bonus
                                bonusValue = countdownInfo.getData().calculateBonus(parseDoubleOrDefault(paymentAmount, 0.0));
                                countdownView.setTitle(String.format(TextHelper.lookupPair("", ""),
                                        countdownInfo.getData().getBonusLabel(), bonusValue));
                            } else {
                                // Reset the countdown
                                countdownView.startHourCountdown(0);
                                // Hide the information
                                countdownView.setVisibility(View.GONE);
                            }
                        } else {
                            // Without rules the countdown is reset and hidden, the same as an
                            // expired one.
                            countdownView.startHourCountdown(0);
                            countdownView.setVisibility(View.GONE);
                        }
                    } else if (countdownInfo.getData().getStatus().equals(TextHelper.lookupPair("", ""))) {
                        // Reset the countdown
                        countdownView.startHourCountdown(0);
                        // This status shows a fixed title over a reset countdown and keeps the
                        // view visible.
                        countdownView.setTitle(getAppString(R.string.deposit_update_tip4));
                        countdownView.setVisibility(View.VISIBLE);
                    } else if (countdownInfo.getData().getStatus().equals(TextHelper.lookupPair("", ""))) {
                        // Count down to the start time
                        countdownView.setTitle(getAppString(R.string.deposit_update_tip3));
                        countdownView.setTitleFont(12);
                        long currTime = System.currentTimeMillis();
                        // The start time is subtracted from System.currentTimeMillis, so it is
                        // treated as epoch milliseconds; a start already past gives a negative
                        // value.
                        long startTime = countdownInfo.getData().getStartTime() - currTime;
                        // Display the countdown
                        countdownView.startHourCountdown(startTime);
                    } else {
                        // Reset the countdown
                        countTipsView.setVisibility(View.VISIBLE);
                        // Any other status shows the tips view instead of the countdown.
                        countdownView.startHourCountdown(0);
                        // Hide the information
                        countdownView.setVisibility(View.GONE);
                    }
                    // Refresh the amount summary
                    refreshAmountSummary();
                } catch (Exception e) {
                    // Parse errors are only printed, and the summary is not refreshed on that
                    // path.
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(String code, String msg) {


            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each visible resume reloads wallet config, coupons and countdown, so returning to the
        // page rebuilds the channel list and resets the selection to the first channel.
        if (!isHidden()) {
            loadDepositConfig();
            loadSuggestions();
            loadCountdown();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown timer when the fragment is destroyed.
        countdownView.cancelTimer();
    }

    /**
     * Show the bonus guide once
     */
    public void showBonusGuide() {
        // A GTConfig flag under a TextHelper key records that the guide was shown; once it is set,
        // this returns at once.
        if (GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), false)) {
            //The guide has been displayed before
            return;
        }
        // Show it once the bonus layout is laid out
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The tip is shown on the first layout pass after registration, anchored on
                // bonusMoneyLayout. tipPopup being non-null prevents a second popup when several
                // listeners were added before the flag was saved.
                if (tipPopup == null) {
                    tipPopup = new TipsDialog(activity);
                    tipPopup.showAtPosition(bonusMoneyLayout, getAppString(R.string.tips_title_to_depo_bouns),
                            TipsDialog.positionBottomRight);
                    tipPopup.setListener(new DialogClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Any button dismisses the tip and clears the field.
                            tipPopup.dismiss();
                            tipPopup = null;
                        }
                    });
                    tipPopup.show();
                    // Set the state
                    GTConfig.instance().setBooleanValue(TextHelper.lookupPair("", ""), true);
                }
                // Each listener removes itself after its first call, whether or not it showed the
                // tip.
                bonusMoneyLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        bonusMoneyLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Load and show the deposit instructions of the given type
     */
    public final void showRuleDialog(String type) {
        // Fetches rule content by type and shows it in a RuleDialog titled by type; a type
        // matching none of the three keys gets an empty title.
        requestApi.fetchDetailById(activity, type, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    Gson gson = AccountSession.gson;
                    RuleContentResponse ruleFetchResult = gson.fromJson(data.toString(), RuleContentResponse.class);
                    String title = "";
                    if (type.equals(TextHelper.lookupPair("", ""))) {
                        title = getAppString(R.string.deposit_guide);
                    } else if (type.equals(TextHelper.lookupPair("", ""))) {
                        title = getAppString(R.string.deposit_note);
                    } else if (type.equals(TextHelper.lookupPair("", ""))) {
                        title = getAppString(R.string.deposit_rule);
                    }
                    // An existing dialog is reused as it is, with its earlier title and content;
                    // closing it clears the field so the next request builds a new one.
                    if (ruleDialog == null) {
                        ruleDialog = new RuleDialog(activity, title, ruleFetchResult.getData());
                    }
                    ruleDialog.setCloseCallback(this::clearRuleDialog);
                    ruleDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Referenced as this::clearRuleDialog, where this is the callback object, so the
            // method is declared inside the callback.
            private void clearRuleDialog(BaseActionDialog dialog) {
                ruleDialog = null;
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                // Failures show the server message as a toast.
                showToast(errMsg);
            }
        });
    }
}
