/*
 * Displays a mixed list of parsed calendar items in a RecyclerView with three row kinds: data rows
 * with time, rating, values and a flag; event rows with time, rating, note and flag; and vacation
 * rows with a note and flag. getItemViewType picks the kind from which field an item has,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder dispatches on
 * the holder class to the matching bind method. Each bind method resolves a flag through
 * getFlagResource and shows the app icon when nothing matches. setItems swaps the list and
 * refreshes all rows.
 */
package app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import channel.detail.where.job.LegitimateTo;

import hyh.ph.bn.R;

import java.util.List;

import app.core.MainApplication;
import app.image2.ImageLoader;
import app.theme.ThemeColors;
import json.ItemParser;
import json.ItemParser.ParsedItem;
import app.util4.TextHelper;

/**
 * 日历列表RecyclerView适配器
 * 负责日历数据、事件数据和休假数据的显示
 */
public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced wholesale by setItems and may be null, in which case the list shows no rows.
     */
    public List<ItemParser.ParsedItem> items; // 数据项列表
    public Context context; // 上下文
    

	public CalendarAdapter(Context context) {
		this.context = context;
	}

    	/**
    	 * Returns null for a null list or for a position at or past the end of the list.
    	 */
    	public ItemParser.ParsedItem getItem(int position){
		if (null != items && items.size() > position){
			return items.get(position);
		}
		return null;
	}

    @Override
	public int getItemViewType(int position) {
		// Out-of-range positions and items with none of the three fields fall back to the
		// superclass type, which onCreateViewHolder turns into a data row.
		if (position < 0 || position >= getItemCount()) {
			return super.getItemViewType(position);
		}
    	ItemParser.ParsedItem item = getItem(position);
    	// The checks run in order, so an item having both a name and a tag becomes a data row
    	// (type 1).
    	if(item != null) {
    		if(item.hasName()) {
    			return 1;
    		}else if(item.hasTag()) {
    			return 2;
    		}else if(item.hasPrimaryLabel()) {
    			return 3;
    		}
    	}
		return super.getItemViewType(position);
	}

	/**
	 * 根据描述设置两个视图的文字颜色
	 */
    public final void bindEventDataRates(TextView rate13, TextView tv_pub_value, String description){
		// Colours both views by exact match of the description against three looked-up strings;
		// the third case gives each view a different colour. Empty, null or unmatched descriptions
		// leave the colours as they were.
		if (!TextUtils.isEmpty(description)) {
			if (description.equals(TextHelper.lookupPair("", ""))) {
				TextHelper.lookupPair("", "");
				rate13.setTextColor(Color.rgb(0xfd, 0x38, 0x3f));
				tv_pub_value.setTextColor(Color.rgb(0xfd, 0x38, 0x3f));
			}else if (description.equals(TextHelper.lookupPair("", ""))) {
				TextHelper.lookupPair("", "");
				rate13.setTextColor(Color.rgb(0x2b, 0xbb, 0x72));
				tv_pub_value.setTextColor(Color.rgb(0x2b, 0xbb, 0x72));
			}else if (description.equals(TextHelper.lookupPair("", ""))){
				TextHelper.lookupPair("", "");
				rate13.setTextColor(Color.rgb(0xad, 0xb2, 0xbb));
				tv_pub_value.setTextColor(Color.rgb(0x00, 0x00, 0x00));
			}
		}
	}

	/**
	 * 日历数据ViewHolder
	 */
    public static class DataViewHolder extends RecyclerView.ViewHolder {
		public TextView timeView;        // 时间
		public TextView descriptionView; // 描述
        public TextView rateView;        // 等级
		public TextView messageView;     // 消息标题
		public TextView lastValueView;   // 前值
        public TextView preValueView;    // 预测值
        public TextView pubValueView;    // 公布值
        public ImageView flagView;       // 国家标志图

        /**
         * Finds every child view once at creation so each later bind reuses them; each id must
         * exist in the inflated layout or the field stays null.
         */
        public DataViewHolder(View rootView) {
			super(rootView);
			timeView = rootView.findViewById(R.id.tv_time);
			descriptionView = rootView.findViewById(R.id.tv_description);
			rateView = rootView.findViewById(R.id.rate13);
			messageView = rootView.findViewById(R.id.tv_message);
			lastValueView = rootView.findViewById(R.id.tv_last_value);
            preValueView = rootView.findViewById(R.id.tv_pre_value);
            pubValueView = rootView.findViewById(R.id.tv_pub_value);
            flagView = rootView.findViewById(R.id.iv_country);
		}
    }

    /**
     * Holder for event rows; it uses the same view ids as data rows but has no description or
     * value views.
     */
    public static class EventViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;        // 时间
        public TextView rateView;        // 等级
        public TextView messageView;     // 消息标题
		public ImageView flagView;       // 国家标志图

        public EventViewHolder(View rootView) {
			super(rootView);
			timeView = rootView.findViewById(R.id.tv_time);
            rateView = rootView.findViewById(R.id.rate13);
            messageView = rootView.findViewById(R.id.tv_message);
            flagView = rootView.findViewById(R.id.iv_country);
		}
    }

    /**
     * Holder for vacation rows, which show only a message and a flag.
     */
    public static class VacationViewHolder extends RecyclerView.ViewHolder {
		public TextView messageView;     // 消息标题
		public ImageView flagView;       // 国家标志图

        public VacationViewHolder(View rootView) {
			super(rootView);
			messageView = rootView.findViewById(R.id.tv_message);
			flagView = rootView.findViewById(R.id.iv_country);
		}
    }

    /**
     * 绑定日历数据
     * @param holder 经济日历ViewHolder
     */
    public final void bindCalendarData(DataViewHolder holder, ParsedItem item) {
		// A null item, which getItem returns past the end of the list, leaves the row unchanged.
		if (item == null){
			return;
		}
		// Keeps the first five characters, e.g. "09:30:00" becomes "09:30"; shorter text is shown
		// whole, and a null subtitle shows as "null" through string concatenation.
		if (null != item.subtitle && item.subtitle.length() >= 5) {
			String time = item.subtitle.substring(0, 5);
			holder.timeView.setText(time);
		} else {
			holder.timeView.setText("" + item.subtitle);
		}
		// The rating text is chosen by order band: below 4, exactly 4, exactly 5, with the initial
		// value kept for anything above 5.
		String star = TextHelper.lookupPair("", "");
		if (item.order < 4) {
			star = TextHelper.lookupPair("", "");
		}else if (item.order == 4) {
			star = TextHelper.lookupPair("", "");
		}else if (item.order == 5) {
			star = TextHelper.lookupPair("", "");
		}
        SpannableString sb = new SpannableString(star);
		int iconColor = ThemeColors.getInstance().iconColor;
        // Colours the first order*2-1 characters with the theme icon colour, e.g. order 3 colours
        // indexes 0 to 4; the chosen text must be at least that long or setSpan throws.
        sb.setSpan(new ForegroundColorSpan(iconColor), 0, item.order * 2 - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.rateView.setText(sb);
        bindEventDataRates(holder.descriptionView, holder.pubValueView, item.description);
		// bindEventDataRates may have coloured pubValueView, but it is reset here to the neutral
		// theme colour, so only the description keeps the rating colour.
		int neutralColor = ThemeColors.getInstance().neutralColor;
        holder.pubValueView.setTextColor(neutralColor);
        // When the colour field contains a looked-up marker, a looked-up suffix is appended to the
        // detail text.
        if (item.color.contains(TextHelper.lookupPair("", ""))) {
			holder.messageView.setText(item.detail + TextHelper.lookupPair("", ""));
        }else {
			holder.messageView.setText(item.detail);
        }
        // The url, icon and summary fields fill the previous, forecast and published value views;
        // an empty string is replaced by a looked-up placeholder, while other text is shown as is.
        holder.lastValueView.setText("".equals(item.url)?TextHelper.lookupPair("", ""): item.url);
        holder.preValueView.setText("".equals(item.icon)?TextHelper.lookupPair("", ""): item.icon);
		String value = "".equals(item.summary)?TextHelper.lookupPair("", ""): item.summary;
        holder.pubValueView.setText(value);
		String flagReference = getFlagResource(item.type);
		// An empty reference means no flag matched, so the row shows the app icon resource instead
		// of a loaded bitmap.
		if (TextUtils.isEmpty(flagReference)) {
			holder.flagView.setImageResource(MainApplication.getApp().mSystemSettingConfig.getAppIconResId());
		}else {
			Bitmap bitmap = ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), flagReference);
			holder.flagView.setImageBitmap(bitmap);
		}
    }

    /**
     * 根据类型获取国家标志图资源
     * @param type 类型
     * @return 标志图资源，没有匹配时为空字符串
     */
    public final String getFlagResource(String type){
		// Tests the type against each looked-up key in turn with contains, so the first match in
		// this order wins and the euro flag accepts either of two keys. A null or empty type and a
		// type with no match both return the empty string, which the bind methods treat as a
		// signal to use the app icon.
		String reference = "";
		if (TextUtils.isEmpty(type)) {
			return reference;
		}
		if (type.contains(TextHelper.lookupPair("", ""))) {
			reference = LegitimateTo.flag_newzealand;
		}else if (type.contains(TextHelper.lookupPair("", ""))) {
			reference = LegitimateTo.flag_south_korea;
		}else if (type.contains(TextHelper.lookupPair("", ""))) {
			reference = LegitimateTo.flag_australia;
		}else if (type.contains(TextHelper.lookupPair("", ""))) {
			reference = LegitimateTo.flag_japan;
		}else if (type.contains(TextHelper.lookupPair("", ""))) {
			reference = LegitimateTo.flag_germany;
		}else if (type.contains(TextHelper.lookupPair("", ""))) {
			reference = LegitimateTo.flag_switzerland;
		}else if (type.contains(TextHelper.lookupPair("", ""))) {
			reference = LegitimateTo.flag_china_hongkong;
		}else if (type.contains(TextHelper.lookupPair("", ""))) {
			reference = LegitimateTo.flag_spain;
		}else if (type.contains(TextHelper.lookupPair("", ""))) {
			reference = LegitimateTo.flag_greatbritain;
		}else if (type.contains(TextHelper.lookupPair("", ""))) {
			reference = LegitimateTo.flag_italy;
		}else if (type.contains(TextHelper.lookupPair("", ""))) {
			reference = LegitimateTo.flag_canada;
		}else if (type.contains(TextHelper.lookupPair("", ""))) {
			reference = LegitimateTo.flag_usa;
		}else if (type.contains(TextHelper.lookupPair("", ""))) {
			reference = LegitimateTo.flag_china;
		}else if (type.contains(TextHelper.lookupPair("", ""))) {
			reference = LegitimateTo.flag_china_taiwan;
		}else if (type.contains(TextHelper.lookupPair("", ""))) {
			reference = LegitimateTo.flag_india;
		}else if (type.contains(TextHelper.lookupPair("", ""))) {
			reference = LegitimateTo.flag_france;
		}else if (type.contains(TextHelper.lookupPair("", "")) || type.contains(TextHelper.lookupPair("", ""))) {
			reference = LegitimateTo.flag_euro;
		}else if (type.contains(TextHelper.lookupPair("", ""))) {
			reference = LegitimateTo.flag_singapor;
		}else if (type.contains(TextHelper.lookupPair("", ""))) {
			reference = LegitimateTo.flag_portugal;
		}else if (type.contains(TextHelper.lookupPair("", ""))) {
			reference = LegitimateTo.flag_aodili;
		}else if (type.contains(TextHelper.lookupPair("", ""))) {
			reference = LegitimateTo.flag_luxembourg;
		}else if (type.contains(TextHelper.lookupPair("", ""))) {
			reference = LegitimateTo.flag_netherlands;
		}else if (type.contains(TextHelper.lookupPair("", ""))) {
			reference = LegitimateTo.flag_russia;
		}
		return reference;
    }

    /**
     * 绑定事件数据
     * @param holder 经济事件ViewHolder
     */
    public final void bindEventData(EventViewHolder holder, ParsedItem item) {
		// Same five-character time rule as bindCalendarData.
		if (null != item.subtitle && item.subtitle.length() >= 5) {
            String time = item.subtitle.substring(0, 5);
            holder.timeView.setText(time);
        } else {
            holder.timeView.setText("" + item.subtitle);
        }
        // Same rating rule as bindCalendarData; the span end order*2-1 must fit inside the chosen
        // text.
        String star = TextHelper.lookupPair("", "");
		if (item.order < 4) {
			star = TextHelper.lookupPair("", "");
        }else if (item.order == 4) {
			star = TextHelper.lookupPair("", "");
        }else if (item.order == 5) {
			star = TextHelper.lookupPair("", "");
        }
        SpannableString sb = new SpannableString(star);
		int iconColor = ThemeColors.getInstance().iconColor;
        sb.setSpan(new ForegroundColorSpan(iconColor), 0, item.order * 2 - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.rateView.setText(sb);
        // Event rows show the note field rather than the detail field.
        holder.messageView.setText(item.note);
		String flagReference = getFlagResource(item.type);
		if (TextUtils.isEmpty(flagReference)) {
			holder.flagView.setImageResource(MainApplication.getApp().mSystemSettingConfig.getAppIconResId());
		}else {
			Bitmap bitmap = ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), flagReference);
			holder.flagView.setImageBitmap(bitmap);
		}
	}

    /**
     * 绑定休假数据
     * @param holder 休假数据ViewHolder
     */
    public final void bindVacationData(VacationViewHolder holder, ParsedItem item) {
        // Vacation rows show only the note and a flag, with the same app-icon fallback.
        holder.messageView.setText(item.note);
		String flagReference = getFlagResource(item.type);
		if (TextUtils.isEmpty(flagReference)) {
			holder.flagView.setImageResource(MainApplication.getApp().mSystemSettingConfig.getAppIconResId());
		}else {
			Bitmap bitmap = ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), flagReference);
			holder.flagView.setImageBitmap(bitmap);
		}
    }
    
    /**
     * 设置新数据
     * @param newItems 新的数据项列表
     */
    public void setItems(List<ItemParser.ParsedItem> newItems) {
        // Stores the caller's list itself rather than a copy, then rebinds every row; passing null
        // empties the view.
        this.items = newItems;
        notifyDataSetChanged();
    }

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Dispatch is by holder class, so a fallback row of any unknown type binds as calendar
		// data; item is null only for out-of-range positions.
		ParsedItem item = getItem(position);
		if(holder instanceof DataViewHolder){
			bindCalendarData((DataViewHolder) holder,item);
        } else if (holder instanceof EventViewHolder) {
        	bindEventData((EventViewHolder) holder, item);
        } else if (holder instanceof VacationViewHolder) {
        	bindVacationData((VacationViewHolder) holder, item);
        }
    }

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		switch (viewType) {
			case 1:
				// Layouts are inflated without a parent; types 1 to 3 map to the data, event and
				// vacation layouts.
				view = View.inflate(context, R.layout.item_calendar_data_new, null);
				return new DataViewHolder(view);
			case 2:
				view = View.inflate(context, R.layout.item_calendar_event_new, null);
				return new EventViewHolder(view);
			case 3:
				view = View.inflate(context, R.layout.item_calendar_vacation_new, null);
				return new VacationViewHolder(view);
		}
		// Any other view type, including the superclass default, gets a data row.
		view = View.inflate(context, R.layout.item_calendar_data_new, null);
		return new DataViewHolder(view);
	}
}
