/*
 * Collects one product's contract properties and renders them as label/value rows into Android
 * LinearLayouts, one layout per section: summary, lots, margin, spread, trading hours, ratios and
 * settlement. The constructor looks the product up in ProductManager and calls getData, which
 * loads the contract property JSON from TradeService into infoData, itemsArray, extraArray,
 * city_margin_content and marking_mode. Each fill method clears its layout and adds rows through
 * addRow, addTwoColumnRow or addThreeColumnRow, coloured by nightMode. In hedge mode
 * fillMarginSection calls buildMarginData, which fetches margin tiers into lotList and builds
 * marginData. fillRatioSection only reads marginData, so in hedge mode it adds no rows until
 * fillMarginSection has run. Call setNightMode before the fill methods, because colours are fixed
 * when each row is created.
 */
package app.productinfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.GTConfig;

import app.core.MainApplication;
import app.data.ProductManager;
import app.util.number.NumberUtils;
import app.util4.TextHelper;
import presenter.BaseActivityPresenter;
import orders.OrderList;
import hyh.ph.bn.R;
import json.JsonUtils;
import model.Order;
import org.json.JSONArray;
import org.json.JSONObject;
import screen.ScreenUtils;
import time.TimeFormatter;
import trade.TradeService;

public class ProductInfoPanel extends BaseActivityPresenter {

    /**
     * Product id used for the ProductManager lookup and for both TradeService requests,
     * getContractProperty and getMarginLevels.
     */
    public int productId;
    public Context context;
    /**
     * Product record from ProductManager. When it is null, getData takes the no-data path and
     * every fill method returns before touching its layout.
     */
    public Order productData;
    /**
     * Created once in the constructor and refilled in place by getData; every section reads its
     * values from here.
     */
    public Order infoData;
    /**
     * Array read from the contract response and rendered by buildDayText in the settlement
     * section. The no-data path sets it to an empty array; it stays null if the response is not
     * JSON.
     */
    public JSONArray itemsArray;
    /**
     * Array rendered by formatLotRows in the spread section; when it is null, formatLotRows shows
     * its placeholder text.
     */
    public JSONArray extraArray;
    /**
     * Rebuilt as a new Order on every buildMarginData call; it stays null until that method first
     * runs.
     */
    public Order marginData;
    /**
     * Margin tier rows from getMarginLevels. It is cleared only when a new JSON response arrives,
     * so a failed fetch keeps the previous tiers.
     */
    public OrderList lotList;
    /**
     * Chooses between the night and day colour pairs in both row builders.
     */
    public boolean nightMode;
    public String getUnitPriceUnit = TextHelper.lookupPair("", "");

    /**
     * Set by getData when it skips the request; buildMarginData then skips its own fetch and
     * writes no default entries.
     */
    public boolean needNoData = false;
    /**
     * Read once in the constructor from ProductManager.isEnabled(). It decides whether the margin
     * and ratio sections use marginData or infoData and placeholders.
     */
    public boolean isHedge = false;
    /**
     * Set by buildMarginData to true when more than one margin tier exists. It switches the margin
     * rows to the three-column form with range texts.
     */
    public boolean multiMarge = false;
    /**
     * Passed as the mode flag to every format_margin_to_point call in buildMarginData.
     */
    public boolean is_mini = false;
    /**
     * Filled from infoData by getData. When it is non-empty, the margin texts append it and use
     * the city string resource instead of the over-city one.
     */
    public String city_margin_content = "";
    /**
     * Filled by getData; a value of 1 makes buildMarginData add a suffix after each tier's margin
     * line.
     */
    public int marking_mode = 0;

    /**
     * Product category. Type 3 skips loading in getData, and type 6 leaves out the third margin
     * row, the point-level row and the rule ratio row.
     */
    public int productType;

    /**
     * isHedge, infoData, lotList and productData must all be set before getData runs, because
     * getData fills infoData and checks productData.
     */
    public ProductInfoPanel(Context context, int productId, int productType) {
        this.productId = productId;
        this.context = context;
        this.productType = productType;
        isHedge = ProductManager.getInstance().isEnabled();
        this.infoData = new Order();
        this.lotList = new OrderList();
        productData = ProductManager.getInstance().findById(productId);
        getData();
    }

