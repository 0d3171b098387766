/*
 * RecyclerView adapter that inflates one row per Order and fills the row's title and time text. A
 * click calls ActivityManager.showAnalysisDetailActivity with an int read from that Order.
 * nightMode picks the row background and the title color. setNightMode, setData and appendData
 * each change state and then redraw the whole list. items is the adapter's own list: setData
 * replaces its contents, appendData adds to the end, and null input is treated as empty.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util4.TextHelper;
import com.base.common.ActivityManager;
import hyh.ph.bn.R;
import model.Order;

/**
 * 图表页的分析文章列表，点开看详情；支持夜间模式。
 */
public class ChartAdapter extends RecyclerView.Adapter<ChartAdapter.AnalysisHolder> {

    public Activity activity;
    public boolean nightMode;
    public List<Order> items = new ArrayList<>();

    public ChartAdapter(Activity activity, boolean nightMode) {
        this.activity = activity;
        this.nightMode = nightMode;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }

    public void setData(List<Order> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void appendData(List<Order> data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public Order getItem(int position) {
        // Out-of-range positions such as -1 or items.size() give null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public AnalysisHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnalysisHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_chart_analysis, parent, false));
    }

    @Override
    public void onBindViewHolder(AnalysisHolder holder, int position) {
        // Final so the click listener keeps this row's Order; rebinding a reused holder replaces
        // the listener.
        final Order item = items.get(position);
        holder.itemView.setBackgroundResource(nightMode ? R.drawable.chart_analysis_item_night_bg : R.drawable.chart_analysis_item_bg);
        // Only the title takes this color; the time text keeps its layout color.
        int textColor = activity.getResources().getColor(nightMode ? R.color.color_e : R.color.color_b);
        holder.titleView.setTextColor(textColor);
        holder.titleView.setText(item.getString(TextHelper.lookupPair("", "")));
        holder.timeView.setText(item.getString(TextHelper.lookupPair("", "")));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.showAnalysisDetailActivity(activity, item.getInt(TextHelper.lookupPair("", "")));
            }
        });
    }

    public static class AnalysisHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView timeView;

        public AnalysisHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }
}
