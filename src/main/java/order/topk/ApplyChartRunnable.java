/*
 * Runs on the UI thread after LoadChartTask's delay to reveal the loaded chart. It ends the
 * activity's loading indicator and shows the main chart, plus the vice chart if the account
 * setting allows it. It then resolves the indicators, moves the legend to the newest bar and
 * right-aligns the end-time label with the chart's plotting area.
 */
package order.topk;

import session.AccountManager;

import android.view.View;
import android.widget.RelativeLayout;

import chartdata.ChartDataManager;

import app.util4.TextHelper;

/**
 * LoadChartTask 在 UI 线程上执行的部分：显示图表并应用指标。
 */
class ApplyChartRunnable implements Runnable {

    /**
     * Holds the task that posted this runnable; the fragment and both indicator definitions are
     * read through it.
     */
    private final LoadChartTask loadTask;

    ApplyChartRunnable(LoadChartTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        // The arrow is shown only when the shared chart data reports state 1; other values leave
        // its visibility as it was.
        if (ChartDataManager.getInstance().arrowState == 1) {
            loadTask.fragment.arrowView.setVisibility(View.VISIBLE);
        }
        loadTask.fragment.setLoadingState(false);
        // Everything below needs a product record for the code and a bound main chart; without
        // them the chart stays hidden.
        if (loadTask.fragment.tickData != null) {
            if (loadTask.fragment.mainChart != null) {
                loadTask.fragment.mainChart.priceDigits = loadTask.fragment.tickData
                        .getInt(TextHelper.lookupPair("", ""));
                loadTask.fragment.mainChart.setVisibility(View.VISIBLE);
                if (AccountManager.getInstance().isViceChartVisible()) {
                    loadTask.fragment.viceChart
                            .setVisibility(View.VISIBLE);
                }
                // Indicators are swapped before the legend refresh so that setCurrentIndex reads
                // the current main and vice definitions.
                loadTask.fragment.applyLines(loadTask.first, loadTask.second);
                // 初始化完成后刷新数据
                loadTask.fragment.setCurrentIndex(ChartDataManager.getInstance().klineList
                        .size() + 1);
                loadTask.fragment.updateArrowLayout();

                // 结束时间靠右对齐
                RelativeLayout.LayoutParams temp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                temp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // The right margin equals the chart's right viewport offset, so the label's right
                // edge lines up with the edge of the plotting area.
                temp.rightMargin = (int) loadTask.fragment.mainChart
                        .getViewPortHandler()
                        .offsetRight();
                loadTask.fragment.endTimeView
                        .setLayoutParams(temp);
                // Cleared last, so the chart leaves its loading mode only after everything above
                // has been applied.
                loadTask.fragment.mainChart.setLoading(false);
            }

        }
    }
}
