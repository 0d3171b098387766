/*
 * Product picker screen: reads an event key and two product numbers from the launching intent's
 * bundle, fills a list from ProductManager, and on a tap posts the chosen Order on EventBus under
 * a prefix from TextHelper.lookupPair plus the event key, then finishes. initViewData uses the
 * adapter built in initLayoutView, so it must run after it.
 */
package despite.suit;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bus.EventBus;
import app.core.MainApplication;
import app.data.ProductManager;
import app.select.StockSelectAdapter;
import app.util4.TextHelper;
import base.BaseActivity;
import hyh.ph.bn.R;
import listener.DialogClickListener;
import listener.ItemClickListener;
import model.Order;

/**
 * 选择产品页：列出产品，点中的产品发到调用方等候的事件（"" + eventKey）上，然后关闭
 */
public class SurveyClassroomActivity extends BaseActivity {
    public String eventKey;
    public StockSelectAdapter adapter;

    @Override
    public int getLayoutView() {
        return R.layout.activity_product_select;
    }

    @Override
    public void initLayoutView() {
        // The bundle must be present; without it the next line throws a NullPointerException.
        Bundle bundle = getIntent().getBundleExtra(TextHelper.lookupPair("", ""));
        // Defaults to empty, in which case the event name is the prefix alone.
        eventKey = bundle.getString(TextHelper.lookupPair("", ""), "");
        // getInt returns 0 when the key is absent.
        int selectedSn = bundle.getInt(TextHelper.lookupPair("", ""));
        int productSn = bundle.getInt(TextHelper.lookupPair("", ""));

        adapter = new StockSelectAdapter(this);
        // Argument order matters here: the product number goes first, then the selected one.
        adapter.setTypeAndSelection(productSn, selectedSn);
        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, Order item) {
                // The caller must listen on this same prefixed key; the key keeps this result
                // apart from other pickers' results.
                EventBus.getInstance().post(TextHelper.lookupPair("", "") + eventKey, item);
                finish();
            }
        });
        RecyclerView productList = findViewById(R.id.product_list);
        productList.setLayoutManager(new LinearLayoutManager(this));
        productList.setAdapter(adapter);

        mTitleBar.setAppTitle(MainApplication.getAppString(R.string.quote_title_product));
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                // Only the left title button closes the screen; other title buttons are ignored.
                if (buttonId == R.id.title_left_btn) {
                    finish();
                }
            }
        });
    }

    @Override
    public void initViewData() {
        // Fills the adapter created in initLayoutView.
        adapter.setData(ProductManager.getInstance().getProductsByKey(TextHelper.lookupPair("", "")));
    }
}
