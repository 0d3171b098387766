/*
 * Holds the chart menu data: the constructor loads five name arrays from app resources and builds
 * the period menu, and getInstance keeps one lazily created copy until reset clears it. Index
 * lookups return "" when the list is null or the index is out of range. periodCodeOf and
 * periodNameOf translate between localized period names and the codes 1 to 12, and both fall back
 * to code 1. settingItems stays null until buildSettingItems is called, so settingNameAt returns
 * "" before that.
 */
package chart6;

import channel.detail.where.job.ThemeImages;

import com.base.common.GTConfig;

import hyh.ph.bn.R;

import session.AccountManager;
import app.core.MainApplication;
import cipher.StringCipher;
import orders.OrderList;
import model.Order;

/** 图表设置项存储类
 *  存放主图/副图指标名称、周期名称以及图表设置菜单项
 */
public class ChartSettings {
    /**
     * Set by the first getInstance call and cleared by reset, so the next getInstance builds a
     * fresh copy.
     */
    public static ChartSettings instance = null;
    public static boolean initialized = false;
    public String[] mainKNames = null;
    public String[] secondKNames = null;
    public String[] landPeriodNames = null;
    public String[] portPeriodNames = null;
    public String[] orderPeriodNames = null;
    /**
     * Filled by the constructor through buildPeriodItems; each entry stores a string resource id
     * under a decoded key, and periodNameAt turns that id into text.
     */
    public OrderList periodItems = null;
    /**
     * Null until buildSettingItems runs, because the constructor does not build this list.
     */
    public OrderList settingItems = null;
    public ChartSettings() {
        landPeriodNames = MainApplication.getAppArrayString(R.array.chart_land_period_names);
        portPeriodNames = MainApplication.getAppArrayString(R.array.chart_port_period_names);
        mainKNames = MainApplication.getAppArrayString(R.array.chart_main_k_names);
        secondKNames = MainApplication.getAppArrayString(R.array.chart_second_k_names);
        orderPeriodNames = MainApplication.getAppArrayString(R.array.chart_order_period_names);
        // Building the period list here lets periodNameAt work right after construction, while
        // settingNameAt keeps returning "" until buildSettingItems is called.
        buildPeriodItems();
    }

    /**
     * There is no locking here; after reset, the next call reloads all resource arrays and
     * rebuilds the period list.
     */
    public static ChartSettings getInstance() {
        if (instance == null)
            instance = new ChartSettings();
        return instance;
    }

    /**
     * Returns the position of the first exact match, and 0 when the array is null or nothing
     * matches, so a missing name looks the same as the first entry.
     */
    public int indexOfSecondK(String name) {
        if (secondKNames == null)
            return 0;
        for (int i = 0; i < secondKNames.length; ++i) {
            if (secondKNames[i].equals(name)) {
                return i;
            }
        }
        return 0;
    }

    /** 根据索引返回指标名称 */
    public String secondKNameAt(int index) {
        if (secondKNames == null)
            return "";
        // A negative index or one past the end gives "", for example index 5 on a five-name array.
        if (index < 0 || index >= secondKNames.length)
            return "";
        return secondKNames[index];
    }

    /** 根据索引返回主图指标名称 */
    public String mainKNameAt(int index) {
        if (mainKNames == null)
            return "";
        if (index < 0 || index >= mainKNames.length)
            return "";
        return mainKNames[index];
    }

    /** 根据周期名称返回周期码 */
    public int periodCodeOf(String name) {
        // Every call resolves each localized string again and compares them in order; name must
        // not be null, because name.equals would then throw NullPointerException.
        if (name.equals(MainApplication.getAppString(R.string.chart_type_time))) {
            return 1;
        } else if (name.equals(MainApplication.getAppString(R.string.chart_period_1_mins))) {
            return 2;
        } else if (name.equals(MainApplication.getAppString(R.string.chart_period_5_mins))) {
            return 3;
        } else if (name.equals(MainApplication.getAppString(R.string.chart_period_15_mins))) {
            return 4;
        } else if (name.equals(MainApplication.getAppString(R.string.chart_period_30_mins))) {
            return 5;
        } else if (name.equals(MainApplication.getAppString(R.string.chart_period_60_mins))) {
            return 6;
        } else if (name.equals(MainApplication.getAppString(R.string.chart_period_2_hours))) {
            return 7;
        } else if (name.equals(MainApplication.getAppString(R.string.chart_period_4_hours))
                || name.equals(MainApplication.getAppString(R.string.chart_period_4_hours_port))) {
            return 8;
        } else if (name.equals(MainApplication.getAppString(R.string.chart_period_day))) {
            return 9;
        } else if (name.equals(MainApplication.getAppString(R.string.chart_period_week))) {
            return 10;
        } else if (name.equals(MainApplication.getAppString(R.string.chart_period_month))) {
            return 11;
        } else if (name.equals(MainApplication.getAppString(R.string.chart_type_detail))) {
            return 12;
        }
        // An unknown name falls back to 1, the same code as the time chart, so a caller cannot
        // tell a miss from a real time-chart selection.
        return 1;
    }

