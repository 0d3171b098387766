/*
 * Shows and edits the parameters of chart indicators. A left RecyclerView lists indicator names,
 * and a right panel holds one row per parameter of the selected indicator. initViewData reads the
 * chosen name from the intent. loadChartNames finds that name's index and loads its parameters
 * into chartBoard through TradeService, and showParams then inflates the rows. In each row a seek
 * bar and a numeric input update each other, and typed values are written into the parameter's
 * mDefaultVal. Saving checks every value against its min and max before persisting, and resetting
 * reloads defaults and redraws.
 */
package channel.hit.yesterday.glove;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import session.AccountManager;

import base.BaseActivity;

import account.ResultCallback;

import camp.birth.mouth.boom.PracticeEliminate;

import chart6.ChartSettings;

import click.ClickGuard;

import com.base.common.GTConfig;

import app.core.MainApplication;

import decoration.ListDividerDecoration;

import fresh.grave.camera.support.FoundFurniture;

import hyh.ph.bn.R;

import java.util.ArrayList;

import app.log2.Logger2;

import app.util.number.NumberUtils;

import old.mexican.record.powder.BoardShe;

import satisfaction.era.physical.tablespoon.ConfrontOutside;

import account.service.AccountService;

import app.util4.TextHelper;

import trade.TradeService;

/**
 * 图表参数设置activty
 */
public class PcAthleticActivity extends BaseActivity{
    public static String simpleName = PcAthleticActivity.class.getSimpleName();
    /**
     * Built from simpleName between two looked-up strings; it prefixes the log lines in showParams
     * and in ParamTextWatcher.
     */
    public static String logTag = TextHelper.lookupPair("", "")+simpleName+ TextHelper.lookupPair("", "");
    /**
     * Holds the parameters of the indicator now selected. It stays null until chartName matches an
     * entry in chartNames, and showParams treats null as having no parameters.
     */
    public BoardShe chartBoard;
    /**
     * Replaced by the intent extra in initViewData and by the tapped name in the adapter's item
     * click.
     */
    public String chartName = TextHelper.lookupPair("", "");
    public ChartSettings chartManager;

    public ArrayList<String> chartNames;  // 图表指标名称

    public RecyclerView listView;
    public LinearLayout rightParamsList;
    public TextView emptyView;
    public LinearLayout saveParametersView;
    public TextView titleView;
    public TextView titleView2;
    public TextView titleContent2;
    public TextView titleView3;
    public TextView titleContent3;
    /**
     * Index into chartNames of the selected indicator, set by loadChartNames and by item clicks,
     * and handed to ChartNameAdapter.
     */
    public int selectedIndex = 0;
    public AccountService dataLoader;
    @Override
    public int getLayoutView() {
        return R.layout.activity_chart_set;
    }

    @Override
    public void setScreenOrien() {
        // Orientation is only forced when the device is not on Android O (API 26). An
        // AccountManager orientation of 1 gives portrait, and any other value gives landscape.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (AccountManager.getInstance().orientation == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    public void initLayoutView() {
        listView = (RecyclerView) findViewById(R.id.list_view);
        rightParamsList = (LinearLayout) findViewById(R.id.parmas_right_list_view);
        emptyView = (TextView) findViewById(R.id.parmas_empty);
        saveParametersView = (LinearLayout) findViewById(R.id.save_parameters_view);

        // Both buttons go to this activity's onClick, which dispatches on the view id.
        findViewById(R.id.btn_save_parameters).setOnClickListener(this);
        findViewById(R.id.btn_reset_default).setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title_view);
        titleView2= (TextView) findViewById(R.id.title_view2);
        titleView3= (TextView) findViewById(R.id.title_view3);

        titleContent2= (TextView) findViewById(R.id.title_content2);
        titleContent3= (TextView) findViewById(R.id.title_content3);

        mTitleBar.setAppTitle(MainApplication.getAppString(R.string.chart_set_up_charts_index));
        mTitleBar.setLeftResource(R.string.chart_switch_indicator_title);
        mTitleBar.setLeftButtonVisible(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(mLayoutManager);
        listView.addItemDecoration(new ListDividerDecoration(this,
                1));
    }

