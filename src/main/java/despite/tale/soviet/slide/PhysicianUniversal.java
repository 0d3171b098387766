/*
 * Custom RelativeLayout that shows a product's latest price in three rows: a five-minute row, an
 * hourly row, and a row built from the product record itself. Each row has a pair of labels, a
 * percentage text and a SeekBar whose thumb marks where the price sits. setProduct loads the
 * record from ProductManager, resets the labels and asks TradeDispatcher for data; parseKLineJson
 * later builds min5DataIn and hourDataIn from the JSON reply. setData takes each new record,
 * redraws the third row, then calls refreshMin5 and refreshHour, which fold the price into the two
 * interval Orders. chartData, precision and the two interval Orders are state shared by all these
 * methods, so the interval rows stay blank until a reply has been parsed.
 */
package despite.tale.soviet.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import chart6.ChartSettings;
import model.Order;

import hyh.ph.bn.R;

import app.core.MainApplication;
import app.data.ProductManager;
import app.optional.TradeDispatcher;
import app.theme.ThemeColors;
import app.util.number.NumberUtils;

import app.util4.TextHelper;
import json.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view field is assigned once in initViews during construction, so the public methods assume
 * a fully inflated layout.
 */
public class PhysicianUniversal extends RelativeLayout {
    public View contentLayout;
    public int productId;
    public int categoryId;
    /**
     * Current product record. Each setData call replaces it, and both refresh methods read the
     * latest price and time from it.
     */
    public Order chartData;
    public TextView title1;
    public TextView title2;
    public TextView title3;
    public TextView priceLow;
    public TextView priceHigh;
    public TextView titleMin5;
    public TextView titleHour;
    public TextView titleDay;
    public TextView valueMin5;
    public TextView valueHour;
    public TextView valueDay;
    public TextView seek1TitleLow;
    public TextView seek1Title;
    public TextView seek1TitleHigh;
    public TextView seek2TitleLow;
    public TextView seek2Title;
    public TextView seek2TitleHigh;
    public TextView seek3TitleLow;
    public TextView seek3Title;
    public TextView seek3TitleHigh;
    public SeekBar seekBar1;
    public SeekBar seekBar2;
    public SeekBar seekBar3;

    /**
     * Per-interval state that parseKLineJson builds and the refresh methods change in place. It is
     * null before the first reply and after getKLineData, which makes both refresh methods return
     * early.
     */
    public Order min5DataIn;
    public Order hourDataIn;

    public boolean ready = false;

    /**
     * Each constructor ends in initViews, so the child views exist as soon as construction
     * returns.
     */
    public PhysicianUniversal(Context context) {
        super(context);
        initViews(context, null);
    }

