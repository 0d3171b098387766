/*
 * Bottom-sheet dialog that collects order-history filters and hands them to a ConfirmListener. The
 * constructor calls initLayout, configureWindow and inflateContent. setupContent builds a
 * six-entry type grid from selectArray, wires two three-box checkbox groups (status and direction)
 * and a product grid, then posts loadOrderTypes to fill the product grid from ProductManager.
 * Selection state lives in shared fields: statusTag and directionTag for the checkbox groups,
 * directionPos for the type grid and selectPos for the product grid. The confirm button either
 * sends a non-blank order id alone or turns those fields into four filter strings, while reset
 * clears them all.
 */
package app.order.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import bottomsheet.BottomDialog;
import click.ClickGuard;
import app.core.MainApplication;
import app.data.ProductManager;
import fourth.transfer.cooking.ClearEditText;
import hyh.ph.bn.R;
import input.InputCleaner;
import app.network.NetworkUtils;
import orders.OrderList;
import screen.ScreenUtils;
import spacing.SpacingItemDecoration;
import app.text2.TextQueue;
import app.util4.TextHelper;

import java.util.List;

/**
 * 历史记录搜索条件 的底部弹窗
 */
public class OrderFilterDialog extends BottomDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public String b_id = "";
    public ConfirmListener listener;
    /**
     * Code of the checked status box, or null when no status box is checked; onCheckedChanged
     * writes it and syncCheckStates reads it back into the checkboxes.
     */
    public String statusTag = null;
    /**
     * Same role as statusTag, for the direction checkbox group.
     */
    public String directionTag = null;
    public String equalTime = "";

    public Context mContext;
    public TextQueue typeModel;
    public TypeAdapter trailingAdapter;
    public ClearEditText leadingInput;
    public CheckBox directionAll;
    public CheckBox directionBuy;
    public CheckBox directionAsk;
    public CheckBox statusAll;
    public CheckBox statusOpen;
    public CheckBox statusClose;
    public ProductAdapter mTypeAdapter;
    /**
     * Selected cell in the type grid filled by selectArray, or -1 for none; onClick maps cells 1
     * to 5 to codes and gives cell 0 an empty code.
     */
    public int directionPos = -1;
    /**
     * Selected cell in the product grid, or -1 for none; cell 0 is the leading label added by
     * loadOrderTypes, so cell n stands for item n-1 of reserved.
     */
    public int selectPos = -1;
    /**
     * Product list fetched in loadOrderTypes; onClick indexes it with selectPos - 1.
     */
    public OrderList reserved;
    /**
     * Value 1 shows the status row in setupContent; any other value hides it.
     */
    public int mode = 1;

    /**
     * The context is cast to FragmentActivity, so it must be one; initLayout runs first so
     * layoutRes is already set when configureWindow and inflateContent run.
     */
    public OrderFilterDialog(Context context, int mode) {
        super(context, R.style.BottomAnimDialogStyle);
        activity = (FragmentActivity) context;
        this.mContext = context;
        this.mode = mode;
        initLayout();
        configureWindow();
        inflateContent();
    }

    @Override
    public void initLayout() {
        layoutRes = R.layout.view_pop_record_filter;
    }

    @Override
    public void setupContent(View contentView) {
        TextView playlistDropdown = contentView.findViewById(R.id.tv_type_status);
        LinearLayout historySelectContainer = contentView.findViewById(R.id.ll_type_status);
        // Only visibility changes here; the status checkboxes below are still looked up and wired
        // in both modes.
        if (mode == 1) {
            playlistDropdown.setVisibility(View.VISIBLE);
            historySelectContainer.setVisibility(View.VISIBLE);
        } else {
            playlistDropdown.setVisibility(View.GONE);
            historySelectContainer.setVisibility(View.GONE);
        }
        // Must run before the adapters are built, because both read their lists from the typeModel
        // it creates.
        selectArray();
        leadingInput = contentView.findViewById(R.id.et_search_orderid);
        InputCleaner.bindClearButton(leadingInput, R.id.et_search_orderid_clean);

        RecyclerView orderTypeRecyclerView = contentView.findViewById(R.id.rcv_type);
        SpacingItemDecoration decoration = new SpacingItemDecoration(ScreenUtils.getInstance().dpToPx(10.0F, mContext));
        orderTypeRecyclerView.addItemDecoration(decoration);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        orderTypeRecyclerView.setLayoutManager(manager);
        // The type grid shows the six labels added by selectArray, in four columns.
        trailingAdapter = new TypeAdapter(mContext, typeModel == null ? null : typeModel.reverseItems);
        orderTypeRecyclerView.setAdapter(trailingAdapter);

        statusAll = contentView.findViewById(R.id.cb_status_all);
        statusOpen = contentView.findViewById(R.id.cb_status_open);
        statusClose = contentView.findViewById(R.id.cb_status_close);
        // Listeners are attached before syncCheckStates, so restored checks also pass through
        // onCheckedChanged and rewrite the tags.
        statusAll.setOnCheckedChangeListener(this);
        statusOpen.setOnCheckedChangeListener(this);
        statusClose.setOnCheckedChangeListener(this);

        directionAll = contentView.findViewById(R.id.cb_direction_all);
        directionBuy = contentView.findViewById(R.id.cb_direction_buy);
        directionAsk = contentView.findViewById(R.id.cb_direction_ask);
        directionAll.setOnCheckedChangeListener(this);
        directionBuy.setOnCheckedChangeListener(this);
        directionAsk.setOnCheckedChangeListener(this);

        RecyclerView productRecyclerView = contentView.findViewById(R.id.rcv_product);
        SpacingItemDecoration productDecoration = new SpacingItemDecoration(ScreenUtils.getInstance().dpToPx(10.0F, mContext));
        productRecyclerView.addItemDecoration(productDecoration);
        GridLayoutManager manager1 = new GridLayoutManager(mContext, 4);
        productRecyclerView.setLayoutManager(manager1);
        // Starts with the forward list of the fresh typeModel; loadOrderTypes later hands it the
        // filled list through setItems.
        mTypeAdapter = new ProductAdapter(mContext, typeModel == null ? null : typeModel.forwardItems);
        productRecyclerView.setAdapter(mTypeAdapter);
        View resetButton = contentView.findViewById(R.id.tv_reset);
        View confirmButton = contentView.findViewById(R.id.tv_confirm);

        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        syncCheckStates();

        // Posted to the view's queue, so the product lookup runs after setupContent has returned.
        contentView.post(this::loadOrderTypes);

    }

    /**
     * Fills the product grid: when the lookup returns products, a label goes first, then one
     * formatted label per product with two substrings removed, so grid cell i+1 matches reserved
     * item i; three products give four cells. With a count of zero nothing is added and the grid
     * keeps its current list.
     */
    public final void loadOrderTypes() {
        reserved = ProductManager.getInstance().getProductsByKey(TextHelper.lookupPair("", ""));
        if (reserved.count > 0) {
            typeModel.addForwardItem(MainApplication.getAppString(R.string.time_select_type_1));
            for (int i = 0; i < reserved.count; i++) {
                String value = reserved.getItem(i).format(TextHelper.lookupPair("", ""));
                value = value.replace(TextHelper.lookupPair("", ""), "");
                value = value.replace(TextHelper.lookupPair("", ""), "");
                typeModel.addForwardItem(value);
            }
            if (typeModel.getForwardItems().size() > 0) {
                mTypeAdapter.setItems(typeModel.getForwardItems());
            }
        }
    }

    /**
     * Creates a new typeModel and adds the six type labels in the order 1, 2, 3, 4, 6, 5, so grid
     * cell 4 shows time_select_type_6 and cell 5 shows time_select_type_5.
     */
    public final void selectArray() {
        typeModel = new TextQueue();
        typeModel.addReverseItem(MainApplication.getAppString(R.string.time_select_type_1));
        typeModel.addReverseItem(MainApplication.getAppString(R.string.time_select_type_2));
        typeModel.addReverseItem(MainApplication.getAppString(R.string.time_select_type_3));
        typeModel.addReverseItem(MainApplication.getAppString(R.string.time_select_type_4));
        typeModel.addReverseItem(MainApplication.getAppString(R.string.time_select_type_6));
        typeModel.addReverseItem(MainApplication.getAppString(R.string.time_select_type_5));

    }

    /**
     * Restores the checkboxes from the tags; a null tag leaves that group as it is, and a tag
     * matching neither compared value checks the group's all box. Each setChecked that changes a
     * box fires onCheckedChanged, which sets the tag again.
     */
    public void syncCheckStates() {
        if (typeModel == null) return;
        if (statusTag != null) {
            if (statusTag.equals(TextHelper.lookupPair("", ""))) {
                statusOpen.setChecked(true);
                statusAll.setChecked(false);
                statusClose.setChecked(false);
            } else if (statusTag.equals(TextHelper.lookupPair("", ""))) {
                statusOpen.setChecked(false);
                statusAll.setChecked(false);
                statusClose.setChecked(true);
            } else {
                statusOpen.setChecked(false);
                statusAll.setChecked(true);
                statusClose.setChecked(false);
            }
        }

        if (directionTag != null) {
            if (directionTag.equals(TextHelper.lookupPair("", ""))) {
                directionBuy.setChecked(true);
                directionAll.setChecked(false);
                directionAsk.setChecked(false);
            } else if (directionTag.equals(TextHelper.lookupPair("", ""))) {
                directionBuy.setChecked(false);
                directionAll.setChecked(false);
                directionAsk.setChecked(true);
            } else {
                directionBuy.setChecked(false);
                directionAll.setChecked(true);
                directionAsk.setChecked(false);
            }
        }
    }

    /**
     * Unchecking the boxes fires onCheckedChanged with false, which already nulls the tags; the
     * explicit nulls also cover groups with nothing checked. Both positions go to -1 and both
     * grids rebind so no cell stays checked. The order-id field is left alone; onClick clears it
     * before calling this.
     */
    public final void resetFilters() {
        directionAll.setChecked(false);
        directionBuy.setChecked(false);
        directionAsk.setChecked(false);
        statusAll.setChecked(false);
        statusOpen.setChecked(false);
        statusClose.setChecked(false);
        directionTag = null;
        statusTag = null;
        selectPos = -1;
        directionPos = -1;
        trailingAdapter.notifyDataSetChanged();
        mTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.cb_status_all) {
            if (isChecked) {
                statusAll.setChecked(true);
                statusOpen.setChecked(false);
                statusClose.setChecked(false);
                // The all box stores an empty tag, and onClick passes an empty string for both an
                // empty and a null tag.
                statusTag = "";
            } else {
                statusTag = null;
            }
        } else if (id == R.id.cb_status_open) {
            if (isChecked) {
                statusOpen.setChecked(true);
                statusAll.setChecked(false);
                statusClose.setChecked(false);
                statusTag = TextHelper.lookupPair("", "");
            } else {
                statusTag = null;
            }
        } else if (id == R.id.cb_status_close) {
            if (isChecked) {
                statusClose.setChecked(true);
                statusOpen.setChecked(false);
                statusAll.setChecked(false);
                statusTag = TextHelper.lookupPair("", "");
            } else {
                statusTag = null;
            }
        } else if (id == R.id.cb_direction_all) {
            if (isChecked) {
                directionAll.setChecked(true);
                directionBuy.setChecked(false);
                directionAsk.setChecked(false);
                directionTag = "";
            } else {
                directionTag = null;
            }
        } else if (id == R.id.cb_direction_buy) {
            if (isChecked) {
                directionBuy.setChecked(true);
                directionAll.setChecked(false);
                directionAsk.setChecked(false);
                directionTag = TextHelper.lookupPair("", "");
            } else {
                directionTag = null;
            }
        } else if (id == R.id.cb_direction_ask) {
            if (isChecked) {
                directionAsk.setChecked(true);
                directionBuy.setChecked(false);
                directionAll.setChecked(false);
                directionTag = TextHelper.lookupPair("", "");
            } else {
                directionTag = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            ((BaseActivity) mContext).showToastPopWindow(MainApplication.getAppString(R.string.no_network_error2));
            return;
        }
        if (ClickGuard.isBlocked()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_reset) {
            // The text is cleared here because resetFilters does not touch the order-id field.
            leadingInput.setText("");
            resetFilters();

        } else if (id == R.id.tv_confirm) {
            // A non-blank order id takes priority: it is sent alone with four empty filters, and
            // the filters are reset before the dialog closes.
            if (!leadingInput.getText().toString().trim().equals("")) {
                // listener must have been set through setListener first; it is called without a
                // null check.
                listener.onConfirm(leadingInput.getText().toString().trim(), "", "", "", "");
                resetFilters();
                dismiss();
            } else {
                String symbolInput = "";
                // position 0 of the product list is the "all" entry, so the product index is shifted by one
                if (selectPos != -1 && selectPos != 0) {
                    // For example, selectPos 3 picks reserved item 2, formatted with the same call
                    // used to build its label.
                    symbolInput = reserved.getItem(selectPos - 1).format(TextHelper.lookupPair("", ""));
                }

                // Type cells 1 to 5 map to codes; cell 0 and the unselected value -1 both fall to
                // the default empty string.
                String typeInput = switch (directionPos) {
                    case 1 -> TextHelper.lookupPair("", "");
                    case 2 -> TextHelper.lookupPair("", "");
                    case 3 -> TextHelper.lookupPair("", "");
                    case 4 -> TextHelper.lookupPair("", "");
                    case 5 -> TextHelper.lookupPair("", "");
                    default -> "";
                };
                // Arguments go out in the interface order (b_id, eval, status, type_class,
                // symbol): the status tag fills status and the direction tag fills type_class.
                // Unlike the order-id path, the filter fields are not reset, so they are kept
                // after this dismiss.
                String statusSymbol = directionTag != null ? directionTag : "";
                String typeStatus = statusTag != null ? statusTag : "";
                listener.onConfirm("", typeInput, typeStatus, statusSymbol, symbolInput);
                dismiss();
            }
        }
    }

    /**
     * 需要拿回调的方法
     */
    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * 回调接口-参数为筛选条件
     */
    public interface ConfirmListener {
        /**
         * Receives either an order id with four empty filters, or an empty id with the type code,
         * status tag, direction tag and product value.
         */
        void onConfirm(String b_id, String eval, String status, String type_class, String symbol);
    }

    /**
     * Single-choice grid of type labels; the selection is kept in the outer field directionPos,
     * which the inner class reads and writes directly.
     */
    public class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;

        public TypeAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        public List<String> items;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TypeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_country, parent, false));
        }

        public final String getItem(int position) {
            // Returns null for a missing list or an out-of-range index instead of throwing.
            if (items == null || position < 0 || position >= items.size()) return null;
            return items.get(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String sc = getItem(position);
            TypeViewHolder vh = (TypeViewHolder) holder;
            vh.checkBox.setText(sc);
            if (directionPos == position) {
                vh.checkBox.setChecked(true);
            } else {
                vh.checkBox.setChecked(false);
            }
            // The listener captures position at bind time. Tapping the selected cell clears
            // directionPos and unchecks only that box; tapping another cell stores its position
            // and rebinds the whole grid, which unchecks the previous cell.
            vh.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (directionPos == position) {
                        directionPos = -1;
                        vh.checkBox.setChecked(false);
                    } else {
                        directionPos = position;
                        vh.checkBox.setChecked(true);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public class TypeViewHolder extends RecyclerView.ViewHolder {

            public CheckBox checkBox;

            public TypeViewHolder(View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.rb_country);
            }

        }
    }

    /**
     * Same single-choice grid as TypeAdapter, but bound to selectPos, and its list can be replaced
     * by loadOrderTypes through setItems.
     */
    public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;

        public ProductAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Replaces the list reference and rebinds every cell; selectPos is not changed.
         */
        public void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public List<String> items;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.item_country, parent, false));
        }

        public final String getItem(int position) {
            if (items == null || position < 0 || position >= items.size()) return null;
            return items.get(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String sc = getItem(position);
            ProductViewHolder vh = (ProductViewHolder) holder;
            vh.checkBox.setText(sc);
            if (selectPos == position) {
                vh.checkBox.setChecked(true);
            } else {
                vh.checkBox.setChecked(false);
            }
            vh.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same toggle as the type grid: a second tap on the selected cell clears
                    // selectPos, and a tap elsewhere selects that cell and rebinds the grid.
                    if (selectPos == position) {
                        selectPos = -1;
                        vh.checkBox.setChecked(false);
                    } else {
                        selectPos = position;
                        vh.checkBox.setChecked(true);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public class ProductViewHolder extends RecyclerView.ViewHolder {

            public CheckBox checkBox;

            public ProductViewHolder(View itemView) {
                super(itemView);
                // Both grids inflate item_country, so both holders look up the same rb_country
                // checkbox.
                checkBox = itemView.findViewById(R.id.rb_country);
            }

        }
    }
}
