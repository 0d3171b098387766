/*
 * Runs a bottom-sheet filter with a search field and a four-column grid of seventeen checkable
 * labels, from which one label at most can be selected. setupContent fills the label queue before
 * it creates the adapter, so the grid always has data. selectedPosition is shared by the adapter
 * and the popup: taps in the grid set or clear it, and reset clears it. On confirm, non-empty
 * search text is sent on its own; otherwise the selected position is turned into a string through
 * a switch, and either result goes to the ConfirmListener before the popup closes.
 */
package popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import bottomsheet.BottomDialog;

import click.ClickGuard;

import app.core.MainApplication;

import app.text2.TextQueue;

import hyh.ph.bn.R;

import input.InputCleaner;

import java.util.List;

import app.network.NetworkUtils;

import screen.ScreenUtils;

import spacing.SpacingItemDecoration;

import app.util4.TextHelper;

public class FilterPopup extends BottomDialog implements View.OnClickListener {
    public Context context;
    public TextQueue items;
    /**
     * -1 means nothing is selected; otherwise it holds the adapter position of the single checked
     * label.
     */
    public int selectedPosition = -1;
    public OptionAdapter adapter;
    public EditText searchEdit;

    /**
     * Must be set before the confirm button is tapped, because onClick calls it without a null
     * check.
     */
    public ConfirmListener confirmListener;

    @Override
    public void initLayout() {
        // The activity comes from BottomDialog; onClick later casts this context to BaseActivity
        // to show its toast.
        context = this.activity;
        layoutRes = R.layout.view_pop_record_fundingdetails;
    }

    @Override
    public void setupContent(View v) {
        // The labels are loaded first so that items is non-null when the adapter is built below.
        loadTypeItems();

        searchEdit = v.findViewById(R.id.et_search_orderid);
        InputCleaner.bindClearButton(searchEdit, R.id.et_search_orderid_clean);

        RecyclerView rcv = v.findViewById(R.id.rcv_type);
        // The grid items are spaced 10 dp apart, converted to pixels for the current screen.
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(ScreenUtils.getInstance().dpToPx(10.0F, context));
        rcv.addItemDecoration(itemDecoration);
        rcv.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new OptionAdapter(context, items == null ? null : items.reverseItems);
        rcv.setAdapter(adapter);

        //重置按钮
        v.findViewById(R.id.tv_reset).setOnClickListener(this);
        //确认按钮
        v.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    /**
     * Builds a new queue on every call, replacing any earlier one, with seventeen localized
     * labels.
     */
    public final void loadTypeItems() {
        items = new TextQueue();
        items.addReverseItem(MainApplication.getAppString(R.string.time_select_type_1));
        items.addReverseItem(MainApplication.getAppString(R.string.funding_details_1));
        items.addReverseItem(MainApplication.getAppString(R.string.funding_details_2));
        items.addReverseItem(MainApplication.getAppString(R.string.funding_details_3));
        items.addReverseItem(MainApplication.getAppString(R.string.funding_details_4));
        items.addReverseItem(MainApplication.getAppString(R.string.funding_details_5));
        items.addReverseItem(MainApplication.getAppString(R.string.funding_details_6));
        items.addReverseItem(MainApplication.getAppString(R.string.funding_details_7));
        items.addReverseItem(MainApplication.getAppString(R.string.funding_details_8));
        items.addReverseItem(MainApplication.getAppString(R.string.funding_details_9));
        items.addReverseItem(MainApplication.getAppString(R.string.funding_details_10));
        items.addReverseItem(MainApplication.getAppString(R.string.funding_details_11));
        items.addReverseItem(MainApplication.getAppString(R.string.funding_details_12));
        items.addReverseItem(MainApplication.getAppString(R.string.funding_details_13));
        items.addReverseItem(MainApplication.getAppString(R.string.funding_details_14));
        items.addReverseItem(MainApplication.getAppString(R.string.funding_details_15));
        items.addReverseItem(MainApplication.getAppString(R.string.funding_details_16));
    }

    public FilterPopup(Context context) {
        super(context);
    }

    public class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public List<String> items;

        public OptionAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * A null list or an out-of-range position returns null, which leaves the checkbox with no
         * text.
         */
        public final String getItem(int position) {
            if (items == null || position < 0 || position >= items.size()) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            final String item = getItem(position);
            final OptionHolder optionHolder = (OptionHolder) holder;
            optionHolder.checkBox.setText(item);
            //当前下角标和记录选中的下角标相同则选中
            if (selectedPosition == position) {
                optionHolder.checkBox.setChecked(true);
            } else {
                optionHolder.checkBox.setChecked(false);
            }
            optionHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //当前被点击的下角标和记录选中的下角标相同，则表示取消
                    if (selectedPosition == position) {
                        selectedPosition = -1;
                        optionHolder.checkBox.setChecked(false);
                    } else {
                        selectedPosition = position;
                        optionHolder.checkBox.setChecked(true);
                        // Redrawing every row unchecks the box that was selected before, which
                        // keeps the selection to one label.
                        notifyDataSetChanged();
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty grid.
            return items == null ? 0 : items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OptionHolder(LayoutInflater.from(context).inflate(R.layout.item_country, parent, false));
        }

        public class OptionHolder extends RecyclerView.ViewHolder {
            public CheckBox checkBox;

            public OptionHolder(View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.rb_country);
            }
        }
    }


