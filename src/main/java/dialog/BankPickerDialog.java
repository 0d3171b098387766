/*
 * Bottom sheet that lists bank accounts in a RecyclerView. Tapping a row records it as selected,
 * closes the sheet and reports the account to the listener. The constructor relies on
 * super(context) having already run setupContent, because titleView and accountList are assigned
 * only there and are used right after the super call.
 */
package dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import all.frequency.colonial.solar.BankAccount;
import bottomsheet.BottomDialog;
import format.MoneyFormatter;
import hyh.ph.bn.R;

/**
 * 底部弹出的出金银行账户选择框，选中一项后回调并关闭。
 */
public class BankPickerDialog extends BottomDialog {

    public interface OnAccountSelectListener {
        void onAccountSelected(BankAccount account);
    }

    public TextView titleView;
    public RecyclerView accountList;
    /**
     * A null list passed to the constructor leaves this empty list in place, so getItemCount
     * returns 0 instead of failing.
     */
    public List<BankAccount> accounts = new ArrayList<>();
    public BankAccount selected;
    public OnAccountSelectListener listener;

    public BankPickerDialog(Context context, String title, List<BankAccount> accounts, BankAccount selected,
                            OnAccountSelectListener listener) {
        super(context);
        if (accounts != null) {
            this.accounts = accounts;
        }
        this.selected = selected;
        this.listener = listener;
        titleView.setText(title);
        accountList.setLayoutManager(new LinearLayoutManager(context));
        accountList.setAdapter(new AccountAdapter());
    }

    @Override
    public void initLayout() {
        layoutRes = R.layout.dialog_item_bank_card;
    }

    @Override
    public void setupContent(View view) {
        titleView = view.findViewById(R.id.order_deposit_title);
        accountList = view.findViewById(R.id.bankRecyclerView);
    }

    public class AccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_bank_type, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final BankAccount account = accounts.get(position);
            TextView nameView = holder.itemView.findViewById(R.id.searchName);
            // Row text is the bank name followed by the last four card characters. For example,
            // card number 12345678 adds (5678), and a number shorter than four characters adds
            // nothing.
            nameView.setText(account.getBankName() + MoneyFormatter.formatMoney(account.getCardNo()));
            // The highlight compares by reference, so only the exact instance passed as selected
            // is marked, not an equal copy.
            nameView.setSelected(account == selected);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selected is updated and dismiss is called before the listener is notified;
                    // with a null listener the tap just closes the sheet.
                    selected = account;
                    dismiss();
                    if (listener != null) {
                        listener.onAccountSelected(account);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return accounts.size();
        }
    }
}
