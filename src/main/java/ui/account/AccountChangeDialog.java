/*
 * Bottom sheet that lists saved logins for switching accounts. setupContent runs initView, which
 * first builds accountList from GTConfig's saved login names and passwords, then binds a
 * RecyclerView through the inner AccountAdapter; with no entries it hides the list and shows a
 * button back to the login screen instead. Rows show phone-number accounts formatted, with a
 * marker on the current login. Tapping a different account clears the session, resets the account
 * status, posts a sticky event and reports the index and entry to the ItemClickListener given at
 * construction.
 */
package ui.account;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account2.AccountApi;
import app.bus.EventBus;
import click.ClickGuard;
import app.core.MainApplication;
import model.Order;
import format.MoneyFormatter;
import orders.OrderList;
import listener.ItemClickListener;
import screen.ScreenUtils;
import app.util4.TextHelper;

import bottomsheet.BottomDialog;

import com.base.common.ActivityManager;
import com.base.common.BuildConfig_;
import com.base.common.GTConfig;

import hyh.ph.bn.R;

import java.util.ArrayList;

public class AccountChangeDialog extends BottomDialog {
    public RecyclerView recyclerView;

    public RecyclerView.Adapter adapter;

    /**
     * Filled by initAdapter and read by the adapter, which counts a null list as empty.
     */
    public OrderList accountList;

    /**
     * Receives the position and entry of a picked account; when null, taps do nothing.
     */
    public ItemClickListener listener;