    public String settingNameAt(int index) {
        if (settingItems == null)
            return "";
        if (index < 0 || index >= settingItems.size()) {
            return "";
        }
        // Reads the resource id stored under the decoded key and resolves it to a localized
        // string.
        return MainApplication.getAppString(settingItems.get(index).getInt(StringCipher.decode("", "")));
    }
    /** 根据周期码返回周期名称 */
    public String periodNameOf(int key) {
        if (key == 1) {
            return MainApplication.getAppString(R.string.chart_type_time);
        } else if (key == 2) {
            return MainApplication.getAppString(R.string.chart_period_1_mins);
        } else if (key == 3) {
            return MainApplication.getAppString(R.string.chart_period_5_mins);
        } else if (key == 4) {
            return MainApplication.getAppString(R.string.chart_period_15_mins);
        } else if (key == 5) {
            return MainApplication.getAppString(R.string.chart_period_30_mins);
        } else if (key == 6) {
            return MainApplication.getAppString(R.string.chart_period_60_mins);
        } else if (key == 7) {
            return MainApplication.getAppString(R.string.chart_period_2_hours);
        } else if (key == 8) {
            // Code 8 has two labels, and the account's port mode picks between them; periodCodeOf
            // accepts both.
            if (AccountManager.getInstance().isPortMode())
                return MainApplication.getAppString(R.string.chart_period_4_hours_port);
            else
                return MainApplication.getAppString(R.string.chart_period_4_hours);
        } else if (key == 9) {
            return MainApplication.getAppString(R.string.chart_period_day);
        } else if (key == 10) {
            return MainApplication.getAppString(R.string.chart_period_week);
        } else if (key == 11) {
            return MainApplication.getAppString(R.string.chart_period_month);
        } else if (key == 12) {
            return MainApplication.getAppString(R.string.chart_type_detail);
        }
        // Codes outside 1 to 12, such as 0 or 13, give the time-chart name, matching the default
        // in periodCodeOf.
        return MainApplication.getAppString(R.string.chart_type_time);
    }

    /** 根据索引返回周期名称 */
    public String periodNameAt(int index) {
        if (periodItems == null)
            return "";
        if (index < 0 || index >= periodItems.size()) {
            return "";
        }
        // For example, index 2 gives the port-style 4-hour label in every mode, because
        // buildPeriodItems stores that resource id.
        return MainApplication.getAppString(periodItems.get(index).getInt(StringCipher.decode("", "")));
    }

