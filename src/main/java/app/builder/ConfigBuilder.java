/*
 * Builds a ConfigRequest by filling one RequestConfig, made in the constructor with the argument 2
 * and already holding the context and result listener. Every setter writes its arguments into that
 * config and returns this builder, so calls chain in any order before build() wraps the config.
 */
package app.builder;

import android.content.Context;

import java.util.Calendar;

import callback2.DateListener;
import callback2.DateRangeOption;
import callback2.ResultListener;

import app.request.ConfigRequest;

import app.config.RequestConfig;

public class ConfigBuilder {
    /**
     * Public and shared by every setter; build() passes this same instance to ConfigRequest.
     */
    public RequestConfig config;

    public ConfigBuilder(Context context, ResultListener listener) {
        this.config = new RequestConfig(2);
        this.config.context = context;
        this.config.resultListener = listener;
    }

    /**
     * Overwrites all six text fields on each call, so passing null clears an earlier value.
     */
    public ConfigBuilder setTexts(String text1, String text2, String text3, String text4, String text5, String text6) {
        this.config.text1 = text1;
        this.config.text2 = text2;
        this.config.text3 = text3;
        this.config.text4 = text4;
        this.config.text5 = text5;
        this.config.text6 = text6;
        return this;
    }

    public ConfigBuilder setStyleOption(int styleOption, DateRangeOption dateRangeOption) {
        this.config.styleOption = styleOption;
        this.config.dateRangeOption = dateRangeOption;
        return this;
    }

    /**
     * Stored as given; rangeStart is not compared with rangeEnd here.
     */
    public ConfigBuilder setDateRange(Calendar rangeStart, Calendar rangeEnd) {
        this.config.rangeStart = rangeStart;
        this.config.rangeEnd = rangeEnd;
        return this;
    }

    public ConfigRequest build() {
        return new ConfigRequest(this.config);
    }

    public ConfigBuilder setFlag(boolean flag) {
        this.config.flag = flag;
        return this;
    }

    public ConfigBuilder setEnabled(boolean enabled) {
        this.config.enabled = enabled;
        return this;
    }

    public ConfigBuilder setStartDate(Calendar startDate) {
        this.config.startDate = startDate;
        return this;
    }

    public ConfigBuilder setListener(DateListener dateListener) {
        this.config.dateListener = dateListener;
        return this;
    }

    /**
     * Keeps the caller's array reference, so later edits to that array show in the config.
     */
    public ConfigBuilder setSelected(boolean[] selected) {
        this.config.selected = selected;
        return this;
    }
}
