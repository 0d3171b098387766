/*
 * Shows a bottom sheet listing banks from the account API; tapping a row reports that bank's code
 * and Chinese name to a BankSelectListener and closes the sheet. setupContent calls initViews,
 * which does three things: it starts a background load of icon metadata from an asset JSON into
 * bankIcons, requests the bank list through AccountApi and fills the adapter on success, and wires
 * up the RecyclerView. When a row is bound, BankAdapter matches the row's code against bankIcons
 * to show an icon. It renders the item's html markup when that is present and the plain name
 * otherwise.
 */
package bankcard;

import all.decide.faith.somewhere.HeartDiscourse;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account2.AccountApi;
import app.core.MainApplication;
import app.storage.config.JsonConfigStore;

import account.ResultCallback;

import bottomsheet.BottomDialog;

import adapter.BaseListAdapter;

import channel.detail.where.job.LegitimateTo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hyh.ph.bn.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import large.associate.tall.growth.VolumePositive;

import recording.reservation.horizon.CompareAlive;

import task.TaskExecutor;

import holder.BaseViewHolder;

/**
 * 银行卡选择对话框 (Layout: {@code dialog_item_bank_card.xml})
 */
public class BankPickerDialog extends BottomDialog {
    public AccountApi bankLoader;

    public RecyclerView bankRecyclerView;
    /**
     * Mirrors the list from the last successful fetch; the adapter is given the same source list,
     * but it is passed separately.
     */
    public List<HeartDiscourse.BankListData> banks = new ArrayList<>();
    public boolean showAllBanks;
    public boolean showIcons;
    /**
     * Written on a TaskExecutor thread. It stays null until that load finishes, and also if
     * parsing fails; in either case convert shows no icons.
     */
    public ArrayList<VolumePositive> bankIcons;
    public BankSelectListener selectListener;
    public BankAdapter bankAdapter;

    public BankPickerDialog(Context context, boolean showAllBanks, boolean showIcon, BankSelectListener selectListener) {
        super(context);
        this.showAllBanks = showAllBanks;
        this.showIcons = showIcon;
        this.selectListener = selectListener;
    }

    @Override
    public void initLayout() {
        // layoutRes is the layout that BottomDialog inflates for this sheet.
        layoutRes = R.layout.dialog_item_bank_card;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupContent(View view) {
        this.initViews(view);
    }

    /**
     * Runs the asset read off the calling thread so opening the sheet is not held up by JSON
     * parsing; rows bound before it completes get no icon.
     */
    public void loadIconsAsync() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                bankIcons = loadBankIcons(MainApplication.getApp());
            }
        });
    }

    /**
     * Parses the asset LegitimateTo.ASSETS_FUNC_BANK as a JSON array of VolumePositive through a
     * Gson TypeToken. Any exception, such as a missing asset or malformed JSON, returns null
     * instead of propagating.
     */
    public static ArrayList<VolumePositive> loadBankIcons(Context context) {
        try {
            Gson gson = new Gson();
            String json = JsonConfigStore.readAsset(LegitimateTo.ASSETS_FUNC_BANK);
            Type type = new TypeToken<List<VolumePositive>>() {}.getType();
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The icon load starts first, so it can run while the bank list request is in flight; the
     * adapter itself starts with an empty list.
     */
    public void initViews(View view) {
        loadIconsAsync();
        bankLoader = new AccountApi(activity);
        bankLoader.loadWithListener(new callback.ResultCallback() {
            @Override
            public void onCode(int responseCode) {

            }

            @Override
            public void onMessage(int resultCode, String message) {

            }
        });
        // On success, the string form of data is parsed as HeartDiscourse. A parse error or a null
        // data or bankList field is swallowed, which leaves the list as it was.
        bankLoader.fetchProfile(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    HeartDiscourse banksEntity = new Gson().fromJson(data.toString(), HeartDiscourse.class);
                    // Clearing before addAll replaces the contents, so a repeated fetch does not
                    // duplicate banks.
                    banks.clear();
                    banks.addAll(banksEntity.data.bankList);
                    bankAdapter.setItems(banksEntity.data.bankList);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String code, String errorMessage) {

            }
        });
        bankRecyclerView = (RecyclerView) view.findViewById(R.id.bankRecyclerView);
        bankAdapter = new BankAdapter(new ArrayList<>());
        bankRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        bankRecyclerView.setAdapter(bankAdapter);

        bankAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseListAdapter baseListViewAdapter, View view, int position) {
                // A null or foreign item fails the instanceof check, so no selection is reported
                // and the sheet stays open.
                if (baseListViewAdapter.getItem(position) instanceof HeartDiscourse.BankListData) {
                    HeartDiscourse.BankListData bankListData = (HeartDiscourse.BankListData) baseListViewAdapter.getItem(position);
                    String bankName = bankListData.nameCN;
                    String bankCode = bankListData.code;
                    // The listener is notified before dismiss, with the code first and the Chinese
                    // name second.
                    selectListener.onBankSelected(bankCode, bankName);
                    dismiss();
                }
            }
        });
    }

    public interface BankSelectListener {
        void onBankSelected(String bankCode, String bankName);
    }

    public class BankAdapter extends BaseListAdapter<HeartDiscourse.BankListData, BaseViewHolder> {

        public BankAdapter(@Nullable List<HeartDiscourse.BankListData> data) {
            super(R.layout.item_search_bank, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, HeartDiscourse.BankListData item) {
            // Scans bankIcons linearly on every bind. The null test in the loop condition covers
            // icons that have not loaded yet. If several entries share a code, the last matching
            // image is the one that stays.
            for (int j = 0; bankIcons != null && j < bankIcons.size(); j++) {
                if (item.code.equals(bankIcons.get(j).code)) {
                    ImageView icon = (ImageView) holder.getView(R.id.searchIcon);
                    icon.setVisibility(View.VISIBLE);
                    CompareAlive.setBankImgRes(bankIcons.get(j).image, icon);
                }
            }
            // Non-empty html takes priority over nameCN and is rendered as styled text through
            // Html.fromHtml.
            if (!TextUtils.isEmpty(item.html)) {
                TextView explainTextView = (TextView) holder.getView(R.id.searchName);
                explainTextView.setText(Html.fromHtml(item.html));
            } else {
                holder.setText(R.id.searchName, item.nameCN);
            }
        }
    }
}