    @Override
    public void initViewData() {
        // chartName must be set before loadChartNames, because that method matches it against the
        // name list to pick the index and the board.
        if (getIntent()!=null) {
            chartName = getIntent().getStringExtra(TextHelper.lookupPair("", ""));
        }
        dataLoader = new AccountService();
        chartManager = ChartSettings.getInstance();
        // Runs before the adapter is built, because the adapter reads chartNames and starts from
        // selectedIndex.
        loadChartNames();

        ChartNameAdapter adapter = new ChartNameAdapter(selectedIndex, this);
        listView.setAdapter(adapter);
        showParams();
    }

    /**
     * 重新加载右侧参数列表
     */
    public static void refreshParams(PcAthleticActivity activity) {
        // Called from the adapter's item holder after it has replaced chartBoard, so the right
        // panel is redrawn for the new indicator.
        activity.showParams();
    }

    /**
     * 显示图表参数列表
     */
    public final void showParams() {
        // Logs a method name taken from the current thread's stack trace, prefixed with logTag.
        Logger2.infoWithTag(TextHelper.lookupPair("", ""),  logTag + Thread.currentThread().getStackTrace()[2].getMethodName());

        // Titles are updated before the empty checks, so the description matches chartName even
        // when no rows are shown.
        updateTitles();

        // A null board or an empty parameter list shows the empty view and hides the save bar.
        // Rows are only ever appended here, so any caller that redraws must call removeAllViews
        // first or rows would be doubled.
        if (chartBoard == null) {
            emptyView.setVisibility(View.VISIBLE);
            saveParametersView.setVisibility(View.GONE);

            return ;
        }

        ArrayList<ConfrontOutside> mParamList = chartBoard.mParamList;
        if (mParamList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            saveParametersView.setVisibility(View.GONE);

            return ;
        }

        // The loop below runs to mParamNum rather than the list size, so mParamNum must not exceed
        // mParamList.size(), or get(index) throws.
        chartBoard.prepareParams();

        for (int index = 0; index < chartBoard.mParamNum; index++) {
            final ConfrontOutside param = mParamList.get(index);

            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflated without a parent because the row is added to rightParamsList by hand at the
            // end of the loop.
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.list_item_chart_index_params, null);

            ParamViews paramView = new ParamViews();
            paramView.nameView = (TextView) view.findViewById(R.id.index_param_name);
            paramView.valueInput = (FoundFurniture) view.findViewById(R.id.index_param_number);
            paramView.valueInput.setDigits(7, 4, 2);
            paramView.seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
            paramView.minView = (TextView) view.findViewById(R.id.index_param_numbe_mins);
            paramView.maxView = (TextView) view.findViewById(R.id.index_param_numbe_max);

            // The tag carries this row's views, so the listener can reach the matching input and
            // min label from the seek bar it receives.
            paramView.seekBar.setTag(paramView);
            paramView.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // True only between the start and stop of a touch drag. Programmatic setProgress
                // calls, from the watcher or from the setup below, therefore never write back into
                // the input, and the two controls don't echo each other.
                public boolean tracking = false;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (tracking == false) {
                        return;
                    }

                    ParamViews item = (ParamViews) seekBar.getTag();
                    // When the min label equals a looked-up string, progress 0 writes a looked-up
                    // text and any other progress writes the number. Otherwise progress below the
                    // integer min is shifted up by min. For example, with min 2, progress 1 writes
                    // "3" and progress 5 writes "5".
                    if (item.minView.getText().toString().equals(TextHelper.lookupPair("", ""))) {
                        if (progress == 0) {
                            item.valueInput.setText(TextHelper.lookupPair("", ""));
                        } else {
                            item.valueInput.setText("" + progress);
                        }
                    } else {
                        // The label here was set from (int) param.mMin below, so it holds an
                        // integer string that Integer.valueOf can parse.
                        int mins = Integer.valueOf(item.minView.getText().toString());

                        Logger2.info(TextHelper.lookupPair("", "") + progress);

                        if (progress < mins) {
                            item.valueInput.setText("" + (progress + mins));
                        } else {
                            item.valueInput.setText("" + progress);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    tracking = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    tracking = false;
                }
            });

            // 每个指标的参数显示
            paramView.nameView.setText(param.mName);
            // The text is set before the watcher is attached, so this initial value doesn't go
            // through ParamTextWatcher.
            paramView.valueInput.setText(NumberUtils.formatAmount(param.mDefaultVal));
            paramView.seekBar.setMax((int) param.mMax);
            // The default is rounded up for the seek bar, so 2.3 gives progress 3. The max set on
            // the previous line is rewritten below once mMax is settled.
            paramView.seekBar.setProgress((int) Math.ceil(param.mDefaultVal));

