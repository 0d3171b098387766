/*
 * Shows a week of check-in cards in a RecyclerView, one card per Order held in the adapter's own
 * OrderList. setData refills that list and triggers a full rebind; RecyclerView then creates rows
 * through onCreateViewHolder and fills them through onBindViewHolder, which hands each row to
 * bindWeekItem. bindWeekItem reads integers from each Order to choose the point text, the weekday
 * label and whether the card uses the normal or the checked styling. The Activity passed to the
 * constructor supplies both the inflater and the Context used for colour lookups.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.GTConfig;

import hyh.ph.bn.R;

import orders.OrderList;
import model.Order;
import app.core.MainApplication;
import app.util4.TextHelper;

/**
 * 签到一周列表RecyclerView适配器
 */
public class ActivityWeekAdapter extends RecyclerView.Adapter {

	public LayoutInflater inflater = null;
	public OrderList dataSet;
	public Context context;

	/**
	 * Returns null rather than throwing when the list is missing or the position is outside 0 to
	 * size-1, so bindWeekItem can skip such rows.
	 */
	public Order getItem(int position) {
		if (dataSet == null) {
			return null;
		}
		if (position < 0 || position >= dataSet.size()) {
			return null;
		}
		return dataSet.get(position);
	}

	public class WeekViewHolder extends RecyclerView.ViewHolder {
		public TextView pointValueView;
        public TextView weekValueView;
		public View layoutView;

		public WeekViewHolder(View itemView) {
			super(itemView);
            layoutView = itemView.findViewById(R.id.item_layout);
            pointValueView = itemView.findViewById(R.id.point_value);
            weekValueView = itemView.findViewById(R.id.week_value);
            // The medium typeface in the shared config is optional; when it is absent the point
            // text keeps the layout's default typeface.
            if (GTConfig.instance().typefaceMedium != null){
            	pointValueView.setTypeface(GTConfig.instance().typefaceMedium);
            }
        }
	}

	/**
	 * 绑定签到一周列表数据
     *
	 * @param itemView item项视图
	 * @param position 索引
	 */
	public final void bindWeekItem(RecyclerView.ViewHolder itemView, int position) {
		// The cast holds because onCreateViewHolder creates only WeekViewHolder instances.
		WeekViewHolder weekViewHolder = (WeekViewHolder) itemView;
		Order order = getItem(position);
		// A position with no Order leaves the row untouched, so a recycled view keeps whatever it
		// showed before.
		if (order != null) {
			// Stores the bound adapter position on the row view as its tag.
			weekViewHolder.itemView.setTag(position);
			weekViewHolder.pointValueView.setText("" + order.getInt(TextHelper.lookupPair("", "")));
			int week = order.getInt(TextHelper.lookupPair("", ""));
            // The default covers value 1 and any value outside 0 to 6: for example 0 selects
            // week7, 4 selects week4, and 9 keeps week1.
            int weekId = R.string.activity_index_week1;
            switch (week) {
				case 0:
                    weekId = R.string.activity_index_week7;
                    break;
				case 2:
                    weekId = R.string.activity_index_week2;
                    break;
				case 3:
                    weekId = R.string.activity_index_week3;
                    break;
				case 4:
                    weekId = R.string.activity_index_week4;
                    break;
				case 5:
                    weekId = R.string.activity_index_week5;
                    break;
				case 6:
                    weekId = R.string.activity_index_week6;
                    break;
			}
			// A value of 0 gives the normal card background and colours; any other value,
			// negatives included, gives the checked styling.
			if (order.getInt(TextHelper.lookupPair("", "")) == 0) {
				weekViewHolder.layoutView.setBackgroundResource(R.drawable.activity_card_week_normal);
                weekViewHolder.pointValueView.setBackgroundResource(R.mipmap.iu_activity_checkin_normal);
                weekViewHolder.pointValueView.setTextColor(context.getResources().getColor(R.color.color_BCB9B2));
                weekViewHolder.weekValueView.setTextColor(context.getResources().getColor(R.color.color_999999));
			} else {
				weekViewHolder.layoutView.setBackgroundResource(R.drawable.activity_card_week_check);
                weekViewHolder.pointValueView.setBackgroundResource(R.mipmap.iu_activity_checkin_select);
                weekViewHolder.pointValueView.setTextColor(context.getResources().getColor(R.color.color_F69001));
                weekViewHolder.weekValueView.setTextColor(context.getResources().getColor(R.color.color_b));
			}
			// Value 1 replaces the weekday label with the activity_index_week string and recolours
			// it, overriding the label colour set just above; any other value shows the label
			// chosen by the switch.
			if (order.getInt(TextHelper.lookupPair("", "")) == 1) {
                weekViewHolder.weekValueView.setText(MainApplication.getAppString(R.string.activity_index_week));
                weekViewHolder.weekValueView.setTextColor(context.getResources().getColor(R.color.color_F69001));
			} else {
                weekViewHolder.weekValueView.setText(MainApplication.getAppString(weekId));
            }
		}
	}

	/**
	 * Constructor
	 */
	public ActivityWeekAdapter(Activity context) {
		// The list starts empty, so getItemCount returns 0 until setData is called.
		inflater = context.getLayoutInflater();
		dataSet = new OrderList();
		this.context = context;
	}

	@Override
	public int getItemCount() {
		if (dataSet != null) {
			return dataSet.size();
		}
		return 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(R.layout.list_item_activity_week, parent, false);
		return new WeekViewHolder(itemView);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so it changes whenever rows shift.
		return position;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder itemView, int position) {
		bindWeekItem(itemView, position);
	}

	/**
	 * 设置新数据
	 * @param items 新的数据
	 */
	public void setData(OrderList items) {
		// Clears and refills the adapter's existing list instead of keeping the caller's
		// reference, then asks RecyclerView to rebind every row.
		dataSet.clear();
		dataSet.addAll(items);
		notifyDataSetChanged();
	}

}
