/*
 * Shows cart product names as a four-column grid of checkboxes in a bottom sheet. The user checks
 * at most one, and confirm sends that product's id, name and category position to the listener.
 * The constructor runs initLayout, configureWindow and inflateContent. setupContent builds an
 * empty adapter and posts loadData so the names arrive after layout. selectedPosition is shared by
 * the dialog and its adapter, and confirm also uses it as an index into productList.
 */
package ui.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import bottomsheet.BottomDialog;
import app.core.MainApplication;
import click.ClickGuard;
import hyh.ph.bn.R;
import app.network.NetworkUtils;
import orders.OrderList;
import app.data.ProductManager;
import app.text2.TextQueue;
import screen.ScreenUtils;
import spacing.SpacingItemDecoration;
import app.util4.TextHelper;

import java.util.List;

public class QuotationFilterDialog extends BottomDialog implements View.OnClickListener {
    public FilterAdapter adapter;
    public Context context;
    public TextQueue filterItems;
    public OnFilterSelectedListener listener;
    public OrderList productList;
    /**
     * Only ever reset to -1 here.
     */
    public int tempPosition = -1;
    /**
     * -1 means no row is checked.
     */
    public int selectedPosition = -1;

    public interface OnFilterSelectedListener {
        void onFilterSelected(int NP, String name, int catePosition);
    }

    public QuotationFilterDialog(Context mContext) {
        super(mContext, R.style.BottomAnimDialogStyle);
        this.activity = (FragmentActivity) mContext;
        this.context = mContext;
        initLayout();
        configureWindow();
        inflateContent();
    }

    @Override
    public void initLayout() {
        this.layoutRes = R.layout.view_pop_quotation_filter;
    }

    @Override
    public void setupContent(View layout) {
        RecyclerView rcvProduct = (RecyclerView) layout.findViewById(R.id.rcv_product);
        rcvProduct.addItemDecoration(new SpacingItemDecoration(ScreenUtils.getInstance().dp2px(10.0f, this.context)));
        rcvProduct.setLayoutManager(new GridLayoutManager(this.context, 4));
        // filterItems is still null on first setup, so the adapter starts empty until loadData
        // runs.
        FilterAdapter filterAdapter = new FilterAdapter(this.context, this.filterItems == null ? null : this.filterItems.forwardItems);
        this.adapter = filterAdapter;
        rcvProduct.setAdapter(filterAdapter);
        layout.findViewById(R.id.tv_reset).setOnClickListener(this);
        layout.findViewById(R.id.tv_confirm).setOnClickListener(this);
        onInitData();
        // Posting defers the cart read until the layout has been attached.
        layout.post(new Runnable() {
            @Override
            public void run() {
                QuotationFilterDialog.startLoading(QuotationFilterDialog.this);
            }
        });
    }

    public void onInitData() {
    }

    public static void startLoading(QuotationFilterDialog dialog) {
        dialog.loadData();
    }

    /**
     * Each cart product adds one name with two substrings removed. The adapter is updated only
     * when the cart has items and names were collected, so an empty cart leaves the grid as it
     * was.
     */
    public final void loadData() {
        this.filterItems = new TextQueue();
        OrderList order = ProductManager.getInstance().getCart();
        this.productList = order;
        if (order.length > 0) {
            for (int i = 0; i < this.productList.length; i++) {
                String name = this.productList.getItem(i).getString(TextHelper.lookupPair("", "")).replace(TextHelper.lookupPair("", ""), "").replace(TextHelper.lookupPair("", ""), "");
                this.filterItems.addForwardItem(name);
            }
            if (this.filterItems.getForwardItems().size() > 0) {
                this.adapter.setItems(this.filterItems.getForwardItems());
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds all rows, so every box redraws unchecked.
     */
    public final void resetSelection() {
        this.selectedPosition = -1;
        this.tempPosition = -1;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        String productName;
        // Without a network connection this shows a toast and does nothing else, and rapid repeat
        // clicks are dropped.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            ((BaseActivity) this.context).showToastPopWindow(MainApplication.getAppString(R.string.no_network_error2));
        } else if (ClickGuard.isFastClick()) {
        } else {
            int id = v.getId();
            if (id == R.id.tv_reset) {
                resetSelection();
            } else if (id == R.id.tv_confirm) {
                // With no selection, the listener gets id 0, an empty name and position 0.
                int PRODUCTID = 0;
                int catePosition;
                if (this.selectedPosition != -1) {
                    // The checked row index is used directly as the productList index.
                    productName = this.productList.getItem(this.selectedPosition).getString(TextHelper.lookupPair("", ""));
                    PRODUCTID = this.productList.getItem(this.selectedPosition).getInt(TextHelper.lookupPair("", ""));
                    catePosition = this.productList.getItem(this.selectedPosition).getInt(TextHelper.lookupPair("", ""));
                } else {
                    productName = "";
                    catePosition = 0;
                }
                this.listener.onFilterSelected(PRODUCTID, productName, catePosition);
                // The dialog closes only after the listener has been called.
                dismiss();
            }
        }
    }

    public void setListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public List<String> items;

        public class FilterViewHolder extends RecyclerView.ViewHolder {
            public CheckBox checkBox;

            public FilterViewHolder(View itemView) {
                super(itemView);
                this.checkBox = (CheckBox) itemView.findViewById(R.id.rb_country);
            }
        }

        public FilterAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        public void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public final String getItem(int position) {
            List<String> list = this.items;
            // Returns null for positions outside the list, including when the list is null.
            return (list == null || position < 0 || position >= list.size()) ? null : this.items.get(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FilterViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_country, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            String data = getItem(position);
            final FilterViewHolder viewHolder = (FilterViewHolder) holder;
            viewHolder.checkBox.setText(data);
            // Checked state is set on every bind because recycled holders keep the state of their
            // previous row.
            if (QuotationFilterDialog.this.selectedPosition == position) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            // A new listener is set on each bind so it holds this row's position.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the checked row clears the selection and updates only that box.
                    // Tapping another row calls notifyDataSetChanged so the previously checked row
                    // redraws unchecked. For example, with row 2 checked, tapping row 5 sets
                    // selectedPosition to 5 and rebinds row 2 unchecked.
                    if (QuotationFilterDialog.this.selectedPosition == position) {
                        QuotationFilterDialog.this.selectedPosition = -1;
                        viewHolder.checkBox.setChecked(false);
                        return;
                    }
                    QuotationFilterDialog.this.selectedPosition = position;
                    viewHolder.checkBox.setChecked(true);
                    FilterAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            List<String> list = this.items;
            if (list == null) {
                return 0;
            }
            return list.size();
        }
    }
}
