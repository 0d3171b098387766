/*
 * A LinearLayout that shows a four-column grid of menu items. onFinishInflate creates the menu
 * builder, finds the RecyclerView and attaches an adapter whose item clicks go to that builder.
 * reload fills the item list in one of two ways: it builds a default menu through the builder, or
 * it parses a JSON array that GTConfig stores under a key prefixed with the current login phone.
 * It then appends one fixed "more" entry and passes the list to the adapter. reload uses
 * orderManager, which is only created in onFinishInflate, so it must not be called before
 * inflation finishes.
 */
package client.shoot.church.traffic;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback3.HomeMenuBuilder;

import app.core.MainApplication;

import app.ui.home.HomeItemAdapter;

import app.util4.TextHelper;

import channel.detail.where.job.LegitimateTo;

import com.base.common.GTConfig;

import model.Order;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;

import org.json.JSONArray;

import listener.ItemClickListener;

public class OngoingUtility extends LinearLayout  {

    public RecyclerView recyclerView;
    public HomeItemAdapter adapter;
    /**
     * Kept so the adapter and the click handler can cast it to Activity and FragmentActivity, so
     * the view must be inflated in a FragmentActivity.
     */
    public Context context;

    public HomeMenuBuilder orderManager;

    public String keyPrefix = TextHelper.lookupPair("", "");

    /**
     * The default-menu branch of reload replaces this reference with the builder's list, so it can
     * be a different object after each reload.
     */
    public List<Order> items = new ArrayList<>();

    public OngoingUtility(Context context) {
        super(context);
        this.context = context;
    }

    public OngoingUtility(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public OngoingUtility(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
    public void reload() {

        // All keys below are prefixed with the current login phone, so each phone keeps its own
        // stored menu and flag.
        boolean firstInstalled = GTConfig.instance().getBooleanValue(
                GTConfig.instance().mCurLoginPhone + TextHelper.lookupPair("", "") ) ;

        // On first use for this login, reset the stored values
        if ( firstInstalled == false) {
            GTConfig.instance().setStringValue(
                    GTConfig.instance().mCurLoginPhone + TextHelper.lookupPair("", "") ,"" );
            GTConfig.instance().setStringValue(
                    GTConfig.instance().mCurLoginPhone + TextHelper.lookupPair("", "") ,"" );

            GTConfig.instance().setBooleanValue(
                            GTConfig.instance().mCurLoginPhone + TextHelper.lookupPair("", ""),
                    true) ;
        }

        // Clearing first matters for the JSON branch, which appends into the existing list.
        items.clear();
        // The default menu is used when no menu string is stored or the account type is 0. It is
        // also used when the stored string would otherwise parse. The builder is told whether the
        // account type is nonzero.
        if (TextUtils.isEmpty(GTConfig.instance().getStringValue(
                GTConfig.instance().mCurLoginPhone + TextHelper.lookupPair("", "")))
                || GTConfig.instance().getAccountType() == 0) {
            items = orderManager.buildMainMenu( GTConfig.instance().getAccountType() != 0);
        } else {
            // If parsing fails, only the stack trace is printed and the list is not replaced with
            // the default menu; the extra entry below is still added.
            try {
                JSONArray jsonArray = new JSONArray(GTConfig.instance().getStringValue(
                        GTConfig.instance().mCurLoginPhone + TextHelper.lookupPair("", "")));
                JsonUtils.fillFromArray(items, jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Appended on every reload after either branch, so this entry always comes last in the
        // grid.
        Order order = new Order();
        order.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        order.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.home_more_title));
        order.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        order.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_more);

        items.add(order);

        // Before onFinishInflate the adapter is null, so items are built but not shown until a
        // later reload.
        if (adapter != null) {
            adapter.setItems(items);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        orderManager = new HomeMenuBuilder();
        recyclerView = findViewById(R.id.list_view);

        adapter = new HomeItemAdapter((Activity) context, new ItemClickListener() {
            @Override
            public void onItemClick(int position, Order item) {
                orderManager.handleItemClick((FragmentActivity) context, item,false);
            }
        });
        // Four columns per row; the adapter decides how each cell looks.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);


    }

}
