/*
 * Shows a chart's header strip: the product's latest price, its time, its change and percentage,
 * and labelled open, close, high and low values, each coloured up, down or neutral. init runs from
 * every constructor and reads the orientation attribute before it inflates, because that value
 * picks the portrait or landscape layout; the landscape layout alone also binds the product name
 * views. setTickData stores an Order and fills the views from it, then calls setPriceView, which
 * reads the same stored tickData. setCursorData instead fills the views from a candle compared
 * with a base price. setNightMode swaps the background and the neutral colour, then repaints from
 * the stored tickData so the new colour takes effect.
 */
package card.away.where.eager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.common.GTConfig;

import creature.ball.founder.lock.RelativelyLower;

import model.Order;

import hyh.ph.bn.R;

import listener.DialogClickListener;
import format.PointEntry;

import app.util4.TextHelper;
import app.theme.ThemeColors;
import app.util.number.NumberUtils;
import app.core.MainApplication;
import app.data.ProductManager;
import time.TimeFormatter;
import session.AccountManager;
import period.ChartPeriod;

//头部数据统计

public class ChartPriceBar extends RelativeLayout {
    public TextView priceNew;
    public TextView priceTime;
    public TextView priceOpen;
    public TextView priceHigh;
    public TextView priceClose;
    public TextView priceLow;
    public TextView priceRange;
    public TextView pricePercent;
    public TextView productName;
    public TextView productSubName;
    public View rootView;
    /**
     * Last Order passed to setTickData; it is kept so that setNightMode can repaint and
     * setPriceView can read it. It stays null until the first non-null call.
     */
    public Order tickData;
    // 1 = portrait layout, 2 = landscape layout
    public int orientation = 1;
    /**
     * Up, down and neutral colours read by colorForSign and setTickData. neutralColor is
     * reassigned by setNightMode, so those two methods pick up night mode through it.
     */
    public int upColor;
    public int downColor;
    public int neutralColor;
    public String emptyText = TextHelper.lookupPair("", "");
    /**
     * When true, setTickData updates only the name and the latest price, and skips the change,
     * percent, time and open/high/close/low views.
     */
    public boolean tickLocked = false;
    /**
     * Called with R.id.product_name when the product name is tapped; that view exists only in the
     * landscape layout, so in portrait this listener is never called.
     */
    public DialogClickListener clickListener;
    public int reserved = 0;

    /**
     * With no AttributeSet, orientation keeps its default of 1, so the portrait layout is
     * inflated.
     */
    public ChartPriceBar(Context context) {
        super(context);
        init(context, null);
    }

