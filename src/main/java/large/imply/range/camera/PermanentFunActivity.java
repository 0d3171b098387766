/*
 * Shows a refreshable list of entries fetched through AccountService, each with a live countdown.
 * The list's refresh and load-more callbacks both call loadEvents, whose callback parses the reply
 * into eventList and then either shows the empty view or starts the per-second timer through
 * initItems, while failures switch to the error layout. The activity and its inner EventAdapter
 * share eventList, refreshTimer, refreshTask and handler: each tick posts message 13, the handler
 * calls refreshAll, and every item is re-notified with itself as payload so only bindCountdown
 * reruns. Event-bus notices retry a failed load, and onDestroy stops the timer and clears the
 * handler.
 */
package large.imply.range.camera;

import all.ought.split.couple.DropControversial;

import account.RemoteConfigManager;
import account.ResultCallback;
import account.service.AccountService;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import app.bus.EventBus;
import app.callback3.GuidePopupManager;
import account2.AccountKeys;
import app.image.RoundCornerTransformation;
import model.Order;
import app.json.JsonPayloadParser;
import orders.OrderList;
import app.network.NetworkUtils;
import app.ui.BaseRecyclerAdapter;
import app.util4.TextHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import depth.translate.lift.daily.SeedFreeze;

import despite.tale.throughout.grade.StoneLatter;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mouse.thin.stock.FurthermoreIt;

public class PermanentFunActivity extends BaseActivity implements FurthermoreIt.LoadingListener {

    public StoneLatter titleBar;

    public FurthermoreIt listView;
    public SeedFreeze netErrorLayout;
    public View emptyView;
    public DropControversial animLayout;
    public TextView emptyTitle;

    /**
     * Result of the latest load, replaced on every successful callback and read by the adapter for
     * its count, binding and per-second refresh.
     */
    public OrderList eventList;
    public AccountService dataLoader;
    public EventAdapter adapter;
    public LinearLayoutManager layoutManager;

