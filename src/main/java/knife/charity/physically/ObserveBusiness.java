/*
 * Side list for the chart screen. setProductInfo loads the product group for a key from
 * ProductManager and fills a plain single-line ListView with each product's localized name. It
 * keeps the list in products so that a click can map a row back to its product. The click handler
 * passes the row position and the product at that position to clickListener, if one is set.
 * setOScreen sizes the panel's width from the display, and it has an effect only once the view has
 * layout params.
 */
package knife.charity.physically;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import app.data.ProductManager;
import listener.ItemClickListener;
import orders.OrderList;

/**
 * 图表页左边栏：同组产品列表，点击切换产品
 */
public class ObserveBusiness extends LinearLayout {

    public ListView listView;
    /**
     * Starts empty and is replaced whole by setProductInfo; row positions are indexes into this
     * list, so it must stay in step with the adapter.
     */
    public OrderList products = new OrderList();
    public ItemClickListener clickListener;
    public int priceDigits;
    public int productId;
    public boolean subscribeEnabled = true;

    public ObserveBusiness(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        listView = new ListView(context);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickListener != null) {
                    clickListener.onItemClick(position, products.get(position));
                }
            }
        });
    }

    // 边栏宽度取屏幕短边的三分之二，横竖屏一致
    public void setOScreen() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Example: on a 1080 x 2340 screen the shorter side is 1080, so the width becomes 1080
            // * 2 / 3 = 720 pixels; the integer division rounds down.
            params.width = Math.min(metrics.widthPixels, metrics.heightPixels) * 2 / 3;
            setLayoutParams(params);
        }
    }

    public void setProductInfo(int priceDigits, int productId, String groupKey) {
        this.priceDigits = priceDigits;
        this.productId = productId;
        // Replacing products before setting the new adapter keeps click positions pointing at the
        // list the rows were built from.
        products = ProductManager.getInstance().getProductsByKey(groupKey);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            names.add(ProductManager.getInstance().getLocalizedName(products.get(i)));
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    public void setSubscribeEnabled(boolean enabled) {
        subscribeEnabled = enabled;
    }

    public void setClickListener(ItemClickListener listener) {
        clickListener = listener;
    }
}