    public ChartPriceBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ChartPriceBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Runs before any setter, because every view field used elsewhere is bound here.
     */
    public final void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // orientation must be read before inflation, since it chooses which layout resource is
            // inflated below; it keeps its default of 1 if the attribute is absent.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ChartPriceBar2);
            if (ta.hasValue(R.styleable.ChartPriceBar2_screen_orientation)) {
                orientation = ta.getInt(R.styleable.ChartPriceBar2_screen_orientation, 1);
            }
        }

        int layoutRes = (orientation == 1)
                 ? R.layout.chart_price_bar_port : R.layout.chart_price_bar_land;
        LayoutInflater mInflater = LayoutInflater.from(context);
        View root = mInflater.inflate(layoutRes, this, true);

        rootView = root.findViewById(R.id.chart_price_bar_root);
        priceNew = (TextView) root.findViewById(R.id.price_new);
        priceTime = (TextView) root.findViewById(R.id.price_time);
        priceRange = (TextView) root.findViewById(R.id.price_range);
        pricePercent = (TextView) root.findViewById(R.id.price_precent);
        priceOpen = (TextView) root.findViewById(R.id.price_open);
        priceHigh = (TextView) root.findViewById(R.id.price_high);
        priceClose = (TextView) root.findViewById(R.id.price_close);
        priceLow = (TextView) root.findViewById(R.id.price_low);

        // productName and productSubName stay null in portrait, which is why every later use
        // checks them for null.
        if (orientation == 2) {
            productName = (TextView) root.findViewById(R.id.product_name);
            productSubName = (TextView) root.findViewById(R.id.product_sub_name);
        }

        // The shared medium typeface is applied only if one is configured; priceTime keeps the
        // layout's typeface either way.
        if (GTConfig.instance().typefaceMedium != null) {
            priceNew.setTypeface(GTConfig.instance().typefaceMedium);
            priceRange.setTypeface(GTConfig.instance().typefaceMedium);
            pricePercent.setTypeface(GTConfig.instance().typefaceMedium);
            priceOpen.setTypeface(GTConfig.instance().typefaceMedium);
            priceHigh.setTypeface(GTConfig.instance().typefaceMedium);
            priceLow.setTypeface(GTConfig.instance().typefaceMedium);
            priceClose.setTypeface(GTConfig.instance().typefaceMedium);
        }

        // A snapshot of the theme colours taken at construction; later theme changes reach only
        // neutralColor, and only through setNightMode.
        upColor = ThemeColors.getInstance().accentColor;
        downColor = ThemeColors.getInstance().altAccentColor;
        neutralColor = ThemeColors.getInstance().highlightColor;

        if (productName != null) {
            productName.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(R.id.product_name);
                    }
                }
            });
        }
    }

    /**
     * The time colour is the same in both branches; only the background, the product name styling
     * and neutralColor differ.
     */
    public void setNightMode(boolean isNightMode) {
        if (isNightMode) {
            rootView.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            if (productName != null) {
                productName.setTextColor(getResources().getColor(R.color.color_f));
                productName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.open_menu_chart_b, 0, 0, 0);
            }
            priceTime.setTextColor(getResources().getColor(R.color.color_c));
            neutralColor = ThemeColors.getInstance().titleColor;
        } else {
            rootView.setBackgroundColor(getResources().getColor(R.color.color_light_bg));
            if (productName != null) {
                productName.setTextColor(getResources().getColor(R.color.color_b));
                productName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.a_icon_pro_more, 0, 0, 0);
            }
            priceTime.setTextColor(getResources().getColor(R.color.color_c));
            neutralColor = ThemeColors.getInstance().highlightColor;
        }
        // Repaints so the latest price and the value spans use the new neutralColor; if no data
        // has been set yet, setTickData returns at once.
        setTickData(tickData);
    }

    /**
     * Starts from neutralColor, then lets an int field of the Order decide the price colour; the
     * result feeds setTickData's trend views and setPriceView.
     */
    public void setTickData(Order tickData) {
        // A null argument leaves the previous tickData and all views unchanged.
        if (tickData == null) {
            return;
        }
        this.tickData = tickData;
        
        if (productName != null) {
            productName.setText(ProductManager.getInstance().getLocalizedName(this.tickData));
        }
        if (productSubName != null) {
            productSubName.setText(this.tickData.getString(TextHelper.lookupPair("", "")));
        }
        priceNew.setText(tickData.getString(TextHelper.lookupPair("", "")));
        int color = neutralColor;
        // -1 picks downColor and 1 picks upColor; 0 or any other value keeps neutralColor, so a
        // value of 2 also shows neutral.
        switch (tickData.getInt(TextHelper.lookupPair("", ""))) {
            case -1:
                color = downColor;
                break;
            case 0:
                color = neutralColor;
                break;
            case 1:
                color = upColor;
                break;
        }
        priceNew.setTextColor(color);

        if (tickLocked) {
            return;
        }

        // The sign comes from the text's leading characters: a match on the first prefix gives -1,
        // a match on the second gives 1, and anything else gives 0. ThemeColors then colours the
        // view from that sign.
        int colorSign;
        if (this.tickData.getString(TextHelper.lookupPair("", "")).startsWith(TextHelper.lookupPair("", ""))) {
            colorSign = -1;
        } else if (this.tickData.getString(TextHelper.lookupPair("", "")).startsWith(TextHelper.lookupPair("", ""))) {
            colorSign = 1;
        } else {
            colorSign = 0;
        }
        priceRange.setText(this.tickData.getString(TextHelper.lookupPair("", "")));
        ThemeColors.getInstance().setTrendTextColor(priceRange, colorSign);

        // The same prefix test, applied again for the percentage view.
        if (this.tickData.getString(TextHelper.lookupPair("", "")).startsWith(TextHelper.lookupPair("", ""))) {
            colorSign = -1;
        } else {
            colorSign = this.tickData.getString(TextHelper.lookupPair("", "")).startsWith(TextHelper.lookupPair("", ""))
                     ? 1 : 0;
        }
        // The percentage text is the stored value followed by a fixed suffix.
        pricePercent.setText(this.tickData.getString(TextHelper.lookupPair("", "")) + TextHelper.lookupPair("", ""));
        ThemeColors.getInstance().setTrendTextColor(pricePercent, colorSign);

        setPriceView();
    }

    /**
     * Requires tickData to be set, because every line dereferences it. Each value view gets a
     * label part in a parsed fixed colour and a bold value part.
     */
    public void setPriceView() {
        priceTime.setText(TimeFormatter.getInstance().format(tickData.getInt(TextHelper.lookupPair("", ""))));

        String openKey = MainApplication.getAppString(R.string.chart_price_open);
        String openText = openKey + tickData.getString(TextHelper.lookupPair("", ""));
        SpannableString openSpan = new SpannableString(openText);
        openSpan.setSpan(new ForegroundColorSpan(Color.parseColor(TextHelper.lookupPair("", ""))), 0,
                openKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The open, high and low value colours come from int fields of the Order, mapped through
        // colorForSign.
        openSpan.setSpan(new ForegroundColorSpan(
                        colorForSign(tickData.getInt(TextHelper.lookupPair("", "")))), openKey.length(),
                openText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        openSpan.setSpan(new StyleSpan(Typeface.BOLD), openKey.length(), openText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceOpen.setText(openSpan);

        String closeKey = MainApplication.getAppString(R.string.chart_price_close);
        String closeText = closeKey + tickData.getString(TextHelper.lookupPair("", ""));
        SpannableString closeSpan = new SpannableString(closeText);
        
        // Close is coloured by comparing two parsed values rather than by a stored sign. For
        // example, 10.5 against 10.0 gives 1 and upColor. If the compared value is not above 0,
        // the sign stays 0 and the text is neutral.
        float closeVal = NumberUtils.parseFloatSafe(tickData.getString(TextHelper.lookupPair("", "")));
        float openVal = NumberUtils.parseFloatSafe(tickData.getString(TextHelper.lookupPair("", "")));
        int closeSign = 0;
        if (openVal > 0) {
            closeSign = (closeVal > openVal) ? 1 : ((closeVal < openVal) ? -1 : 0);
        }
        
        closeSpan.setSpan(new ForegroundColorSpan(Color.parseColor(TextHelper.lookupPair("", ""))),
                0, closeKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        closeSpan.setSpan(new ForegroundColorSpan(colorForSign(closeSign)), closeKey.length(), 
                closeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        closeSpan.setSpan(new StyleSpan(Typeface.BOLD), closeKey.length(), closeText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceClose.setText(closeSpan);

        String highKey = MainApplication.getAppString(R.string.chart_price_high);
        String highText = highKey + tickData.getString(TextHelper.lookupPair("", ""));
        SpannableString highSpan = new SpannableString(highText);
        highSpan.setSpan(new ForegroundColorSpan(Color.parseColor(TextHelper.lookupPair("", ""))),
                0, highKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        highSpan.setSpan(new ForegroundColorSpan(
                        colorForSign(tickData.getInt(TextHelper.lookupPair("", "")))), highKey.length(), 
                highText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        highSpan.setSpan(new StyleSpan(Typeface.BOLD), highKey.length(), highText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceHigh.setText(highSpan);

        String lowKey = MainApplication.getAppString(R.string.chart_price_low);
        String lowText = lowKey + tickData.getString(TextHelper.lookupPair("", ""));
        SpannableString lowSpan = new SpannableString(lowText);
        lowSpan.setSpan(new ForegroundColorSpan(Color.parseColor(TextHelper.lookupPair("", ""))),
                0, lowKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lowSpan.setSpan(new ForegroundColorSpan(
                        colorForSign(tickData.getInt(TextHelper.lookupPair("", "")))), lowKey.length(), 
                lowText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lowSpan.setSpan(new StyleSpan(Typeface.BOLD), lowKey.length(), lowText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceLow.setText(lowSpan);
    }

    /**
     * Shows the values of the candle under the chart cursor. The open, close, high and low values
     * are coloured against basePrice, and the change and percentage are coloured by their own
     * sign.
     */
    public void setCursorData(double basePrice, RelativelyLower candle, PointEntry formatter) {
        // A null candle resets every value view to placeholder text, as happens when no candle is
        // under the cursor.
        if (candle == null) {
            priceTime.setText(TextHelper.lookupPair("", ""));
            priceOpen.setText(TextHelper.lookupPair("", ""));
            priceClose.setText(TextHelper.lookupPair("", ""));
            priceHigh.setText(TextHelper.lookupPair("", ""));
            priceLow.setText(TextHelper.lookupPair("", ""));
            pricePercent.setText(TextHelper.lookupPair("", ""));
            priceRange.setText(TextHelper.lookupPair("", ""));
        } else {
            ChartPeriod period = AccountManager.getInstance().getChartPeriod();
            // For chart period types 5, 6 and 7 the time is left blank; every other type shows the
            // candle's formatted time.
            if (period.getType() == 5 || period.getType() == 6 || period.getType() == 7) {
                priceTime.setText("");
            } else {
                priceTime.setText(TimeFormatter.getInstance().format(candle.priceTime));
            }

            String changeText = formatter.format(candle.changePrice);
            // Only a strictly positive change gets the prefix. For example, 1.25 shows as the
            // prefix followed by the formatted 1.25, while -1.25 and 0 show as the formatter
            // returns them.
            if (candle.changePrice > 0.0D) {
                changeText = TextHelper.lookupPair("", "") + changeText;
            }

            priceRange.setText(changeText);
            this.setTextColor(candle.changePrice, priceRange);
            String rangeText = NumberUtils.formatFixedValue(candle.range);
            // If the formatted range matches either of two sentinel texts, it is replaced by a
            // third text instead of being parsed. Otherwise a positive parsed value gets the
            // prefix. The suffix is added in every case.
            if (!rangeText.equals(TextHelper.lookupPair("", "")) && !rangeText.equals(TextHelper.lookupPair("", ""))) {
                if (Double.parseDouble(rangeText) > 0.0D) {
                    pricePercent.setText(TextHelper.lookupPair("", "") + rangeText + TextHelper.lookupPair("", ""));
                } else {
                    pricePercent.setText(rangeText + TextHelper.lookupPair("", ""));
                }
            } else {
                rangeText = TextHelper.lookupPair("", "");
                pricePercent.setText(rangeText + TextHelper.lookupPair("", ""));
            }

            // Colour follows the raw candle.range, not the formatted text.
            this.setTextColor(candle.range, pricePercent);
            this.setTextColor(basePrice, candle.openPrice, MainApplication.getAppString(R.string.chart_price_open), priceOpen, formatter);
            this.setTextColor(basePrice, candle.lastPrice, MainApplication.getAppString(R.string.chart_price_close), priceClose, formatter);
            this.setTextColor(basePrice, candle.highPrice, MainApplication.getAppString(R.string.chart_price_high), priceHigh, formatter);
            this.setTextColor(basePrice, candle.lowPrice, MainApplication.getAppString(R.string.chart_price_low), priceLow, formatter);
        }

    }

    /**
     * The sign is computed only when refPrice > 0. With refPrice 100, a value of 101.5 gives 1 and
     * upColor, and 99 gives -1 and downColor. With refPrice 0, every value gets neutralColor.
     */
    public void setTextColor(double refPrice, double value, String label, TextView textView, PointEntry pointEntry) {
        int sign = 0;
        if (refPrice > 0.0D) {
            sign = value > refPrice ? 1 : (value < refPrice ? -1 : 0);
        }

        String text = label + pointEntry.format(value);
        SpannableString span = new SpannableString(text);
        // The label uses the theme's surfaceColor, unlike setPriceView, which uses a parsed fixed
        // colour for its labels.
        span.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().surfaceColor), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(colorForSign(sign)), label.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Style 1 is Typeface.BOLD, matching the bold value parts in setPriceView.
        span.setSpan(new StyleSpan(1), label.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /**
     * Takes its colours straight from ThemeColors, not from this view's fields, so setNightMode's
     * change to neutralColor does not reach the views coloured here.
     */
    public void setTextColor(double value, TextView textView) {
        // Neutral is set first, so 0 (and NaN, since both comparisons are false) keeps it.
        textView.setTextColor(ThemeColors.getInstance().neutralColor);
        if (value > 0.0D) {
            textView.setTextColor(ThemeColors.getInstance().accentColor);
        } else if (value < 0.0D) {
            textView.setTextColor(ThemeColors.getInstance().altAccentColor);
        }
    }

    /**
     * Only -1 and 1 map to the down and up colours; 0 and any other value fall to the default
     * branch and return neutralColor.
     */
    public int colorForSign(int diffSign) {
        switch (diffSign) {
            case -1:
                return this.downColor;
            case 0:
            default:
                return this.neutralColor;
            case 1:
                return this.upColor;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops product-name taps from reaching a
     * listener.
     */
    public void setBtnClickListener(DialogClickListener listener) {
        this.clickListener = listener;
    }
}
