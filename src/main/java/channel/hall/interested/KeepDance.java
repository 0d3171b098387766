/*
 * Shows the user's saved bank cards, built from a server settings response, with an add button
 * while fewer than three cards are shown. initData starts a background load of a bank icon list
 * from an asset file. loadBankData takes an AccountApi, fetches settings, filters and merges the
 * card entries, renders them with fillBankList, and keeps a JSON object that buildBankStatus reads
 * for per-card status text. Any failure shows an empty-state layout; its button, and an RxBus
 * event while that layout is visible, retry with the last AccountApi. Taps on the add button or on
 * eligible cards report to a LoginListener.
 */
package channel.hall.interested;

import all.frequency.clinic.conviction.CarryCollection;

import account.LoginListener;
import account.RemoteConfigManager;
import account.ResultCallback;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.core.MainApplication;

import base.BaseFragment;

import bus.RxBus;

import card.seat.describe.current.PoliceSomewhere;

import channel.detail.where.job.LegitimateTo;

import client.intention.tank.defense.IntensityMoreover;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import large.associate.tall.growth.VolumePositive;

import org.json.JSONObject;

import recording.reservation.horizon.CompareAlive;

import app.account2.AccountApi;

import app.session.AccountSession;

import app.storage.config.JsonConfigStore;

import task.TaskExecutor;

import app.util4.TextHelper;

public class KeepDance extends BaseFragment {


    public LinearLayout bankListLayout;
    public CarryCollection userInfoLayout;
    public LoginListener selectListener;
    public IntensityMoreover noMessageLayout;
    public AccountApi bankRequest;
    /**
     * The object under two nested looked-up keys of the response. buildBankStatus returns null
     * while it is unset.
     */
    public JSONObject rateJson;
    /**
     * Assigned on a TaskExecutor thread by loadBankListAsync and read on the UI thread in
     * fillBankList.
     */
    public ArrayList<VolumePositive> bankIcons;
    public View addBankButton;
    /**
     * Number of cards last rendered; it drives the three-card limit and the value passed when
     * adding.
     */
    public int bankCount = 0;

    //读取银行配置资源文件
    public static ArrayList<VolumePositive> loadBanks(Context context) {
        // Gson needs the TypeToken to keep the generic List element type. Any read or parse error
        // makes this return null.
        try {
            String json = JsonConfigStore.readAsset(LegitimateTo.ASSETS_FUNC_BANK);

            Gson gson = new Gson();
            Type type = new TypeToken<List<VolumePositive>>() {
            }.getType();
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void initData() {
        loadBankListAsync();
    }

    //更新添加银行卡按钮的可见性
    public final void updateAddVisibility() {
        // E.g. with 2 cards the button shows and a tap passes 3 to selectListener; with 3 or more
        // it is hidden.
        if (bankCount < 3) {
            addBankButton.setVisibility(View.VISIBLE);
        } else {
            addBankButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        bankListLayout = (LinearLayout) rootView.findViewById(R.id.backinfo_list_layout);
        userInfoLayout = rootView.findViewById(R.id.userinfo_layout);
        addBankButton = rootView.findViewById(R.id.backinfo_add);

        noMessageLayout = rootView.findViewById(R.id.noMessageLayout);

        addBankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectListener may be null here, and then the tap does nothing.
                if (selectListener != null) {
                    selectListener.onResult(bankCount + 1);
                }
            }
        });
    }


