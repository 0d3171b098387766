/*
 * Shows a three-column grid of deposit amounts fetched for an order passed in the fragment
 * arguments, lets the user pick one and submits a deposit for it. initView reads the arguments and
 * binds views, and initData builds the repositories and adapter and then calls loadAmounts, whose
 * callback routes through static helpers to either bindAmounts or showNetError. selectedIndex and
 * amountValue are shared between the fragment and the nested adapter's item clicks, and submitPay
 * sends amountValue. The submitting flag blocks repeat submissions until the request fails or the
 * delayed finish step runs. The guide and note buttons fetch extra content into a drop-down popup
 * or a rule dialog.
 */
package app.deposit3;

import all.ought.split.couple.LoadingAnimView;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.RemoteConfigManager;
import account.ResultCallback;

import app.account2.AccountApi;
import app.bus.RxEventBus;
import app.core.MainApplication;
import app.dialog2.BaseActionDialog;
import app.network.NetworkUtils;
import app.session.AccountSession;
import app.stats.LogBuffer;
import strings.StringTable;
import app.ui.BaseRecyclerAdapter;
import app.util4.TextHelper;

import account.service.AccountService;

import wallet.popup.ProductPriceSelectPopup;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import depth.translate.lift.daily.NetErrorLayout;

import click.ClickGuard;

import model.Order;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

import knife.card.bone.all.PayConstants;

import orders.OrderList;

import large.concentrate.recognize.ban.ThousandLeaveActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import recording.transportation.deliver.access.RuleDetailResponse;
import recording.transportation.deliver.those.PayOrderResponse;

import qg.RuleDialog;

import listener.ItemClickListener;

import base.BaseFragment;

/**
 * 充值页面
 */
public class DepositRecommendFragment extends BaseFragment {

    // View components
    public TextView titleView;
    public TextView guideView;
    public ImageView backView;
    public TextView noteView;
    public RecyclerView amountList;
    public View emptyLayout;
    public TextView emptyTitleView;
    public TextView emptySubtitleView;

    public TextView depositButton;
    public NetErrorLayout netErrorLayout;
    public ProgressBar progressBar;

    public LoadingAnimView animView;

    // Adapters
    public AmountAdapter amountAdapter;

    // State
    public String orderId;
    /**
     * Read from the arguments in initView as a Long that defaults to 0.
     */
    public Long payAmount = 0L;
    public String channel = "";
    /**
     * Value string of the chosen amount item, set by bindAmounts for the default row and by a row
     * click, and sent as the deposit amount by submitPay.
     */
    public String amountValue = "";
    /**
     * Position in the adapter's array; starting at 0 makes bindAmounts preselect the first row,
     * and the row whose position equals it is drawn highlighted.
     */
    public int selectedIndex = 0; // default select first

    /**
     * Set by showLoading and cleared by resetSubmit.
     */
    public boolean loading = false;
    /**
     * Guard for submitPay: true from the moment a request is sent until its failure callback or
     * the delayed finish step clears it, so extra taps in between are ignored.
     */
    public boolean submitting = false;

    /**
     * Rebuilt on each showGuideList call, with one label per guide entry, in the same order as the
     * entries so a popup position maps back to its entry.
     */
    public String[] amountLabels;

    public AccountApi payRepo;
    public AccountService depositRepo;
    public ProductPriceSelectPopup guidePopup;
    /**
     * Non-null only while a rule dialog exists; its close callback sets it back to null so the
     * next note tap builds a new dialog.
     */
    public RuleDialog rulesDialog = null;

