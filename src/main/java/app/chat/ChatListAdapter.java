/*
 * Binds a RecyclerView list of chat entries, each an Order, into rows showing a title, a count, a
 * time, an image, a status badge and a line of clickable product links. A full bind runs bindItem,
 * then bindItemViews, then bindItemTexts. refreshRelatedItems requests partial updates that pass
 * the chat Order as payload, and bindItemPayload answers them by rebuilding only the product-link
 * line. The links are built through the static SpanBuilder, which is reset, filled by addChartLink
 * and then read with build, so each row must finish that sequence before the next one starts. Taps
 * on a row reach ChatViewHolder.onItemClick, which routes by account type.
 */
package app.chat;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.bumptech.glide.Glide;
import com.libs.base.AppActivities;

import hyh.ph.bn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import love.sufficient.suffer.RecentlyPlantActivity;
import obletra.girdler.TermCrash;
import app.core.MainApplication;
import app.cache.TempObjectStore;
import dialog4.ConfirmDialog;
import app.dialog5.ConfirmNoteDialog;
import app.network.NetworkUtils;
import app.theme.ThemeColors;
import app.ui.BaseRecyclerAdapter;
import time.TimeFormatter;
import app.util4.TextHelper;
import listener.DialogClickListener;
import app.data.ProductManager;
import app.util4.RoundedCorners;
import json.JsonUtils;
import app.login2.SpanBuilder;
import click.ClickGuard;
import base.BaseActivity;
import model.Order;
import orders.OrderList;

public class ChatListAdapter extends BaseRecyclerAdapter
{
    /**
     * Holds the Activity given to the constructor; the click handlers cast it to Activity and
     * BaseActivity, and Glide loads images against it.
     */
    public Context context;

    /**
     * Backing list for every row; appendData and replaceData change this same instance in place
     * and never swap in a new list.
     */
    public OrderList chatList = new OrderList();
    /**
     * True only while bindItem or bindItemPayload is running, so refreshRelatedItems can ignore
     * requests made during a bind.
     */
    public boolean   isBinding = false;

    // 提示对话框
    public ConfirmNoteDialog tipsDialog;
    // 打开提示框
    public static void openTipsDialog(ChatListAdapter adapter) { adapter.showTipsDialog(); }

    /**
     * The activity must be a BaseActivity, because the no-network branch of onItemClick casts
     * context to one.
     */
    public ChatListAdapter(Activity activity, RecyclerView recyclerView) {
        super(activity, recyclerView);
        this.context = activity;
    }

