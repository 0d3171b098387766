/*
 * Background job started by OrderTopKFragment.loadChartAsync. It pauses 200 ms on its own thread
 * and clears the fragment's loading flag. It then posts an ApplyChartRunnable to the UI thread
 * carrying the two indicator definitions it was given.
 */
package order.topk;

import old.mexican.record.powder.IndicatorProtocol;

/**
 * 异步加载 K 线数据的后台任务：等待 200ms 后结束加载状态，
 * 再在 UI 线程应用指标（{@link ApplyChartRunnable}）。
 */
class LoadChartTask implements Runnable {

    final OrderTopKFragment fragment;
    final IndicatorProtocol first;
    final IndicatorProtocol second;

    LoadChartTask(OrderTopKFragment fragment, IndicatorProtocol first, IndicatorProtocol second) {
        this.fragment = fragment;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(200);
            fragment.loading = false;
            fragment.onLoadDone();
            // If the fragment has detached during the sleep, there is no activity to post to, so
            // the chart reveal is dropped.
            if (fragment.getActivity() == null) {
                return;
            }
            Runnable applyTask = new ApplyChartRunnable(this);
            fragment.getActivity().runOnUiThread(applyTask);
        } catch (Exception e) {
            // ignore
        }
    }
}
