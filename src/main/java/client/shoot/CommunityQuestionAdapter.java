/*
 * Feeds a RecyclerView with community question rows held in an OrderList. Each row's Order carries
 * a JSON array string: bindItem takes the last element as the question, for its title and time,
 * and folds the earlier elements, from the second-to-last down to the first, into one styled
 * follow-up text through the shared ItemStateHelper. nightMode chooses the colors and drawables.
 * The mode string chooses which of the two time views is shown and whether the question view can
 * appear. Tapping the question view reads the row position from the tag that bindItem sets on the
 * item view, then opens the question screen when the account type is 1.
 */
package client.shoot;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import app.core.MainApplication;
import hyh.ph.bn.R;
import json.JsonUtils;
import model.Order;
import orders.OrderList;
import state.ItemStateHelper;
import app.theme.ThemeColors;
import time.TimeFormatter;
import app.util4.TextHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityQuestionAdapter  extends RecyclerView.Adapter  {
	public Context context;
    public LayoutInflater inflater = null;
	public OrderList questions;
	/**
	 * Shared by all rows. bindItem resets it before it builds each row's follow-up text, so it
	 * only ever holds the text of the row being bound.
	 */
	public ItemStateHelper textBuilder;
	/**
	 * Only the three-argument constructor sets this to true; when it is true, bindItem leaves
	 * answerTitleView untouched.
	 */
	public boolean compact = false;
	/**
	 * bindItem compares this with a key from TextHelper.lookupPair to decide which time view shows
	 * and whether the question view may appear.
	 */
	public String mode = "";
	public boolean nightMode = false;
	public CommunityQuestionAdapter(Activity activity, String mode) {
		inflater = activity.getLayoutInflater();
		questions = new OrderList();
		context = activity;
		this.mode = mode;
		textBuilder = new ItemStateHelper();
	}
	
	/**
	 * Same setup as the two-argument constructor, but it switches compact layout on and takes an
	 * initial nightMode.
	 */
	public CommunityQuestionAdapter(Activity activity, String mode,boolean night) {
		inflater = activity.getLayoutInflater();
		questions = new OrderList();
		context = activity;
		this.mode = mode;
		textBuilder = new ItemStateHelper();
		compact = true;
		this.nightMode = night;
	}
	
	/**
	 * Nothing is redrawn here, so only rows bound after this call pick up the new colors.
	 */
	public void setNightMode(boolean night){
		this.nightMode = night;
	}
	/**
	 * Appends to the existing rows instead of replacing them, then redraws the whole list;
	 * replaceData is the variant that clears first.
	 */
	public void setData(OrderList list){
		questions.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * Returns null for any position outside 0..size-1, and callers treat null as nothing to bind
	 * or open.
	 */
	public Order getQuestion(int pos) {
		if (questions != null && pos >=0 && pos < questions.size()) {
			return questions.get(pos);
		}
		return null;
	}
	
	public void replaceData(OrderList list) {
		questions.clear();
		questions.addAll(list);
		notifyDataSetChanged();
	}
	
	public class QuestionViewHolder extends RecyclerView.ViewHolder {
		public TextView titleView;
		public TextView timeView;
		public TextView time2View;
		public TextView commentView;
		public TextView productView;
		public TextView questionView;
		public TextView nameView;
		public TextView answerTitleView;
		public ImageView userIconView;
		public View dividerView;
		public QuestionViewHolder(View view) {
			super(view);
			titleView = view.findViewById(R.id.tv_news_title);
			timeView = view.findViewById(R.id.tv_news_time);
			commentView = view.findViewById(R.id.tv_news_comment);
			nameView = view.findViewById(R.id.tv_news_name);
			productView =  view.findViewById(R.id.tv_news_product);
			questionView = view.findViewById(R.id.tv_news_question);
			time2View = view.findViewById(R.id.tv_news_time2);
			answerTitleView = view.findViewById(R.id.tv_news_answer_title);
			userIconView =  view.findViewById(R.id.user_icon);
			dividerView = view.findViewById(R.id.divier);
			questionView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					onQuestionClick(v);
				}

			});
		}
		/**
		 * The position comes from the Integer tag that bindItem puts on itemView, so the row must
		 * have been bound with data first. The question activity is opened with an int id read
		 * from the Order, and only when the account type equals 1.
		 */
		public void onQuestionClick(View v){
			int index = ((Integer)itemView.getTag()).intValue();
			Order data = getQuestion(index);
			if(data != null  && v.getId() == R.id.tv_news_question ){
				if(GTConfig.instance().getAccountType() == 1){
				  ActivityManager.showCommunityQuestionActivity((Activity)context, data.getInt(TextHelper.lookupPair("","")),"");
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		if(questions != null){
			return questions.size();
		}else{
			return 0;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.list_item_community_question, parent, false);
		return new QuestionViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem(holder, position);
	}

	/**
	 * The adapter position itself serves as the item id.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows whose Order is null are left exactly as they were before.
	 */
	public final void bindItem(RecyclerView.ViewHolder holder, int position){
		QuestionViewHolder itemHolder = (QuestionViewHolder) holder;
		Order data = getQuestion(position);
		if (data!= null) {
			// Stores the position so that onQuestionClick can look up this row's Order later.
			itemHolder.itemView.setTag(Integer.valueOf(position));
			itemHolder.nameView.setText(data.getString(TextHelper.lookupPair("","")));
			// In compact mode the answer title is neither set nor hidden, so it keeps whatever
			// state the layout or an earlier bind gave it.
			if(compact == false){
				if(TextUtils.isEmpty(data.getString(TextHelper.lookupPair("","")))){
					itemHolder.answerTitleView.setVisibility(View.GONE);
				}else{
					itemHolder.answerTitleView.setVisibility(View.VISIBLE);
					itemHolder.answerTitleView.setText(data.getString(TextHelper.lookupPair("","")));
				}
			}
			if(nightMode){
				itemHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_night_CCD4E1));
				itemHolder.timeView.setTextColor(context.getResources().getColor(R.color.color_night_657081));
				itemHolder.time2View.setTextColor(context.getResources().getColor(R.color.color_night_657081));
				itemHolder.titleView.setTextColor(context.getResources().getColor(R.color.color_e));
				itemHolder.answerTitleView.setTextColor(context.getResources().getColor(R.color.color_e));
				itemHolder.answerTitleView.setBackgroundResource(R.drawable.community_answers_title_night_bg);
				itemHolder.commentView.setBackgroundResource(R.drawable.community_answers_night_bg);
				itemHolder.userIconView.setImageResource(R.mipmap.theme_community_user_night);
				itemHolder.dividerView.setBackgroundColor(context.getResources().getColor(R.color.color_night_bg));
			}else{
				itemHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_c));
				itemHolder.timeView.setTextColor(context.getResources().getColor(R.color.color_B0B5C2));
				itemHolder.time2View.setTextColor(context.getResources().getColor(R.color.color_B0B5C2));
				itemHolder.titleView.setTextColor(context.getResources().getColor(R.color.color_b));
				itemHolder.answerTitleView.setTextColor(context.getResources().getColor(R.color.color_b));
				itemHolder.answerTitleView.setBackgroundResource(R.drawable.community_answers_title_bg);
				itemHolder.commentView.setBackgroundResource(R.drawable.community_answers_bg);
				itemHolder.userIconView.setImageResource(R.mipmap.theme_community_user);
				itemHolder.dividerView.setBackgroundColor(context.getResources().getColor(R.color.color_E5E6F2));
			}
			
			// A selfEdit value of 1 makes the question view visible, but only in the mode compared
			// below.
			int selfEdit = data.getInt(TextHelper.lookupPair("",""));
			String content = data.getString(TextHelper.lookupPair("",""));
			// When the content is not JSON, the title, times and comment of this row are not
			// touched.
			if(JsonUtils.isJson(content)){
				try {
					JSONArray array = new JSONArray(content);
					// An empty array changes nothing beyond the name, answer title and colors
					// already set above.
					if(array.length() > 0){
						int maxIndex = array.length() - 1;
						int index = maxIndex;
						// Clears any text left over from the previously bound row before new
						// entries are appended.
						textBuilder.reset();
						if(mode.equals(TextHelper.lookupPair("",""))){
						   itemHolder.timeView.setVisibility(View.GONE);
                           itemHolder.time2View.setVisibility(View.VISIBLE);
						   if(selfEdit == 1){
							   itemHolder.questionView.setVisibility(View.VISIBLE);   
						   }else{
							   itemHolder.questionView.setVisibility(View.GONE);
						   }
						}else{
						   itemHolder.timeView.setVisibility(View.VISIBLE);
                           itemHolder.time2View.setVisibility(View.GONE);
                           itemHolder.questionView.setVisibility(View.GONE);
						}
						// The last entry is the question itself; earlier entries form the follow-up thread
						for (; index >= 0; index--) {
							JSONObject object = array.getJSONObject(index);
							if(index == maxIndex){
								itemHolder.titleView.setText(object.optString(TextHelper.lookupPair("","")));		
								// The stored time is divided by 1000 before formatting. For
								// example, 1500000 becomes 1500.
								long time = object.optLong(TextHelper.lookupPair("",""))/ 1000;
								itemHolder.timeView.setText(TimeFormatter.getInstance().formatTime(time));
								itemHolder.time2View.setText(TimeFormatter.getInstance().formatTime(time));
							}else{
								String text = object.optString(TextHelper.lookupPair("",""));
								int role = object.optInt(TextHelper.lookupPair("",""));
								// A role of 0 prefixes the entry with the question label string;
								// any other role value uses the answer label.
								if(role == 0){
								   textBuilder.append(MainApplication.getAppString(R.string.community_title_ques),ThemeColors.getInstance().iconColor);
								}else{
									textBuilder.append(MainApplication.getAppString(R.string.community_title_answer),ThemeColors.getInstance().iconColor);
								}
								String ret = null;
								// Inner newlines become spaces, so each entry stays on one line.
								// Index 0 is appended last, so it alone gets no trailing newline
								// and the text does not end with a blank line.
								if(index == 0){
								   ret = TextHelper.lookupPair("","") + text.replaceAll("\n", " ");
								}else{
								   ret = TextHelper.lookupPair("","") + text.replaceAll("\n", " ")+"\n";
								}
								textBuilder.append(ret,ThemeColors.getInstance().surfaceColor);
							}
						}
						// maxIndex is 0 when the array holds only the question. With no
						// follow-ups, the comment box is hidden.
						if(maxIndex > 0){
						   itemHolder.commentView.setText(textBuilder.build());
						   itemHolder.commentView.setVisibility(View.VISIBLE);
						}else{
						   itemHolder.commentView.setVisibility(View.GONE);
						}
					}
				} catch (JSONException e) {
				}
			}
		}
	}
}
