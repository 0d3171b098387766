/*
 * Builds the rows of a contract-properties panel for one product. Each row is an Order holding a
 * localized label and a formatted value. The constructor calls loadAccountState, which reads a
 * conversion rate and fetches the product's contract properties into contractInfo, tradingHours
 * and tradeSide unless noData is set. buildPropertyList then turns those fields into rows. When
 * hasMargin is set, it first calls loadLotData to build marginInfo from per-lot margin levels, and
 * the margin rows read from marginInfo. Otherwise the margin rows read from contractInfo.
 */
package app.trade.contract;

import android.text.TextUtils;

import app.core.MainApplication;
import app.data.ProductManager;
import app.log2.Logger2;
import app.util.number.NumberUtils;
import app.util4.TextHelper;

import com.base.common.GTConfig;

import orders.OrderList;
import model.Order;
import hyh.ph.bn.R;
import time.TimeFormatter;
import json.JsonUtils;
import trade.TradeService;
import presenter.BaseActivityPresenter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Presenter whose public fields hold shared state. loadAccountState and loadLotData write these
 * fields, and buildPropertyList reads them, so the loaders must run first.
 */
public class ContractPropertyInfo extends BaseActivityPresenter {
    public int productId;
    /**
     * Flat key/value copy of the contract-properties response. It starts empty, and stays empty
     * when noData is set, so rows built from it then show empty values.
     */
    public Order contractInfo;
    /**
     * Per-day trading-time entries from the properties response. It may stay null if parsing fails
     * before it is assigned, which joinTradingHours handles by returning an empty string.
     */
    public JSONArray tradingHours;
    public int contractType;
    /**
     * Margin-level records from the last valid response. They are replaced only when a new
     * response is valid.
     */
    public OrderList lotRecords;
    /**
     * Margin summary built by loadLotData. It is null until that method runs.
     */
    public Order marginInfo;

    public String TAG = TextHelper.lookupPair("", "");
    /**
     * Conversion factor applied by formatValue when its flag is set. It is 0 when the product with
     * the fixed id is not found, so every converted value then becomes 0.
     */
    public double rate = 0;
    /**
     * True when properties are not fetched, because the account type is 0, the product is unknown,
     * or the product's type is 3. Both loaders skip their requests while it is set.
     */
    public boolean noData = false;
    public boolean hasMargin = false;
    /**
     * True when more than one margin level exists. It selects the range-style margin formats.
     */
    public boolean lowMargin = false;
    /**
     * Selects the converted, rate-scaled display in formatValue and the CNY margin formats.
     */
    public boolean CNY = false;
    public String symbolName = "";
    /**
     * Taken from the properties response. The value 1 makes margin values receive an extra
     * looked-up suffix.
     */
    public int tradeSide = 0;


    /**
     * Stores the id and type and reads both flags from ProductManager. It then loads account state
     * right away, so the object is ready for buildPropertyList once construction returns.
     */
    public ContractPropertyInfo(int id, int type) {
        productId = id;
        contractType = type;
        contractInfo = new Order();
        lotRecords = new OrderList();
        hasMargin = ProductManager.getInstance().isEnabled();
        CNY = ProductManager.getInstance().isSpecialTitle();

        loadAccountState();
    }

    /**
     * Formats the value with two decimals, converted with the rate when the flag is set.
     */
    public String formatValue(boolean newVersion, String value) {
        // Without the flag the parsed value is only scaled to two decimals. With it the value is
        // first multiplied by rate. For example, with rate 0.0 any input yields a zero amount.
        if (!newVersion) {
            return NumberUtils.formatScaledDouble(NumberUtils.parseDoubleSafe(value), 2);
        }
        return NumberUtils.formatScaledDouble(NumberUtils.parseDoubleSafe(value) * rate, 2);
    }

