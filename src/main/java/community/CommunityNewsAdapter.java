/*
 * Binds a list of Order records into RecyclerView rows and turns taps on a row, its question
 * label, its zan label or its icon into screen changes, dialogs or a server request. setData
 * appends data and refreshData replaces it. Each bind reads fields from the Order at that position
 * and stores the position as the row tag, which handleClick reads back to find the Order. The
 * activity given to the constructor is the context for image loading, starting activities and
 * dialogs. After a zan request succeeds, the same Order is changed in place and all rows are
 * redrawn, with a short message shown through requestData.
 */
package community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import account.RequestCallback;

import app.account2.AccountApi;
import app.cache.TempObjectStore;
import app.core.MainApplication;
import app.data.ProductManager;
import app.theme.ThemeColors;

import channel.aware.agree.MessageBankActivity;

import orders.OrderList;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.bumptech.glide.Glide;

import dialog4.ConfirmDialog;

import base.BaseActivity;

import model.Order;

import hyh.ph.bn.R;

import java.util.ArrayList;

import listener.DialogClickListener;

import love.sufficient.suffer.RecentlyPlantActivity;

import time.TimeFormatter;

import click.ClickGuard;

import strings.StringDecoder;

import ui.toast.ToastHelper;

import listener.ItemClickListener;

import obletra.girdler.TermCrash;

/**
 * A raw RecyclerView.Adapter, so the overridden methods take the base ViewHolder type and bindItem
 * casts it to NewsViewHolder.
 */
public class CommunityNewsAdapter extends RecyclerView.Adapter
{
	
    public LayoutInflater inflater = null;
    
    /**
     * Called only for taps on the whole row, but when null, handleClick ignores every tap,
     * including question, zan and icon taps.
     */
    public ItemClickListener clickListener = null;
    
    /**
     * Created empty in the constructor; the adapter's own methods only clear it and add to it.
     */
    public OrderList newsList;
    
    public String sourceName = "";
    
    /**
     * Keeps the last message popup so requestData can change its text while it is still up, and
     * build a new one only after it has been dismissed.
     */
    public ToastHelper newsLoader = null;
    
    /**
     * The activity supplies the inflater and becomes the context field; the zan failure path casts
     * it to BaseActivity, so it must be one for that path to work.
     */
    public CommunityNewsAdapter(Activity activity, String source, ItemClickListener listener)
    {
        this.inflater = activity.getLayoutInflater();
        this.clickListener = listener;
        newsList = new OrderList();
        context = activity;
        sourceName = source;
    }
    
    /**
     * Appends to what is already shown: two calls with 10 entries each leave 20 rows.
     */
    public void setData(OrderList list)
    {
        newsList.addAll(list);
        notifyDataSetChanged();
    }
    
    /**
     * Returns null instead of throwing for a position outside 0..size-1, so bindItem skips that
     * row and handleClick ignores the tap.
     */
    public Order getItem(int pos)
    {
        Order entry = null;
        
        if (newsList != null) if ((pos >= 0) && (pos < newsList.size()))
        {
            entry = newsList.get(pos);
        }
        return entry;
    }

    /**
     * Levels -1 and 1 swap the red and green drawables depending on whether the theme is light;
     * any other level, including 0, gets the unchanged background. For example, level 1 gives
     * green on a light theme and red on a dark one.
     */
    public int getBackgroundRes(int level)
    {
        int backgroundRes = R.drawable.community_unchange_bg;
        
        if (level == -1)
        {
            backgroundRes = ThemeColors.getInstance().isLight ? R.drawable.community_red_bg : R.drawable.community_green_bg;
        }
        else if (level == 1)
        {
            backgroundRes = ThemeColors.getInstance().isLight ? R.drawable.community_green_bg : R.drawable.community_red_bg;
        }
        
        return backgroundRes;
    }