    public PhysicianUniversal(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public PhysicianUniversal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public final void initViews(Context context, AttributeSet attrs) {
        // attachToRoot is true, so the layout is added under this view and the returned root is
        // this view itself. Every lookup below therefore searches this view's own children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.chart_view_rise, this, true);

        contentLayout = rootView.findViewById(R.id.content_layout);

        title1 = (TextView) rootView.findViewById(R.id.title_view1);
        title2 = (TextView) rootView.findViewById(R.id.title_view2);
        title3 = (TextView) rootView.findViewById(R.id.title_view3);
        priceLow = (TextView) rootView.findViewById(R.id.price_low);
        priceHigh = (TextView) rootView.findViewById(R.id.price_high);
        titleMin5 = (TextView) rootView.findViewById(R.id.title_min5);
        titleHour = (TextView) rootView.findViewById(R.id.title_hour);
        titleDay = (TextView) rootView.findViewById(R.id.title_day);
        valueMin5 = (TextView) rootView.findViewById(R.id.value_min5);
        valueHour = (TextView) rootView.findViewById(R.id.value_hour);
        valueDay = (TextView) rootView.findViewById(R.id.value_day);

        seek1TitleLow = (TextView) rootView.findViewById(R.id.seek1_title_low);
        seek1Title = (TextView) rootView.findViewById(R.id.seek1_title);
        seek1TitleHigh = (TextView) rootView.findViewById(R.id.seek1_title_high);

        seek2TitleLow = (TextView) rootView.findViewById(R.id.seek2_title_low);
        seek2Title = (TextView) rootView.findViewById(R.id.seek2_title);
        seek2TitleHigh = (TextView) rootView.findViewById(R.id.seek2_title_high);

        seek3TitleLow = (TextView) rootView.findViewById(R.id.seek3_title_low);
        seek3Title = (TextView) rootView.findViewById(R.id.seek3_title);
        seek3TitleHigh = (TextView) rootView.findViewById(R.id.seek3_title_high);

        seekBar1 = (SeekBar) rootView.findViewById(R.id.seek_bar1);
        seekBar2 = (SeekBar) rootView.findViewById(R.id.seek_bar2);
        seekBar3 = (SeekBar) rootView.findViewById(R.id.seek_bar3);

        // Colors start from the ChartSettings flag at construction; calling setNightMode later
        // switches them.
        setNightMode(ChartSettings.initialized);
    }

    /**
     * Decimal scale for the price comparisons in the refresh methods and for formatting the JSON
     * values. It stays 5 until setProduct replaces it with the record's own value.
     */
    public int precision = 5;

    // Applies the latest price to the 5-minute data and updates its row and seek bar
    public void refreshMin5() {
        // If either side is missing there is nothing to combine, so the row keeps its current
        // text.
        if (chartData == null || min5DataIn == null) {
            return;
        }

        String chartPrice = chartData.getString(TextHelper.decode("", ""));
        float chartValue = NumberUtils.parseFloatSafe(chartPrice);

        int chartTime = chartData.getInt(TextHelper.decode("", ""));
        int min5time = min5DataIn.getInt(TextHelper.decode("", ""));
        // Once the chart time reaches the stored time the interval is over: all four price fields
        // restart at the current price and the stored time moves on 300 seconds. Example: stored
        // 1000 and chart time 1000 give the price in all four fields and a stored time of 1300.
        // Only one step is added per call, so a chart time at 2000 needs several calls to catch
        // up.
        if (chartTime >= min5time) {
            min5DataIn.putString(TextHelper.decode("", ""), chartPrice);
            min5DataIn.putString(TextHelper.decode("", ""), chartPrice);
            min5DataIn.putString(TextHelper.decode("", ""), chartPrice);
            min5DataIn.putString(TextHelper.decode("", ""), chartPrice);

            min5DataIn.putInt(TextHelper.decode("", ""), min5time + (5 * 60));

        } else {
            // Inside the interval both bounds are read before the price is written, so the
            // comparisons below use the values from before this update.
            float min5Low = NumberUtils.parseFloatSafe(min5DataIn.getString(TextHelper.decode("", "")));
            float min5High = NumberUtils.parseFloatSafe(min5DataIn.getString(TextHelper.decode("", "")));

            min5DataIn.putString(TextHelper.decode("", ""), chartPrice);

            // isLessAtScale and isGreaterAtScale take precision as the scale, so a bound field is
            // overwritten only when the price passes it at that scale.
            if (NumberUtils.isLessAtScale((double) chartValue, min5Low, precision)) {
                min5DataIn.putString(TextHelper.decode("", ""), chartPrice);
            }

            if (NumberUtils.isGreaterAtScale((double) chartValue, min5High, precision)) {
                min5DataIn.putString(TextHelper.decode("", ""), chartPrice);
            }
        }

        // The labels show the stored strings unchanged.
        seek1TitleLow.setText(min5DataIn.getString(TextHelper.decode("", "")));
        seek1TitleHigh.setText(min5DataIn.getString(TextHelper.decode("", "")));

        float seek1ValueOpen = NumberUtils.parseFloatSafe(min5DataIn.getString(TextHelper.decode("", "")));
        float seek1ValueLow = NumberUtils.parseFloatSafe(min5DataIn.getString(TextHelper.decode("", "")));
        float seek1ValueHigh = NumberUtils.parseFloatSafe(min5DataIn.getString(TextHelper.decode("", "")));

        // Percent change from the value read as seek1ValueOpen, rounded by roundToFloat at 2.
        // Example: open 10.00 and price 10.05 give (0.05 * 100) / 10 = 0.5.
        float floatRise = NumberUtils.roundToFloat(2, ((chartValue - seek1ValueOpen) * 100) / seek1ValueOpen);
        // typeRise is the sign of the rounded change (-1, 0 or 1) and selects the trend color
        // through ThemeColors.
        int typeRise = 0;
        if (floatRise < 0) {
            typeRise = -1;
        } else if (floatRise > 0) {
            typeRise = 1;
        }
        // A rounded change equal to zero at two decimals is replaced by a plain 0 before it is
        // printed.
        if (NumberUtils.equalsAtScale(floatRise, 0.0, 2)) {
            floatRise = 0;
        }

        valueMin5.setText(floatRise + TextHelper.decode("", ""));
        ThemeColors.getInstance().setTrendTextColor(valueMin5, typeRise);

        // The bar is scaled between the interval's two bounds; updateSeekBar decides how a price
        // outside them is drawn.
        updateSeekBar(chartValue, seek1ValueLow, seek1ValueHigh, seekBar1);
    }

    // Applies the latest price to the hourly data and updates its row and seek bar
    public void refreshHour() {
        // Same steps as refreshMin5, applied to hourDataIn and the second row, with a 3600-second
        // interval.
        if (chartData == null || hourDataIn == null) {
            return;
        }

        String chartPrice = chartData.getString(TextHelper.decode("", ""));
        float chartValue = NumberUtils.parseFloatSafe(chartPrice);

        int chartTime = chartData.getInt(TextHelper.decode("", ""));
        int min60time = hourDataIn.getInt(TextHelper.decode("", ""));
        // Example: stored time 7200 and chart time 7250 restart all four fields at the price and
        // move the stored time to 10800.
        if (chartTime >= min60time) {
            hourDataIn.putString(TextHelper.decode("", ""), chartPrice);
            hourDataIn.putString(TextHelper.decode("", ""), chartPrice);
            hourDataIn.putString(TextHelper.decode("", ""), chartPrice);
            hourDataIn.putString(TextHelper.decode("", ""), chartPrice);

            hourDataIn.putInt(TextHelper.decode("", ""), min60time + (60 * 60));

        } else {

            // These variables keep the min5 names but hold the hourly bounds, read before the
            // price is written.
            float min5Low = NumberUtils.parseFloatSafe(hourDataIn.getString(TextHelper.decode("", "")));
            float min5High = NumberUtils.parseFloatSafe(hourDataIn.getString(TextHelper.decode("", "")));

            hourDataIn.putString(TextHelper.decode("", ""), chartPrice);

            if (NumberUtils.isLessAtScale((double) chartValue, min5Low, precision)) {
                hourDataIn.putString(TextHelper.decode("", ""), chartPrice);
            }

            if (NumberUtils.isGreaterAtScale((double) chartValue, min5High, precision)) {
                hourDataIn.putString(TextHelper.decode("", ""), chartPrice);
            }
        }

        seek2TitleLow.setText(hourDataIn.getString(TextHelper.decode("", "")));
        seek2TitleHigh.setText(hourDataIn.getString(TextHelper.decode("", "")));

        float seek2ValueOpen = NumberUtils.parseFloatSafe(hourDataIn.getString(TextHelper.decode("", "")));
        float seek2ValueLow = NumberUtils.parseFloatSafe(hourDataIn.getString(TextHelper.decode("", "")));
        float seek2ValueHigh = NumberUtils.parseFloatSafe(hourDataIn.getString(TextHelper.decode("", "")));

        // Same percent formula as the five-minute row: open 200 and price 198 give (-2 * 100) /
        // 200 = -1.
        float floatRise = NumberUtils.roundToFloat(2, ((chartValue - seek2ValueOpen) * 100) / seek2ValueOpen);
        int typeRise = 0;
        if (floatRise < 0) {
            typeRise = -1;
        } else if (floatRise > 0) {
            typeRise = 1;
        }
        if (NumberUtils.equalsAtScale(floatRise, 0.0, 2)) {
            floatRise = 0;
        }

        valueHour.setText(floatRise + TextHelper.decode("", ""));
        ThemeColors.getInstance().setTrendTextColor(valueHour, typeRise);

        // The second bar follows the hourly bounds.
        updateSeekBar(chartValue, seek2ValueLow, seek2ValueHigh, seekBar2);


    }

    /**
     * Clearing both Orders first keeps the refresh methods idle until parseKLineJson builds fresh
     * ones from the reply to this request.
     */
    public void getKLineData() {
        min5DataIn = null;
        hourDataIn = null;
        TradeDispatcher.getInstance().sendOrder(productId, categoryId, 1, 4);
    }

    public void setProduct(int productId, int categoryId) {
        this.productId = productId;
        this.categoryId = categoryId;
        chartData = ProductManager.getInstance().findById(productId);

        // Precision has to be set before a reply arrives, because parseKLineJson formats every
        // value with it.
        precision = chartData.getInt(TextHelper.decode("", ""));

        // Row texts and bar thumbs are reset so nothing from the previous product shows while data
        // loads. updateSeekBar puts a thumb back later.
        valueMin5.setText(TextHelper.decode("", ""));
        valueHour.setText(TextHelper.decode("", ""));
        valueDay.setText(TextHelper.decode("", ""));

        title3.setText(MainApplication.getAppString(R.string.chart_data_price_new, TextHelper.decode("", "")));

        seek1TitleLow.setText(TextHelper.decode("", ""));
        seek1TitleHigh.setText(TextHelper.decode("", ""));

        seek2TitleLow.setText(TextHelper.decode("", ""));
        seek2TitleHigh.setText(TextHelper.decode("", ""));

        seek3TitleLow.setText(TextHelper.decode("", ""));
        seek3TitleHigh.setText(TextHelper.decode("", ""));

        seekBar1.setThumb(null);
        seekBar2.setThumb(null);
        seekBar3.setThumb(null);

        // setData fills the third row from the record; getKLineData then clears the interval
        // Orders and sends the request.
        setData(chartData);

        getKLineData();
    }

    public void parseKLineJson(String data) {
        // Text that JsonUtils rejects is dropped without any change, so the interval rows keep
        // their current state.
        if (!JsonUtils.isValidJson(data)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(data);

            // Fresh Orders replace any earlier ones. org.json optDouble gives NaN and optInt gives
            // 0 for absent keys, so a missing field still produces an entry instead of an
            // exception. A missing time becomes 0, and the next refresh then restarts the interval
            // at the current price whenever the chart time is not negative.
            min5DataIn = new Order();
            hourDataIn = new Order();

            min5DataIn.putString(TextHelper.decode("", ""), NumberUtils.formatScaledDouble(json.optDouble(TextHelper.decode("", "")), precision));
            min5DataIn.putString(TextHelper.decode("", ""), NumberUtils.formatScaledDouble(json.optDouble(TextHelper.decode("", "")), precision));
            min5DataIn.putString(TextHelper.decode("", ""), NumberUtils.formatScaledDouble(json.optDouble(TextHelper.decode("", "")), precision));
            min5DataIn.putString(TextHelper.decode("", ""), NumberUtils.formatScaledDouble(json.optDouble(TextHelper.decode("", "")), precision));

            min5DataIn.putInt(TextHelper.decode("", ""), json.optInt(TextHelper.decode("", "")));

            hourDataIn.putString(TextHelper.decode("", ""), NumberUtils.formatScaledDouble(json.optDouble(TextHelper.decode("", "")), precision));
            hourDataIn.putString(TextHelper.decode("", ""), NumberUtils.formatScaledDouble(json.optDouble(TextHelper.decode("", "")), precision));
            hourDataIn.putString(TextHelper.decode("", ""), NumberUtils.formatScaledDouble(json.optDouble(TextHelper.decode("", "")), precision));
            hourDataIn.putString(TextHelper.decode("", ""), NumberUtils.formatScaledDouble(json.optDouble(TextHelper.decode("", "")), precision));
            hourDataIn.putInt(TextHelper.decode("", ""), json.optInt(TextHelper.decode("", "")));

            // Both Orders are complete before setData runs, so its refresh calls already see them.
            setData(chartData);
            refreshMin5();
            refreshHour();

        } catch (JSONException e) {

        }
    }

    /**
     * Only text colors change. priceLow and priceHigh use color_c in both modes, and the value
     * texts take their colors from ThemeColors in the refresh methods and setData.
     */
    public void setNightMode(boolean isNightMode) {
        boolean mIsNightMode = isNightMode;
        if (mIsNightMode) {
            title1.setTextColor(getResources().getColor(R.color.color_e));
            title2.setTextColor(getResources().getColor(R.color.color_night_CCD4E1));
            title3.setTextColor(getResources().getColor(R.color.color_night_CCD4E1));
            priceLow.setTextColor(getResources().getColor(R.color.color_c));
            priceHigh.setTextColor(getResources().getColor(R.color.color_c));

            titleMin5.setTextColor(getResources().getColor(R.color.color_e));
            titleHour.setTextColor(getResources().getColor(R.color.color_e));
            titleDay.setTextColor(getResources().getColor(R.color.color_e));

            seek1TitleLow.setTextColor(getResources().getColor(R.color.color_e));
            seek1Title.setTextColor(getResources().getColor(R.color.color_e));
            seek1TitleHigh.setTextColor(getResources().getColor(R.color.color_e));
            seek2TitleLow.setTextColor(getResources().getColor(R.color.color_e));
            seek2Title.setTextColor(getResources().getColor(R.color.color_e));
            seek2TitleHigh.setTextColor(getResources().getColor(R.color.color_e));
            seek3TitleLow.setTextColor(getResources().getColor(R.color.color_e));
            seek3Title.setTextColor(getResources().getColor(R.color.color_e));
            seek3TitleHigh.setTextColor(getResources().getColor(R.color.color_e));

        } else {
            title1.setTextColor(getResources().getColor(R.color.color_b));
            title2.setTextColor(getResources().getColor(R.color.color_b));
            title3.setTextColor(getResources().getColor(R.color.color_b));
            priceLow.setTextColor(getResources().getColor(R.color.color_c));
            priceHigh.setTextColor(getResources().getColor(R.color.color_c));

            titleMin5.setTextColor(getResources().getColor(R.color.color_b));
            titleHour.setTextColor(getResources().getColor(R.color.color_b));
            titleDay.setTextColor(getResources().getColor(R.color.color_b));

            seek1TitleLow.setTextColor(getResources().getColor(R.color.color_b));
            seek1Title.setTextColor(getResources().getColor(R.color.color_b));
            seek1TitleHigh.setTextColor(getResources().getColor(R.color.color_b));
            seek2TitleLow.setTextColor(getResources().getColor(R.color.color_b));
            seek2Title.setTextColor(getResources().getColor(R.color.color_b));
            seek2TitleHigh.setTextColor(getResources().getColor(R.color.color_b));
            seek3TitleLow.setTextColor(getResources().getColor(R.color.color_b));
            seek3Title.setTextColor(getResources().getColor(R.color.color_b));
            seek3TitleHigh.setTextColor(getResources().getColor(R.color.color_b));
        }
    }

    /**
     * Takes each new product record, redraws the title, the third row and its bar, then replays
     * the price into both interval rows.
     */
    public synchronized void setData(Order data) {
        // A null record is ignored and the previous chartData stays.
        if (data == null) {
            return;
        }
        chartData = data;

        title3.setText(MainApplication.getAppString(R.string.chart_data_price_new, chartData.getString(TextHelper.decode("", ""))));
        seek3TitleLow.setText(chartData.getString(TextHelper.decode("", "")));
        seek3TitleHigh.setText(chartData.getString(TextHelper.decode("", "")));

        int typeRise;
        // The trend sign for the third row depends on which of two prefixes the record string
        // starts with, checked in order; if it starts with neither, the sign is 0.
        if (chartData.getString(TextHelper.decode("", "")).startsWith(TextHelper.decode("", ""))) {
            typeRise = -1;
        } else if (chartData.getString(TextHelper.decode("", "")).startsWith(TextHelper.decode("", ""))) {
            typeRise = 1;
        } else {
            typeRise = 0;
        }
        valueDay.setText(chartData.getString(TextHelper.decode("", "")) + TextHelper.decode("", ""));
        ThemeColors.getInstance().setTrendTextColor(valueDay, typeRise);

        // The third bar places the record's price between two bounds taken from the same record.
        float value = NumberUtils.parseFloatSafe(data.getString(TextHelper.decode("", "")));
        float valueLow = NumberUtils.parseFloatSafe(data.getString(TextHelper.decode("", "")));
        float valueHigh = NumberUtils.parseFloatSafe(data.getString(TextHelper.decode("", "")));
        updateSeekBar(value, valueLow, valueHigh, seekBar3);

        refreshMin5();
        refreshHour();
    }

    /**
     * Moves seekBar to the price's position between minValue and maxValue as a percentage.
     */
    public final void updateSeekBar(float value, float minValue, float maxValue, SeekBar seekBar) {
        int progress;
        // The thumb is set back first because setProduct clears it; a negative position then
        // removes it again.
        seekBar.setThumb(getResources().getDrawable(R.drawable.a_icon_chart_thum));

        // The two factors of 100 cancel, leaving round(100 * (value - minValue) / (maxValue -
        // minValue)). Example: bounds 10 and 20 with value 15 give 50, and value 9 gives -10,
        // which hides the thumb.
        int currentProgress = Math.round((value - minValue) * 100 * 100 / ((maxValue - minValue) * 100));

        if (currentProgress < 0) {
            seekBar.setThumb(null);
        } else if (currentProgress == 0) {
            progress = 1;
            seekBar.setProgress(progress);
        } else if (currentProgress == 100) {
            progress = 100;
            seekBar.setProgress(progress);
        } else {
            progress = currentProgress;
            seekBar.setProgress(progress);
        }
    }
}
