/*
 * Puts ChartIndicatorDialog's two adapters into lists on this page instead of a popup. The dialog
 * is built only to obtain firstAdapter and secondAdapter and is never shown here. Each list is a
 * 4-column grid. A selection sets RESULT_OK so the caller can react, and the page stays open until
 * the title bar's left button.
 */
package all.decide.lunch.venture;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.MainApplication;
import app.popup.ChartIndicatorDialog;
import base.BaseActivity;
import hyh.ph.bn.R;
import listener.DialogClickListener;

/**
 * 选择指标页：与 {@link ChartIndicatorDialog} 同样列出主图与副图指标，点选的指标存进 AccountManager，返回后图表按它刷新
 */
public class WellQuestionActivity extends BaseActivity {
    public ChartIndicatorDialog indicatorDialog;

    @Override
    public int getLayoutView() {
        return R.layout.activity_indicator_select;
    }

    @Override
    public void initLayoutView() {
        // The callback ignores position and item; it only sets the result code, and it may do so
        // several times.
        indicatorDialog = new ChartIndicatorDialog(this, (position, item) -> setResult(RESULT_OK));
        bindList((RecyclerView) findViewById(R.id.pop_list), indicatorDialog.firstAdapter);
        bindList((RecyclerView) findViewById(R.id.pop_second_list), indicatorDialog.secondAdapter);

        mTitleBar.setAppTitle(MainApplication.getAppString(R.string.chart_switch_indicator_title));
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                if (buttonId == R.id.title_left_btn) {
                    finish();
                }
            }
        });
    }

    public final void bindList(RecyclerView list, RecyclerView.Adapter adapter) {
        // Both indicator lists use the same 4-column grid.
        list.setLayoutManager(new GridLayoutManager(this, 4));
        list.setAdapter(adapter);
    }

    @Override
    public void initViewData() {
    }
}
