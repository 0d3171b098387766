/*
 * Shows funding records in a RecyclerView, one row per Order, using a single row layout. Callers
 * supply records through the constructor, setRecords or addRecords. Each change ends with
 * notifyDataSetChanged, and getItemCount and getRecord read the same list. Binding fills a row
 * from fields looked up by key on the Order: a label chosen by a type code, an id, before and
 * after values, an amount whose color depends on the app's color preference, and a time converted
 * to local time. The holder caches its views and sets the fixed labels once, when it is created.
 */
package app.trade.funding;

import static app.util4.TextHelper.lookupPair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.GTConfig;

import app.core.MainApplication;
import date.DateUtils;
import hyh.ph.bn.R;
import model.Order;
import orders.OrderList;

public class FundingDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This may be null, and every reader here treats null as an empty list.
     */
    public OrderList records;
    public Context context;
    public String text_side = lookupPair("","");
    public int pricePrecision = 0;

    public FundingDetailsAdapter(Context context, OrderList records) {
        this.context = context;
        this.records = records;
    }

    /**
     * Appends after the current rows. A null list is created first, so the first call also works
     * on an adapter built with null.
     */
    public void addRecords(OrderList records) {

        if (this.records==null){
            this.records = new OrderList();
        }
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    /**
     * Returns null for a null list or a position outside 0..size-1, so onBindViewHolder can skip
     * the row instead of throwing.
     */
    public Order getRecord(int position) {

        if (records == null || position < 0 || records.size() <=  position){
            return null;
        }

        return records.get(position);
    }

    /**
     * Keeps the existing list object and replaces its contents with the given rows.
     */
    public void setRecords(OrderList records) {
        if (this.records==null){
            this.records = new OrderList();
        }

        this.records.clear();
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself. viewType is not
        // read, since there is only one row layout.
        FundingViewHolder viewHolder = new FundingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_funding_details, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Any exception during binding is caught below and not rethrown, so a failure stops
        // filling this row at the point where it happened.
        try {

            FundingViewHolder viewHolder = (FundingViewHolder) holder;
            Order record = getRecord(position);
            if (record == null){
                return;
            }

            // Codes 1, 2, 101, 102 and 301 each get their own label text. Any other value, for
            // example 5, shows the funding_details_ut5 text.
            int type = record.getInt(lookupPair("", ""));
            switch (type){

                case 1: {
                    viewHolder.typeText.setText(MainApplication.getAppString(R.string.funding_details_ut1));
                    break;
                }

                case 2:{
                    viewHolder.typeText.setText(MainApplication.getAppString(R.string.funding_details_ut2));
                    break;

                }

                case 101:{
                    viewHolder.typeText.setText(MainApplication.getAppString(R.string.funding_details_ut3));
                    break;
                }

                case 102:{
                    viewHolder.typeText.setText(MainApplication.getAppString(R.string.funding_details_ut4));
                    break;
                }

                case 301: {
                    viewHolder.typeText.setText(MainApplication.getAppString(R.string.funding_details_ut6));
                    break;
                }

                default:{
                    viewHolder.typeText.setText(MainApplication.getAppString(R.string.funding_details_ut5));
                    break;
                }

            }

            viewHolder.productIdText.setText(lookupPair("", "") + record.getString(lookupPair("", "")));

            String prePrice = record.getString(lookupPair("", ""));
            viewHolder.pricePreText.setText(prePrice);
            String price =  record.getString(lookupPair("", ""));
            // The color is picked from two colors by whether the amount text contains a looked-up
            // marker. When the color preference equals the looked-up value the mapping goes one
            // way; otherwise the two colors swap, so the same amount shows opposite colors under
            // the two preferences.
            if (GTConfig.instance().getPrefColorConfig().equals(lookupPair("", ""))) {
                if (price.contains(lookupPair("", ""))){
                    viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.color_FB2E3B));
                } else {
                    viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                }

            } else {
                if (price.contains(lookupPair("", ""))){
                    viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                } else {
                    viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.color_FB2E3B));
                }
            }


            viewHolder.amountText.setText(price);
            String afterPrice = record.getString(lookupPair("", ""));
            viewHolder.pricePostText.setText(afterPrice);

            // The time is converted to local time first. replaceAll then treats its first argument
            // as a regular expression and replaces every match before the time is shown.
            String tradeTime = DateUtils.convertToLocalTime(record.getString(lookupPair("", "")));
            tradeTime = tradeTime.replaceAll(lookupPair("", ""),lookupPair("", ""));
            viewHolder.tradeTimeText.setText(tradeTime);


        }catch (Exception e){

        }


    }

    @Override
    public int getItemCount() {
        // Zero while records is null, so RecyclerView never asks to bind a row from a missing
        // list.
        return records == null ? 0 : records.size();
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class FundingViewHolder extends RecyclerView.ViewHolder {
        public TextView typeText;
        public TextView productIdText;
        public TextView tradeTimeText;
        public TextView pricePreText;
        public TextView amountText;
        public TextView pricePostText;

        public TextView prePriceLabel;
        public TextView chargeLabel;
        public TextView afterPriceLabel;

        public FundingViewHolder(View itemView) {
            super(itemView);

            typeText = itemView.findViewById(R.id.tvItemType);
            productIdText = itemView.findViewById(R.id.tvItemProductId);
            tradeTimeText = itemView.findViewById(R.id.tvItemTradeTime);
            pricePreText = itemView.findViewById(R.id.tvItemTradePricePre);
            amountText = itemView.findViewById(R.id.tvItemShouzhi);
            pricePostText = itemView.findViewById(R.id.tvItemTradePriceed);

            prePriceLabel = itemView.findViewById(R.id.tvItemPre);
            chargeLabel = itemView.findViewById(R.id.tvItemCharge);
            afterPriceLabel = itemView.findViewById(R.id.tvItemAfter);

            // These label texts are the same on every row, so they are set once here instead of in
            // onBindViewHolder.
            prePriceLabel.setText(MainApplication.getAppString(R.string.pre_price_extra_ut));
            chargeLabel.setText(MainApplication.getAppString(R.string.shouzhi_ut));
            afterPriceLabel.setText(MainApplication.getAppString(R.string.ed_price_extra_ut));

            // The bold typeface is optional in GTConfig. Without it, the four value views keep the
            // typeface from the layout.
            if (GTConfig.instance().typefaceBold != null){
                pricePreText.setTypeface(GTConfig.instance().typefaceBold);
                amountText.setTypeface(GTConfig.instance().typefaceBold);
                pricePostText.setTypeface(GTConfig.instance().typefaceBold);
                productIdText.setTypeface(GTConfig.instance().typefaceBold);
            }
        }
    }

}