    /**
     * Builds the panel row by row in fixed order. The contract type decides which rows appear:
     * type 2 gets base and profit currency rows instead of one currency row, type 6 omits the
     * append-distance and holiday-margin rows, and types 4 and 5 add an expiry row. Values that
     * are null or empty show as empty text.
     */
    public OrderList buildPropertyList() {
        OrderList panelitem = new OrderList();
        Order item;


        item = new Order();
        item.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_contract_unit));
        item.put(TextHelper.lookupPair("", ""), emptyIfNull(contractInfo.getString(TextHelper.lookupPair("", ""))));
        panelitem.add(item);

        // symbolName is kept in a field because the margin rows below append it to their values.
        symbolName = contractInfo.getString(TextHelper.lookupPair("", ""));

        if (contractType == 2) {
            item = new Order();
            item.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_base_currency));
            item.put(TextHelper.lookupPair("", ""), emptyIfNull(contractInfo.getString(TextHelper.lookupPair("", ""))));
            panelitem.add(item);
            item = new Order();
            item.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_profit_currency));
            item.put(TextHelper.lookupPair("", ""), emptyIfNull(contractInfo.getString(TextHelper.lookupPair("", ""))));
            panelitem.add(item);
        } else {
            item = new Order();
            item.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_currency_unit));
            item.put(TextHelper.lookupPair("", ""), emptyIfNull(symbolName));
            panelitem.add(item);
        }
        item = new Order();
        item.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_double_sum));
        item.put(TextHelper.lookupPair("", ""), emptyIfNull(contractInfo.getString(TextHelper.lookupPair("", ""))));
        panelitem.add(item);

        item = new Order();
        item.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_spreads_rebate));
        String rebate = emptyIfNull(contractInfo.getString(TextHelper.lookupPair("", "")));
        // The rebate text is passed as a format argument, so an empty rebate still yields the
        // surrounding template text.
        String format1 = MainApplication.getAppString(R.string.property_spreads_rebate_value, rebate);
        item.put(TextHelper.lookupPair("", ""), format1);
        panelitem.add(item);

        item = new Order();
        item.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_lots_single_transaction));
        // The row stays empty when the first lot field has no text. Otherwise two lot values, each
        // formatted with the lot template, are joined by a looked-up separator.
        item.put(TextHelper.lookupPair("", ""), getResourceText(contractInfo.getString(TextHelper.lookupPair("", "")), R.string.property_lot).length() < 1 ? "" : getResourceText(contractInfo.getString(TextHelper.lookupPair("", "")), R.string.property_lot) + TextHelper.lookupPair("", "") + getResourceText(contractInfo.getString(TextHelper.lookupPair("", "")), R.string.property_lot));
        panelitem.add(item);

        if (contractType != 6) {
            item = new Order();
            item.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_small_append_distance));
            item.put(TextHelper.lookupPair("", ""), emptyIfNull(contractInfo.getString(TextHelper.lookupPair("", ""))));
            panelitem.add(item);
        }

        item = new Order();
        item.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_lot_difference));
        item.put(TextHelper.lookupPair("", ""), getResourceText(contractInfo.getString(TextHelper.lookupPair("", "")), R.string.property_lot));
        panelitem.add(item);


        // This branch chooses where margin figures come from: the per-level summary from
        // loadLotData, or single values in contractInfo.
        if (hasMargin) {
            // Must run before marginInfo and lowMargin are read below. It creates marginInfo and
            // sets lowMargin.
            loadLotData();

            item = new Order();
            item.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_margin_over_city));
            String putold = marginInfo.getString(TextHelper.lookupPair("", ""));
            String putold1 = marginInfo.getString(TextHelper.lookupPair("", ""));
            // There are three display variants. CNY uses the CNY template. Otherwise a known
            // symbol is appended after two spaces. Otherwise the plain template is used. lowMargin
            // switches each variant to its range template.
            if (CNY) {
                String format2 = getResourceText(putold, lowMargin ? R.string.property_low_margin_over_city_value_cny : R.string.property_margin_over_city_value_cny);
                item.put(TextHelper.lookupPair("", ""), format2);
            } else if (!TextUtils.isEmpty(symbolName)) {
                String format2 = getResourceText(putold + "  " + symbolName, lowMargin ? R.string.property_low_margin_city_value : R.string.property_margin_city_value);
                item.put(TextHelper.lookupPair("", ""), format2);
            } else {
                String format2 = getResourceText(putold, lowMargin ? R.string.property_low_margin_over_city_value : R.string.property_margin_over_city_value);
                item.put(TextHelper.lookupPair("", ""), format2);
            }
            // Besides the display text, the row carries two raw fields from marginInfo.
            item.put(TextHelper.lookupPair("", ""), marginInfo.getString(TextHelper.lookupPair("", "")));
            item.put(TextHelper.lookupPair("", ""), marginInfo.getString(TextHelper.lookupPair("", "")));
            panelitem.add(item);

            if (contractType != 6) {
                item = new Order();
                item.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_margin_over_holiday));
                if (CNY) {
                    String format2 = getResourceText(putold1, lowMargin ? R.string.property_low_margin_over_city_value_cny : R.string.property_margin_over_city_value_cny);
                    item.put(TextHelper.lookupPair("", ""), format2);
                } else if (!TextUtils.isEmpty(symbolName)) {
                    String format4 = getResourceText(putold1 + "  " + symbolName, lowMargin ? R.string.property_low_margin_city_value : R.string.property_margin_city_value);
                    item.put(TextHelper.lookupPair("", ""), format4);
                } else {
                    String format4 = getResourceText(putold1, lowMargin ? R.string.property_low_margin_over_city_value : R.string.property_margin_over_city_value);
                    item.put(TextHelper.lookupPair("", ""), format4);
                }
                item.put(TextHelper.lookupPair("", ""), marginInfo.getString(TextHelper.lookupPair("", "")));
                item.put(TextHelper.lookupPair("", ""), marginInfo.getString(TextHelper.lookupPair("", "")));
                panelitem.add(item);
            }


            item = new Order();
            item.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_hedged_margin));
            // If the source field has text, it is copied into the target key before formatting, so
            // the hedged-margin row shows that value instead.
            if (marginInfo.getString(TextHelper.lookupPair("", "")) != null && marginInfo.getString(TextHelper.lookupPair("", "")).length() > 0) {
                marginInfo.put(TextHelper.lookupPair("", ""), marginInfo.getString(TextHelper.lookupPair("", "")));
            }
            String format6 = getResourceText(marginInfo.getString(TextHelper.lookupPair("", "")), R.string.property_hedged_margin_value);
            item.put(TextHelper.lookupPair("", ""), format6 + TextHelper.lookupPair("", ""));
            panelitem.add(item);
        } else {
            // Without margin levels, both margin figures come straight from contractInfo. A null
            // figure stays null until the suffix is appended.
            String floating = contractInfo.getString(TextHelper.lookupPair("", ""));
            String marketTax = contractInfo.getString(TextHelper.lookupPair("", ""));
            // tradeSide 1 appends a looked-up suffix to both figures, the same way loadLotData
            // does for level values.
            if (tradeSide == 1) {
                floating += TextHelper.lookupPair("", "");
                marketTax += TextHelper.lookupPair("", "");
            }

            item = new Order();
            item.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_margin_over_city));
            if (CNY) {
                String format3 = getResourceText(floating, R.string.property_margin_over_city_value_cny);
                item.put(TextHelper.lookupPair("", ""), format3);
            } else if (!TextUtils.isEmpty(symbolName)) {
                String format5 = getResourceText(floating + "  " + symbolName, R.string.property_margin_city_value);
                item.put(TextHelper.lookupPair("", ""), format5);
            } else {
                String format5 = getResourceText(floating, R.string.property_margin_over_city_value);
                item.put(TextHelper.lookupPair("", ""), format5);
            }
            panelitem.add(item);

            if (contractType != 6) {
                item = new Order();
                item.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_margin_over_holiday));
                if (CNY) {
                    String format3 = getResourceText(marketTax, R.string.property_margin_over_city_value_cny);
                    item.put(TextHelper.lookupPair("", ""), format3);
                } else if (!TextUtils.isEmpty(symbolName)) {
                    String format7 = getResourceText(marketTax + "  " + symbolName, R.string.property_margin_city_value);
                    item.put(TextHelper.lookupPair("", ""), format7);
                } else {
                    String format7 = getResourceText(marketTax, R.string.property_margin_over_city_value);
                    item.put(TextHelper.lookupPair("", ""), format7);
                }
                panelitem.add(item);
            }

            item = new Order();
            item.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_hedged_margin));
            // Same conditional copy as in the margin-level branch, but applied to contractInfo.
            if (contractInfo.getString(TextHelper.lookupPair("", "")) != null && contractInfo.getString(TextHelper.lookupPair("", "")).length() > 0) {
                contractInfo.put(TextHelper.lookupPair("", ""), contractInfo.getString(TextHelper.lookupPair("", "")));
            }
            String format5 = getResourceText(contractInfo.getString(TextHelper.lookupPair("", "")), R.string.property_hedged_margin_value);
            item.put(TextHelper.lookupPair("", ""), format5 + TextHelper.lookupPair("", ""));
            panelitem.add(item);
        }

        item = new Order();
        item.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_overnight_interest));
        String overnight = emptyIfNull(contractInfo.getString(TextHelper.lookupPair("", "")));
        // The composite swap text is built only when the first swap value is non-empty. Otherwise
        // the row shows the empty value.
        String swapPoint = overnight.length() > 0 ? overnight + TextHelper.lookupPair("", "") + emptyIfNull(contractInfo.getString(TextHelper.lookupPair("", ""))) + TextHelper.lookupPair("", "") : overnight;
        item.put(TextHelper.lookupPair("", ""), swapPoint);
        panelitem.add(item);

        item = new Order();
        // The label includes the current time-zone name from TimeFormatter.
        item.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_trading_hours, TimeFormatter.getInstance().getTimeZoneName()));
        item.put(TextHelper.lookupPair("", ""), joinTradingHours(tradingHours));
        panelitem.add(item);

        item = new Order();
        item.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_settlement_time));
        item.put(TextHelper.lookupPair("", ""), getResourceText(contractInfo.getString(TextHelper.lookupPair("", "")), R.string.property_settlement_time_value));
        panelitem.add(item);

        if (contractType == 4 || contractType == 5) {
            item = new Order();
            item.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_expiry_time));
            String settledAt = "";
            // The stored value is parsed as a long and formatted as a date. When it is absent, an
            // empty value is stored so the row still has a value entry.
            if (!TextUtils.isEmpty(contractInfo.getString(TextHelper.lookupPair("", "")))) {
                settledAt = contractInfo.getString(TextHelper.lookupPair("", ""));
                settledAt = TimeFormatter.getInstance().formatDate(NumberUtils.parseLongSafe(settledAt));
                settledAt = emptyIfNull(settledAt);
                item.put(TextHelper.lookupPair("", ""), settledAt);
            } else {
                item.put(TextHelper.lookupPair("", ""), settledAt);
            }
            panelitem.add(item);
        }

        item = new Order();
        // The closing note row has a label only and no value.
        item.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.property_note_msg));
        panelitem.add(item);
        return panelitem;
    }

    /**
     * Returns "" for null or empty input. Otherwise it fills the given string resource with the
     * text as its format argument, so callers can use an empty result to detect missing data.
     */
    public final String getResourceText(String number, int str_property) {
        if (number == null || number.length() < 1) return "";
        return MainApplication.getAppString(str_property, number);
    }

    /**
     * Formats each entry with formatTradingDay and joins the non-empty results with newlines. A
     * null or empty array yields "".
     */
    public final String joinTradingHours(JSONArray array) {
        String timeout = "";
        if (array != null && array.length() >= 1) {
            int i = 0;
            while (i < array.length()) {
                JSONObject scope = array.optJSONObject(i);
                String dates = formatTradingDay(scope);
                if (dates.length() > 0) {
                    if (i == 0) {
                        timeout = dates;
                    } else {
                        timeout = timeout + "\n" + dates;
                    }
                }
                i++;
            }
        }
        return timeout;
    }

    /**
     * @param scope The trading time entry of one day
     * @return The day name followed by its trading time
     */
    public final String formatTradingDay(JSONObject scope) {
        // Each branch tests whether the entry's JSON text contains a looked-up marker and prefixes
        // the matching day label. The first match wins, so the order of tests matters when an
        // entry could contain more than one marker. optString gives "" for a missing key.
        String dates;
        if (scope.toString().contains(TextHelper.lookupPair("", ""))) {
            dates = MainApplication.getAppString(R.string.property_monday) + TextHelper.lookupPair("", "") + scope.optString(TextHelper.lookupPair("", ""));
        } else if (scope.toString().contains(TextHelper.lookupPair("", ""))) {
            dates = MainApplication.getAppString(R.string.property_tue) + TextHelper.lookupPair("", "") + scope.optString(TextHelper.lookupPair("", ""));
        } else if (scope.toString().contains(TextHelper.lookupPair("", ""))) {
            dates = MainApplication.getAppString(R.string.property_wed) + TextHelper.lookupPair("", "") + scope.optString(TextHelper.lookupPair("", ""));
        } else if (scope.toString().contains(TextHelper.lookupPair("", ""))) {
            dates = MainApplication.getAppString(R.string.property_thursday) + TextHelper.lookupPair("", "") + scope.optString(TextHelper.lookupPair("", ""));
        } else if (scope.toString().contains(TextHelper.lookupPair("", ""))) {
            dates = MainApplication.getAppString(R.string.property_friday) + TextHelper.lookupPair("", "") + scope.optString(TextHelper.lookupPair("", ""));
        } else if (scope.toString().contains(TextHelper.lookupPair("", ""))) {
            dates = MainApplication.getAppString(R.string.property_saturdays) + TextHelper.lookupPair("", "") + scope.optString(TextHelper.lookupPair("", ""));
        } else if (scope.toString().contains(TextHelper.lookupPair("", ""))) {
            dates = MainApplication.getAppString(R.string.property_sunday) + TextHelper.lookupPair("", "") + scope.optString(TextHelper.lookupPair("", ""));
        } else {
            dates = MainApplication.getAppString(R.string.property_sunday) + TextHelper.lookupPair("", "") + scope.optString(TextHelper.lookupPair("", ""));
        }
        return dates;
    }

    /**
     * Loads the margin levels of the product and builds the margin summary from them.
     */
    public final void loadLotData() {
        // Margin levels are requested only when properties were loaded. If the response is invalid
        // or parsing fails, lotRecords keeps its earlier contents.
        if (!noData) {
            String response = TradeService.getInstance().getMarginLevels(productId);
            Logger2.debug(TextHelper.lookupPair("", "") + response);
            try {
                if (JsonUtils.isValid(response)) {
                    JSONArray jsonArray = new JSONArray(response);
                    lotRecords.clear();
                    JsonUtils.fillList(lotRecords, jsonArray);
                }
            } catch (Exception ex) {
            }
        }

        int i;

        // marginInfo is always replaced with a new Order, so values from an earlier call never
        // carry over.
        marginInfo = new Order();
        if (lotRecords.size() > 0) {
            // A single record counts as a flat margin. Two or more switch to range display.
            if (lotRecords.size() <= 1) {
                lowMargin = false;
            } else {
                lowMargin = true;
            }

            // Each range text starts with its heading. One line per level is appended below it.
            String buySide = MainApplication.getAppString(R.string.property_lots_range);
            String margin = MainApplication.getAppString(R.string.property_margin_range);
            String hedged = MainApplication.getAppString(R.string.property_margin_range);

            Order item;
            for (i = 0; i < lotRecords.size(); i++) {
                item = lotRecords.get(i);
                // Only the first record supplies the two headline margin values, formatted with
                // formatValue and suffixed when tradeSide is 1.
                if (i == 0) {
                    if (tradeSide == 1) {
                        marginInfo.put(TextHelper.lookupPair("", ""), formatValue(CNY, item.getString(TextHelper.lookupPair("", ""))) + TextHelper.lookupPair("", ""));
                        marginInfo.put(TextHelper.lookupPair("", ""), formatValue(CNY, item.getString(TextHelper.lookupPair("", ""))) + TextHelper.lookupPair("", ""));
                    } else {
                        marginInfo.put(TextHelper.lookupPair("", ""), formatValue(CNY, item.getString(TextHelper.lookupPair("", ""))));
                        marginInfo.put(TextHelper.lookupPair("", ""), formatValue(CNY, item.getString(TextHelper.lookupPair("", ""))));
                    }
                }
                if (lowMargin) {
                    // The last level's line uses the lots label and one field. Earlier lines show
                    // two fields around the label. For three records this gives two lines of the
                    // first form, then one of the second.
                    if (i == (lotRecords.size() - 1)) {
                        buySide = buySide + "\n" + MainApplication.getAppString(R.string.property_lots) + TextHelper.lookupPair("", "") + item.getString(TextHelper.lookupPair("", ""));
                    } else {
                        buySide = buySide + "\n" + item.getString(TextHelper.lookupPair("", "")) + TextHelper.lookupPair("", "") + MainApplication.getAppString(R.string.property_lots) + TextHelper.lookupPair("", "") + item.getString(TextHelper.lookupPair("", ""));
                    }
                    if (tradeSide == 1) {
                        margin = margin + "\n" + formatValue(CNY, item.getString(TextHelper.lookupPair("", ""))) + TextHelper.lookupPair("", "");
                        hedged = hedged + "\n" + formatValue(CNY, item.getString(TextHelper.lookupPair("", ""))) + TextHelper.lookupPair("", "");
                    } else {
                        margin = margin + "\n" + formatValue(CNY, item.getString(TextHelper.lookupPair("", "")));
                        hedged = hedged + "\n" + formatValue(CNY, item.getString(TextHelper.lookupPair("", "")));
                    }
                }
                // This key is written on every pass, so after the loop it holds the value from the
                // last record.
                marginInfo.put(TextHelper.lookupPair("", ""), item.getString(TextHelper.lookupPair("", "")));
            }
            if (lowMargin) {
                marginInfo.put(TextHelper.lookupPair("", ""), buySide);
                marginInfo.put(TextHelper.lookupPair("", ""), margin);
                marginInfo.put(TextHelper.lookupPair("", ""), hedged);
            }
        } else if (!noData) {
            marginInfo.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            marginInfo.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            marginInfo.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        }
    }


    /**
     * Loads the conversion rate and the contract properties of the product.
     */
    public final void loadAccountState() {
        Order item;
        // The rate comes from the product with this fixed id. If that product is missing, the rate
        // is 0.0.
        item = ProductManager.getInstance().findById(3224113);
        if (item != null) {
            rate = NumberUtils.parseDoubleSafe(item.getString(TextHelper.lookupPair("", "")));
        } else {
            rate = 0.0;
        }

        item = ProductManager.getInstance().findById(productId);
        // Any one of these conditions skips the properties request. tradingHours is set to an
        // empty array so joinTradingHours yields "".
        if (GTConfig.instance().getAccountType() == 0 || item == null || contractType == 3 || item.getInt(TextHelper.lookupPair("", "")) == 3) {
            noData = true;
            tradingHours = new JSONArray();
        } else {
            noData = false;

            String reponse = TradeService.getInstance().getContractProperty(productId);
            Logger2.debug(TextHelper.lookupPair("", "") + reponse);

            try {
                if (JsonUtils.isValid(reponse)) {
                    JSONObject jsonObject = new JSONObject(reponse);
                    // contractInfo is cleared only after the response passes the validity check,
                    // so an invalid response keeps the old values. A parse failure after clearing
                    // can leave it partly filled, and tradingHours and tradeSide then keep their
                    // previous values.
                    contractInfo.clear();
                    JsonUtils.fillObject(contractInfo, jsonObject);
                    tradingHours = jsonObject.getJSONArray(TextHelper.lookupPair("", ""));
                    tradeSide = contractInfo.getInt(TextHelper.lookupPair("", ""));
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * @param str The string to check
     * @return The string, or an empty string when it is null or empty
     */
    public final String emptyIfNull(String str) {
        if (str == null || str.length() < 1)
            return "";
        else
            return str;
    }
}
