/*
 * Shows a wallet's asset value and interest details, and offers buttons for interest, transfer and
 * withdrawal. initData creates an AccountApi with request type 21 and calls refreshData, which
 * shows a loading dialog before calling requestData. Each successful response closes the dialog
 * and goes through parseInterestData, which copies JSON values into the fragment's fields and then
 * calls updateAssetView to render them. An event-bus subscription calls requestData again without
 * the loading dialog, so later events refresh the figures in place.
 */
package wallet.transfer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import dialog.LoadingDialog;

import knife.card.bone.all.ArgumentShut;

import org.json.JSONObject;

import account.ConfigCenter;
import account.ResultCallback;
import app.account2.AccountApi;
import app.core.MainApplication;
import click.ClickGuard;
import bus.EventHub;
import base.BaseFragment;
import json.JsonUtils;
import model.Order;
import app.util.number.NumberUtils;

import static strings.StringPool.lookupPair;

public class WalletTransferFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These fields are filled by parseInterestData and read by updateAssetView. An interestStatus
     * of 1 is the only value that shows the interest section.
     */
    public Order interestInfo = null;
    public Order walletInfo = null;
    public double principal = 0;
    public double earnings = 0;
    public int interestStatus = 0;

    public String assetValueText = "";
    public String interestText = "";

    public AccountApi request = null;
    public TextView assetTitleView,assetValueView,interestValue1View,interestValue2View,interestValue3View,dividerView,goTransferView,goWithdrawView;
    public View interestLayout;
    public TextView interestButton;
    public ProgressBar withdrawProgress;

    public static WalletTransferFragment newInstance(ArgumentShut.WalletType walletType) {
        WalletTransferFragment fragment = new WalletTransferFragment();
        Bundle bundle = new Bundle();
        // The wallet type is stored as a serializable argument under a key from lookupPair.
        bundle.putSerializable(lookupPair("", ""), walletType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        assetTitleView = (TextView) rootView.findViewById(R.id.tv_asset_title);
        assetValueView = (TextView) rootView.findViewById(R.id.tv_asset_value);
        interestValue1View = (TextView) rootView.findViewById(R.id.tv_interest_value1);
        interestValue2View = (TextView) rootView.findViewById(R.id.tv_interest_value2);
        interestValue3View = (TextView) rootView.findViewById(R.id.tv_interest_value3);
        dividerView = (TextView) rootView.findViewById(R.id.tv_div1);
        
        interestButton = (TextView) rootView.findViewById(R.id.inter_btn);
        interestLayout = rootView.findViewById(R.id.inter_layout1);

        goTransferView = (TextView) rootView.findViewById(R.id.tv_go_transfer);
        goWithdrawView = (TextView) rootView.findViewById(R.id.tv_go_withdraw);
        goTransferView.setOnClickListener(this);
        goWithdrawView.setOnClickListener(this);
        withdrawProgress = (ProgressBar) rootView.findViewById(R.id.tv_withdraw_progress);

        // The interest button is hidden when the configured string is empty. Only when it is
        // non-empty does the button get a click listener and become visible.
        if (TextUtils.isEmpty(ConfigCenter.getInstance().config.optString(lookupPair("", "")))) {
            interestButton.setVisibility(View.GONE);
        } else {
            interestButton.setOnClickListener(this);
            interestButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        request = new AccountApi(activity);
        request.setRequestType(21);
        refreshData();
    }

    @Override
    public void subscribeEvents() {
        // The subscription is registered through addDisposable. Each emitted Boolean is ignored
        // apart from triggering a reload on the main thread, and any exception is printed rather
        // than passed on.
        addDisposable(EventHub.getInstance().observe(lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) {
                        try {
                            requestData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
        );
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        int id = v.getId();
        // A web page is opened with the configured index URL and two fixed values, all packed into
        // an Order.
        if (id == R.id.inter_btn) {
            Order params = new Order();

            String indexUrl = ConfigCenter.getInstance().config.optString(lookupPair("", ""));

            params.putString(lookupPair("",
                    ""), lookupPair("", ""));
            params.putString(lookupPair("", ""), indexUrl);
            params.putBoolean(lookupPair("",
                    ""), true);
            ActivityManager.showWebPageActivity(activity, params);

        } else if(id == R.id.tv_go_transfer){
            ActivityManager.showTransferActivity(activity, ArgumentShut.WalletType.UT);
        } else if(id == R.id.tv_go_withdraw){
            // The withdraw button and its progress bar are handed to showToDraw together with the
            // wallet type.
            ActivityManager.showToDraw(activity,goWithdrawView,withdrawProgress,ArgumentShut.WalletType.UT,lookupPair("",""));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * An empty asset text always shows a fixed lookup string. Otherwise showValue chooses between
     * the real value and another lookup string.
     */
    public final void updateAssetView(final Boolean showValue) {
        if (TextUtils.isEmpty(assetValueText)) {
            assetValueView.setText(lookupPair("", ""));
        } else {
            assetValueView.setText(showValue? assetValueText: lookupPair("", ""));
        }
        // The interest rate line is filled only when interestInfo exists. Principal and earnings
        // are shown in Java's default double form, so 100 appears as "100.0".
        if (interestStatus == 1) {
            if (interestInfo != null) {
                interestValue3View.setText(String.format(MainApplication.getAppString(R.string.transfer_interest_rate), interestInfo.getString(lookupPair("", ""))));
                NumberUtils.parseFloatSafe(interestInfo.getString(lookupPair("", "")));
                NumberUtils.parseFloatSafe(assetValueText);
            }
            interestValue1View.setText(principal+"");
            interestValue2View.setText(earnings+"");
            interestLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            interestLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    @SuppressLint({"HandlerLeak", "DefaultLocale"})
    public final void refreshData() {
        LoadingDialog.show(activity);
        requestData();
    }

    /**
     * A null response leaves every field and view unchanged.
     */
    public final void parseInterestData(Object messageObject) {

        JSONObject data = (JSONObject)messageObject;
        if (data != null) {
            // optDouble returns NaN for a missing or non-numeric key, so principal or earnings can
            // display as "NaN".
            principal = data.optDouble(lookupPair("",""));
            earnings = data.optDouble(lookupPair("",""));

            // interestInfo, and with it interestStatus, is replaced only when this key is present
            // and non-null. Otherwise the values from an earlier response stay in place.
            if (!data.isNull(lookupPair("",""))) {
                interestInfo = new Order();
                JsonUtils.fillFromJson(interestInfo, data.optJSONObject(lookupPair("","")));
                interestStatus = interestInfo.getInt(lookupPair("",""));
            }

            if (!data.isNull(lookupPair("",""))) {
                walletInfo = new Order();
                JsonUtils.fillFromJson(walletInfo, data.optJSONObject(lookupPair("", "")));
            }

            // Each amount field becomes String.valueOf of its double, so 1234.5 becomes "1234.5".
            // A null field falls back to a lookup string instead.
            if (!data.isNull(lookupPair("", ""))) {
                JSONObject amount = data.optJSONObject(lookupPair("", ""));
                if (!amount.isNull(lookupPair("",""))) {
                    assetValueText = String.valueOf(amount.optDouble(lookupPair("", "")));
                } else {
                    assetValueText = lookupPair("", "");
                }
                if (!amount.isNull(lookupPair("",""))) {
                    interestText = String.valueOf(amount.optDouble(lookupPair("", "")));
                } else {
                    interestText = lookupPair("", "");
                }
            }
            // Whether the asset value is shown comes from GTConfig, with a default of true.
            boolean showAsset = GTConfig.instance().getBooleanValue(lookupPair("", ""), true);
            updateAssetView(showAsset);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transfer_wa;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void requestData() {
        // Both callbacks close the loading dialog. A failure shows the server's error message and
        // leaves the current figures untouched.
        request.fetchAccountInfo(activity,new ResultCallback() {
            @Override
            public void onSuccess(Object messageObject) {
                LoadingDialog.dismiss();
                parseInterestData(messageObject);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                LoadingDialog.dismiss();
                showMessage(errorMessage);
            }
        });
    }


}
