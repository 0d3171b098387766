/*
 * A bottom-sheet dialog that downloads a bank list and lets the user pick one entry. setupContent
 * calls initViews, which creates the AccountApi client, registers a callback whose onCode runs
 * loadBanks through refreshBanks, and binds the RecyclerView and BankAdapter to the shared
 * bankList. loadBanks turns each key/value pair of a nested JSON object into a two-entry map,
 * refills bankList and hands the new rows to the adapter. Tapping a row reads two values from that
 * row's map, passes them to the listener as name then code, and dismisses the dialog.
 */
package app.bank;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseListAdapter;
import app.account2.AccountApi;
import app.core.MainApplication;
import app.util4.TextHelper;
import bottomsheet.BottomDialog;
import display.DensityUtil;
import hyh.ph.bn.R;
import holder.ItemViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class BankSelectDialog extends BottomDialog {

    public boolean cancelable;
    public boolean canceledOnTouchOutside;
    public AccountApi requestClient;

    public RecyclerView recyclerView;
    public BankAdapter bankAdapter;
    public OnBankSelectedListener listener;
    /**
     * The click handler indexes this list by adapter position, so loadBanks refills it in place
     * rather than replacing it, keeping it in step with the rows shown.
     */
    public List<HashMap<String, String>> bankList = new ArrayList<>();
    /**
     * The listener is called on every row tap without a null check, so a null here throws on the
     * first selection.
     */
    public BankSelectDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside, OnBankSelectedListener listener) {
        super(context);
        this.listener = listener;
        setOptions(cancelable, canceledOnTouchOutside);
    }

    public final void setOptions(boolean cancelable, boolean canceledOnTouchOutside) {
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    @Override
    public void initLayout() {
        layoutRes = R.layout.dialog_item_bank_card;
    }

    public void initViews(View view) {
        // loadBanks uses requestClient, so it can only run after this line has executed.
        requestClient = new AccountApi(activity);
        requestClient.loadWithListener(new callback.ResultCallback() {
            @Override
            public void onMessage(int i, String s) {

            }
            @Override
            public void onCode(int i) {
                // Any code delivered to onCode triggers a reload; the value itself is ignored.
                BankSelectDialog.refreshBanks(BankSelectDialog.this);
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.bankRecyclerView);
        TextView tv_title = view.findViewById(R.id.order_deposit_title);
        tv_title.setText(MainApplication.getAppString(R.string.select_bank_type));
        bankAdapter = new BankAdapter(bankList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(bankAdapter);
        bankAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseListAdapter adapter, View view, int position) {
                // Both values come from the same row map that loadBanks built, one under each
                // decoded key.
                String bankCode = bankList.get(position).get(TextHelper.decode("", ""));
                String bankName = bankList.get(position).get(TextHelper.decode("", ""));
                listener.onBankSelected(bankName, bankCode);
                dismiss();
            }
        });
        // Fixes the list height at 200 density-independent units, converted to pixels for the
        // current screen, whatever the number of banks.
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.toPx(getContext(), 200.0F)));
    }

    /**
     * Static bridge used from the anonymous callback in initViews to start a reload on the given
     * dialog.
     */
    public static void refreshBanks(BankSelectDialog dialog) {
        dialog.loadBanks();
    }

    @Override
    public void setupContent(View view) {
        initViews(view);
    }

    public static class BankAdapter extends BaseListAdapter<HashMap<String, String>, ItemViewHolder> {
        public BankAdapter(List<HashMap<String, String>> data) {
            super(R.layout.item_search_bank_type, data);
        }

        @Override
        public void convert(@NonNull ItemViewHolder holder, HashMap<String, String> item) {
            // A missing or empty name sets empty text, so a recycled holder does not keep the
            // previous row's label.
            if (!TextUtils.isEmpty(item.get(TextHelper.decode("", "")))) {
                TextView item_search_bank_name = (TextView) holder.getView(R.id.searchName);
                item_search_bank_name.setText(item.get(TextHelper.decode("", "")));
            } else {
                holder.setText(R.id.searchName, "");
            }
        }
    }

    public final void loadBanks() {
        String url = TextHelper.decode("", "");
        requestClient.sendTokenRequest(url, new account.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject jsonData = new JSONObject(data.toString());
                    // Descends two nested objects; if either is missing, the JSONException is
                    // caught and bankList keeps its old contents.
                    JSONObject result = jsonData.getJSONObject(TextHelper.decode("", "")).getJSONObject(TextHelper.decode("", ""));

                    Iterator<String> keys = result.keys();
                    List<HashMap<String, String>> bankItems = new ArrayList<>();
                    // Each key of the result object becomes one row, holding the key under one
                    // decoded name and its string value under another, in the order JSONObject
                    // yields its keys.
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = result.getString(key);
                        HashMap<String, String> bankItem = new HashMap<>();
                        bankItem.put(TextHelper.decode("", ""), key);
                        bankItem.put(TextHelper.decode("", ""), value);
                        bankItems.add(bankItem);
                    }
                    // Clearing first keeps repeated loads from appending duplicate rows.
                    bankList.clear();
                    bankList.addAll(bankItems);
                    bankAdapter.setNewData(bankItems);
                } catch (Exception e) {
                }
            }

            // A failed request leaves the current list and adapter unchanged.
            @Override
            public void onFailure(String error, String message) {
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public interface OnBankSelectedListener {
        void onBankSelected(String bankName, String bankCode);
    }
}
