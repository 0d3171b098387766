/*
 * Shows a product's trading details as seven stacked vertical sections inside a scroll view. A
 * fresh ProductInfoPanel, built from dataId and periodType, fills the sections. Arguments set
 * those two values, and initView builds the sections and fills them. Later calls to
 * setCodeAndInterval, onTickChanged or refreshTick build a new panel and refill all seven
 * sections.
 */
package detail;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.productinfo.ProductInfoPanel;
import app.util4.TextHelper;
import base.BaseFragment;
import model.Order;

/**
 * 图表页的详情：产品的各项交易信息，各段由 {@link ProductInfoPanel} 填写。
 */
public class DetailFragment extends BaseFragment {

    public int dataId;
    public int periodType;
    public LinearLayout[] sections = new LinearLayout[7];

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Missing entries fall back to 0 for dataId and 2 for periodType.
        dataId = args.getInt(TextHelper.lookupPair("", ""), 0);
        periodType = args.getInt(TextHelper.lookupPair("", ""), 2);
    }

    @Override
    public void initView() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < sections.length; i++) {
            sections[i] = new LinearLayout(context);
            sections[i].setOrientation(LinearLayout.VERTICAL);
            content.addView(sections[i]);
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);
        rootView = scrollView;
        // Filling right away means the view shows data as soon as it is built.
        reload();
    }

    /** 重新读取产品信息并填写各段 */
    @Override
    public void reload() {
        // Before initView runs, the sections are still null, so values set earlier are only stored
        // and are used by the reload at the end of initView.
        if (sections[0] == null) {
            return;
        }
        ProductInfoPanel panel = new ProductInfoPanel(context, dataId, periodType);
        panel.fillSummarySection(sections[0]);
        panel.fillLotSection(sections[1]);
        panel.fillMarginSection(sections[2]);
        panel.fillSpreadSection(sections[3]);
        panel.fillDurationSection(sections[4]);
        panel.fillRatioSection(sections[5]);
        panel.fillSettlementSection(sections[6]);
    }

    public void setCodeAndInterval(int id, int periodType) {
        this.dataId = id;
        this.periodType = periodType;
        reload();
    }

    /** 行情跳动不改变产品信息 */
    public void onTickUpdate(Order detail) {
    }

    public void onTickChanged(Order detail) {
        reload();
    }

    public void refreshTick(Order data) {
        reload();
    }
}