    /** 构建图表设置菜单列表 */
    public OrderList buildSettingItems() {
        // Each call replaces the list with a new one, so a list returned by an earlier call is not
        // updated.
        settingItems = new OrderList();
        Order item = new Order();
        item.putInt(StringCipher.decode("", ""), R.string.chart_switch_type);
        item.putString(StringCipher.decode("", ""), ThemeImages.a_icon_chart_type);
        settingItems.add(item);

        item = new Order();
        item.putInt(StringCipher.decode("", ""), R.string.chart_set_high_price);
        // Toggle items read a boolean config flag; when it is on, the item gets the icon ending in
        // _p and an int marker of 1, and when it is off, only the plain icon is set and no marker
        // is put.
        if (GTConfig.instance().getBooleanValue(StringCipher.decode("", ""), true)) {
            item.putString(StringCipher.decode("", ""), ThemeImages.theme_chart_high_p);
            item.putInt(StringCipher.decode("", ""), 1);
        } else {
            item.putString(StringCipher.decode("", ""), ThemeImages.theme_chart_high);
        }
        settingItems.add(item);

        item = new Order();
        item.putInt(StringCipher.decode("", ""), R.string.chart_set_new_price);
        if (GTConfig.instance().getBooleanValue(StringCipher.decode("", ""), true)) {
            item.putString(StringCipher.decode("", ""), ThemeImages.theme_chart_price_p);
            item.putInt(StringCipher.decode("", ""), 1);
        } else {
            item.putString(StringCipher.decode("", ""), ThemeImages.theme_chart_price);
        }
        settingItems.add(item);

        item = new Order();
        item.putInt(StringCipher.decode("", ""), R.string.chart_set_hollow_line);
        // The hollow-line flag defaults to false, while the other toggles default to true.
        if (GTConfig.instance().getBooleanValue(StringCipher.decode("", ""), false)) {
            item.putString(StringCipher.decode("", ""), ThemeImages.theme_chart_redline_p);
            item.putInt(StringCipher.decode("", ""), 1);
        } else {
            item.putString(StringCipher.decode("", ""), ThemeImages.theme_chart_redline);
        }
        settingItems.add(item);

        item = new Order();
        item.putInt(StringCipher.decode("", ""), R.string.chart_set_open_line);
        if (GTConfig.instance().getBooleanValue(StringCipher.decode("", ""), true)) {
            item.putString(StringCipher.decode("", ""), ThemeImages.theme_chart_open_p);
            item.putInt(StringCipher.decode("", ""), 1);
        } else {
            item.putString(StringCipher.decode("", ""), ThemeImages.theme_chart_open);
        }
        settingItems.add(item);

        item = new Order();
        item.putInt(StringCipher.decode("", ""), R.string.chart_set_loss_and_profit_line);
        if (GTConfig.instance().getBooleanValue(StringCipher.decode("", ""), true)) {
            item.putString(StringCipher.decode("", ""), ThemeImages.theme_chart_loss_profit_p);
            item.putInt(StringCipher.decode("", ""), 1);
        } else {
            item.putString(StringCipher.decode("", ""), ThemeImages.theme_chart_loss_profit);
        }
        settingItems.add(item);

        // The main/vice scale item has no flag or marker, so it always shows the same icon.
        item = new Order();
        item.putInt(StringCipher.decode("", ""), R.string.main_vice_scale);
        item.putString(StringCipher.decode("", ""), ThemeImages.theme_chart_main_vice);
        settingItems.add(item);

        return settingItems;
    }
    /** 构建周期菜单列表 */
    public final void buildPeriodItems() {
        // The list has six entries in a fixed order: 1 min, 15 min, 4 hours (port label), week,
        // month and detail. periodNameAt indexes follow this order.
        periodItems = new OrderList();
        Order item = new Order();
        item.putInt(StringCipher.decode("", ""), R.string.chart_period_1_mins);
        periodItems.add(item);
        item = new Order();
        item.putInt(StringCipher.decode("", ""), R.string.chart_period_15_mins);
        periodItems.add(item);
        item = new Order();
        item.putInt(StringCipher.decode("", ""), R.string.chart_period_4_hours_port);
        periodItems.add(item);
        item = new Order();
        item.putInt(StringCipher.decode("", ""), R.string.chart_period_week);
        periodItems.add(item);
        item = new Order();
        item.putInt(StringCipher.decode("", ""), R.string.chart_period_month);
        periodItems.add(item);

        item = new Order();
        item.putInt(StringCipher.decode("", ""), R.string.chart_type_detail);
        periodItems.add(item);
    }

    /**
     * Only the singleton reference is dropped; on a new instance, settingItems stays null until
     * buildSettingItems is called again.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * These getters return the stored arrays and lists themselves, so a change made by a caller
     * also changes the shared instance.
     */
    public String[] getSecondKNames() {
        return secondKNames;
    }

    public String[] getMainKNames() {
        return mainKNames;
    }

    public String[] getLandPeriodNames() {
        return landPeriodNames;
    }

    public OrderList getSettingItems() {
        return settingItems;
    }

    public String[] getOrderPeriodNames() {
        return orderPeriodNames;
    }

    public OrderList getPeriodItems() {
        return periodItems;
    }

    public String[] getPortPeriodNames() {
        return portPeriodNames;
    }
}