    // 加载失败时展示空布局
    public final void showEmptyState() {
        // Both callers run inside loadBankData, so bankRequest is already set when the retry
        // button is wired. The button label comes from RemoteConfigManager's selectedDetailUrl.
        if (noMessageLayout != null) {
            noMessageLayout.setVisibility(View.VISIBLE);
            noMessageLayout.setBtn(RemoteConfigManager.getInstance().selectedDetailUrl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadBankData(bankRequest);
                }
            });
        }
        if (userInfoLayout != null) {
            userInfoLayout.setVisibility(View.GONE);
        }
    }

    //选择银行卡后触发的回调
    public void setSelectListener(LoginListener selectListener) {
        this.selectListener = selectListener;
    }


    //更新银行卡列表
    public void loadBankData(AccountApi bankRequest) {
        // Kept so the empty-state button and RxBus events can retry with the same request.
        this.bankRequest = bankRequest;
        bankRequest.fetchSettings(new ResultCallback() {
            @Override
            public void onSuccess(final Object jo) {
                try {
                    // The list is made visible before parsing; any exception while parsing
                    // switches back to the empty state through showEmptyState.
                    userInfoLayout.setVisibility(View.VISIBLE);
                    noMessageLayout.setVisibility(View.GONE);
                    // The response is parsed twice: as a JSONObject to reach rateJson through
                    // nested keys, and by Gson into PoliceSomewhere for the typed lists.
                    JSONObject ext = new JSONObject(jo.toString());
                    JSONObject data = ext.getJSONObject(TextHelper.lookupPair("", ""));
                    rateJson = data.getJSONObject(TextHelper.lookupPair("", ""));
                    PoliceSomewhere bankListBean = AccountSession.gson.fromJson(jo.toString(), PoliceSomewhere.class);
                    List<PoliceSomewhere.DataBean.BankListBean> bankListBeans = bankListBean.getData().getBankList();
                    List<PoliceSomewhere.DataBean.BankListBean> bankListBeanList = new ArrayList<>();
                    // An entry is kept as it is unless it has a particular looked-up status or an
                    // empty account. An entry with that status is replaced by one new bean per
                    // proposal with the same bank id and a non-empty account. The new bean takes
                    // bank code, name and account from the proposal, and status and id from the
                    // original. An entry with an empty account and any other status is dropped.
                    for (int i = 0; i < bankListBeans.size(); i++) {
                        if (TextHelper.lookupPair("", "").equals(bankListBeans.get(i).getStatus()) || TextUtils.isEmpty(bankListBeans.get(i).getAccount())) {
                            if (TextHelper.lookupPair("", "").equals(bankListBeans.get(i).getStatus())) {
                                for (int j = 0; j < bankListBean.getData().getBankProposalList().size(); j++) {
                                    if (bankListBeans.get(i).getBankId() == bankListBean.getData().getBankProposalList().get(j).getBankId() && !TextUtils.isEmpty(bankListBean.getData().getBankProposalList().get(j).getAccount())) {
                                        PoliceSomewhere.DataBean.BankListBean bean = new PoliceSomewhere.DataBean.BankListBean();
                                        bean.setBankCode(bankListBean.getData().getBankProposalList().get(j).getBankCode());
                                        bean.setBankName(bankListBean.getData().getBankProposalList().get(j).getBankName());
                                        bean.setAccount(bankListBean.getData().getBankProposalList().get(j).getAccount());
                                        bean.setStatus(bankListBeans.get(i).getStatus());
                                        bean.setId(bankListBeans.get(i).getId());
                                        bankListBeanList.add(bean);
                                    }
                                }
                            }
                        } else {
                            bankListBeanList.add(bankListBeans.get(i));
                        }
                    }
                    // With no cards left, fillBankList is skipped, so the old rows and bankCount
                    // stay as they were.
                    if (bankListBeanList.size() > 0) {
                        fillBankList(bankListBeanList);
                    }
                    updateAddVisibility();
                } catch (Exception e) {
                    showEmptyState();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                showEmptyState();
            }
        });
    }

    //填充银行卡
    public void fillBankList(final List<PoliceSomewhere.DataBean.BankListBean> bankListBeans) {
        // The rows are cleared and rebuilt, so repeated loads do not stack duplicates.
        bankCount = bankListBeans.size();
        bankListLayout.removeAllViews();
        for (int i = 0; i < bankListBeans.size(); i++) {
            // Final copies let each click listener capture its own row's index and bean.
            final int c = i;
            final PoliceSomewhere.DataBean.BankListBean a = bankListBeans.get(i);
            View carItemView = LayoutInflater.from(getContext()).inflate(R.layout.bank_item, bankListLayout, false);
            final CompareAlive layout = (CompareAlive) carItemView.findViewById(R.id.BankItem);
            // While bankIcons is still null, the row gets no icon; otherwise the icon is chosen by
            // matching the row's bank code against each entry's code.
            for (int j = 0; bankIcons != null && j < bankIcons.size(); j++) {
                String itemCode = bankIcons.get(j).code;  //遍历银行列表的code
                if (bankListBeans.get(i).getBankCode().equals(itemCode)) {        //如果已用的银行卡中包含银行的code
                    layout.setBankImgRes(bankIcons.get(j).image, layout.bankImage);
                }
            }
            // Concatenating with "" turns a null value into the text "null" instead of throwing.
            layout.setBankName("" + a.getBankName());
            layout.setBankNumber("" + a.getBankNumber());
            String extremeCode = buildBankStatus(a);
            layout.setBankState(i, a.getStatus(), extremeCode);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only rows with a particular looked-up status respond, and they pass the
                    // bean's id, not the row index.
                    if (TextHelper.lookupPair("", "").equals(a.getStatus())) {
                        selectListener.onResult(bankListBeans.get(c).getId());
                    }
                }
            });
            bankListLayout.addView(carItemView);
        }
    }

    /**
     * Returns null unless the card has a particular looked-up status and rateJson is loaded. Two
     * keys are formatted from the card id with Locale.ENGLISH, so the digits stay ASCII. If the
     * first key is missing or null, no text is built. When both entries match their flags, the
     * internet-banking text replaces the card text, because it is assigned second. A missing
     * second entry throws inside the try, and the method returns null.
     */
    public final String buildBankStatus(PoliceSomewhere.DataBean.BankListBean bankListBean) {
        if (!TextHelper.lookupPair("", "").equals(bankListBean.getStatus())) {
            return null;
        }
        if (rateJson == null) {
            return null;
        }
        try {
            String msg = null;
            String ibCode = String.format(Locale.ENGLISH, TextHelper.lookupPair("", ""), bankListBean.getId());
            String carCode = String.format(Locale.ENGLISH, TextHelper.lookupPair("", ""), bankListBean.getId());
            if (rateJson.isNull(ibCode)){
                return 		msg;
            }
            JSONObject ibItem = rateJson.getJSONObject(ibCode);
            JSONObject cardItem = rateJson.getJSONObject(carCode);
            if (TextHelper.lookupPair("", "").equals(cardItem.optString(TextHelper.lookupPair("", "")))) {
                msg = String.format(Locale.ENGLISH, MainApplication.getAppString(R.string.bank_card) + TextHelper.lookupPair("", ""), cardItem.optString(TextHelper.lookupPair("", "")));
            }

            if (TextHelper.lookupPair("", "" ).equals(ibItem.optString(TextHelper.lookupPair("", "")))) {
                msg = String.format(Locale.ENGLISH, MainApplication.getAppString(R.string.internet_banking) + TextHelper.lookupPair("", ""), ibItem.optString(TextHelper.lookupPair("", "")));
            }
            return msg;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_kyc_userinfo_backinfo_list;
    }

    //异步加载银行列表
    public void loadBankListAsync() {
        // Runs off the UI thread because the work reads and parses an asset file.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                bankIcons = loadBanks(MainApplication.getApp());
            }
        });
    }

    @Override
    public void initEvents() {
        // Listens on an RxBus topic named by a looked-up string and handles events on the main
        // thread. An event reloads only while the empty state is visible, so a list that is
        // already shown is not fetched again. The subscription is handed to addDisposable.
        final Disposable subscribe = RxBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            if (noMessageLayout != null && noMessageLayout.getVisibility() == View.VISIBLE) {
                                loadBankData(bankRequest);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        addDisposable(subscribe);
    }

}
