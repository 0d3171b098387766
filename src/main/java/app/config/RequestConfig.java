/*
 * A plain holder with public mutable fields; the constructor sets only type, and every other field
 * keeps its Java default (null, false or 0) until a caller fills it in.
 */
package app.config;

import android.content.Context;

import java.util.Calendar;

import callback2.DateListener;
import callback2.DateRangeOption;
import callback2.ResultListener;

/**
 * 日期选择框的选项，由 ConfigBuilder 填写。
 */
public class RequestConfig {
    public int type;
    public Context context;
    public ResultListener resultListener;
    public DateListener dateListener;
    public DateRangeOption dateRangeOption;
    public int styleOption;

    // 按钮与标题等文字
    public String text1, text2, text3, text4, text5, text6;

    public Calendar startDate;
    public Calendar rangeStart;
    public Calendar rangeEnd;
    // 年月日时分秒各列是否显示
    public boolean[] selected;
    public boolean flag;
    public boolean enabled;

    public RequestConfig(int type) {
        this.type = type;
    }
}