    /**
     * Single timer driving the countdown refresh; cancelTimers cancels it and sets it to null,
     * after which initItems skips scheduling.
     */
    public Timer refreshTimer = new Timer();
    /**
     * Only the most recent task is kept here so initItems can cancel it before scheduling a
     * replacement.
     */
    public TimerTask refreshTask;
    /**
     * Handler(Callback) binds to the looper of the thread constructing the activity, so the
     * adapter refresh runs there rather than on the Timer thread. Message 13 is the only one acted
     * on, and every message is reported handled.
     */
    public Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if(msg.what == 13) {
                if(adapter != null) {
                    adapter.refreshAll();
                }
            }
            return true;
        }
    }).get());

    @Override
    public int getLayoutView() {
        return R.layout.activity_event_center;
    }

    @Override
    public void initLayoutView() {
        titleBar = findViewById(R.id.common_title_bar);
        titleBar.setAppTitle(R.string.system_hot_activity);
        listView = findViewById(R.id.list_view);
        netErrorLayout = findViewById(R.id.net_error_layout);
        emptyView = findViewById(R.id.rl_empty);
        animLayout = findViewById(R.id.animLayout);
        emptyTitle = findViewById(R.id.emptyTitle);
        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorClick(v);
            }
        });
    }

    @Override
    public void initViewData() {
        // These are created before the listener is set and the refresh started, since onRefresh
        // uses dataLoader and the loaded result is shown through adapter.
        dataLoader = new AccountService();
        layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        adapter = new EventAdapter(this, listView);
        listView.setAdapter(adapter);
        listView.setLoadingListener(this);
        listView.setRefreshing(true);
        listView.startRefresh();
    }

    @Override
    public void onRefresh() {
        // loadEvents sends no page value, so load-more refetches everything just as refresh does;
        // when offline the error layout is shown instead.
        if(NetworkUtils.isCurrentActivityOnline()) {
            listView.setLoadingMore(false);
            loadEvents();
        } else {
            showErrorView("");
        }
    }

    @Override
    public void onLoadMore() {
        if(NetworkUtils.isCurrentActivityOnline()) {
            listView.setLoadingMore(false);
            loadEvents();
        } else {
            showErrorView("");
        }
    }

    public void errorClick(View v) {
        // A false result ends the retry with the current screen left in place; otherwise the error
        // layout gives way to the loading animation and the list, and a new refresh is started.
        if(!NetworkUtils.checkNetworkOrPrompt()) {
            return;
        }
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }
        if (animLayout != null) {
            animLayout.setVisibility(View.VISIBLE);
        }
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            listView.startRefresh();
            listView.setRefreshing(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        listView.onHostResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimers();
    }

    @Override
    public void registerRxBus() {
        // Retries when a true Boolean arrives on this bus key, but only while the error layout is
        // on screen; delivery is moved to the main thread because errorClick changes views.
        Disposable disposable = EventBus.getInstance().observe(TextHelper.lookupPair("",""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean flag) {
                        try {
                            if(flag) {
                                if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                                    errorClick(netErrorLayout);
                                }
                            }
                        } catch(Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
        bindSubscription(disposable);

        // Any Bundle on this key triggers the same retry, whatever it contains.
        Disposable refreshDisposable = EventBus.getInstance().observe(TextHelper.lookupPair("",""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Bundle data) {
                        try {
                            if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                                errorClick(netErrorLayout);
                            }
                        } catch(Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
        bindSubscription(refreshDisposable);
    }

    public final void loadEvents() {
        // The type code is sent as a String, and the same code selects which part of the trimmed
        // reply JsonPayloadParser extracts.
        dataLoader.submitCapTag(this, "" + AccountKeys.typeCode, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // A non-String reply or a parser exception is swallowed here, leaving the views as
                // they were.
                try {
                    String trimData = ((String)data).trim();
                    // The result replaces eventList even when null; only a non-null result goes on
                    // to updateEmptyState.
                    eventList = JsonPayloadParser.extractByType(trimData, AccountKeys.typeCode);
                    if(eventList != null) {
                        onDataLoaded(PermanentFunActivity.this);
                    }
                } catch(Exception ex) {
                }
            }

            @Override
            public void onFailure(String code, String message) {
                // Every failure shows the error view; the server message appears as a popup only
                // when it is non-empty and the network check passes.
                showErrorView("");
                if (!"".equals(message)) {
                    if (NetworkUtils.checkNetworkOrPrompt()) {
                        showToastPopWindow(message);
                    }
                }
            }
        });
    }

    /**
     * Static bridge from the loader callback to updateEmptyState on the given activity.
     */
    public static void onDataLoaded(PermanentFunActivity activity) {
        activity.updateEmptyState();
    }

    /**
     * Afterwards refreshTimer and handler are null, so initItems can schedule no new task and any
     * queued message 13 is removed.
     */
    public final void cancelTimers() {
        if(refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if(refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public final void updateEmptyState() {
        // An empty result shows the empty view with its title; otherwise initItems notifies the
        // adapter and starts the one-second countdown ticks.
        if(adapter.getItemCount() < 1) {
            emptyView.setVisibility(View.VISIBLE);
            emptyTitle.setVisibility(View.VISIBLE);
            netErrorLayout.setVisibility(View.GONE);
        } else {
            adapter.initItems();
            emptyView.setVisibility(View.GONE);
        }
        animLayout.setVisibility(View.GONE);
        listView.finishRefresh();
        // A finished load sets no-more to true, while showErrorView sets it back to false.
        listView.setNoMore(true);
    }

    public final void showErrorView(String message) {
        listView.finishRefresh();
        listView.setNoMore(false);
        if (netErrorLayout != null) {
            // The error layout's second text comes from RemoteConfigManager's selectedSplashUrl
            // field.
            netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().selectedSplashUrl);
            netErrorLayout.setVisibility(View.VISIBLE);
        }
        // The empty view also backs the error state, with its title hidden.
        emptyView.setVisibility(View.VISIBLE);
        emptyTitle.setVisibility(View.GONE);
        animLayout.setVisibility(View.GONE);
        // Every caller shown passes an empty message, so no popup comes from here on those paths.
        if(!"".equals(message)) {
            showToastPopWindow(message);
        }
    }

    /**
     * Adapter over the activity's eventList; full binds fill every view, while payload binds from
     * refreshAll update only the countdown texts.
     */
    public class EventAdapter extends BaseRecyclerAdapter {

        /**
         * Receives row clicks; built from the activity's mContext when the adapter is constructed.
         */
        public GuidePopupManager helper = new GuidePopupManager(PermanentFunActivity.this.mContext);

        public EventAdapter(Context context, RecyclerView recyclerView) {
            super(context, recyclerView);
        }

        @Override
        public void initItems() {
            notifyIfNotBinding();

            // Cancelling the previous task keeps a single tick running when loads repeat; a new
            // TimerTask is made each time because a cancelled one cannot be scheduled again.
            if(refreshTask != null) {
                refreshTask.cancel();
            }
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(13);
                }
            };
            if(refreshTimer != null) {
                // First tick after one second, then one every second.
                refreshTimer.schedule(refreshTask, 1000, 1000);
            }
        }

        @Override
        public int getItemCount() {
            // Zero until a load has produced a non-null eventList.
            return (eventList != null) ? eventList.getCount() : 0;
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.item_event_center_view;
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(View view, int viewType) {
            return new EventViewHolder(view);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            // A null item, from a bad index or a null entry, leaves the recycled row's old content
            // in place.
            final Order item = getItemAt(position);

            EventViewHolder itemHolder = (EventViewHolder)holder;
            if(item != null) {
                // The click listener reads this position tag back to find the item, so it is set
                // on every bind.
                holder.itemView.setTag(position);
                holder.itemView.setTag(R.id.content_layout, itemHolder);
                bindItemViews(itemHolder, item);
            }
        }

        @Override
        public void bindItemPayload(RecyclerView.ViewHolder holder, List payloads) {
            EventViewHolder itemHolder = (EventViewHolder)holder;
            // refreshAll sends the Order itself as the first payload, so only the countdown is
            // recomputed and title, marks and image stay as they are.
            Order item = (Order) payloads.get(0);
            if(item != null) {
                bindCountdown(itemHolder, item);
            }
        }

        public final void bindItemViews(EventViewHolder holder, Order info) {
            bindCountdown(holder, info);

            // Title, type and image URL are each read from the Order by a key from
            // TextHelper.lookupPair; the countdown is bound first so a full bind also shows it
            // current.
            String title = info.getValue(TextHelper.lookupPair("", ""));
            holder.subtitle.setText(title);
            String type = info.getValue(TextHelper.lookupPair("", ""));
            // An empty type hides the whole mark row; a type without the separator fills only
            // mark1.
            if(!TextUtils.isEmpty(type)) {
                holder.markLayout.setVisibility(View.VISIBLE);
                if(type.contains(TextHelper.lookupPair("", ""))) {
                    String[] strs = type.split(TextHelper.lookupPair("", ""));
                    // Two or fewer parts fill mark1 and mark2; three or more fill all three marks
                    // and parts past the third are not shown, so four parts A, B, C, D show A, B
                    // and C.
                    if(strs.length <= 2) {
                        holder.mark1.setText(strs[0]);
                        holder.mark2.setText(strs[1]);
                        holder.mark1.setVisibility(View.VISIBLE);
                        holder.mark2.setVisibility(View.VISIBLE);
                        holder.mark3.setVisibility(View.GONE);
                    } else {
                        holder.mark1.setText(strs[0]);
                        holder.mark2.setText(strs[1]);
                        holder.mark3.setText(strs[2]);
                        holder.mark1.setVisibility(View.VISIBLE);
                        holder.mark2.setVisibility(View.VISIBLE);
                        holder.mark3.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.mark1.setText(type);
                    holder.mark1.setVisibility(View.VISIBLE);
                    holder.mark2.setVisibility(View.GONE);
                    holder.mark3.setVisibility(View.GONE);
                }
            } else {
                holder.markLayout.setVisibility(View.GONE);
            }

            String imageUrl = info.getValue(TextHelper.lookupPair("", ""));
            // CenterCrop comes before the corner transformation, so the corners are rounded on the
            // already cropped bitmap.
            Glide.with(PermanentFunActivity.this.mContext).load(imageUrl)
                    .transform(new CenterCrop(), new RoundCornerTransformation(PermanentFunActivity.this.mContext, 8))
                    .into(holder.icon);
        }

        public Order getItemAt(int index) {
            Order item = null;
            // Returns null for an index outside 0 to count minus one or for a null entry; callers
            // skip binding then.
            if (index >= 0 && index < eventList.getCount() && eventList != null && eventList.getItem(index) != null) {
                item = eventList.getItem(index);
            }
            return item;
        }

        public void refreshAll() {
            // Each non-null item is passed as the payload of its own change, which bindItemPayload
            // reads back as its first element.
            for(int i = 0; i < eventList.getCount(); i++) {
                Order item = eventList.getItem(i);
                if(item != null) {
                    notifyItemChanged(i, item);
                }
            }
        }

        public final void bindCountdown(EventViewHolder holder, Order info) {
            String countdown = info.getValue(TextHelper.lookupPair("", ""));
            // The pattern comes from a lookup, and parse reads the value in the device's default
            // time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TextHelper.lookupPair("", ""));
            long LEFT = 0, HOUR = 0, MINUTE = 0, SECOND = 0, MS = 0;
            String title = "";
            String title3 = "";
            try {
                Date date = simpleDateFormat.parse(countdown);
                long currentTime = System.currentTimeMillis();
                // parsed end time shifted by eight hours
                long endTime = date.getTime() + 1000L * 60 * 60 * 8;
                if(endTime > currentTime) {
                    // The remaining milliseconds split into whole days, then the hours, minutes
                    // and seconds left after the larger units: 90,061,000 ms gives 90,061,000 /
                    // 86,400,000 = 1 day, 25 - 24 = 1 hour, 1,501 - 1,440 - 60 = 1 minute and
                    // 90,061 - 86,400 - 3,600 - 60 = 1 second.
                    MS = endTime - currentTime;
                    LEFT = MS / (1000 * 60 * 60 * 24);
                    HOUR = MS / (1000 * 60 * 60) - LEFT * 24;
                    MINUTE = MS / (1000 * 60) - LEFT * 24 * 60 - HOUR * 60;
                    SECOND = MS / 1000 - LEFT * 24 * 60 * 60 - HOUR * 60 * 60 - MINUTE * 60;
                    // Days go alone into title; in title3 hours of 9 or less get a looked-up
                    // prefix while 10 or more are written bare, and minutes and seconds each get a
                    // looked-up piece in front, chosen by the same above-9 test.
                    title = "" + LEFT;
                    if(HOUR > 9) {
                        title3 = "" + HOUR;
                    } else {
                        title3 = TextHelper.lookupPair("", "") + HOUR;
                    }
                    if(MINUTE > 9) {
                        title3 = title3 + TextHelper.lookupPair("", "") + MINUTE;
                    } else {
                        title3 = title3 + TextHelper.lookupPair("", "") + MINUTE;
                    }
                    if(SECOND > 9) {
                        title3 = title3 + TextHelper.lookupPair("", "") + SECOND;
                    } else {
                        title3 = title3 + TextHelper.lookupPair("", "") + SECOND;
                    }
                } else {
                    // At or past the end time both texts take fixed looked-up values.
                    title = TextHelper.lookupPair("", "");
                    title3 = TextHelper.lookupPair("", "");
                }
            } catch(Exception ex) {
                // A missing value or one that does not fit the pattern returns before any view is
                // touched, so the row keeps its previous countdown.
                return;
            }
            try {
                // Failures while setting the two texts are ignored.
                if(holder != null) {
                    holder.title.setText(title);
                    holder.title3.setText(title3);
                }
            } catch(Exception ex) {}
        }

        public class EventViewHolder extends RecyclerView.ViewHolder {

            public ImageView icon;
            public TextView title;
            public TextView title3;
            public TextView subtitle;
            public TextView mark1;
            public TextView mark2;
            public TextView mark3;
            public View markLayout;
            public View contentLayout;

            public EventViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.item_icon);
                title = itemView.findViewById(R.id.item_title);
                title3 = itemView.findViewById(R.id.item_title3);
                subtitle = itemView.findViewById(R.id.item_subtitle);

                mark1 = itemView.findViewById(R.id.item_mark1);
                mark2 = itemView.findViewById(R.id.item_mark2);
                mark3 = itemView.findViewById(R.id.item_mark3);
                markLayout = itemView.findViewById(R.id.mark_layout);

                contentLayout = itemView.findViewById(R.id.content_layout);
                // The listener reads the position tag set in bindItem, so it follows the row
                // through recycling without being re-created; a found item goes to
                // helper.dispatchAction along with the adapter's host.
                contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int)itemView.getTag();
                        Order item = getItemAt(position);
                        if(item != null) {
                            helper.dispatchAction(host, item);
                        }
                    }
                });
            }
        }
    }
}