    @Override
    public int getItemCount() {
        return (chatList != null) ? chatList.size() : 0;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {

        // getChatItem returns null for a position outside the list; the row is then left untagged
        // and keeps whatever views it showed before.
        Order chatItem = getChatItem(position);

        this.isBinding = true;
        if (chatItem != null) {
            // onItemClick reads this position tag back to find its Order, so it reflects the
            // position at the last full bind.
            holder.itemView.setTag(position);
            holder.itemView.setTag(R.id.title_view, holder);
            bindItemViews(holder, position);
        }

        this.isBinding = false;
    }

    @Override
    public void bindItemPayload(RecyclerView.ViewHolder holder, List payloads) {

        this.isBinding = true;
        // Only the first payload is used; refreshRelatedItems always passes the chat Order itself,
        // so the cast holds for updates it requests.
        Order chatItem = (Order) payloads.get(0);
        if (chatItem != null) {
            bindItemTexts(holder, chatItem);
        }
        this.isBinding = false;
    }

    /**
     * New entries go at the end and every row is rebound.
     */
    public void appendData(OrderList orderList) {
        this.chatList.addAll(orderList);
        this.notifyDataSetChanged();
    }

    /**
     * Returns null rather than throwing when the list is null or the position is out of range, for
     * example -1 or size().
     */
    public Order getChatItem(int position) {
        if (chatList != null && position >= 0 && position < chatList.size()) {
            return chatList.get(position);
        }
        return null;
    }

    /**
     * Parses each chat's product list as a JSON array of id strings, resolves each id through
     * ProductManager and collects one int field of each resolved product. Ids that do not resolve
     * are skipped. If the JSON fails partway, the ids already collected for that chat are kept.
     * The same product listed in two chats is added twice.
     */
    public ArrayList<Integer> collectChatIds() {
        ArrayList<Integer> productIds = new ArrayList<>();
        if (chatList != null) {
            for (int i = 0; i < chatList.size(); i++) {
                Order chatItem = chatList.get(i);
                if (chatItem != null) {

                    String proList = chatItem.getString(TextHelper.lookupPair("",
                            ""));
                    if (!TextUtils.isEmpty(proList) && JsonUtils.isValidJson(proList)) {
                        try {
                            JSONArray jsonArray = new JSONArray(proList);
                            for (int j = 0; j < jsonArray.length(); j++) {
                                Order productItem = ProductManager.getInstance()
                                        .findByIdString(jsonArray.optString(j));
                                if (productItem != null) {
                                    int id = productItem.getInt(
                                            TextHelper.lookupPair("", ""));
                                    productIds.add(id);
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }
                }
            }
        }

        return productIds;
    }

    /**
     * Finds the chats whose product-list text contains the updated product's int field and whose
     * index lies in start..end inclusive, then asks for a payload rebind of each. For example,
     * start 2 and end 5 checks indices 2, 3, 4 and 5. The matching rows come back through
     * bindItemPayload.
     */
    public void refreshRelatedItems(final Order updateItem, int start, int end) {
        // Requests made while a row is still being bound are dropped, because RecyclerView rejects
        // change notifications during a layout pass.
        if (this.isBinding) {
            return;
        }

        for (int i = 0; i < chatList.size(); i++) {
            Order chatItem = chatList.get(i);
            if (chatItem != null) {

                String proList = chatItem.getString(TextHelper.lookupPair("",
                        ""));
                if (proList.contains("" + updateItem.getInt(TextHelper.lookupPair(
                        "", "")))) {
                    int position = i;
                    if (position >= start && position <= end) {
                        notifyItemChanged(position, chatItem);
                    }
                }
            }
        }
    }

    /**
     * Clears and refills the same list, so anything holding chatList sees the new contents.
     */
    public void replaceData(OrderList orderList) {
        this.chatList.clear();
        this.chatList.addAll(orderList);
        this.notifyDataSetChanged();
    }

    @Override
    public void initItems() {

    }

    @Override
    public long getItemId(int position) {
        // An item's id is its position, so an id changes whenever items shift.
        return position;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_chat_view;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(View view, int viewType) {
        return new ChatViewHolder(view);
    }

    /**
     * Rebuilds the product-link line from the chat's JSON id array. SpanBuilder is reset first so
     * that links from a previous row are not carried over. With more than one element, every id is
     * looked up; with one or zero elements, only index 0 is tried.
     */
    public final void bindItemTexts(RecyclerView.ViewHolder holder, Order chatItem) {
        ChatViewHolder chatHolder = (ChatViewHolder)holder;
        if (chatItem != null) {
            String proList = chatItem.getString(TextHelper.lookupPair("",
                    ""));
            if (!TextUtils.isEmpty(proList) && JsonUtils.isValidJson(proList)) { 
                try {
                    JSONArray jsonArray = new JSONArray(proList);
                    SpanBuilder.reset();

                    if (jsonArray.length() > 1) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Order productItem = ProductManager.getInstance()
                                    .findByIdString(jsonArray.optString(i));
                            if (productItem != null) {
                                addChartLink(productItem);
                            }
                        }
                    } else {
                        Order productItem = ProductManager.getInstance()
                                .findByIdString(jsonArray.optString(0));
                        if (productItem != null) {
                            addChartLink(productItem);
                        }
                    }
                } catch (JSONException e) {
                }

                // Runs even after a JSONException, so any links added before the failure are still
                // shown.
                chatHolder.proView.setText(SpanBuilder.build());
            } else {
                // Clears the line so a recycled row does not keep the last row's links.
                chatHolder.proView.setText("");
            }
            // Without LinkMovementMethod, the clickable spans from addChartLink would not respond
            // to taps.
            chatHolder.proView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public final void bindItemViews(RecyclerView.ViewHolder holder, int position) {
        ChatViewHolder chatHolder = (ChatViewHolder) holder;
        Order chatItem = getChatItem(position);
        if (chatItem != null) {
            chatHolder.titleView.setText(chatItem.getString(TextHelper.lookupPair(
                    "", "")));
            chatHolder.numView.setText(MainApplication.getAppString(
                    R.string.chat_num_title,
                    "" + chatItem.getInt(TextHelper.lookupPair("", ""))));

            String createTime = chatItem.getString(TextHelper.lookupPair("",
                    ""));
            // The formatter is built on each bind from a looked-up pattern.
            SimpleDateFormat sdf = new SimpleDateFormat(
                    TextHelper.lookupPair("", ""));
            try {
                Date date = sdf.parse (createTime);
                // Adds 8 hours (8 × 3600 × 1000 = 28,800,000 ms) to the parsed epoch time before
                // formatting. On a ParseException, timeView keeps the text it already had.
                long time = date.getTime () + 8 * 3600 * 1000;
                chatHolder.timeView.setText(TimeFormatter.getInstance().formatTime(time));
            } catch (ParseException e) {
            }

            // Loads the image with corners rounded by 6, and shows the same drawable while loading
            // and on error.
            Glide.with(context)
                    .load(chatItem.getString(TextHelper.lookupPair("", ""))
                    ).transform(new RoundedCorners(context, 6)).placeholder(R.mipmap.a_news_nopic).error(R.mipmap.a_news_nopic).into(chatHolder.imageView);

            int status = chatItem.getInt(TextHelper.lookupPair("",
                    ""));
            // Hidden first because holders are recycled; only the status 1 branch shows it again.
            chatHolder.hotIcon.setVisibility(View.GONE);
            // Status 3 gives the grey status0 badge and status 1 gives status4 with the hot icon.
            // Any other status compares two int fields: if the first is at least the second the
            // badge is status2, otherwise status1. For example, status 2 with fields 10 and 10
            // gives status2.
            if (status == 3) {

                chatHolder.statusView.setText(MainApplication.getAppString(
                        R.string.chat_status0_title));
                chatHolder.statusView.setTextColor(
                        context.getResources().getColor(R.color.color_999999));
                chatHolder.statusView.setBackgroundResource(
                        R.drawable.chat_status0_bg);

            } else if (status == 1) {
                chatHolder.statusView.setText(MainApplication.getAppString(
                        R.string.chat_status4_title));
                chatHolder.statusView.setTextColor(
                        context.getResources().getColor(R.color.color_e));
                chatHolder.statusView.setBackgroundResource(
                        R.drawable.chat_status4_bg);
                chatHolder.hotIcon.setVisibility(View.VISIBLE);

            } else if (chatItem.getInt(TextHelper.lookupPair("", ""))
                    >= chatItem.getInt(TextHelper.lookupPair("", ""))) {
                chatHolder.statusView.setText(MainApplication.getAppString(
                        R.string.chat_status2_title));
                chatHolder.statusView.setTextColor(
                        context.getResources().getColor(R.color.color_e));
                chatHolder.statusView.setBackgroundResource(
                        R.drawable.chat_status2_bg);

            } else {

                chatHolder.statusView.setText(MainApplication.getAppString(
                        R.string.chat_status1_title));

                chatHolder.statusView.setTextColor(
                        context.getResources().getColor(R.color.color_e));

                chatHolder.statusView.setBackgroundResource(
                        R.drawable.chat_status1_bg);

            }

            // A boolean field of the chat shows or hides the secondary title.
            if (chatItem.getBoolean(TextHelper.lookupPair("", ""))) {
                chatHolder.title2View.setVisibility(View.VISIBLE);
            } else {
                chatHolder.title2View.setVisibility(View.GONE);
            }

            // The product line is bound last, through the same path that payload updates use.
            bindItemTexts(holder, chatItem);
        }
    }

    /**
     * An inner class, so it can reach the adapter's context and getChatItem.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {
        public View     rootLayout;
        public TextView titleView;
        public TextView numView;
        public TextView timeView;
        public TextView statusView;
        public TextView proView;
        public TextView title2View;
        public ImageView imageView;
        public ImageView hotIcon;

        public ChatViewHolder(View view) {
            super(view);
            this.rootLayout = view.findViewById(R.id.root_layout);
            this.titleView = (TextView)view.findViewById(R.id.title_view);
            this.imageView = (ImageView)view.findViewById(R.id.image_view);
            this.numView = (TextView) view.findViewById(R.id.title_num_view);
            this.timeView = (TextView) view.findViewById(R.id.title_time_view);
            this.statusView = (TextView) view.findViewById(R.id.title_status_view);
            this.proView = (TextView) view.findViewById(R.id.title_pro_view);
            this.title2View = (TextView) view.findViewById(R.id.title2_view);
            this.hotIcon = (ImageView) view.findViewById(R.id.iv_hot);
            // The listener is on rootLayout, not itemView, so only taps inside that layout open
            // anything.
            this.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View button) {
                    ChatViewHolder.this.onItemClick(button);
                }
            });
        }

        /**
         * Checks the network first and then debounces fast repeat taps before reading the row. For
         * account type 1, it uses the same field comparison as the status2 badge: when it holds,
         * the chat opens only if the boolean flag is set, and otherwise the tips dialog is shown;
         * when it fails, the detail opens directly. Account type 2 shows a confirm dialog, and any
         * other type goes to login with the fixed arguments.
         */
        public void onItemClick(View button) {

            if (!NetworkUtils.checkNetworkOrPrompt()) {
                ((BaseActivity)context).showToastPopWindow(MainApplication.getAppString(R.string.no_network_error2));
                return;
            }

            if (ClickGuard.isFastClick()) {
                return;
            }
            int position = (Integer) this.itemView.getTag();
            Order chatItem = ChatListAdapter.this.getChatItem(position);
            if (chatItem != null) {
                if (GTConfig.instance().getAccountType() == 1) {
                    if (chatItem.getInt(TextHelper.lookupPair("",
                            "")) >= chatItem.getInt(TextHelper.lookupPair("", ""))) {
                        if (chatItem.getBoolean(TextHelper.lookupPair("", ""))) {
                            ActivityManager.showChatDetailActivity(
                                    (Activity)context, chatItem);
                        } else { // 提示
                            openTipsDialog(ChatListAdapter.this);
                        }
                    } else {
                        ActivityManager.showChatDetailActivity(
                                (Activity)context, chatItem);
                    }
                } else if (GTConfig.instance().getAccountType() == 2) {

                    ConfirmDialog.show2((Activity) context, MainApplication.getAppString(
                            R.string.change_real_account_title),
                            MainApplication.getAppString(R.string.btn_change_trade_real),
                            new DialogClickListener()
                    {
                        @Override
                        public void onClick(int buttonId) {
                            // The activity is looked up in TempObjectStore by its simple class
                            // name plus TermCrash.mainNum; when nothing is stored, the button does
                            // nothing.
                            RecentlyPlantActivity activity = (RecentlyPlantActivity) TempObjectStore
                                    .get (RecentlyPlantActivity.class.getSimpleName () + TermCrash.mainNum);

                            if (activity != null) {
                                activity.selectTab(TextHelper.lookupPair("", ""),
                                        "");
                                activity.refreshTradeFragment();
                            }
                        }
                    });

                } else {
                    ActivityManager.toLoginResult((Activity) context, 317, 2);
                }
            }
        }
    }

    /**
     * Builds the dialog once, against whatever activity is current, and caches it in tipsDialog.
     * If no activity is current, nothing is shown and the build is tried again on the next call.
     * Once built, the dialog stays tied to the activity it was created with.
     */
    public final void showTipsDialog() {
        if (tipsDialog == null) {
            String content = MainApplication.getAppString(
                    R.string.chat_status2_tips);

            ConfirmNoteDialog.Builder builder = new ConfirmNoteDialog.Builder();

            builder.title(MainApplication.getAppString(R.string.dialog_title1));
            builder.content(content);
            builder.button2Text(MainApplication.getAppString(R.string.btn_ok));

            BaseActivity baseActivity = (BaseActivity)AppActivities.getSingleton().currentActivity();
            if (baseActivity != null) {
                tipsDialog = builder.build(baseActivity);
            }
        }
        if (tipsDialog != null) {
            tipsDialog.show();
        }
    }


    /**
     * Builds the label as three spaces, a field, a space, a second field and a looked-up suffix.
     * The trend is -1 when one string field starts with the first prefix, 1 when it starts with
     * the second, and 0 otherwise, and that trend selects the theme color. The same text is added
     * both as a colored span and as a clickable span, and the click opens a chart using two int
     * fields of the product.
     */
    public final void addChartLink(final Order productItem) {
        String name = "   " + productItem.getString(TextHelper.lookupPair(
                "", ""));
        name += " " + productItem.getString(TextHelper.lookupPair(
                "", ""));
        name += TextHelper.lookupPair("", "");

        int trendType = productItem.getString(
                TextHelper.lookupPair("", "")).startsWith(
                TextHelper.lookupPair("", "")) ? -1 : productItem.getString(
                TextHelper.lookupPair("", "")).startsWith(
                TextHelper.lookupPair("", "")) ? 1 : 0;
        SpanBuilder.addColored(name, ThemeColors.getInstance().getTrendColor(
                trendType));
        SpanBuilder.addClickable(name, new DialogClickListener() {
            @Override
            public void onClick(int dialog) {
                ActivityManager.showChartActivity(host, productItem.getInt(
                        TextHelper.lookupPair("", "")), productItem.getInt(
                        TextHelper.lookupPair("", "")), 0, null);
            }
        });
    }

}