    /**
     * Needs the adapter, so it can be called only after setupContent has run.
     */
    public final void resetSelection() {
        selectedPosition = -1;
        adapter.notifyDataSetChanged();
    }

    public interface ConfirmListener {
        void onConfirm(String search, String selected);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(View v) {
        // Without a network connection, any tap here only shows a toast; neither reset nor confirm
        // runs.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            ((BaseActivity) context).showToastPopWindow(MainApplication.getAppString(R.string.no_network_error2));
            return;
        }

        if (ClickGuard.isFastClick()) {
            return;
        }

        int i = v.getId();
        if (i == R.id.tv_reset) {
            searchEdit.setText("");
            resetSelection();

        } else if (i == R.id.tv_confirm) {
            // Non-empty search text takes precedence; the grid selection is ignored, then cleared.
            if (!searchEdit.getText().toString().trim().equals("")) {
                confirmListener.onConfirm(searchEdit.getText().toString().trim(), "");
                resetSelection();
                dismiss();
            } else {
                String selectedItem = "";
                // Positions 1 to 16 each produce a string; position 0, or no selection (-1), falls
                // through to default and sends an empty string. This branch leaves
                // selectedPosition unchanged.
                switch (selectedPosition) {
                    case 1:
                        selectedItem = TextHelper.lookupPair("", "");
                        break;
                    case 2:
                        selectedItem = TextHelper.lookupPair("", "");
                        break;
                    case 3:
                        selectedItem = TextHelper.lookupPair("", "");
                        break;
                    case 4:
                        selectedItem = TextHelper.lookupPair("", "");
                        break;
                    case 5:
                        selectedItem = TextHelper.lookupPair("", "");
                        break;
                    case 6:
                        selectedItem = TextHelper.lookupPair("", "");
                        break;
                    case 7:
                        selectedItem = TextHelper.lookupPair("", "");
                        break;
                    case 8:
                        selectedItem = TextHelper.lookupPair("", "");
                        break;
                    case 9:
                        selectedItem = TextHelper.lookupPair("", "");
                        break;
                    case 10:
                        selectedItem = TextHelper.lookupPair("", "");
                        break;
                    case 11:
                        selectedItem = TextHelper.lookupPair("", "");
                        break;
                    case 12:
                        selectedItem = TextHelper.lookupPair("", "");
                        break;
                    case 13:
                        selectedItem = TextHelper.lookupPair("", "");
                        break;
                    case 14:
                        selectedItem = TextHelper.lookupPair("", "");
                        break;
                    case 15:
                        selectedItem = TextHelper.lookupPair("", "");
                        break;
                    case 16:
                        selectedItem = TextHelper.lookupPair("", "");
                        break;
                    default:
                        break;
                }
                confirmListener.onConfirm("", selectedItem);
                dismiss();
            }

        }
    }
}