            // One indicator/parameter pair takes its min label and mMin from looked-up strings and
            // lets the input go down to 0.1. Every other parameter shows the truncated min and has
            // mMin rounded to a whole number; for example, mMin 2.4 shows "2" and becomes 2.0.
            if (TextHelper.lookupPair("", "").equals(chartName) &&
                    TextHelper.lookupPair("", "").equals(param.mName)) {
                paramView.minView.setText(TextHelper.lookupPair("", ""));
                param.mMin = NumberUtils.parseDoubleSafe(TextHelper.lookupPair("", ""));
                paramView.valueInput.setMin(0.1f);
            } else {
                paramView.minView.setText("" + (int) param.mMin);
                param.mMin = NumberUtils.parseDoubleSafe(String.valueOf(Math.round(param.mMin)));
                paramView.valueInput.setMin((float) param.mMin);
            }
            // For one indicator the max label comes from a looked-up string and the seek bar range
            // is fixed at 300. Otherwise mMax is rounded and used as both label and seek bar max;
            // for example, 250.0 shows "250" with a seek bar max of 250.
            if ( TextHelper.lookupPair("", "").equals(chartName)) {
                paramView.maxView.setText(TextHelper.lookupPair("", ""));
                param.mMax = NumberUtils.parseDoubleSafe(TextHelper.lookupPair("", ""));
                paramView.seekBar.setMax(300);
            } else {
                paramView.maxView.setText("" + (int) param.mMax);
                param.mMax = NumberUtils.parseDoubleSafe(String.valueOf(Math.round(param.mMax)));
                paramView.seekBar.setMax((int) param.mMax);
            }

            // Each row's watcher holds its own index, parameter object and seek bar, so typing
            // changes that parameter in place, and saveParameters later reads those values.
            paramView.valueInput.addTextChangedListener(new ParamTextWatcher(index, param, paramView.seekBar));
            rightParamsList.addView(view);
            // Set on every pass, so after at least one row is added the empty view is hidden and
            // the save bar shown.
            emptyView.setVisibility(View.GONE);
            saveParametersView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The combined list holds main names first and then secondary names, and its index is what the
     * adapter shows and selectedIndex refers to. For example, with 5 main names, the first
     * secondary name has index 5.
     */
    public final void loadChartNames() {
        chartNames = new ArrayList<String>();
        String[] mainKnames = MainApplication.getAppArrayString(R.array.chart_main_k_names2);
        String[] secondKnames = MainApplication.getAppArrayString(R.array.chart_second_k_names2);

        for (int i = 0; i < mainKnames.length; i++) {
            chartNames.add(mainKnames[i]);
        }
        for (int i = 0; i < secondKnames.length; i++) {
            chartNames.add(secondKnames[i]);
        }

        int size = chartNames.size();
        for (int i = 0; i < size; i++) {
            // The first match wins. If nothing matches, selectedIndex keeps its value and
            // chartBoard is not created.
            if (chartName.equals(chartNames.get(i))) {
                selectedIndex = i;

                chartBoard = new BoardShe();
                // loadParams followed by commitParams is the same pair the item click uses when it
                // switches indicators.
                TradeService.getInstance().loadParams(chartName,
                        chartBoard, 0);
                chartBoard.commitParams();
                break;
            }
        }
    }

    /**
     * 重置为默认参数
     */
    public void resetDefault() {
        // Repeated fast taps are ignored, so a double tap can't reload twice.
        if(ClickGuard.isFastClick()){
            return;
        }
        // The board's list is emptied before the defaults for the same name are loaded into the
        // same board.
        this.chartBoard.mParamList.clear();
        TradeService.getInstance().loadDefaultParams(chartBoard.mName,
                chartBoard, 0);

        this.chartBoard.commitParams();

        // Old rows are removed because showParams only appends.
        rightParamsList.removeAllViews();

        showParams();
        requestAd();
    }

