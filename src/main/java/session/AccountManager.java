/*
 * Process-wide state for the trading account and chart screen. getInstance creates one instance
 * lazily, and its constructor loads chart settings from GTConfig with range-checked defaults.
 * Login, connection and reload flags are plain fields set by the setters; many refresh-style calls
 * only raise needsReload. Chart settings are reached through several alias getters and setters on
 * the same fields. They are written back only by save, which onBackground and every persist-style
 * method call.
 */
package session;

import android.app.Activity;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import charttype.ChartType;
import period.ChartPeriod;

/**
 * 交易账户与行情图表的当前状态：登录与连接、前后台、K 线周期与指标；图表设置保存在 GTConfig 中。
 */
public class AccountManager {
    /**
     * GTConfig keys for the chart settings. Renaming one makes values saved under the old key
     * unreadable.
     */
    public static final String KEY_PERIOD = "chart_period";
    public static final String KEY_PERIOD_CODE = "chart_period_code";
    public static final String KEY_K_TYPE = "chart_k_type";
    public static final String KEY_MAIN = "chart_main_indicator";
    public static final String KEY_VICE = "chart_vice_indicator";
    public static final String KEY_VICE_VISIBLE = "chart_vice_visible";
    /**
     * Set by getInstance. The public constructor still lets code build separate instances that
     * share no state.
     */
    public static AccountManager instance;

    // 登录与连接
    public boolean loggedIn = false;
    public boolean authorized = false;
    public boolean sessionValid = false;
    public boolean verified = false;
    public boolean connected = false;
    public boolean networkOnline = true;
    /**
     * Last sequence number passed to updateStatus.
     */
    public int statusSeq = 0;

    // 应用在后台
    public boolean inBackground = false;
    public boolean active = false;
    public boolean loginChanged = false;
    // 数据需要重新加载
    public boolean needsReload = false;
    public boolean chartOpened = false;
    // 打开登录页的来源
    public int openFrom = 0;
    // 屏幕方向：1 竖屏，2 横屏
    public int orientation = 1;
    /**
     * isPortMode reads orientation, not screenOrientation.
     */
    public int screenOrientation = 1;
    public boolean dialogMode = false;

    // 图表设置
    public ChartPeriod period;
    public int periodCode;
    public int chartKType;
    public String mainName;
    public String viceName;
    public boolean viceVisible;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public AccountManager() {
        GTConfig config = GTConfig.instance();
        int index = config.getIntValue(KEY_PERIOD, 0);
        // A saved index outside PERIODS, or a negative one, falls back to PERIODS[0] instead of
        // throwing.
        period = ChartPeriod.PERIODS[index >= 0 && index < ChartPeriod.PERIODS.length ? index : 0];
        // Defaults when nothing is saved: period code 1, K type 0, vice chart visible. Missing
        // indicator names become "".
        periodCode = config.getIntValue(KEY_PERIOD_CODE, 1);
        chartKType = config.getIntValue(KEY_K_TYPE, 0);
        mainName = valueOf(config.getStringValue(KEY_MAIN));
        viceName = valueOf(config.getStringValue(KEY_VICE));
        viceVisible = config.getBooleanValue(KEY_VICE_VISIBLE, true);
    }

    private static String valueOf(String value) {
        // Keeps null out of the indicator names on load and save.
        return value == null ? "" : value;
    }

