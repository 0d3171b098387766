/*
 * Contract-properties screen. It reads a product id, contract type and product name from the
 * launching intent and titles the page with the name. It then builds the property list through
 * ContractPropertyInfo and inflates one two-column row per entry into ll_content. initLayoutView
 * must run before initViewData, because the ids it reads feed the list builder.
 */
package card.far.developing.calculate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.trade.contract.ContractPropertyInfo;
import app.util4.TextHelper;
import base.BaseActivity;
import hyh.ph.bn.R;
import listener.DialogClickListener;
import model.Order;
import orders.OrderList;

/**
 * 合约属性页：产品名称下列出它的合约属性
 */
public class RealityValueActivity extends BaseActivity {
    public int productId;
    public int contractType;
    public String productName;
    public LinearLayout contentLayout;

    @Override
    public int getLayoutView() {
        return R.layout.activity_contract_property;
    }

    @Override
    public void initLayoutView() {
        // A missing int extra falls back to 0, and that 0 is passed to ContractPropertyInfo
        // unchanged.
        productId = getIntent().getIntExtra(TextHelper.lookupPair("", ""), 0);
        contractType = getIntent().getIntExtra(TextHelper.lookupPair("", ""), 0);
        productName = getIntent().getStringExtra(TextHelper.lookupPair("", ""));
        contentLayout = findViewById(R.id.ll_content);

        mTitleBar.setAppTitle(productName);
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                if (buttonId == R.id.title_left_btn) {
                    finish();
                }
            }
        });
    }

    @Override
    public void initViewData() {
        // Each Order in the list is one property row, and two string fields of it fill the row's
        // two text views.
        OrderList properties = new ContractPropertyInfo(productId, contractType).buildPropertyList();
        for (int i = 0; i < properties.size(); i++) {
            Order property = properties.get(i);
            // Inflating with attachToRoot false keeps the parent's layout params on the row;
            // addView below does the attaching, so each row is added once.
            View row = getLayoutInflater().inflate(R.layout.chart_product_info_item1, contentLayout, false);
            ((TextView) row.findViewById(R.id.product_item_view1)).setText(property.getString(TextHelper.lookupPair("", "")));
            ((TextView) row.findViewById(R.id.product_item_view2)).setText(property.getString(TextHelper.lookupPair("", "")));
            contentLayout.addView(row);
        }
    }
}