    /**
     * 保存参数
     */
    public void saveParameters() {
        if(ClickGuard.isFastClick()){
            return;
        }
        // Each parameter's mDefaultVal is compared with mMin and mMax at scale 2. The first value
        // out of range shows an error toast and returns, so nothing is saved. For example, with a
        // max of 250, a value of 300 stops the save.
        if (chartBoard != null) {
            if (chartBoard.mParamList != null && chartBoard.mParamList.size() > 0) {
                for (ConfrontOutside param: chartBoard.mParamList) {
                    if (NumberUtils.isLessAtScale(param.mDefaultVal, param.mMin, 2) ||
                            NumberUtils.isGreaterAtScale(param.mDefaultVal, param.mMax, 2)) {

                        String param_error_msg;
                        // The special indicator/parameter pair shows its min with one decimal,
                        // such as 0.1, while others show a whole-number min. The max is always
                        // shown as a whole number.
                        if (TextHelper.lookupPair("", "").equals(chartBoard.mName) &&
                                TextHelper.lookupPair("", "").equals(param.mName)) {
                            param_error_msg = MainApplication.getAppString(R.string.chart_save_parameters_error_msg,
                                    NumberUtils.formatScaledDouble(param.mMin, 1), // 保留一位小数
                                    NumberUtils.formatScaledDouble(param.mMax, 0));
                        } else {
                            param_error_msg = MainApplication.getAppString(R.string.chart_save_parameters_error_msg,
                                    NumberUtils.formatScaledDouble(param.mMin, 0), // 保留整数
                                    NumberUtils.formatScaledDouble(param.mMax, 0));
                        }
                        showToastPopWindow(param_error_msg);

                        return;
                    }
                }
            }
        }

        // Reached only when every value passed. The board is saved, committed, and then a success
        // toast is shown.
        TradeService.getInstance().saveParams(chartBoard, 0);
        chartBoard.commitParams();

        showToastPopWindow(MainApplication.getAppString(R.string.chart_save_parameters_success));
        requestAd();
    }