    public AccountChangeDialog(Activity activity, ItemClickListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * Rebuilds accountList from scratch on each call. Each saved login yields an Order holding the
     * login name, its password, the name again and a small profile icon id; names starting with
     * the real or demo prefix are left out, so a null or empty login list leaves accountList
     * empty.
     */
    public final void initAdapter() {
        this.accountList = new OrderList();
        ArrayList<String> hashSet = GTConfig.instance().getLoginList();
        if (hashSet != null && hashSet.size() > 0)
            for (int i = 0; i < hashSet.size(); i++) {
                Order accountBean = new Order();
                // The password is looked up for every name, including ones filtered out below.
                String passwd = GTConfig.instance().getLoginPass(hashSet.get(i));
                accountBean.put(TextHelper.lookupPair("", ""), hashSet.get(i));
                accountBean.put(TextHelper.lookupPair("", ""), passwd);
                accountBean.put(TextHelper.lookupPair("", ""), hashSet.get(i));
                accountBean.putInt(TextHelper.lookupPair("", ""), R.mipmap.a_profiles_small);
                // Real and demo accounts are not offered for switching
                if (!hashSet.get(i).startsWith(BuildConfig_.prefix_real_account) && !((String) hashSet.get(i)).startsWith(BuildConfig_.prefix_demo_account))
                    this.accountList.add(accountBean);
            }
    }

    /**
     * initAdapter must run first: the adapter's count and the choice between list and login button
     * both read accountList.
     */
    public final void initView(View view) {
        initAdapter();
        this.recyclerView = (RecyclerView) view.findViewById(R.id.pop_list);
        this.adapter = new AccountAdapter(this.activity);
        LinearLayoutManager linear = new LinearLayoutManager(this.activity);
        this.recyclerView.setLayoutManager(linear);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                AccountChangeDialog.this.dismiss();
            }
        });
        TextView loginBtn = (TextView) view.findViewById(R.id.login_btn);
        // More than five rows caps the list height at 300 times the scale from ScreenUtils; for
        // example a scale of 2.0 gives 600. Five or fewer keep the layout's own height.
        if (this.adapter.getItemCount() > 5) {
            float scale;
            scale = ScreenUtils.getInstance().getScale(this.activity);
            recyclerView.getLayoutParams().height = (int) (300.0F * scale);
        }
        // With no switchable account the list is hidden, and the login button sets account type 1
        // and goes back to login after closing the dialog.
        if (this.accountList.size() < 1) {
            loginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    AccountChangeDialog.this.dismiss();
                    GTConfig.instance().setAccountType(1);
                    ActivityManager.backLogin(activity, false);
                }
            });
            loginBtn.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        } else {
            // The adapter is attached only in this branch, so the hidden list never binds rows.
            this.recyclerView.setAdapter(this.adapter);
            loginBtn.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initLayout() {
        // initView looks up pop_list, btn_cancel and login_btn in this layout, so it must contain
        // them.
        this.layoutRes = R.layout.dialog_account_change;
    }

    @Override
    public void setupContent(View view) {
        initView(view);
    }

    public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.AccountViewHolder> {

        public LayoutInflater inflater;

        public AccountAdapter(Activity activity) {
            this.inflater = LayoutInflater.from(activity);
        }

        /**
         * A position outside 0 to size minus 1 gives null instead of throwing, which onItemClick
         * checks for.
         */
        public Order getAccount(int position) {
            return (position < 0 || position >= AccountChangeDialog.this.accountList.size()) ? null : AccountChangeDialog.this.accountList.getItem(position);
        }

        @Override
        public int getItemCount() {
            return (AccountChangeDialog.this.accountList != null) ? AccountChangeDialog.this.accountList.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Text is set only for phone numbers or names with the real or demo prefix; any other name
         * leaves the recycled view's earlier text and drawable in place.
         */
        @Override
        public void onBindViewHolder(AccountViewHolder holder, int position) {
            if (holder.titleView == null)
                return;
            String account = getAccount(position).getString(TextHelper.lookupPair("", ""));
            if (ScreenUtils.getInstance().isPhoneNumber(account)) {
                holder.titleView.setText(MoneyFormatter.format(account));
                // Only the phone number equal to the current login gets the right-hand marker; the
                // else branch clears it so a recycled row does not keep it.
                if (account.equals(GTConfig.instance().mCurLoginPhone)) {
                    holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.theme_select2, 0);
                } else {
                    holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else if (account.startsWith(BuildConfig_.prefix_real_account)) {
                holder.titleView.setText(MainApplication.getAppString(R.string.system_account_change_real, new Object[]{account}));
            } else if (account.startsWith(BuildConfig_.prefix_demo_account)) {
                holder.titleView.setText(MainApplication.getAppString(R.string.system_account_change_demo, new Object[]{account}));
            }
            // The position stored as the tag is how onItemClick finds the bound entry.
            holder.titleView.setTag(position);
        }

        @Override
        public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            View view = this.inflater.inflate(R.layout.list_item_account_change, parent, false);
            return new AccountViewHolder(view);
        }

        public class AccountViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;

            public AccountViewHolder(View itemView) {
                super(itemView);
                this.titleView = (TextView) itemView.findViewById(R.id.item_title);
                // Clicks anywhere on the item layout, not only the title, go to onItemClick.
                itemView.findViewById(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AccountChangeDialog.AccountAdapter.AccountViewHolder.this.onItemClick(view);
                    }
                });
            }

            /**
             * Fast repeated taps are dropped by ClickGuard. With a listener set, the dialog closes
             * on every tap, even when the current account is picked again.
             */
            public void onItemClick(View view) {
                if (ClickGuard.isFastClick())
                    return;
                if (AccountChangeDialog.this.listener != null) {
                    // Reads the position that onBindViewHolder stored on the title view.
                    int accountIndex = ((Integer) this.titleView.getTag()).intValue();
                    AccountChangeDialog.this.dismiss();
                    Order item = AccountChangeDialog.AccountAdapter.this.getAccount(accountIndex);
                    // Only switch when a different account than the current one was picked
                    if (item != null && !item.get(TextHelper.lookupPair("", "")).equals(GTConfig.instance().mCurLoginPhone)) {
                        // The session is cleared and the status reset before the sticky event and
                        // the listener call, so both run after the old session is gone.
                        AccountApi.clearSession();
                        GTConfig.instance().accountStatus = 0;
                        EventBus.getInstance().postSticky(TextHelper.lookupPair("", ""), Integer.valueOf(-1));
                        AccountChangeDialog.this.listener.onItemClick(accountIndex, item);
                    }
                }
            }
        }
    }
}