    // Loads the product details; without a real account or for type 3 products there is no data.
    public final void getData() {
        // All four conditions must hold: a non-zero account type, a known product, a productType
        // other than 3, and a product field whose value is also not 3.
        if (GTConfig.instance().getAccountType() != 0 && productData != null && productType!=3
                && productData.getInt(TextHelper.lookupPair("", "")) != 3) {

            needNoData = false;
            String response = TradeService.getInstance().getContractProperty(productId);

            try {
                // A response that is not JSON leaves infoData and both arrays with whatever they
                // held before.
                if (JsonUtils.isJson(response)) {
                    JSONObject root = new JSONObject(response);

                    // Clears before filling so that keys from an earlier response do not survive a
                    // reload.
                    infoData.clear();
                    JsonUtils.fillOrder(infoData, root);

                    // getJSONArray throws when the key is missing. The catch swallows that, so
                    // infoData is already refilled while city_margin_content, marking_mode and
                    // extraArray keep their older values.
                    itemsArray = root.getJSONArray(TextHelper.lookupPair("", ""));

                    city_margin_content = infoData.getString(TextHelper.lookupPair("", ""));
                    marking_mode = infoData.getInt(TextHelper.lookupPair("", ""));
                    extraArray = root.getJSONArray(TextHelper.lookupPair("", ""));
                }
            } catch (Exception ignored) {
            }
        } else {
            needNoData = true;
            // An empty array lets buildDayText return empty text. extraArray is left as it is, so
            // the spread section shows its placeholder.
            itemsArray = new JSONArray();
        }
    }

    /**
     * Parses the margin with parseDoubleSafe and formats it with 2 as the scale argument. A true
     * mode multiplies the parsed value by 1.0 first; a false mode formats it directly.
     */
    public String format_margin_to_point(boolean mode, String margin) {
        if (!mode) {
            return NumberUtils.formatScaledDouble(
                    NumberUtils.parseDoubleSafe(margin), 2);
        }
        double parsed = NumberUtils.parseDoubleSafe(margin);
        return NumberUtils.formatScaledDouble(parsed * 1.0D, 2);
    }

    public final String formatLotRows(JSONArray arr) {
        if (arr == null || arr.length() < 1) {
            // The same chart_info_title7_sub5 string is the placeholder used for missing values
            // across the sections.
            return MainApplication.getAppString(R.string.chart_info_title7_sub5);
        }

        String result = "";

        for (int i = 0; i < arr.length(); ++i) {
            JSONObject obj = arr.optJSONObject(i);
            // Each tier row starts with a margin value. When city_margin_content is present it is
            // appended to the value and the city resource is used; otherwise the over-city
            // resource wraps the bare value.
            String cityPart = TextUtils.isEmpty(city_margin_content)
                    ? this.getStringOrEmpty(obj.optString(TextHelper.lookupPair("", "")), R.string.property_margin_over_city_value)
                    : this.getStringOrEmpty(obj.optString(TextHelper.lookupPair("", "")) + this.city_margin_content, R.string.property_margin_city_value);
            String barrier = this.emptyIfNull(obj.optString(TextHelper.lookupPair("", ""))) + TextHelper.lookupPair("", "");
            String lotPart = this.getStringOrEmpty(obj.optString(TextHelper.lookupPair("", "")), R.string.property_lot);
            // Puts the margin part, three spaces, the barrier with its suffix, and the lot part on
            // one line.
            String line = cityPart + "   " + barrier + lotPart;

            if (line.length() > 0) {
                // The first row starts the result and each later row is added after a newline, so
                // the text has no leading or trailing newline.
                if (i == 0) {
                    result = line;
                } else {
                    result = result + "\n" + line;
                }
            }
        }
        return result;
    }

    // Formats a count of minutes as hours and minutes.
    public final String formatHoursMinutes(String rawValue) {
        // The value must be non-null, non-empty and pass JsonUtils.isJson before Integer.parseInt
        // reads it as a count of minutes.
        if (rawValue != null && rawValue.length() >= 1 && JsonUtils.isJson(rawValue)) {
            int total = Integer.parseInt(rawValue);

            // Whole hours use a lookupPair text in the minutes slot. For example, 540 gives hours
            // 9, which is below 10, so the hours get the lookupPair prefix.
            if (total % 60 == 0) {
                int hours = total / 60;
                if (hours < 10) {
                    return MainApplication.getAppString(R.string.chart_info_title5_sub6,
                            TextHelper.lookupPair("", "") + hours,
                            TextHelper.lookupPair("", ""));
                }
                return MainApplication.getAppString(R.string.chart_info_title5_sub6,
                        "" + hours, TextHelper.lookupPair("", ""));
            }

            // For example, 90 gives 1 hour and 30 minutes: only the hours get the prefix, and the
            // minutes are passed as an int. 605 gives 10 hours and 5 minutes and reaches the last
            // return with no prefix on either part.
            int hours = total / 60;
            int minutes = total % 60;

            if (hours < 10 && minutes < 10) {
                return MainApplication.getAppString(R.string.chart_info_title5_sub6,
                        TextHelper.lookupPair("", "") + hours,
                        TextHelper.lookupPair("", "") + minutes);
            } else if (hours < 10) {
                return MainApplication.getAppString(R.string.chart_info_title5_sub6,
                        TextHelper.lookupPair("", "") + hours, minutes);
            }

            return MainApplication.getAppString(R.string.chart_info_title5_sub6,
                    "" + hours, "" + minutes);
        }

        // Any input that fails the check above returns this lookupPair text instead of a time.
        return TextHelper.lookupPair("", "");
    }

