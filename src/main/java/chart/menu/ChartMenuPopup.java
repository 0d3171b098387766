/*
 * Shows a dropdown popup that lists orders as a RecyclerView menu, with an optional selected entry
 * drawn in bold. The constructor stores the list, background and selection before calling
 * showPopupDefaultSize, then sizes the window to wrap its content. setOrders and setSelected
 * refresh the adapter in place, and showAtAnchor or showBelow display the popup. Tapping a row
 * dismisses the popup, records the position in ChartSettings and, only when the network check
 * passes, hands the position and order to popupCallback.
 */
package chart.menu;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import click.ClickGuard;
import com.libs.base.AppActivities;
import app.core.MainApplication;
import hyh.ph.bn.R;
import app.image2.ImageLoader;
import listener.ItemClickListener;
import mouse.trend.carrier.many.AdultInclude;
import app.network.NetworkUtils;
import model.Order;
import orders.OrderList;
import qc.PopupHelper;
import screen.ScreenUtils;
import chart6.ChartSettings;
import app.util4.TextHelper;
import app.theme.ThemeColors;

public class ChartMenuPopup extends PopupHelper {
    public OrderList orders;
    public int backgroundRes;
    public String selectedText;

    public ChartMenuPopup(Activity context, View anchorView, int backgroundRes, String selectedText, OrderList orders, ItemClickListener listener) {
        this.orders = orders;
        this.backgroundRes = backgroundRes;
        this.selectedText = selectedText;

        showPopupDefaultSize(context, anchorView, R.layout.dialog_chart_menu, listener);

        // The window is resized to wrap its content after the default-size setup, so the menu is
        // only as large as its rows.
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // A transparent window background leaves the container's backgroundRes, applied in
        // setContentView, as the only visible background.
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent));

        popupWindow.setTouchable(true);
        // Returning false consumes nothing, so every touch still reaches the popup's normal
        // handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    public void setContentView(View container) {
        // backgroundRes must already be set when this runs, which is why the constructor assigns
        // it before building the popup.
        container.setBackgroundResource(backgroundRes);

        recyclerView = (RecyclerView) container.findViewById(R.id.pop_list);

        adapter = new MenuAdapter(activity);
        recyclerView.setAdapter((MenuAdapter) adapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setOrders(OrderList orders){
        // When the caller passes back the very list already held, clearing it would also empty the
        // source, so a fresh list is created and the old one is copied into it.
        if(this.orders == null || this.orders == orders){
            this.orders = new OrderList();
        }else{
            this.orders.clear();
        }

        this.orders.addAll(orders);
        adapter.notifyDataSetChanged();

    }

    public void setSelected(String selectedText){
        this.selectedText = selectedText;
        adapter.notifyDataSetChanged();
    }

    public void showAtAnchor(){
        // The popup opens only if it is not already showing, there is at least one row and the
        // activity is not finishing.
        if(!isShowing() && adapter.getItemCount() >= 1 && !activity.isFinishing()){
            popupWindow.showAsDropDown(anchorView, 0, 0);
        }
    }

    public void showBelow(View anchor) {
        if(!isShowing() && adapter.getItemCount() >= 1 && !activity.isFinishing()){
            // The x offset is the current activity's screen width and the y offset is -12 dp in
            // pixels; at density 3 that is -36, lifting the popup 36 px over the anchor's bottom
            // edge.
            popupWindow.showAsDropDown(anchor,
                    ScreenUtils.getInstance().getScreenWidth(AppActivities.getSingleton().currentActivity()),
                    (int) (-12 * ScreenUtils.getInstance().getDensity(activity)));
        }
    }

    public class MenuAdapter extends RecyclerView.Adapter {
        public LayoutInflater inflater;

        public MenuAdapter(Activity activity) {
            inflater = LayoutInflater.from(activity);
        }

        public Order getItemAt(int position) {
            // An out-of-range position yields null rather than an exception.
            return (position < 0 || position >= orders.size()) ? null : orders.get(position);
        }

        @Override
        public int getItemCount() {
            // With no list the menu counts as empty, so the show methods do nothing.
            return orders != null ? orders.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MenuItemViewHolder vh = (MenuItemViewHolder) holder;

            if(vh.titleView != null){
                Order order = getItemAt(position);
                // The base colour comes from an int field of the order: 1 gives iconColor,
                // anything else highlightColor.
                if(order.getInt(TextHelper.lookupPair("", "")) == 1){
                    vh.titleView.getText().setTextColor(ThemeColors.getInstance().iconColor);
                }else{
                    vh.titleView.getText().setTextColor(ThemeColors.getInstance().highlightColor);
                }

                // The same kind of int field is used as a string resource id, and the resulting
                // text is what selectedText is matched against.
                String text = MainApplication.getAppString(order.getInt(TextHelper.lookupPair("", "")));
                vh.titleView.setText(text);

                // With a selection set, the matching row becomes iconColor and bold while the
                // others are reset to highlightColor and normal weight, because recycled views
                // keep the last style. Dividers are hidden in this mode and shown otherwise.
                if(!TextUtils.isEmpty(selectedText)){
                    if(text.equals(selectedText)){
                        vh.titleView.getText().setTextColor(ThemeColors.getInstance().iconColor);
                        vh.titleView.getText().setTypeface(Typeface.DEFAULT_BOLD);
                    }else{
                        vh.titleView.getText().setTextColor(ThemeColors.getInstance().highlightColor);
                        vh.titleView.getText().setTypeface(Typeface.DEFAULT);
                    }
                    vh.dividerView.setVisibility(View.GONE);
                }else{
                    vh.dividerView.setVisibility(View.VISIBLE);
                }

                // The icon is resolved from a string field of the order through ImageLoader.
                vh.titleView.setImageResource(
                        ImageLoader.loadPrefixedBitmap(
                                MainApplication.getApp(),
                                order.getString(TextHelper.lookupPair("" ,""))));

                // The row stores its position as a tag, which the click handler reads back to find
                // the order.
                vh.titleView.setTag(position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.list_item_chart_menu_pop, parent, false);
            return new MenuItemViewHolder(itemView);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they move whenever the list changes.
            return position;
        }

        public class MenuItemViewHolder extends RecyclerView.ViewHolder {
            public AdultInclude titleView;
            public View dividerView;

            public MenuItemViewHolder(View itemView) {
                super(itemView);

                titleView = (AdultInclude) itemView.findViewById(R.id.item_title);
                dividerView = itemView.findViewById(R.id.item_divider);


                itemView.findViewById(R.id.item_layout).setOnClickListener(v -> onItemClick(v));
            }

            private void onItemClick(View v) {
                // Rapid repeat taps are dropped before anything else happens.
                if (ClickGuard.isFastClick()) return;

                if (popupCallback != null) {
                    // The popup is dismissed before the network check, so it closes even when the
                    // callback is never reached.
                    int position = (int)titleView.getTag();
                    dismissPopup();
                    popupWindow.update();
                    // The chart setting is updated from the position before the network check, so
                    // it changes even offline.
                    ChartSettings.getInstance().periodNameAt(position);

                    if(!NetworkUtils.checkNetworkOrPrompt()){
                        return;
                    }

                    // The order is read from the outer list at the tagged position; this is only
                    // reached when checkNetworkOrPrompt returns true.
                    popupCallback.onItemClick(position, orders.get(position));

                }
            }
        }
    }
}