    /**
     * Clears before adding, so only the given entries remain, then redraws every row.
     */
    public void refreshData(OrderList list)
    {
        newsList.clear();
        newsList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // With attachToRoot false, RecyclerView attaches the row itself while the parent still
        // supplies layout params.
        View view = inflater.inflate(R.layout.list_item_community_realtime, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so it shifts when rows are added or removed and does not
        // follow a particular Order.
        return position;
    }
    
    /**
     * Does nothing when getItem finds no Order at the position.
     */
    public final void bindItem(RecyclerView.ViewHolder holder, int position)
    {
        NewsViewHolder viewHolder = (NewsViewHolder)holder;
        
        Order news = getItem(position);
        
        if(news != null)
        {
            // Set on every bind because holders are recycled across positions; handleClick reads
            // this tag to find the Order behind a tap.
            viewHolder.itemView.setTag(Integer.valueOf(position));
            
            viewHolder.nameView.setText(news.getString(StringDecoder.decode("", "")));

            viewHolder.titleView.setText(news.getString(StringDecoder.decode("", "")));
            
            viewHolder.commentView.setText(news.getString(StringDecoder.decode("", "")));

            long time = news.getLong(StringDecoder.decode("", ""));
            
            // Integer division by 1000 drops the last three digits before formatting, e.g. 1234567
            // becomes 1234.
            viewHolder.timeView.setText(TimeFormatter.getInstance().format((time / 1000L)));
    
            String iconUrl = news.getString(StringDecoder.decode("", ""));
            int placeholderId = R.mipmap.a_news_nopic;
    
            // The same placeholder is used while loading and on error, so an empty or broken url
            // still shows an image.
            Glide.with(context).load(iconUrl).placeholder(placeholderId).error(placeholderId).into(viewHolder.icon);

            viewHolder.zanView.setText(news.getString(StringDecoder.decode("", "")));
            // One boolean field picks both the text colour and the left drawable, so the two
            // always change together.
            if(news.getBoolean(StringDecoder.decode("", "")))
            {
                viewHolder.zanView.setTextColor(ThemeColors.getInstance().iconColor);
                viewHolder.zanView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.theme_community_zan,0,0,0);
            }
            else
            {
                viewHolder.zanView.setTextColor(ThemeColors.getInstance().surfaceColor);
                viewHolder.zanView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.rg_community_unzan,0,0,0);
            }
            
            // The product is looked up by an integer field of the news entry; if ProductManager
            // has no match, the product label is hidden.
            Order product = ProductManager.getInstance().findById(news.getInt(StringDecoder.decode("", "")));
            if(product != null)
            {
                // Level stays 0 unless a product string starts with one of two prefixes; the first
                // prefix is tested first, so a string that matches both gets -1.
                int level = 0;
                if(product.getString(StringDecoder.decode("", "")).startsWith(StringDecoder.decode("", "")))
                {
                    level = -1;
                }
                else if(product.getString(StringDecoder.decode("", "")).startsWith(StringDecoder.decode("", "")))
                {
                    level = 1;
                }
                // Joins two product fields with two spaces and a decoded suffix; the direction
                // text is appended next.
                String content = product.getString(StringDecoder.decode("", ""))+"  "+product.getString(StringDecoder.decode("", ""))+StringDecoder.decode("", "");
                // A value of exactly 1 appends the community_direction_duo text; any other value,
                // including 0, appends community_direction_kong.
                if(news.getInt(StringDecoder.decode("", "")) == 1)
                {
                    content = content + MainApplication.getAppString(R.string.community_direction_duo);
                }
                else
                {
                    content = content + MainApplication.getAppString(R.string.community_direction_kong);
                }
                viewHolder.productView.setText(content);
                // Background and text colour both come from the same level, so they stay
                // consistent with each other under the current theme.
                viewHolder.productView.setBackgroundResource(getBackgroundRes(level));
                ThemeColors.getInstance().setTrendTextColor(viewHolder.productView,level);
                // Visibility is set in both branches because a recycled row may have been hidden
                // by the item it showed before.
                viewHolder.productView.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.productView.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount()
    {
        // Returns 0 if the list field has been set to null.
        if (newsList != null)
        {
            return newsList.size();
        }
        else
        {
            return 0;
        }
    }

    /**
     * Shows msg in a popup only when ClickGuard.check passes; while an earlier popup is still up,
     * its text is replaced so no second popup is stacked.
     */
    public void requestData(String msg)
    {
        if (ClickGuard.check(msg))
        {
            if(newsLoader == null || newsLoader.dismissed)
            {
                newsLoader = new ToastHelper(MainApplication.getApp(), msg);
            }
            else
            {
                newsLoader.setMessage(msg);
            }
            newsLoader.show();
        }
    }

    // Holder
    public  class NewsViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView icon;
        public TextView titleView;
        public TextView timeView; 
        public TextView commentView;
        public TextView nameView;
        public TextView productView;
        /**
         * Never filled in bindItem; it only carries a click handler.
         */
        public TextView questionView;
        public TextView zanView;
        public NewsViewHolder(View view)
        {
            super(view);
            icon = (ImageView)view.findViewById(R.id.img_icon);
            titleView = (TextView) view.findViewById(R.id.tv_news_title);
            timeView = (TextView) view.findViewById(R.id.tv_news_time);
            commentView = (TextView)view.findViewById(R.id.tv_news_comment);
            nameView = (TextView)view.findViewById(R.id.tv_news_name);
            productView = (TextView)view.findViewById(R.id.tv_news_product);
            questionView = (TextView)view.findViewById(R.id.tv_news_question);
            zanView = (TextView)view.findViewById(R.id.tv_news_zan);

            // All four click targets call handleClick, which tells them apart by view id.
            view.findViewById(R.id.item_layout).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    handleClick(v);
                }
            });
            questionView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    handleClick(v);
                }
            });
            zanView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    handleClick(v);
                }
            });
            icon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    handleClick(v);
                }
            });
        }

        /**
         * 点击事件处理
         */
        public void handleClick(View v)
        {
            if (clickListener != null)
            {
                // The position comes from the tag set in the latest bindItem for this holder, not
                // from the adapter position.
                int pos = (Integer) this.itemView.getTag();
                final Order order = getItem(pos);
                if (order != null)
                {
                    if (v.getId() == R.id.item_layout)
                    {
                        // The listener is told first; then the Order goes into TempObjectStore and
                        // only the returned key is passed to the detail screen.
                        clickListener.onItemClick(pos, getItem(pos));
                        String key = TempObjectStore.save(order);
                        ActivityManager.showCommunityDetailActivity((Activity)context, key);
                    }
                    else if (v.getId() == R.id.tv_news_question)
                    {
                        // Account type 1 opens the question screen with 0 and a string field of
                        // the order, type 2 asks for confirmation first, and any other type goes
                        // to toLoginResult.
                        if(GTConfig.instance().getAccountType() == 1)
                        {
                            ActivityManager.showCommunityQuestionActivity((Activity) context, 0,order.getString(StringDecoder.decode("", "")));
                        }
                        else if(GTConfig.instance().getAccountType() == 2)
                        {
                            ConfirmDialog.show2((Activity)context, MainApplication.getAppString(R.string.change_real_account_title), MainApplication.getAppString(R.string.btn_change_trade_real), new DialogClickListener()
                            {
                                @Override
                                public void onClick(int id)
                                {
                                    // Finds a RecentlyPlantActivity stored under its simple class
                                    // name plus TermCrash.mainNum; if none is stored, confirming
                                    // does nothing.
                                    RecentlyPlantActivity act = (RecentlyPlantActivity)TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName()+TermCrash.mainNum);
                                    if(act != null)
                                    {
                                        act.selectTab(StringDecoder.decode("", ""), "");
                                        act.refreshTradeFragment();
                                    }
                                }
                            });
                        }
                        else
                        {
                            ActivityManager.toLoginResult((Activity)context, 317, 2);
                        }
                    }
                    else if (v.getId() == R.id.tv_news_zan)
                    {
                        // Same three-way split on account type as the question branch, but type 1
                        // sends a request instead of opening a screen.
                        if(GTConfig.instance().getAccountType() == 1)
                        {
                            AccountApi api = new AccountApi(context);
                            // Sends an integer field of the order plus 0 when the boolean field is
                            // set and 1 when it is not, so each tap asks for the opposite state.
                            api.requestVerify((Activity) context, order.getInt(StringDecoder.decode("", "")), (order.getBoolean(StringDecoder.decode("", "")) ? 0 : 1), new RequestCallback() {
                                @Override
                                public void onSuccess(Object result)
                                {
                                    // Flips the flag and count locally instead of reloading: flag
                                    // set with count 5 becomes unset with 4; unset with 5 becomes
                                    // set with 6.
                                    int zan = order.getInt(StringDecoder.decode("", ""));
                                    if(order.getBoolean(StringDecoder.decode("", "")))
                                    {
                                        order.setBoolean(StringDecoder.decode("", ""), Boolean.FALSE);
                                        order.setInt(StringDecoder.decode("", ""), zan - 1);
                                        requestData(MainApplication.getAppString(R.string.community_like_cancel));
                                    }
                                    else
                                    {
                                        order.setBoolean(StringDecoder.decode("", ""), Boolean.TRUE);
                                        order.setInt(StringDecoder.decode("", ""), zan + 1);
                                        requestData(MainApplication.getAppString(R.string.community_like_suc));
                                    }
                                    // The holder does not track its adapter position here, so
                                    // every row is redrawn to show the change.
                                    notifyDataSetChanged();
                                }
    
                                @Override
                                public void onFailure(String code, String msg)
                                {
                                    // An empty message shows nothing, and a reply that arrives
                                    // after the activity starts finishing is dropped.
                                    if (!"".equals(msg))
                                    {
                                        BaseActivity act = (BaseActivity) context;
                                        if (act != null && !act.isFinishing())
                                        {
                                            act.showToastPopWindow(msg);
                                        }
                                    }
                                }
                            });
                        }
                        else if(GTConfig.instance().getAccountType() == 2)
                        {
                            ConfirmDialog.show2((Activity)context, MainApplication.getAppString(R.string.change_real_account_title), MainApplication.getAppString(R.string.btn_change_trade_real), new DialogClickListener()
                            {
                                @Override
                                public void onClick(int id)
                                {
                                    RecentlyPlantActivity act = (RecentlyPlantActivity)TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName()+TermCrash.mainNum);
                                    if(act != null)
                                    {
                                        act.selectTab(StringDecoder.decode("", ""), "");
                                        act.refreshTradeFragment();
                                    }
                                }
                            });
                        }
                        else
                        {
                            ActivityManager.toLoginResult((Activity)context, 317, 2);
                        }
                    }
                    else if (v.getId() == R.id.img_icon)
                    {
                        // The single image url is wrapped in a list with start index 0 and packed
                        // into a Bundle that rides inside the intent for MessageBankActivity.
                        ArrayList<String> imgList = new ArrayList<>();
                        imgList.add(order.getString(StringDecoder.decode("", "")));
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList(StringDecoder.decode("", ""), imgList);
                        bundle.putInt(StringDecoder.decode("", ""), 0);
                        intent.putExtra(StringDecoder.decode("", ""), bundle);
                        intent.setClass(context, MessageBankActivity.class);
                        context.startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Set once in the constructor and cast back to Activity by the holder for starting screens and
     * showing dialogs.
     */
    public Context context;
}