    /**
     * Reads the page arguments and binds the views.
     */
    @Override
    public void initView() {
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments Bundle or this line throws; each key comes from TextHelper.getLiteral.
        orderId = getArguments().getString(TextHelper.getLiteral("", ""));
        payAmount = getArguments().getLong(TextHelper.getLiteral("", ""));
        channel = getArguments().getString(TextHelper.getLiteral("", ""));
        amountValue = getArguments().getString(TextHelper.getLiteral("", ""));
        String channelTitle = getArguments().getString(TextHelper.getLiteral("", ""));

        // Initialize views
        titleView = rootView.findViewById(R.id.top_title);
        guideView = rootView.findViewById(R.id.tv_guide);
        backView = rootView.findViewById(R.id.iv_back);
        noteView = rootView.findViewById(R.id.tv_note);
        amountList = rootView.findViewById(R.id.list_view);
        emptyLayout = rootView.findViewById(R.id.empty_title_layout);

        netErrorLayout = rootView.findViewById(R.id.net_error_layout);
        animView = rootView.findViewById(R.id.anim_view);

        // The animation view acts as the loading placeholder until the amounts call answers.
        animView.setImageSrc(R.mipmap.icon_anim_depo_pay);

        // The error layout's retry click reruns the amount load through onRetryClick.
        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick(v);
            }
        });

        emptyTitleView = rootView.findViewById(R.id.empty_title);
        emptySubtitleView = rootView.findViewById(R.id.empty_subtitle);
        // Only the empty title is shown in the empty state; the subtitle stays hidden.
        emptySubtitleView.setVisibility(View.GONE);
        depositButton = rootView.findViewById(R.id.tv_deposit);
        progressBar = rootView.findViewById(R.id.sign_in_progress);

        // Set click listeners
        backView.setOnClickListener(v -> onBackClick(v));
        guideView.setOnClickListener(v -> onGuideClick(v));
        noteView.setOnClickListener(v -> onNoteClick(v));
        depositButton.setOnClickListener(v -> onDepositClick(v));

        // Setup amount list
        amountList.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // The page title is the formatted resource with the channel title argument inserted.
        titleView.setText(MainApplication.getAppString(R.string.deposit_reco_title1, channelTitle));

        // List hidden and animation shown until bindAmounts or showNetError switches the visible
        // layer.
        amountList.setVisibility(View.GONE);
        animView.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the repositories and the amount adapter, then loads the amounts.
     */
    @Override
    public void initData() {
        // The repositories must exist before loadAmounts runs, because loadAmounts calls payRepo
        // directly.
        payRepo = new AccountApi(getActivity());
        depositRepo = new AccountService();
        // Setup adapter
        amountAdapter = new AmountAdapter(getActivity(), amountList);
        amountList.setAdapter(amountAdapter);

        // The deposit button stays disabled, with the inactive background, until an amount with a
        // value is selected.
        depositButton.setClickable(false);
        depositButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);

        loadAmounts();
    }

    /**
     * Reset submit button after payment operation completes
     */
    public void resetSubmit() {
        // Remove loading state
        progressBar.setVisibility(View.INVISIBLE);
        // Restores the label that showLoading blanked; the submitting flag is cleared by the
        // callers, not here.
        depositButton.setText(MainApplication.getAppString(R.string.immediate_payment));
        loading = false;
    }

    /**
     * Retry button click listener - retries loading amount data after network error
     */
    public void onRetryClick(View v) {
        // Stops here when the network check fails, leaving the error layout on screen.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            return;
        }

        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }

        if (animView != null) {
            animView.setVisibility(View.VISIBLE);
        }

        // loadAmounts runs only inside this null check, so the reload happens only once the list
        // view is bound.
        if (amountList != null) {
            amountList.setVisibility(View.VISIBLE);

            loadAmounts();
        }
    }

    @Override
    public void registerEvents() {

        // Each subscription is handed to addDisposable. On a Boolean event that is true, a visible
        // error layout triggers the same retry as its button, and exceptions are printed and
        // swallowed inside the consumer.
        addDisposable(RxEventBus.getInstance().observe(TextHelper.getLiteral("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean isNight) {
                        try {
                            if (isNight) {
                                if (netErrorLayout != null) {
                                    if (netErrorLayout.getVisibility() == View.VISIBLE) {
                                        // update data
                                        onRetryClick(netErrorLayout);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // A Bundle event retries whenever the error layout is visible, whatever the bundle holds.
        addDisposable(RxEventBus.getInstance().observe(TextHelper.getLiteral("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle isNight) {
                        try {

                            if (netErrorLayout != null) {
                                if (netErrorLayout.getVisibility() == View.VISIBLE) {
                                    // update data
                                    onRetryClick(netErrorLayout);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // super.onCreateView is called only while rootView is null, and the cached rootView is
        // always returned, so the views bound in initView stay tied to the same hierarchy.
        if (rootView == null) super.onCreateView(inflater, container, savedInstanceState);
        return rootView; // reuse cached root view
    }

    /**
     * Back button click listener
     */
    private void onBackClick(View v) {
        ((ThousandLeaveActivity)getActivity()).showDepositPage();
    }

    /**
     * Guide button click listener - shows payment guide
     */
    private void onGuideClick(View v) {
        // Id 0 is passed as the guide list id to loadGuide.
        loadGuide(0L);
    }

    /**
     * Note button click listener - shows deposit note and rules
     */
    private void onNoteClick(View v) {
        // The rule type passed here decides which title showRuleDialog picks.
        showRuleDialog(TextHelper.getLiteral("", ""));
    }

    /**
     * Deposit button click listener - submits payment
     */
    private void onDepositClick(View v) {
        submitPay();
    }

    /**
     * Amount adapter for displaying available deposit amounts
     */
    public class AmountAdapter extends BaseRecyclerAdapter {

        /**
         * Backing data for the grid; null counts as zero items.
         */
        public JSONArray amounts;

        public AmountAdapter(Activity context, RecyclerView recyclerView) {
            super(context, recyclerView);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.item_amount_list;
        }

        @Override
        public void initItems() {}

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            // Binding is delegated to bindAmountItem; payload binds do nothing.
            bindAmountItem(holder, position);
        }

        public final void bindAmountItem(RecyclerView.ViewHolder holder, int position) {
            AmountHolder amountHolder = (AmountHolder) holder;
            JSONObject amount = getAmount(position);

            if (amount != null) {
                // The position is stored as the row's tag so the click handler can map the view
                // back to its array entry.
                amountHolder.itemView.setTag(position);
                // Both texts are built by inserting fields of the amount object into format
                // resources.
                amountHolder.amountText.setText(String.format(MainApplication.getAppString(R.string.deposit_rmb_amount), amount.optString(TextHelper.getLiteral("", ""))));
                String text = String.format(MainApplication.getAppString(R.string.deposit_reco_title3), amount.optString(TextHelper.getLiteral("", "")));
                amountHolder.descText.setText(text);

                // Set selection state
                if (position == selectedIndex) {
                    // The row at selectedIndex gets the selected background and colour_k text, and
                    // every other row gets the unselected background with colour_b and
                    // colour_999999 text.
                    amountHolder.amountText.setTextColor(host.getResources().getColor(R.color.color_k));
                    amountHolder.container.setBackgroundResource(R.drawable.bg_amount_selected);
                    amountHolder.descText.setTextColor(host.getResources().getColor(R.color.color_k));
                } else {
                    amountHolder.amountText.setTextColor(host.getResources().getColor(R.color.color_b));
                    amountHolder.container.setBackgroundResource(R.drawable.bg_amount_unselect);
                    amountHolder.descText.setTextColor(host.getResources().getColor(R.color.color_999999));
                }
            }
        }

        @Override
        public void bindItemPayload(RecyclerView.ViewHolder holder, List payloads) {}

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(View itemView, int viewType) {
            return new AmountHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // A null array yields zero rows, and bindAmounts treats that as the empty state.
            return amounts != null ? amounts.length() : 0;
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so an item's id changes whenever the array is replaced.
            return position;
        }

        /**
         * Returns null for a null array, an out-of-range position or an entry that is not an
         * object; for example, with 3 entries, position 3 or -1 gives null.
         */
        public JSONObject getAmount(int position) {
            if (amounts != null && position >= 0 && position < amounts.length()) {
                return amounts.optJSONObject(position);
            }
            return null;
        }

        public void setAmounts(JSONArray amounts) {
            // Replaces the whole array and refreshes every row; no per-item change is reported.
            this.amounts = amounts;
            this.notifyDataSetChanged();
        }

        public class AmountHolder extends RecyclerView.ViewHolder {

            public View container;
            public TextView amountText;
            public TextView descText;
            public ImageView hotIcon;

            public AmountHolder(View itemView) {
                super(itemView);

                container = itemView.findViewById(R.id.cl_amount);
                amountText = itemView.findViewById(R.id.tv_value);
                descText = itemView.findViewById(R.id.tv_description);
                hotIcon = itemView.findViewById(R.id.iv_hot);

                // The hot icon is hidden on every row.
                hotIcon.setVisibility(View.GONE);

                // The medium typeface is applied only when the bold typeface is non-null.
                if (GTConfig.instance().typefaceBold != null) {
                    amountText.setTypeface(GTConfig.instance().typefaceMedium);
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(v);
                    }
                });
            }

            public void onItemClick(View view) {
                // Taps that ClickGuard reports as too fast are dropped.
                if (ClickGuard.isFastClick()) {
                    return;
                }

                // Reads the position tag set during binding to find the tapped entry.
                int index = (Integer) itemView.getTag();
                JSONObject amount = getAmount(index);

                if (amount != null) {
                    // Updates the fragment's shared selection and value, then enables the deposit
                    // button before requesting a refresh.
                    selectedIndex = index;
                    amountValue = amount.optString(TextHelper.getLiteral("", ""));

                    depositButton.setClickable(true);
                    depositButton.setBackgroundResource(R.drawable.common_big_btn_bg);

                    notifyIfNotBinding();
                }
            }
        }
    }

    /**
     * Submit payment request
     */
    public final void submitPay() {
        // A second tap while a request is pending returns here without sending anything.
        if (submitting) {
            return;
        }

        if (payRepo != null) {
            // An account event is reported before every submission attempt that passes the guard.
            payRepo.reportAccountEvent(13);
        }

        // String.valueOf turns a null amountValue into the text "null", which would then be sent
        // as the amount.
        String amount = String.valueOf(amountValue);
        // No bonus and no coupon are sent, and the same amount string fills both amount
        // parameters.
        Long bonus = 0L;
        String couponCode = "";
        // The flag is set before the request so that taps during the call are ignored.
        submitting = true;
        showLoading();

        payRepo.submitDeposit(PayConstants.WalletType.NORMAL, orderId, amount, amount, bonus, couponCode, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The raw response is appended to LogBuffer, then parsed to open the payment page;
                // parse or page errors are printed, and the delayed finish still runs.
                LogBuffer.getInstance().appendLog(TextHelper.getLiteral("", "") + result.toString(), false, true);
                try {
                    PayOrderResponse tb = AccountSession.gson.fromJson(result.toString(), PayOrderResponse.class);
                    ActivityManager.showEgpayPage(activity, tb.getData(), amount, "");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // After 1000 ms on the application handler, finishSubmit returns to the deposit
                // page and restores the button.
                MainApplication.getApp().getHandler().postDelayed(() -> finishSubmit(), 1000L);
            }

            @Override
            public void onFailure(String error, String errorMessage) {
                // On failure the error message is toasted, the flag is cleared and the button is
                // restored, leaving the user on this page.
                showToast(errorMessage);

                submitting = false;
                resetSubmit();
            }

            private void finishSubmit() {
                ((ThousandLeaveActivity)getActivity()).showDepositPage();

                submitting = false;
                resetSubmit();
            }
        });
    }

    /**
     * Show loading state on deposit button
     */
    public void showLoading() {
        // Add loading state
        progressBar.setVisibility(View.VISIBLE);
        // The label is blanked so the progress bar is the only content shown on the button.
        depositButton.setText("");
        loading = true;
    }

    /**
     * 显示网络异常页面
     */
    public final void showNetError(String amountJson) {
        amountList.setVisibility(View.GONE);
        if (netErrorLayout != null) {
            // The error layout's second text is set to selectedListUrl from RemoteConfigManager
            // before the layout is shown.
            netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().selectedListUrl);
            netErrorLayout.setVisibility(View.VISIBLE);

        }

        // The empty view and the loading animation are hidden so only the error layout remains.
        emptyLayout.setVisibility(View.GONE);
        animView.setVisibility(View.GONE);
    }

    /**
     * 显示固定金额列表（从JSONArray）
     */
    public final void bindAmounts(JSONArray amount) {
        // The adapter is updated first so that getItemCount reflects the new array; a null or
        // empty array leads to the empty branch.
        amountAdapter.setAmounts(amount);
        if (amountAdapter.getItemCount() < 1) {
            // show empty view
            emptyLayout.setVisibility(View.VISIBLE);
            netErrorLayout.setVisibility(View.GONE);

            animView.setVisibility(View.GONE);
            amountList.setVisibility(View.GONE);

        } else {
            emptyLayout.setVisibility(View.GONE);
            animView.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.GONE);
            amountList.setVisibility(View.VISIBLE);

            // Set default selection value
            JSONObject amountObj = amount.optJSONObject(selectedIndex);
            if (amountObj != null) {
                this.amountValue = amountObj.optString(TextHelper.getLiteral("", ""));

                depositButton.setClickable(true);
                depositButton.setBackgroundResource(R.drawable.common_big_btn_bg);
            }
        }
    }

    /**
     * 加载指南 - 显示选择对话框
     */
    public final void loadGuide(long id) {
        // A fresh AccountService is created for each call, and the result is cast to OrderList.
        new AccountService().requestBrainResult(getActivity(), StringTable.codeOne, 15, id, "", new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                OrderList dataVoList = (OrderList) result;
                if (dataVoList != null) {
                    // 显示指南对话框
                    DepositRecommendFragment.onGuideLoaded(DepositRecommendFragment.this, dataVoList);
                }
            }

            @Override
            public void onFailure(String error, String errorMessage) {
                // Silent fail
            }
        });
    }

    /**
     * 显示指南列表
     */
    public static void onGuideLoaded(DepositRecommendFragment fragment, OrderList vos) {
        fragment.showGuideList(vos);
    }

    /**
     * Loads the selectable deposit amounts
     */
    public final void loadAmounts() {

        // The amount list is requested through submitLogin with the order id and the current
        // amountValue.
        payRepo.submitLogin(activity, orderId, amountValue, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONObject jsonObject = (JSONObject)result;
                // isNull is true both for a missing key and for a JSON null, so either case, like
                // a null result, goes to the error view with an empty message.
                if (jsonObject != null && !jsonObject.isNull(TextHelper.getLiteral("", ""))) {
                    JSONArray dataArray = jsonObject.optJSONArray(TextHelper.getLiteral("", ""));
                    DepositRecommendFragment.onAmountsLoaded(DepositRecommendFragment.this, dataArray);
                } else {
                    DepositRecommendFragment.onAmountsFailed(DepositRecommendFragment.this, "");
                }
            }

            @Override
            public void onFailure(String error, String errorMessage) {
                // A request failure also shows the error view; its message is passed on to
                // showNetError.
                DepositRecommendFragment.onAmountsFailed(DepositRecommendFragment.this, errorMessage);
            }
        });
    }

    public static void onAmountsLoaded(DepositRecommendFragment fragment, JSONArray amounts) {
        fragment.bindAmounts(amounts);
    }

    public static void onAmountsFailed(DepositRecommendFragment fragment, String amountJson) {
        fragment.showNetError(amountJson);
    }

    /**
     * 显示指南对话框（显示指南数据）
     */
    public final void showGuideList(OrderList orderList) {

        // One label per guide entry, read from a string field of each Order.
        amountLabels = new String[orderList.size()];
        for (int i = 0; i < orderList.size(); i++) {
            amountLabels[i] = orderList.get(i).getString(TextHelper.getLiteral("", ""));
        }

        // Show popup menu under guide view
        guidePopup = new ProductPriceSelectPopup(activity, guideView, "", -1, amountLabels, new ItemClickListener() {
            @Override
            public void onItemClick(int position, Order item) {
                // The popup position indexes orderList directly because the labels were built in
                // the same order.
                Order brainModel = orderList.get(position);

                // Two fields are copied from the chosen entry into a new Order, which is passed to
                // showWebPageActivity.
                Order newItem = new Order();
                newItem.put(TextHelper.getLiteral("", ""), brainModel.getString(TextHelper.getLiteral("", "")));
                newItem.put(TextHelper.getLiteral("", ""), brainModel.getString(TextHelper.getLiteral("", "")));
                ActivityManager.showWebPageActivity(activity, newItem);
            }
        });

        // Gives the popup window a non-null drawable that wraps a null bitmap.
        guidePopup.popupWindow.setBackgroundDrawable(new BitmapDrawable(MainApplication.getApp().getResources(), (Bitmap) null));

        guidePopup.showDropDown(guideView);
    }

    /**
     * 显示规则弹窗
     */
    public final void showRuleDialog(String type) {

        // The detail is fetched by the type string, parsed into RuleDetailResponse, and any parse
        // error is printed and swallowed.
        depositRepo.fetchDetailById(activity, type, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    RuleDetailResponse detailRecord = AccountSession.gson.fromJson(result.toString(), RuleDetailResponse.class);

                    String ruleTitle = "";
                    // The title depends on which of three literals the type matches; a type that
                    // matches none leaves the title empty.
                    if (type.equals(TextHelper.getLiteral("", ""))) {
                        ruleTitle = MainApplication.getAppString(R.string.deposit_guide);
                    } else if (type.equals(TextHelper.getLiteral("", ""))) {
                        ruleTitle = MainApplication.getAppString(R.string.deposit_note);
                    } else if (type.equals(TextHelper.getLiteral("", ""))) {
                        ruleTitle = MainApplication.getAppString(R.string.deposit_rule);
                    }

                    // An existing dialog is reused as is, with the title and data it was built
                    // with; only after its close callback clears the field does a new fetch build
                    // a dialog from new data.
                    if (rulesDialog == null) {
                        rulesDialog = new RuleDialog(activity, ruleTitle, detailRecord.getData());
                    }
                    // onDialogClosed is a method of this anonymous callback, and it resets
                    // rulesDialog to null.
                    rulesDialog.setCloseCallback(this::onDialogClosed);
                    rulesDialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error, String errorMessage) {
                showToast(errorMessage);
            }

            private void onDialogClosed(BaseActionDialog dialog) {
                rulesDialog = null;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public int getLayoutId() {
        // Layout inflated for this fragment's root view.
        return R.layout.fragment_depo_recommend_m;
    }
}