    /**
     * Callers rely on the empty result to drop the whole resource text, including its label
     * wording, when there is no value.
     */
    public final String getStringOrEmpty(String value, int resId) {
        if (value == null || value.length() < 1) {
            return "";
        }
        return MainApplication.getAppString(resId, value);
    }



    /**
     * A null or empty array gives an empty string. Each element becomes one line through
     * formatDayEntry, and the lines are joined with newlines.
     */
    public final String buildDayText(JSONArray arr) {
        String result = "";

        if (arr != null && arr.length() >= 1) {
            for (int i = 0; i < arr.length(); ++i) {
                JSONObject obj = arr.optJSONObject(i);
                String line = this.formatDayEntry(obj);

                if (line.length() > 0) {
                    if (i == 0) {
                        result = line;
                    } else {
                        result = result + "\n" + line;
                    }
                }
            }
        }

        return result;
    }



    /**
     * The markers are tested in order, and only the first one found is replaced, so at most one
     * weekday kind is localized per call. When none matches, the last branch still runs a replace
     * with the Sunday resource.
     */
    public final String localizeWeekdays(String text){
        if (text.contains(TextHelper.lookupPair("", ""))){
            text = text.replace(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_monday));
        }else if (text.contains(TextHelper.lookupPair("", ""))) {
            text = text.replace(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_tue));
        }else if (text.contains(TextHelper.lookupPair("", ""))) {
            text = text.replace(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_wed));
        }else if (text.contains(TextHelper.lookupPair("", ""))) {
            text = text.replace(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_thursday));
        }else if (text.contains(TextHelper.lookupPair("", ""))) {
            text = text.replace(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_friday));
        }else if (text.contains(TextHelper.lookupPair("", ""))) {
            text = text.replace(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_saturdays));
        }else if (text.contains(TextHelper.lookupPair("", ""))) {
            text = text.replace(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_sunday));
        }else {
            text = text.replace(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_sunday));
        }
        return text;
    }

    /**
     * Tests the object's whole JSON text, not a single field, against the markers in turn. The
     * first match chooses the weekday resource, which is followed by a separator and one field of
     * the object; if nothing matches, Sunday is used.
     */
    public final String formatDayEntry(JSONObject obj) {
        return obj.toString().contains(TextHelper.lookupPair("", ""))
                ? MainApplication.getAppString(R.string.property_monday)
                + TextHelper.lookupPair("", "")
                + obj.optString(TextHelper.lookupPair("", ""))
                : (obj.toString().contains(TextHelper.lookupPair("", ""))
                ? MainApplication.getAppString(R.string.property_tue)
                + TextHelper.lookupPair("", "")
                + obj.optString(TextHelper.lookupPair("", ""))
                : (obj.toString().contains(TextHelper.lookupPair("", ""))
                ? MainApplication.getAppString(R.string.property_wed)
                + TextHelper.lookupPair("", "")
                + obj.optString(TextHelper.lookupPair("", ""))
                : (obj.toString().contains(TextHelper.lookupPair("", ""))
                ? MainApplication.getAppString(R.string.property_thursday)
                + TextHelper.lookupPair("", "")
                + obj.optString(TextHelper.lookupPair("", ""))
                : (obj.toString().contains(TextHelper.lookupPair("", ""))
                ? MainApplication.getAppString(R.string.property_friday)
                + TextHelper.lookupPair("", "")
                + obj.optString(TextHelper.lookupPair("", ""))
                : (obj.toString().contains(TextHelper.lookupPair("", ""))
                ? MainApplication.getAppString(R.string.property_saturdays)
                + TextHelper.lookupPair("", "")
                + obj.optString(TextHelper.lookupPair("", ""))
                : (obj.toString().contains(TextHelper.lookupPair("", ""))
                ? MainApplication.getAppString(R.string.property_sunday)
                + TextHelper.lookupPair("", "")
                + obj.optString(TextHelper.lookupPair("", ""))
                : MainApplication.getAppString(R.string.property_sunday)
                + TextHelper.lookupPair("", "")
                + obj.optString(TextHelper.lookupPair("", ""))))))));
    }

    /**
     * Uses the same first-match replacement scheme as localizeWeekdays; the duration section
     * applies it to the start and end day of the trading week.
     */
    public final String localizeWeekdayName(String text){
        if (text.contains(TextHelper.lookupPair("", ""))){
            text = text.replace(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_monday));
        }else if (text.contains(TextHelper.lookupPair("", ""))) {
            text = text.replace(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_tue));
        }else if (text.contains(TextHelper.lookupPair("", ""))) {
            text = text.replace(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_wed));
        }else if (text.contains(TextHelper.lookupPair("", ""))) {
            text = text.replace(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_thursday));
        }else if (text.contains(TextHelper.lookupPair("", ""))) {
            text = text.replace(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_friday));
        }else if (text.contains(TextHelper.lookupPair("", ""))) {
            text = text.replace(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_saturdays));
        }else if (text.contains(TextHelper.lookupPair("", ""))) {
            text = text.replace(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_sunday));
        }else {
            text = text.replace(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_sunday));
        }
        return text;
    }

    public final void addTwoColumnRow(LinearLayout parent, int bgColor, String label, String value) {
        // The view is inflated with attachToRoot false and then added by hand, so it gets layout
        // params from the parent without being attached twice.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chart_product_info_item1, parent, false);
        TextView tvLabel = itemView.findViewById(R.id.product_item_view1);
        TextView tvValue = itemView.findViewById(R.id.product_item_view2);

        // A zero colour keeps the layout's own background and padding. Any other colour also sets
        // 16dp of horizontal padding; for example, a density of 3.0 gives 48 px on each side.
        if (bgColor != 0) {
            itemView.setBackgroundColor(bgColor);
            int padding = (int) (ScreenUtils.getInstance().getDensity(context) * 16.0f);
            itemView.setPadding(padding, 0, padding, 0);
        }

        if (this.nightMode) {
            tvLabel.setTextColor(this.context.getResources().getColor(R.color.color_night_657186));
            tvValue.setTextColor(this.context.getResources().getColor(R.color.color_night_CCD4E1));
        } else {
            tvLabel.setTextColor(this.context.getResources().getColor(R.color.color_9198A9));
            tvValue.setTextColor(this.context.getResources().getColor(R.color.color_b));
        }

        tvLabel.setText(label);
        tvValue.setText(value);
        parent.addView(itemView);
    }

    //新的title和三文本
    public final TextView addThreeColumnRow(LinearLayout parent, String label, String value, String extra) {
        // This row has no background parameter, so it always keeps the background from
        // chart_product_info_item4.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chart_product_info_item4, parent, false);
        TextView tvLabel = itemView.findViewById(R.id.product_item_view1);
        TextView tvValue = itemView.findViewById(R.id.product_item_view2);
        TextView tvExtra = itemView.findViewById(R.id.product_item_view3);

        if (this.nightMode) {
            tvLabel.setTextColor(this.context.getResources().getColor(R.color.color_night_657186));
            tvValue.setTextColor(this.context.getResources().getColor(R.color.color_night_CCD4E1));
            tvExtra.setTextColor(this.context.getResources().getColor(R.color.color_night_CCD4E1));
        } else {
            tvLabel.setTextColor(this.context.getResources().getColor(R.color.color_9198A9));
            tvValue.setTextColor(this.context.getResources().getColor(R.color.color_b));
            tvExtra.setTextColor(this.context.getResources().getColor(R.color.color_b));
        }

        tvLabel.setText(label);
        tvValue.setText(value);
        tvExtra.setText(extra);
        parent.addView(itemView);
        // Returns the value view so a caller can update it later; the callers in this class ignore
        // it.
        return tvValue;
    }

    public void fillSummarySection(LinearLayout layout) {
        // Every fill method starts with this guard, so it is safe to call them when there is no
        // product.
        if (productData == null || infoData == null) return;

        // Removing the old views first means repeated calls replace the section instead of
        // stacking duplicate rows.
        layout.removeAllViews();

        // The title row combines two productData fields through the property_proname_title format.
        String merchantTitle = MainApplication.getAppString(
                R.string.property_proname_title,
                productData.getString(TextHelper.lookupPair("", "")),
                productData.getString(TextHelper.lookupPair("", "")));
        addRow(layout, MainApplication.getAppString(R.string.chart_info_title1_sub1), merchantTitle);

        String productClass = emptyIfNull(infoData.getString(TextHelper.lookupPair("", "")));
        addRow(layout, MainApplication.getAppString(R.string.chart_info_title1_sub2), productClass);

        // This local variable hides the productType field; the field is not read in this method.
        String productType = infoData.getString(TextHelper.lookupPair("", ""));
        addRow(layout, MainApplication.getAppString(R.string.chart_info_title1_sub3), productType);
    }


    public void fillLotSection(LinearLayout layout) {
        if (productData == null || infoData == null) return;

        layout.removeAllViews();

        // Each of the three lot rows wraps an infoData value in the chart_info_lot format, using
        // an empty string when the value is missing.
        String text2 = MainApplication.getAppString(R.string.chart_info_lot, emptyIfNull(infoData.getString(TextHelper.lookupPair("", ""))));
        addRow(layout, MainApplication.getAppString(R.string.chart_info_title2_sub1), text2);

        String text3 = MainApplication.getAppString(R.string.chart_info_lot, emptyIfNull(infoData.getString(TextHelper.lookupPair("", ""))));
        addRow(layout, MainApplication.getAppString(R.string.chart_info_title2_sub2), text3);

        String text4 = MainApplication.getAppString(R.string.chart_info_lot, emptyIfNull(infoData.getString(TextHelper.lookupPair("", ""))));
        addRow(layout, MainApplication.getAppString(R.string.chart_info_title2_sub3), text4);
    }


    public void fillMarginSection(LinearLayout layout) {
        if (productData == null || infoData == null) return;

        layout.removeAllViews();

        if (isHedge) {
            // Fetches and rebuilds marginData on every call, unless needNoData is set. multiMarge
            // is updated here before it is read below.
            this.buildMarginData();

            if (multiMarge) {
                // With several tiers, the value and extra columns show the multi-line range texts
                // that buildMarginData stored in marginData.
                addThreeColumnRow(layout, MainApplication.getAppString(R.string.chart_info_title3_sub1),
                        marginData.getString(TextHelper.lookupPair("", "")),
                        marginData.getString(TextHelper.lookupPair("", "")));
            } else {
                String marginText;
                if (!TextUtils.isEmpty(city_margin_content)) {
                    marginText = getStringOrEmpty(marginData.getString(TextHelper.lookupPair("", "")) + "  " + city_margin_content,
                            R.string.property_margin_city_value);
                } else {
                    marginText = getStringOrEmpty(marginData.getString(TextHelper.lookupPair("", "")) + "  " +  city_margin_content,
                            R.string.property_margin_over_city_value);
                }
                addRow(layout, MainApplication.getAppString(R.string.chart_info_title3_sub1), marginText);
            }

            // When that entry is non-empty, its value is copied onto another marginData key before
            // the hedged margin row reads marginData.
            if (marginData.getString(TextHelper.lookupPair("", "")) != null &&
                    marginData.getString(TextHelper.lookupPair("", "")).length() > 0) {
                marginData.putString(TextHelper.lookupPair("", ""),
                        marginData.getString(TextHelper.lookupPair("", "")));
            }

            String hedgeMarginValue = getStringOrEmpty(
                    marginData.getString(TextHelper.lookupPair("", "")),
                    R.string.property_hedged_margin_value);
            // The hedged margin text gets a lookupPair suffix; if getStringOrEmpty returned empty,
            // only the suffix is shown.
            String hedgeText = hedgeMarginValue + TextHelper.lookupPair("", "");
            addRow(layout, MainApplication.getAppString(R.string.chart_info_title3_sub2), hedgeText);

            if (productType != 6) {
                if (multiMarge) {
                    addThreeColumnRow(layout, MainApplication.getAppString(R.string.chart_info_title3_sub3),
                            marginData.getString(TextHelper.lookupPair("", "")),
                            marginData.getString(TextHelper.lookupPair("", "")));
                } else {
                    String extraMarginText;
                    if (!TextUtils.isEmpty(city_margin_content)) {
                        extraMarginText = getStringOrEmpty(marginData.getString(TextHelper.lookupPair("", "")) + "  " + city_margin_content,
                                R.string.property_margin_city_value);
                    } else {
                        extraMarginText = getStringOrEmpty(marginData.getString(TextHelper.lookupPair("", "")) + "  " + city_margin_content,
                                R.string.property_margin_over_city_value);
                    }
                    addRow(layout, MainApplication.getAppString(R.string.chart_info_title3_sub3), extraMarginText);
                }
            }
        } else {
            // The non-hedge branch reads single values straight from infoData. Its over-city text
            // wraps the bare value without the separator and city content that the hedge branch
            // adds.
            String displayText;
            if (!TextUtils.isEmpty(city_margin_content)) {
                displayText = getStringOrEmpty(infoData.getString(TextHelper.lookupPair("", "")) + "  " + city_margin_content,
                        R.string.property_margin_city_value);
            } else {
                displayText = getStringOrEmpty(infoData.getString(TextHelper.lookupPair("", "")),
                        R.string.property_margin_over_city_value);
            }
            addRow(layout, MainApplication.getAppString(R.string.chart_info_title3_sub1), displayText);

            if (infoData.getString(TextHelper.lookupPair("", "")) != null &&
                    infoData.getString(TextHelper.lookupPair("", "")).length() > 0) {
                infoData.putString(TextHelper.lookupPair("", ""),
                        infoData.getString(TextHelper.lookupPair("", "")));
            }

            String hedgeValue = getStringOrEmpty(
                    infoData.getString(TextHelper.lookupPair("", "")),
                    R.string.property_hedged_margin_value);
            String hedgeDisplay = hedgeValue + TextHelper.lookupPair("", "");
            addRow(layout, MainApplication.getAppString(R.string.chart_info_title3_sub2), hedgeDisplay);

            if (productType != 6) {
                String secondMargin;
                if (!TextUtils.isEmpty(city_margin_content)) {
                    secondMargin = getStringOrEmpty(infoData.getString(TextHelper.lookupPair("", "")) + "  " +city_margin_content,
                            R.string.property_margin_city_value);
                } else {
                    secondMargin = getStringOrEmpty(infoData.getString(TextHelper.lookupPair("", "")),
                            R.string.property_margin_over_city_value);
                }
                addRow(layout, MainApplication.getAppString(R.string.chart_info_title3_sub3), secondMargin);
            }
        }
    }


    public void fillSpreadSection(LinearLayout layout) {
        if (productData == null || infoData == null) return;

        layout.removeAllViews();

        // The rebate row shows a fixed resource string rather than product data.
        String zeroText = MainApplication.getAppString(R.string.property_spreads_rebate_value);
        addRow(layout, MainApplication.getAppString(R.string.chart_info_title4_sub1), zeroText);

        // Buy and sell values each get a lookupPair suffix; a missing value leaves only the
        // suffix.
        String buyPrice = emptyIfNull(infoData.getString(TextHelper.lookupPair("", ""))) + TextHelper.lookupPair("", "");
        addRow(layout, MainApplication.getAppString(R.string.chart_info_title4_sub2), buyPrice);

        String sellPrice = emptyIfNull(infoData.getString(TextHelper.lookupPair("", ""))) + TextHelper.lookupPair("", "");
        addRow(layout, MainApplication.getAppString(R.string.chart_info_title4_sub3), sellPrice);

        // Reads extraArray, which getData filled; when it is null, formatLotRows shows the
        // placeholder text.
        String lotRows = formatLotRows(extraArray);
        addRow(layout, MainApplication.getAppString(R.string.chart_info_title4_sub4), lotRows);

        if (productType != 6) {
            String pointLevel;
            String levelText = infoData.getString(TextHelper.lookupPair("", ""));
            // A non-empty level text has its weekday marker localized; an empty one shows the
            // placeholder.
            if (levelText.length() > 0) {
                pointLevel = localizeWeekdays(levelText);
            } else {
                pointLevel = MainApplication.getAppString(R.string.chart_info_title7_sub5);
            }
            addRow(layout, MainApplication.getAppString(R.string.chart_info_title4_sub5), pointLevel);
        }
    }


    public void fillDurationSection(LinearLayout layout) {
        if (productData == null || infoData == null) return;

        layout.removeAllViews();

        String tradeType = emptyIfNull(infoData.getString(TextHelper.lookupPair("", "")));
        addRow(layout, MainApplication.getAppString(R.string.chart_info_title5_sub1), tradeType);

        // Both times are minute counts formatted by formatHoursMinutes and combined through the
        // chart_info_title5_sub4 format.
        String startTimeText = formatHoursMinutes(infoData.getString(TextHelper.lookupPair("", "")));
        String endTimeText = formatHoursMinutes(infoData.getString(TextHelper.lookupPair("", "")));
        String tradeHoursZh = MainApplication.getAppString(R.string.chart_info_title5_sub4, startTimeText, endTimeText);
        addRow(layout, MainApplication.getAppString(R.string.chart_info_title5_sub2), tradeHoursZh);

        // Each end of the week range joins a localized day name with a formatted minute count.
        String dayStartWithTime = localizeWeekdayName(infoData.getString(TextHelper.lookupPair("", ""))) + formatHoursMinutes(infoData.getString(TextHelper.lookupPair("", "")));
        String dayEndWithTime = localizeWeekdayName(infoData.getString(TextHelper.lookupPair("", ""))) + formatHoursMinutes(infoData.getString(TextHelper.lookupPair("", "")));
        String weekRange = MainApplication.getAppString(R.string.chart_info_title5_sub5, dayStartWithTime, dayEndWithTime);
        addRow(layout, MainApplication.getAppString(R.string.chart_info_title5_sub3), weekRange);
    }


    public void fillRatioSection(LinearLayout layout) {
        if (productData == null || infoData == null) return;

        layout.removeAllViews();

        // In hedge mode the rows appear only once marginData exists, which means fillMarginSection
        // must have run first.
        if (isHedge) {
            if (marginData != null) {
                String marginRaw = marginData.getString(TextHelper.lookupPair("", ""));
                String hedgeRaw = marginData.getString(TextHelper.lookupPair("", ""));
                String ruleRaw = marginData.getString(TextHelper.lookupPair("", ""));

                float marginVal = NumberUtils.parseFloatSafe(marginRaw);
                float hedgeVal = NumberUtils.parseFloatSafe(hedgeRaw);
                float ruleVal = NumberUtils.parseFloatSafe(ruleRaw);

                // The ratio is hedge times 100 divided by margin, truncated by the int cast. For
                // example, 500 over 1000 gives 50, and 333 over 1000 gives 33.3, shown as 33.
                String hedgeRatio = ((int) (hedgeVal * 100.0F / marginVal)) + TextHelper.lookupPair("", "");
                addRow(layout, MainApplication.getAppString(R.string.chart_info_title6_sub1), hedgeRatio);

                if (productType != 6) {
                    String ruleRatio = ((int) (ruleVal * 100.0F / marginVal)) + TextHelper.lookupPair("", "");
                    addRow(layout, MainApplication.getAppString(R.string.chart_info_title6_sub2), ruleRatio);
                }
            }
        } else {
            // Outside hedge mode both ratio rows show the placeholder text.
            addRow(layout, MainApplication.getAppString(R.string.chart_info_title6_sub1),
                    MainApplication.getAppString(R.string.chart_info_title7_sub5));
            if (productType != 6) {
                addRow(layout, MainApplication.getAppString(R.string.chart_info_title6_sub2),
                        MainApplication.getAppString(R.string.chart_info_title7_sub5));
            }
        }
    }


    public void fillSettlementSection(LinearLayout layout) {
        if (productData == null || infoData == null) return;

        layout.removeAllViews();

        // The settlement days come from itemsArray, one line per entry, and go in the three-column
        // row with an empty third column.
        String daySettlement = this.buildDayText(itemsArray);
        addThreeColumnRow(layout, MainApplication.getAppString(R.string.chart_info_title7_sub2),
                daySettlement, "");

        String settlePrice = getStringOrEmpty(
                infoData.getString(TextHelper.lookupPair("", "")),
                R.string.property_settlement_time_value);
        addRow(layout, MainApplication.getAppString(R.string.chart_info_title7_sub3), settlePrice);

        String executeDate;
        String createDateRaw = infoData.getString(TextHelper.lookupPair("", ""));
        if (TextUtils.isEmpty(createDateRaw)) {
            executeDate = MainApplication.getAppString(R.string.chart_info_title7_sub5);
        } else {
            // The stored value is read as seconds, so it is compared with the current time divided
            // by 1000. The parse throws if the text is not a number.
            long createTime = Long.parseLong(createDateRaw);
            long now = System.currentTimeMillis() / 1000;
            // only dates less than two years (in seconds) ahead are shown
            if (createTime > 0 && createTime - now < 63072000) {
                // The date shown is formatted by TimeFormatter from an int field of infoData, not
                // from the parsed long.
                executeDate = emptyIfNull(TimeFormatter.getInstance().formatDate(
                        infoData.getInt(TextHelper.lookupPair("", ""))));
            } else {
                executeDate = MainApplication.getAppString(R.string.chart_info_title7_sub5);
            }
        }
        addRow(layout, MainApplication.getAppString(R.string.chart_info_title7_sub4), executeDate);
    }


    // Builds the margin values and, for several lot tiers, the multi-line range texts.
    public final void buildMarginData() {
        // The fetch is skipped when getData found no data. A response that is not JSON leaves
        // lotList with its previous tiers.
        if (!needNoData) {
            String response = TradeService.getInstance().getMarginLevels(productId);
            try {
                if (JsonUtils.isJson(response)) {
                    JSONArray arr = new JSONArray(response);
                    lotList.clear();
                    JsonUtils.fillList(lotList, arr);
                }
            } catch (Exception ignored) {
            }
        }

        // A new Order on each call keeps entries from an earlier build from lingering.
        marginData = new Order();

        if (lotList.size() > 0) {
            int itemCount = lotList.size();
            // multiMarge changes only when tiers exist; with an empty lotList it keeps its
            // previous value.
            multiMarge = itemCount > 1;

            // Both range texts begin with a header resource, and every tier adds one line below
            // it.
            String multiLotText = MainApplication.getAppString(R.string.property_lots_range);
            String multiMarginText = MainApplication.getAppString(R.string.property_margin_range);
            String hedgeMarginText = MainApplication.getAppString(R.string.property_margin_range);

            for (int i = 0; i < lotList.size(); ++i) {
                Order lot = lotList.getItem(i);

                // The first tier supplies four single margin values, each formatted by
                // format_margin_to_point.
                if (i == 0) {
                    marginData.putString(TextHelper.lookupPair("", ""), format_margin_to_point(is_mini,
                            lot.getString(TextHelper.lookupPair("", ""))));
                    marginData.putString(TextHelper.lookupPair("", ""), format_margin_to_point(is_mini,
                            lot.getString(TextHelper.lookupPair("", ""))));
                    marginData.putString(TextHelper.lookupPair("", ""), format_margin_to_point(is_mini,
                            lot.getString(TextHelper.lookupPair("", ""))));

                    marginData.putString(TextHelper.lookupPair("", ""), format_margin_to_point(is_mini,
                            lot.getString(TextHelper.lookupPair("", ""))));
                }

                if (multiMarge) {
                    boolean isLastItem = i == lotList.size() - 1;
                    // The last tier's line prints one value after the lots label, while every
                    // earlier tier prints a value, a separator, the label and a second value.
                    if (isLastItem) {
                        multiLotText = multiLotText + "\n"
                                + MainApplication.getAppString(R.string.property_lots) + TextHelper.lookupPair("", "") + lot.getString(TextHelper.lookupPair("", ""));
                    } else {
                        multiLotText = multiLotText + "\n" + lot.getString(TextHelper.lookupPair("", "")) + TextHelper.lookupPair("", "")
                                + MainApplication.getAppString(R.string.property_lots) + TextHelper.lookupPair("", "") + lot.getString(TextHelper.lookupPair("", ""));
                    }

                    // With marking_mode 1, each margin line gets a lookupPair suffix; otherwise
                    // only the formatted number is added.
                    if (marking_mode == 1) {
                        multiMarginText = multiMarginText + "\n"
                                + format_margin_to_point(is_mini, lot.getString(TextHelper.lookupPair("", ""))) + TextHelper.lookupPair("", "");
                        hedgeMarginText = hedgeMarginText + "\n"
                                + format_margin_to_point(is_mini, lot.getString(TextHelper.lookupPair("", ""))) + TextHelper.lookupPair("", "");
                    } else {
                        multiMarginText = multiMarginText + "\n"
                                + format_margin_to_point(is_mini, lot.getString(TextHelper.lookupPair("", "")));
                        hedgeMarginText = hedgeMarginText + "\n"
                                + format_margin_to_point(is_mini,
                                lot.getString(TextHelper.lookupPair("", "")));
                    }
                }

                // This entry is written on every pass, so after the loop it holds the last tier's
                // value.
                marginData.putString(TextHelper.lookupPair("", ""),
                        lot.getString(TextHelper.lookupPair("", "")));
            }

            // The range texts are stored only for several tiers; a single tier relies on the
            // values taken from the first pass.
            if (multiMarge) {
                marginData.putString(TextHelper.lookupPair("", ""), multiLotText);
                marginData.putString(TextHelper.lookupPair("", ""), multiMarginText);
                marginData.putString(TextHelper.lookupPair("", ""), hedgeMarginText);
            }
        } else if (!needNoData) {
            marginData.putString(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            marginData.putString(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            marginData.putString(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        }
    }


    public final String emptyIfNull(String value) {
        // Null and empty input both become "", so callers can concatenate the result safely.
        return value != null && value.length() >= 1 ? value : "";
    }


    public final void addRow(LinearLayout parent, String label, String value) {
        // A zero background means addTwoColumnRow keeps the layout's default background and
        // padding.
        this.addTwoColumnRow(parent, 0, label, value);
    }


    public void setNightMode(boolean isNight) {
        // Only rows built after this call get the new colours; rows already added keep theirs
        // until their section is filled again.
        nightMode = isNight;
    }

}