    public final void requestAd(){
        // An account type of 0 skips the sync. Otherwise AccountService syncs the database file,
        // and both callbacks are empty, so the outcome is ignored.
        final int gameType = GTConfig.instance().getAccountType();
        if(gameType==0)
            return;
        dataLoader.syncDatabaseFile(mContext
                , new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                    }
                });
    }

    /**
     * 更新指标说明
     */
    public final void updateTitles() {
        // All three texts start empty, so a chartName that matches no branch clears the
        // description views.
        String title = "";
        String title2= "";
        String content2= "";
        // Each branch compares chartName with a looked-up name, and the first match chooses the
        // title, heading and value strings.
        if (chartName.equals(TextHelper.lookupPair("", ""))) {
            title = MainApplication.getAppString(R.string.chart_inc_bbi);
            title2 = MainApplication.getAppString(R.string.chart_inc_bbi_title);
            content2 = MainApplication.getAppString(R.string.chart_inc_bbi_value);
        } else if (chartName.equals(TextHelper.lookupPair("", ""))) {
            title = MainApplication.getAppString(R.string.chart_inc_bool);
            title2 = MainApplication.getAppString(R.string.chart_inc_bool_title);
            content2 = MainApplication.getAppString(R.string.chart_inc_bool_value);
        } else if (chartName.equals(TextHelper.lookupPair("", ""))) {
            title = MainApplication.getAppString(R.string.chart_inc_ma);
            title2 = MainApplication.getAppString(R.string.chart_inc_ma_title);
            content2 = MainApplication.getAppString(R.string.chart_inc_ma_value);
        } else if (chartName.equals(TextHelper.lookupPair("", ""))) {
            title = MainApplication.getAppString(R.string.chart_inc_mike);
            title2 = MainApplication.getAppString(R.string.chart_inc_mike_title);
            content2 = MainApplication.getAppString(R.string.chart_inc_mike_value);
        } else if (chartName.equals(TextHelper.lookupPair("", ""))) {
            title = MainApplication.getAppString(R.string.chart_inc_arbr);
            title2 = MainApplication.getAppString(R.string.chart_inc_arbr_title);
            content2 = MainApplication.getAppString(R.string.chart_inc_arbr_value);
        } else if (chartName.equals(TextHelper.lookupPair("", ""))) {
            title = MainApplication.getAppString(R.string.chart_inc_atr);
            title2 = MainApplication.getAppString(R.string.chart_inc_atr_title);
            content2 = MainApplication.getAppString(R.string.chart_inc_atr_value);
        }  else if (chartName.equals(TextHelper.lookupPair("", ""))) {
            title = MainApplication.getAppString(R.string.chart_inc_bias);
            title2 = MainApplication.getAppString(R.string.chart_inc_bias_title);
            content2 = MainApplication.getAppString(R.string.chart_inc_bias_value);
        } else if (chartName.equals(TextHelper.lookupPair("", ""))) {
            title = MainApplication.getAppString(R.string.chart_inc_cci);
            title2 = MainApplication.getAppString(R.string.chart_inc_cci_title);
            content2 = MainApplication.getAppString(R.string.chart_inc_cci_value);
        } else if (chartName.equals(TextHelper.lookupPair("", ""))) {
            title = MainApplication.getAppString(R.string.chart_inc_kd);
            title2 = MainApplication.getAppString(R.string.chart_inc_kd_title);
            content2 = MainApplication.getAppString(R.string.chart_inc_kd_value);
        } else if (chartName.equals(TextHelper.lookupPair("", ""))) {
            title = MainApplication.getAppString(R.string.chart_inc_kdj);
            title2 = MainApplication.getAppString(R.string.chart_inc_kdj_title);
            content2 = MainApplication.getAppString(R.string.chart_inc_kdj_value);
        } else if (chartName.equals(TextHelper.lookupPair("", ""))) {
            title = MainApplication.getAppString(R.string.chart_inc_lwr);
            title2 = MainApplication.getAppString(R.string.chart_inc_lwr_title);
            content2 = MainApplication.getAppString(R.string.chart_inc_lwr_value);
        } else if (chartName.equals(TextHelper.lookupPair("", ""))) {
            title = MainApplication.getAppString(R.string.chart_inc_macd);
            title2 = MainApplication.getAppString(R.string.chart_inc_macd_title);
            content2 = MainApplication.getAppString(R.string.chart_inc_macd_value);
        } else if (chartName.equals(TextHelper.lookupPair("", ""))) {
            title = MainApplication.getAppString(R.string.chart_inc_rsi);
            title2 = MainApplication.getAppString(R.string.chart_inc_rsi_title);
            content2 = MainApplication.getAppString(R.string.chart_inc_rsi_value);
        } else if (chartName.equals(TextHelper.lookupPair("", ""))) {
            title = MainApplication.getAppString(R.string.chart_inc_wr);
            title2 = MainApplication.getAppString(R.string.chart_inc_wr_title);
            content2 = MainApplication.getAppString(R.string.chart_inc_wr_value);
        }

        // title goes to titleView, title2 to titleContent2 and content2 to titleContent3.
        titleView.setText(title);
        titleContent2.setText(title2);
        titleContent3.setText(content2);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save_parameters) {
            saveParameters();
        } else if (v.getId() == R.id.btn_reset_default) {
            resetDefault();
        }
    }

    /**
     * 图表参数列表显示View
     */
    public static class ParamViews {
        public TextView nameView; // 参数名称
        public FoundFurniture valueInput; // 参数值
        public SeekBar seekBar; // 参数值的拉伸控制框
        public TextView minView;  // 参数值最小值
        public TextView maxView; // 参数值最大值
    }

    /**
     * 参数编辑框输入事件响应
     */
    public class ParamTextWatcher implements TextWatcher {
        /**
         * Position of the parameter in the board, checked against mParamNum on every change.
         */
        public int index;
        public SeekBar seekBar;
        public ConfrontOutside param;

        public ParamTextWatcher(int index, ConfrontOutside param, SeekBar seekBar) {
            this.index = index;
            this.seekBar = seekBar;
            this.param = param;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Logger2.infoWithTag(TextHelper.lookupPair("", ""),
                    logTag + Thread.currentThread().getStackTrace()[2].getMethodName() + TextHelper.lookupPair("", "")+ start + TextHelper.lookupPair("", "") + before + TextHelper.lookupPair("", "") + count);

            // Changes are ignored unless index is within the board's current parameter count.
            if (index >= 0 && index < chartBoard.mParamNum) {
                String number = s.toString();
                // Empty text is replaced by a looked-up fallback before parsing. The parsed value
                // goes straight into mDefaultVal, which is what saveParameters validates.
                if ("".equals(number)) {
                    number = TextHelper.lookupPair("", "");
                }

                param.mDefaultVal = NumberUtils.parseDoubleSafe(number);
                int progress = 0;
                if (number.length() > 0) {
                    try {
                        // Text containing a looked-up marker is parsed as a double and rounded up,
                        // so a value of 2.3 gives 3; any other text is parsed as an integer. Parse
                        // failures leave progress at 0.
                        if (number.contains(TextHelper.lookupPair("", ""))) {
                            progress = (int) Math.ceil(Double.valueOf(number));
                        } else {
                            progress = Integer.valueOf(number);
                        }
                    } catch (NumberFormatException e) {
                        // 只输入了小数点等不完整的数字时按 0 处理
                    }
                }

                // When String.valueOf(mMin) equals a looked-up string, a matching text sets
                // progress 0, and anything else sets the parsed progress. Otherwise the value is
                // shifted down by the truncated min when at or below it. For example, with min 2,
                // typing 2 gives 0, and typing 5 gives 5.
                if (String.valueOf(param.mMin).equals(TextHelper.lookupPair("", ""))) {
                    if (s.toString().equals(TextHelper.lookupPair("", ""))) {
                        seekBar.setProgress(0);
                    } else {
                        seekBar.setProgress(progress);
                    }
                } else {
                    int mins = (int) param.mMin; // 0.5---->0

                    Logger2.info(TextHelper.lookupPair("", "") + progress);

                    // 最小值要从0开始
                    if (progress <= mins) {
                        // A negative result, such as typing 1 with min 2, is clamped to 0 by
                        // SeekBar.setProgress.
                        seekBar.setProgress(progress-mins);
                    } else {
                        seekBar.setProgress(progress);
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 指标名称适配器
     */
    public class ChartNameAdapter extends RecyclerView.Adapter{
        public LayoutInflater inflater;
        /**
         * The adapter's own copy of the selection, kept in step with the activity's field through
         * setSelectedIndex.
         */
        public int selectedIndex = 0;

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, matching the fixed order of chartNames.
            return position;
        }

        public ChartNameAdapter(int selectedIndex, Activity con) {
            inflater = LayoutInflater.from(con);
            this.selectedIndex = selectedIndex;
        }

        public String getChartName(int index) {
            // Returns null for any index outside the list.
            if (index >= 0 && index < chartNames.size()) {
                return chartNames.get(index);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            // Returns zero rows when chartNames has not been built yet.
            return chartNames != null ? chartNames.size() : 0;
        }

        public void setSelectedIndex(int index) {
            selectedIndex = index;
            // Rebinds every row so the selected highlight moves to the new index.
            notifyDataSetChanged();
        }

        public class ItemHolder extends RecyclerView.ViewHolder {
            public PracticeEliminate titleView;

            public ItemHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.item_title);

                View item_layout = itemView.findViewById(R.id.item_layout);
                // Clicks are taken on the item layout, not on the title view alone.
                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(v);
                    }
                });
            }

            public void onItemClick(View v){
                if(ClickGuard.isFastClick()){
                    return;
                }
                // The position comes from the tag set in onBindViewHolder.
                PcAthleticActivity.this.selectedIndex = (Integer) titleView.getTag();
                setSelectedIndex(outerActivity().selectedIndex);

                // Old rows must be cleared before refreshParams, because showParams only appends.
                rightParamsList.removeAllViews();

                outerActivity().chartName = getChartName(outerActivity().selectedIndex);
                // A new board is loaded and committed for the tapped name, replacing the previous
                // indicator's parameters before the panel is redrawn.
                chartBoard = new BoardShe();
                TradeService.getInstance().loadParams(chartName,
                        chartBoard, 0);
                chartBoard.commitParams();

                refreshParams(PcAthleticActivity.this);
            }
        }
        /**
         * Returns the enclosing activity, the same object as PcAthleticActivity.this.
         */
        final PcAthleticActivity outerActivity(){
            return PcAthleticActivity.this;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent but not attached, so the parent's layout params apply and
            // RecyclerView adds the view itself.
            View itemView = inflater.inflate(R.layout.list_item_chart_index, parent,false);
            ItemHolder itemHolder = new ItemHolder(itemView);
            return itemHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemHolder itemHolder =(ItemHolder) holder;
            if(itemHolder.titleView!=null) {
                itemHolder.titleView.setText(getChartName(position));
                // Stores the position so that onItemClick can tell which name was tapped.
                itemHolder.titleView.setTag(position);

                // Only the row at the adapter's selectedIndex is marked selected; every other row
                // is cleared, since recycled views keep their old state.
                if (selectedIndex == position) {
                    itemHolder.titleView.setSelected(true);
                } else {
                    itemHolder.titleView.setSelected(false);
                }
            }

        }
    }
}