    public void setLoggedIn(boolean loggedIn) {
        // Sets all four login flags together. They diverge only through direct field writes or
        // updateStatus, which sets sessionValid alone.
        this.loggedIn = loggedIn;
        this.authorized = loggedIn;
        this.sessionValid = loggedIn;
        this.verified = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setOnline(boolean online) {
        this.connected = online;
    }

    public void setOffline(boolean offline) {
        // Inverted: setOffline(true) clears connected.
        this.connected = !offline;
    }

    /** 交易服务器确认了序号为 seq 的状态 */
    public void updateStatus(int seq) {
        this.statusSeq = seq;
        // Also marks the session valid, whatever loggedIn is.
        this.sessionValid = true;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setLoginChanged(boolean changed) {
        // A login change also requests a reload. Passing false clears needsReload too, dropping
        // any pending refresh request.
        this.loginChanged = changed;
        this.needsReload = changed;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needsReload = needRefresh;
    }

    public boolean isBusy() {
        // Busy means a reload is pending. Only setNeedRefresh(false) or setLoginChanged(false)
        // clear it.
        return needsReload;
    }

    public void refresh() {
        // refresh, refreshAccount, checkData, notifyChanged and onForeground all only mark a
        // reload as needed; none loads anything.
        needsReload = true;
    }

    public void refreshAccount() {
        needsReload = true;
    }

    public void checkData() {
        needsReload = true;
    }

    public void notifyChanged() {
        needsReload = true;
    }

    public void onForeground() {
        needsReload = true;
    }

    public void onBackground() {
        // Going to the background saves chart settings; inBackground and active are left as they
        // are.
        save();
    }

    /** 打开登录页 */
    public void showLogin(Activity activity) {
        // showLogin, gotoLogin, promptLogin and requestLogin all end in this one
        // ActivityManager.backLogin call with false.
        ActivityManager.backLogin(activity, false);
    }

    public void gotoLogin(Activity activity) {
        showLogin(activity);
    }

    public void promptLogin(Activity activity) {
        showLogin(activity);
    }

    public void requestLogin(Activity activity) {
        showLogin(activity);
    }

    public boolean isPortMode() {
        // Only 1 counts as portrait; any other value, not just 2, is treated as landscape.
        return orientation == 1;
    }

    public boolean isDialogMode() {
        return dialogMode;
    }

    public ChartPeriod getPeriod() {
        // getPeriod, getChartPeriod, getCurrentOrder and getKLineConfig all return this same
        // field.
        return period;
    }

    public ChartPeriod getChartPeriod() {
        return period;
    }

    public ChartPeriod getCurrentOrder() {
        return period;
    }

    public ChartPeriod getKLineConfig() {
        return period;
    }

    public void setPeriod(ChartPeriod period) {
        // Not persisted until save runs. period must be non-null by then, since save calls
        // period.index().
        this.period = period;
    }

    public int getPeriodCode() {
        return periodCode;
    }

    public int getCurrentPeriod() {
        return periodCode;
    }

    public void setPeriodCode(int code) {
        this.periodCode = code;
    }

    public void setCurrentPeriod(int code) {
        this.periodCode = code;
    }

    public AccountManager getUserProperties() {
        // Returns this same instance, so settings are read through the same accessors.
        return this;
    }

    /** K 线图的样式序号（蜡烛、折线、柱状） */
    public int getChartKType() {
        return chartKType;
    }

    public ChartType getChartType() {
        ChartType[] types = ChartType.values();
        // An out-of-range type, e.g. -1, falls back to the first ChartType constant.
        return types[chartKType >= 0 && chartKType < types.length ? chartKType : 0];
    }

    public String getMainName() {
        return mainName;
    }

    public String getMainIndicatorName() {
        return mainName;
    }

    public String getSuperIndicatorName() {
        return mainName;
    }

    public String getSelectedMainKName() {
        return mainName;
    }

    public void setSelectedMainK(String name) {
        // Stored as given, even null. save writes a null name as "".
        this.mainName = name;
    }

    public String getViceName() {
        return viceName;
    }

    public String getViceIndicatorName() {
        return viceName;
    }

    public String getSecondIndicatorName() {
        return viceName;
    }

    public String getSelectedSecondKName() {
        return viceName;
    }

    public void setViceName(String name) {
        this.viceName = name;
    }

    public void setViceIndicatorName(String name) {
        this.viceName = name;
    }

    public void setSelectedSecondK(String name) {
        this.viceName = name;
    }

    public boolean isViceVisible() {
        return viceVisible;
    }

    public boolean isViceChartVisible() {
        return viceVisible;
    }

    public boolean isSecondSwitchOn() {
        return viceVisible;
    }

    public void setSecondSwitchOn(boolean on) {
        // Only updates memory. The vice visibility reaches GTConfig at the next save.
        this.viceVisible = on;
    }

    /** 保存图表设置 */
    public void save() {
        GTConfig config = GTConfig.instance();
        // Math.max turns a negative index such as -1 into 0 before writing.
        config.setIntValue(KEY_PERIOD, Math.max(0, period.index()));
        config.setIntValue(KEY_PERIOD_CODE, periodCode);
        config.setIntValue(KEY_K_TYPE, chartKType);
        config.setStringValue(KEY_MAIN, valueOf(mainName));
        config.setStringValue(KEY_VICE, valueOf(viceName));
        config.setBooleanValue(KEY_VICE_VISIBLE, viceVisible);
    }

    public void savePeriod() {
        // Every persist variant writes all chart settings, not just the one its name mentions.
        save();
    }

    public void savePeriodCode() {
        save();
    }

    public void applyChanges() {
        save();
    }

    public void persistMainK() {
        save();
    }

    public void persistSecondK() {
        save();
    }
}
