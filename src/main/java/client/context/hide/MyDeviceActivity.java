/*
 * Screen that lists the account's devices. initLayoutView binds the views, builds the adapter and
 * the AccountApi, and initViewData then starts loadDevices. loadDevices calls refreshToken and
 * parses the JSON reply with keys and expected values taken from TextHelper.lookupPair. A matching
 * response code fills a fresh OrderList and hands it to showDeviceList; any other code, or a
 * failed request, goes to applyError. The retry click and the RxBus event both reach loadDevices
 * through reload, which first requires a network check to pass and swaps the error layout for the
 * loading animation.
 */
package client.context.hide;

import account.RemoteConfigManager;
import account.ResultCallback;

import all.ought.split.couple.LoadingAnimLayout;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account2.AccountApi;
import bus.RxBus;
import app.core.MainApplication;
import app.network.NetworkUtils;
import app.ui.BaseRecyclerAdapter;
import app.util4.TextHelper;

import base.BaseActivity;

import depth.translate.lift.daily.NetErrorLayout;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

import json.JsonUtils;

import model.Order;

import orders.OrderList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyDeviceActivity extends BaseActivity {

    public AccountApi deviceRequest;

    public RecyclerView listView;
    public View emptyView;

    public DeviceAdapter adapter;

    public LoadingAnimLayout animLayout;
    public NetErrorLayout netErrorLayout;

    public TextView emptyTitle;

    public OrderList deviceList;

    @Override
    public void setActivityParam() {
        getIntent();
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_app_my_device;
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.system_my_device_title);
        listView = (RecyclerView) findViewById(R.id.list_view);
        emptyTitle = (TextView) findViewById(R.id.empty_title);
        netErrorLayout = (NetErrorLayout) findViewById(R.id.net_error_layout);
        // A tap on the error layout retries through reload, so the network check runs before any
        // new request.
        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        animLayout = (LoadingAnimLayout) findViewById(R.id.animLayout);
        emptyView = findViewById(R.id.rl_empty);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        adapter = new DeviceAdapter(this, listView);
        listView.setAdapter(adapter);
        // loadDevices dereferences deviceRequest, so it must be created here before initViewData
        // or reload run.
        deviceRequest = new AccountApi(this);
    }

    @Override
    public void initViewData() {
        loadDevices();
    }

    public void reload() {
        // When the check fails, the method returns with no view changes and no request sent.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            return;
        }
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }
        // The loading animation is shown before the request and is hidden again only by
        // showDeviceList or applyError.
        if (animLayout != null) {
            animLayout.setVisibility(View.VISIBLE);
        }
        loadDevices();
    }

    public final void loadDevices() {
        // Each load parses into a new list, so entries from an earlier response are never appended
        // to.
        deviceList = new OrderList();
        deviceRequest.refreshToken(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // A reply that is not valid JSON, or one that throws while parsing, leaves every
                // view unchanged, and the loading animation stays visible.
                if (JsonUtils.isJsonValid(result.toString())){
                    try {
                        JSONObject obj = new JSONObject(result.toString());
                        String code = obj.optString(TextHelper.lookupPair("", ""));
                        // A response code that differs from the expected value is treated as an
                        // error with an empty description, so applyError shows the error state but
                        // no toast.
                        if (code.equals(TextHelper.lookupPair("", ""))) {
                            JSONArray deviceArray = obj.optJSONArray(TextHelper.lookupPair("", ""));
                            JsonUtils.fillOrders(deviceList, deviceArray);
                            applyDevices(MyDeviceActivity.this, deviceList);
                        } else {
                            dispatchError(MyDeviceActivity.this, "");
                        }
                    } catch (Exception ex) {
                        return;
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {
                // The description from the request layer is passed on and may be shown as a toast.
                dispatchError(MyDeviceActivity.this, errorDesc);
            }
        });
    }


    @Override
    public void registerRxBus() {
        // Events for this key are delivered on the main thread. They trigger a reload only while
        // the error layout is visible, so a screen that already shows its list is left alone; any
        // exception from reload is only printed.
        bindSubscription(RxBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            if (netErrorLayout != null
                                    && netErrorLayout.getVisibility() == View.VISIBLE) {
                                reload();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }


    /**
     * Shows the error layout with text from RemoteConfigManager and the empty container, and hides
     * the empty title and the animation. Only netErrorLayout is null-checked; the other views must
     * already be bound by initLayoutView. The toast appears only when the screen is resumed and
     * errorDesc is non-empty.
     */
    public final void applyError(String errorDesc) {
        if (netErrorLayout != null) {
            netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().selectedDetailUrl);
            netErrorLayout.setVisibility(View.VISIBLE);
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyTitle.setVisibility(View.GONE);
        animLayout.setVisibility(View.GONE);
        if (isResumed && !"".equals(errorDesc)) {
            showToastPopWindow(errorDesc);
        }
    }


    /**
     * Static helper that lets the callback in loadDevices pass the activity explicitly.
     */
    public static void applyDevices(MyDeviceActivity activity, OrderList devices) {
        activity.showDeviceList(devices);
    }


    public static void dispatchError(MyDeviceActivity activity, String errorDesc) {
        activity.applyError(errorDesc);
    }


    public final void showDeviceList(OrderList groupList) {
        // Only an adapter that holds no devices accepts the new list. Once devices are shown,
        // later results are dropped and the views keep their current state.
        if (adapter.getItemCount() <= 0) {
            adapter.setDevices(groupList);
            // A count below one means the list was null or empty, so the empty state with its
            // title is shown instead of the list.
            if (adapter.getItemCount() < 1) {
                emptyView.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                animLayout.setVisibility(View.GONE);
                emptyTitle.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                animLayout.setVisibility(View.GONE);
            }
        }
    }

    //===========================================================================
    // list adapter
    //===========================================================================
    public class DeviceAdapter extends BaseRecyclerAdapter {

        public OrderList devices;
        public Order currentDevice;

        public DeviceAdapter(Context context, RecyclerView recyclerView) {
            super(context, recyclerView);
        }

        /**
         * A position outside 0 to size minus 1 returns null. For example, with three devices,
         * position 3 gives null and bindItem skips that row.
         */
        public Order getDevice(int position) {
            if (position < 0 || position >= devices.size()) {
                return null;
            }
            return devices != null && devices.get(position) != null
                    ? devices.get(position) : null;
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, final int position) {
            // The field is overwritten on every bind, so it holds the most recently bound item,
            // not a selection.
            currentDevice = getDevice(position);
            final DeviceViewHolder itemHolder = (DeviceViewHolder) holder;
            if (currentDevice != null) {
                // The icon is picked by comparing device fields with four expected values, and the
                // first match wins. When none match, setImageResource is not called and the view
                // keeps the image it already has.
                String name = currentDevice.getString(TextHelper.lookupPair("", ""));
                if (name.equals(TextHelper.lookupPair("", "")) ) {
                    itemHolder.icon.setImageResource(R.mipmap.icon_device_android);
                } else if (currentDevice.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                    itemHolder.icon.setImageResource(R.mipmap.icon_device_ios);
                } else if (currentDevice.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                    itemHolder.icon.setImageResource(R.mipmap.icon_device_window);
                } else if (currentDevice.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                    itemHolder.icon.setImageResource(R.mipmap.icon_device_safari);
                }
                itemHolder.title.setText(currentDevice.getString(TextHelper.lookupPair("", "")));
                // The IP and time values are inserted into formatted string resources instead of
                // being shown raw.
                itemHolder.ipView.setText(MainApplication.getAppString(R.string.device_title_ip, currentDevice.getString(TextHelper.lookupPair("", ""))));
                String time = currentDevice.getString(TextHelper.lookupPair("", ""));
                itemHolder.timeView.setText(MainApplication.getAppString(R.string.device_title_time, time));
                // The item view is tagged with its adapter position.
                itemHolder.itemView.setTag(position);
            }
        }

        /**
         * Payload updates do nothing, so partial rebinds leave the row as it is.
         */
        @Override
        public void bindItemPayload(RecyclerView.ViewHolder holder, List payloads) {

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items, which showDeviceList relies on to treat an adapter
            // that was never filled as empty.
            return devices != null ? devices.size() : 0;
        }

        public void setDevices(OrderList devices) {
            // The adapter keeps the caller's list reference and notifies through
            // notifyIfNotBinding rather than refreshing directly.
            this.devices = devices;
            notifyIfNotBinding();
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.list_item_my_device_item;
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(View view, int itemType) {
            return new DeviceViewHolder(view);
        }

        @Override
        public void initItems() {
            notifyIfNotBinding();
        }

        /**
         * The holder looks up each child view once per inflated item so that bindItem can set them
         * directly.
         */
        public class DeviceViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView title;
            public TextView ipView;
            public TextView timeView;
            public View divider;

            public DeviceViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.image_view);
                title = (TextView) itemView.findViewById(R.id.device_title_view);
                ipView = (TextView) itemView.findViewById(R.id.device_ip_view);
                timeView = (TextView) itemView.findViewById(R.id.device_time_view);
                divider = itemView.findViewById(R.id.divide_view);
            }
        }
    }

}
