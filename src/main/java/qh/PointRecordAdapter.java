/*
 * Lists point records in a RecyclerView, one row per DataBean in records. The list may start null
 * and is created on the first append or replace. The constructor keeps the caller's list itself,
 * so later appends and replaces change that list. Each row shows a type label chosen from the
 * record's numeric type, the before, change and after values as plain text, and the record time
 * converted to local time.
 */
package qh;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.GTConfig;

import date.DateUtils;
import depth.translate.lap.computer.HistoricalCarbon;

import hyh.ph.bn.R;
import app.core.MainApplication;
import app.util4.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class PointRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<HistoricalCarbon.DataBeanX.DataBean> records;
    public Context context;

    public String prefix = TextHelper.lookupPair("","");

    public PointRecordAdapter(Context context, List<HistoricalCarbon.DataBeanX.DataBean> data) {
        this.context = context;
        this.records = data;
    }

    public int pageIndex = 0;

    public void appendRecords(List<HistoricalCarbon.DataBeanX.DataBean> records) {
        // A null list is created lazily here and in replaceRecords, so both work after
        // construction with null.
        if (this.records == null) {
            this.records = new ArrayList<>();
        }
        this.records.addAll(records);
        notifyDataSetChanged();
    }
    public void replaceRecords(List<HistoricalCarbon.DataBeanX.DataBean> records) {
        if (this.records == null) {
            this.records = new ArrayList<>();
        }
        this.records.clear();
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    public HistoricalCarbon.DataBeanX.DataBean getRecord(int index) {
        if (records != null) {
            // Negative or too-large indexes return null, e.g. index 3 of a 3-record list, and
            // onBindViewHolder then leaves the row untouched.
            if (index >= 0 && records.size() > index) {
                return records.get(index);
            }
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding, including a holder that is not a RecordViewHolder, is
        // caught and discarded, so that row keeps whatever was set before the failure.
        try {
            RecordViewHolder itemHolder = (RecordViewHolder) holder;
            HistoricalCarbon.DataBeanX.DataBean item = getRecord(position);

            if (item == null) {
                return;
            }
            // Types 1 and 10 show the record's own type name, and 2 to 9 each map to a fixed
            // string resource. Any other type leaves the label's current text as it was.
            if (item.getType() == 1 || item.getType() == 10) {
                // Concatenating with an empty string turns a null name into the text null.
                itemHolder.typeLabel.setText(""+item.getTypeName());
            } else if (item.getType() == 2) {
                itemHolder.typeLabel.setText("" + MainApplication.getAppString(
                        R.string.score_func
                ));

            } else if (item.getType() == 3) {
                itemHolder.typeLabel.setText("" + MainApplication.getAppString(
                        R.string.score_cancel
                ));
            } else if (item.getType() == 4) {
                itemHolder.typeLabel.setText("" + MainApplication.getAppString(
                        R.string.score_make
                ));
            } else if (item.getType() == 5) {
                itemHolder.typeLabel.setText("" + MainApplication.getAppString(
                        R.string.score_make_cancel
                ));
            } else if (item.getType() == 6) {
                itemHolder.typeLabel.setText("" + MainApplication.getAppString(
                        R.string.score_make_betting
                ));
            } else if (item.getType() == 7) {
                itemHolder.typeLabel.setText("" + MainApplication.getAppString(
                        R.string.score_make_win
                ));
            } else if (item.getType() == 8) {
                itemHolder.typeLabel.setText("" + MainApplication.getAppString(
                        R.string.score_make_luke
                ));
            } else if (item.getType() == 9) {
                itemHolder.typeLabel.setText("" + MainApplication.getAppString(
                        R.string.score_make_luke2
                ));
            }

            // Values are shown as their string form without number formatting, unlike the
            // two-decimal amounts in PayListAdapter.
            itemHolder.pricePreLabel.setText("" + item.getBefore());
            itemHolder.feeLabel.setText("" + item.getAmount());
            itemHolder.priceEndLabel.setText("" + item.getAfter());

            // An empty or null time leaves the label's previous text. Otherwise every occurrence
            // of one substring in the local time is replaced literally, since replace does not use
            // regular expressions.
            if (!TextUtils.isEmpty(item.getTime())) {
                itemHolder.tradeTimeLabel.setText(DateUtils.convertToLocalTime(item.getTime()).replace(
                        TextHelper.lookupPair("",""),
                        TextHelper.lookupPair("","")));
            }


        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (records == null) {
            return 0;
        } else {
            return records.size();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, since RecyclerView
        // attaches the row itself.
        return new RecordViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_point_record, parent, false
        ));
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {

        public TextView typeLabel;
        public TextView productIdLabel;
        public TextView tradeTimeLabel;
        public TextView pricePreLabel;
        public TextView feeLabel;
        public TextView priceEndLabel;
        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);

            typeLabel = itemView.findViewById(R.id.tvItemType);
            productIdLabel = itemView.findViewById(R.id.tvItemProductId);
            tradeTimeLabel = itemView.findViewById(R.id.tvItemTradeTime);
            pricePreLabel = itemView.findViewById(R.id.tvItemTradePricePre);
            feeLabel= itemView.findViewById(R.id.tvItemShouzhi);
            priceEndLabel = itemView.findViewById(R.id.tvItemTradePriceed);


            // The bold typeface goes only to the numeric labels and productIdLabel, and only when
            // GTConfig has one. typeLabel and tradeTimeLabel keep the layout's typeface.
            if (GTConfig.instance().typefaceBold != null) {
                pricePreLabel.setTypeface(GTConfig.instance().typefaceBold);
                feeLabel.setTypeface(GTConfig.instance().typefaceBold);
                priceEndLabel.setTypeface(GTConfig.instance().typefaceBold);
                productIdLabel.setTypeface(GTConfig.instance().typefaceBold);
            }
        }
    }
}
