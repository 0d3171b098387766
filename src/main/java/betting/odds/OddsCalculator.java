/*
 * Turns quote offsets and typed values into the price, stop-loss and take-profit bounds held on a
 * BetSlip, and checks typed amounts and ranges against messages from the asset config. The fill
 * methods write direction, symbol, price and the low/high/default bounds onto the slip in place.
 * The calc methods later read the slip's direction, digits, digitsOffset, pointSize,
 * valueMultiplier and price to turn a typed distance into a limit or a limit into a distance. The
 * validators return an empty string when a value passes. checkAccess gates an action on network,
 * login and status codes and shows a ConfirmDialog when it is blocked.
 */
package betting.odds;

import android.app.Activity;
import android.text.TextUtils;

import com.libs.base.AppActivities;

import java.math.BigDecimal;

import large.sexual.trend.temporary.OfferParty;

import account.AppSession;
import session.AccountManager;
import app.dialog4.ConfirmDialog;
import app.log.Logger2;
import app.network.NetworkUtils;
import app.util.number.NumberUtils;
import app.util4.TextHelper;
import slip.BetSlip;
import model.Order;

public class OddsCalculator {
    /**
     * Adds the two values with NumberUtils.addDouble, then formats the sum at scale i. For
     * example, 1.10500 plus 0.00100 at scale 5 gives 1.10600. The fill methods pass the slip's
     * digits as i.
     */
    public static String formatAdded(double d,double d2,int i) {
        return NumberUtils.formatScaledDouble( NumberUtils.addDouble(d,d2),i);
    }

    /**
     * Mirror of formatAdded. At scale 5, 1.10500 minus 0.00100 gives 1.10400.
     */
    public static String formatSubtracted(double d,double d2,int i) {
        return NumberUtils.formatScaledDouble(NumberUtils.subtractDouble(d,d2),i);
    }

    /**
     * Turns a typed limit (value) and a reference price (order) into a signed distance in
     * valueMultiplier units. An empty value returns "". A numeric zero, or text that BigDecimal
     * cannot parse, returns the lookup text instead.
     */
    public static String calcSpreadDelta(String value, BetSlip betSlip, String order) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            double line;
            // BigDecimal.compareTo ignores scale, so "0", "0.0" and "0.000" all take this early
            // return.
            if (new BigDecimal(value).compareTo(new BigDecimal(0)) == 0) {
                return TextHelper.lookupPair("", "");
            }
            double valueD = NumberUtils.parseDoubleSafe(value);
            double orderD = NumberUtils.parseDoubleSafe(order);
            // Rounding scale is the slip's digits less digitsOffset. For example, 5 digits with an
            // offset of 1 rounds at 4.
            int i2 = betSlip.digits - betSlip.digitsOffset;
            // When direction is 1, value is subtracted from order; otherwise the order is
            // reversed. Example: order 1.10500, value 1.10300, multiplier 10000, scale 4. That
            // gives 11050 - 11030 = 20, and the result is "20.0".
            if (betSlip.direction == 1) {
                line = NumberUtils.roundToDouble(i2, orderD * betSlip.valueMultiplier) - NumberUtils.roundToDouble(i2, valueD * betSlip.valueMultiplier);
            } else {
                line = NumberUtils.roundToDouble(i2, valueD * betSlip.valueMultiplier) - NumberUtils.roundToDouble(i2, orderD * betSlip.valueMultiplier);
            }
            // The distance is always formatted at scale 1, whatever the slip's digits are.
            return NumberUtils.formatScaledDouble(line, 1);
        } catch (Exception unused) {
            return TextHelper.lookupPair("", "");
        }
    }
    /**
     * Same guards and rounding as calcSpreadDelta, but the subtraction is reversed for each
     * direction. The same inputs therefore give the negated distance: the example there yields -20
     * here.
     */
    public static String calcSpreadDeltaAlt(String value, BetSlip betSlip, String order) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            double line;
            if (new BigDecimal(value).compareTo(new BigDecimal(0)) == 0) {
                return TextHelper.lookupPair("", "");
            }
            double valueD = NumberUtils.parseDoubleSafe(value);
            double orderD = NumberUtils.parseDoubleSafe(order);
            int i2 = betSlip.digits - betSlip.digitsOffset;
            if (betSlip.direction == 1) {
                line = NumberUtils.roundToDouble(i2, valueD * betSlip.valueMultiplier) - NumberUtils.roundToDouble(i2, orderD * betSlip.valueMultiplier);
            } else {
                line = NumberUtils.roundToDouble(i2, orderD * betSlip.valueMultiplier) - NumberUtils.roundToDouble(i2, valueD * betSlip.valueMultiplier);
            }
            return NumberUtils.formatScaledDouble(line, 1);
        } catch (Exception unused) {
            return TextHelper.lookupPair("", "");
        }
    }

    /**
     * Inverse of the delta: scales a distance by pointSize and moves away from order to get an
     * absolute price at the slip's digits. Empty, zero and unparseable values are handled as in
     * calcSpreadDelta.
     */
    public static String calcLowerLimit(String value, BetSlip betSlip, String order) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            double line;
            if (new BigDecimal(value).compareTo(new BigDecimal(0)) == 0) {
                return TextHelper.lookupPair("", "");
            }
            double valueD = NumberUtils.parseDoubleSafe(value);
            double orderD = NumberUtils.parseDoubleSafe(order);
            // Direction 1 moves down from order, any other direction moves up. Example: 5 digits,
            // pointSize 0.00001, value 200, order 1.10500. The offset rounds to 0.00200, giving
            // 1.10300 for direction 1 and 1.10700 otherwise. The offset is rounded first and the
            // sum is rounded again, so float error stays below the slip's digits.
            if (betSlip.direction == 1) {
                line = NumberUtils.roundToDouble(betSlip.digits, orderD - NumberUtils.roundToDouble(betSlip.digits, valueD * betSlip.pointSize));
            } else {
                line = NumberUtils.roundToDouble(betSlip.digits, orderD + NumberUtils.roundToDouble(betSlip.digits, valueD * betSlip.pointSize));
            }
            return NumberUtils.formatScaledDouble(line, betSlip.digits);
        } catch (Exception unused) {
            return TextHelper.lookupPair("", "");
        }
    }

    /**
     * Mirror of calcLowerLimit: direction 1 adds the scaled offset, other directions subtract it.
     * The same example gives 1.10700 for direction 1.
     */
    public static String calcUpperLimit(String value, BetSlip betSlip, String order) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
          double line;
            if (new BigDecimal(value).compareTo(new BigDecimal(0)) == 0) {
                return TextHelper.lookupPair("", "");
            }
            double d3 = NumberUtils.parseDoubleSafe(value);
            double d4 = NumberUtils.parseDoubleSafe(order);
            if (betSlip.direction == 1) {
                line = NumberUtils.roundToDouble(betSlip.digits, d4 + NumberUtils.roundToDouble(betSlip.digits, d3 * betSlip.pointSize));
            } else {
                line = NumberUtils.roundToDouble(betSlip.digits, d4 - NumberUtils.roundToDouble(betSlip.digits, d3 * betSlip.pointSize));
            }
            return NumberUtils.formatScaledDouble(line, betSlip.digits);
        } catch (Exception unused) {
            return TextHelper.lookupPair("", "");
        }
    }

    /**
     * Takes symbol and price from order, and two offsets, d and d2, from the quote order2. It then
     * writes stop-loss and take-profit ranges around the price. If either order is null, it
     * returns without touching the slip.
     */
    public static void fillOddsFromTeams(Order order, Order order2, BetSlip betSlip, int i) {
        if (order == null || order2 == null) {
            return;
        }
        betSlip.direction = i;
        betSlip.symbol = order.getString(TextHelper.lookupPair("", ""));
        // applyQuote runs before any bound is formatted, and betSlip.digits is read only after it.
        betSlip.applyQuote(order2);
        int i2 = i;
        double d = NumberUtils.parseDoubleSafe(order2.getString(TextHelper.lookupPair("", "")));
        double d2 = NumberUtils.parseDoubleSafe(order2.getString(TextHelper.lookupPair("", "")));
        // For direction 1, the stop-loss range lies below the price and the take-profit range
        // above it. Example: price 1.10500, d 0.00100, d2 0.00500, 5 digits. Stop-loss runs
        // 1.10000 to 1.10400 and take-profit runs 1.10600 to 1.11000. The defaults are 1.10400 and
        // 1.10600.
        if (i2 == 1) {
            betSlip.price = order.getString(TextHelper.lookupPair("", ""));
            double d3 = NumberUtils.parseDoubleSafe(betSlip.price);
            betSlip.stopLossLow = formatSubtracted(d3, d2, betSlip.digits);
            betSlip.stopLossHigh = formatSubtracted(NumberUtils.parseDoubleSafe(betSlip.price), d, betSlip.digits);
            betSlip.takeProfitLow = formatAdded(NumberUtils.parseDoubleSafe(betSlip.price), d, betSlip.digits);
            betSlip.takeProfitHigh = formatAdded(NumberUtils.parseDoubleSafe(betSlip.price), d2, betSlip.digits);
            betSlip.stopLossDefault = betSlip.stopLossHigh;
            betSlip.takeProfitDefault = betSlip.takeProfitLow;
            // Returning here keeps the opposite-direction block from overwriting these bounds.
            return;
        }
        // Any direction other than 1 mirrors this: stop-loss above, take-profit below. The same
        // example gives stop-loss 1.10600 to 1.11000 and take-profit 1.10000 to 1.10400. The
        // defaults are 1.10600 and 1.10400.
        betSlip.price = order.getString(TextHelper.lookupPair("", ""));
        double d4 = NumberUtils.parseDoubleSafe(betSlip.price);
        betSlip.stopLossLow = formatAdded(d4, d, betSlip.digits);
        betSlip.stopLossHigh = formatAdded(NumberUtils.parseDoubleSafe(betSlip.price), d2, betSlip.digits);
        betSlip.takeProfitLow = formatSubtracted(NumberUtils.parseDoubleSafe(betSlip.price), d2, betSlip.digits);
        betSlip.takeProfitHigh = formatSubtracted(NumberUtils.parseDoubleSafe(betSlip.price), d, betSlip.digits);
        betSlip.stopLossDefault = betSlip.stopLossLow;
        betSlip.takeProfitDefault = betSlip.takeProfitHigh;
    }




    /**
     * Writes the same slip fields through the same steps as fillOddsFromTeams. A change to the
     * bound rules in one method does not reach callers of the other.
     */
    public static void fillOddsFromTeamsAlt(Order order, Order order2, BetSlip betSlip, int i) {
        if (order == null || order2 == null) {
            return;
        }
        betSlip.direction = i;
        betSlip.symbol = order.getString(TextHelper.lookupPair("", ""));
        betSlip.applyQuote(order2);
        int i2 = i;
        double d = NumberUtils.parseDoubleSafe(order2.getString(TextHelper.lookupPair("", "")));
        double d2 = NumberUtils.parseDoubleSafe(order2.getString(TextHelper.lookupPair("", "")));
        if (i2 == 1) {
            betSlip.price = order.getString(TextHelper.lookupPair("", ""));
            double d3 = NumberUtils.parseDoubleSafe(betSlip.price);
            betSlip.stopLossLow = formatSubtracted(d3, d2, betSlip.digits);
            betSlip.stopLossHigh = formatSubtracted(NumberUtils.parseDoubleSafe(betSlip.price), d, betSlip.digits);
            betSlip.takeProfitLow = formatAdded(NumberUtils.parseDoubleSafe(betSlip.price), d, betSlip.digits);
            betSlip.takeProfitHigh = formatAdded(NumberUtils.parseDoubleSafe(betSlip.price), d2, betSlip.digits);
            betSlip.stopLossDefault = betSlip.stopLossHigh;
            betSlip.takeProfitDefault = betSlip.takeProfitLow;
            return;
        }
        betSlip.price = order.getString(TextHelper.lookupPair("", ""));
        double d4 = NumberUtils.parseDoubleSafe(betSlip.price);
        betSlip.stopLossLow = formatAdded(d4, d, betSlip.digits);
        betSlip.stopLossHigh = formatAdded(NumberUtils.parseDoubleSafe(betSlip.price), d2, betSlip.digits);
        betSlip.takeProfitLow = formatSubtracted(NumberUtils.parseDoubleSafe(betSlip.price), d2, betSlip.digits);
        betSlip.takeProfitHigh = formatSubtracted(NumberUtils.parseDoubleSafe(betSlip.price), d, betSlip.digits);
        betSlip.stopLossDefault = betSlip.stopLossLow;
        betSlip.takeProfitDefault = betSlip.takeProfitHigh;
    }

    /**
     * Like fillOddsFromTeams, but the price comes from the caller's modelText rather than from an
     * order. It also sets minPrice, maxPrice and defaultPrice by shifting a field of selectedOrder
     * by the quote offsets, with betType choosing the side.
     */
    public static void fillSlipWithValue(Order selectedOrder, Order order, BetSlip betSlip, String modelText, int oddsMode, int betType) {
        if (selectedOrder == null || order == null) {
            return;
        }
        betSlip.direction = oddsMode;
        betSlip.price = modelText;
        betSlip.symbol = selectedOrder.getString(TextHelper.lookupPair("", ""));
        betSlip.applyQuote(order);
        double textValue = NumberUtils.parseDoubleSafe(modelText);
        double orderValue = NumberUtils.parseDoubleSafe(order.getString(TextHelper.lookupPair("", "")));
        double altValue = NumberUtils.parseDoubleSafe(order.getString(TextHelper.lookupPair("", "")));
        if (oddsMode == 1) {
            String selectedOdds = selectedOrder.getString(TextHelper.lookupPair("", ""));
            // For direction 1 and betType 2, both prices lie below the selected odds. Example:
            // odds 1.10500, orderValue 0.00100, altValue 0.00500. That gives min 1.10000 and max =
            // default 1.10400. Any other betType puts them above: min = default 1.10600, max
            // 1.11000.
            if (betType == 2) {
                betSlip.minPrice = formatSubtracted(NumberUtils.parseDoubleSafe(selectedOdds), altValue, betSlip.digits);
                betSlip.defaultPrice = formatSubtracted(NumberUtils.parseDoubleSafe(selectedOdds), orderValue, betSlip.digits);
                betSlip.maxPrice = betSlip.defaultPrice;
            } else {
                betSlip.minPrice = formatAdded(NumberUtils.parseDoubleSafe(selectedOdds), orderValue, betSlip.digits);
                betSlip.maxPrice = formatAdded(NumberUtils.parseDoubleSafe(selectedOdds), altValue, betSlip.digits);
                betSlip.defaultPrice = betSlip.minPrice;
            }
            // The stop-loss and take-profit ranges sit around the typed price, using the same
            // pattern and defaults as fillOddsFromTeams for direction 1.
            betSlip.stopLossLow = formatSubtracted(textValue, altValue, betSlip.digits);
            betSlip.stopLossHigh = formatSubtracted(textValue, orderValue, betSlip.digits);
            betSlip.takeProfitLow = formatAdded(textValue, orderValue, betSlip.digits);
            betSlip.takeProfitHigh = formatAdded(textValue, altValue, betSlip.digits);
            betSlip.stopLossDefault = betSlip.stopLossHigh;
            betSlip.takeProfitDefault = betSlip.takeProfitLow;
            return;
        }
        // For other directions the sides swap. With the same numbers, betType 2 gives min =
        // default 1.10600 and max 1.11000. Other types give min 1.10000 and max = default 1.10400.
        String selectedOdds = selectedOrder.getString(TextHelper.lookupPair("", ""));
        if (betType == 2) {
            betSlip.minPrice = formatAdded(NumberUtils.parseDoubleSafe(selectedOdds), orderValue, betSlip.digits);
            betSlip.maxPrice = formatAdded(NumberUtils.parseDoubleSafe(selectedOdds), altValue, betSlip.digits);
            betSlip.defaultPrice = betSlip.minPrice;
        } else {
            betSlip.minPrice = formatSubtracted(NumberUtils.parseDoubleSafe(selectedOdds), altValue, betSlip.digits);
            betSlip.maxPrice = formatSubtracted(NumberUtils.parseDoubleSafe(selectedOdds), orderValue, betSlip.digits);
            betSlip.defaultPrice = betSlip.maxPrice;
        }
        betSlip.stopLossLow = formatAdded(textValue, orderValue, betSlip.digits);
        betSlip.stopLossHigh = formatAdded(textValue, altValue, betSlip.digits);
        betSlip.takeProfitLow = formatSubtracted(textValue, altValue, betSlip.digits);
        betSlip.takeProfitHigh = formatSubtracted(textValue, orderValue, betSlip.digits);
        betSlip.stopLossDefault = betSlip.stopLossLow;
        betSlip.takeProfitDefault = betSlip.takeProfitHigh;
    }

    /**
     * Keeps the input between mainNumber (the lower bound) and secondaryNumber (the upper bound)
     * by replacing its text with whichever bound it crossed. Each call is logged first.
     */
    public static void clampPartyValue(boolean fromSpinner, String mainNumber, String secondaryNumber, OfferParty input) {
        Logger2.log(TextHelper.lookupPair("", ""), fromSpinner + TextHelper.lookupPair("", "") + mainNumber + TextHelper.lookupPair("", "") + secondaryNumber + TextHelper.lookupPair("", "") + input.getValueString());
        // On the spinner path the value is always clamped. With bounds "1" and "100", "150"
        // becomes "100" and "0.5" becomes "1".
        if (fromSpinner) {
            if (NumberUtils.parseFloatSafe(input.getValueString()) > NumberUtils.parseFloatSafe(secondaryNumber)) {
                input.setText(secondaryNumber);
                return;
            } else if (NumberUtils.parseFloatSafe(input.getValueString()) < NumberUtils.parseFloatSafe(mainNumber)) {
                input.setText(mainNumber);
                return;
            } else {
                return;
            }
        }
        // On the typed path, text that parses to zero or is empty is written back unchanged, so
        // the field can be cleared or started at zero while typing. Emptiness is checked on
        // getText, but the range checks below use getValueString.
        if (NumberUtils.parseFloatSafe(input.getText()) == 0.0f || input.getText().equals("") || input.getText().equals(null)) {
            input.setText(input.getText());
        } else if (NumberUtils.parseFloatSafe(input.getValueString()) > NumberUtils.parseFloatSafe(secondaryNumber)) {
            input.setText(secondaryNumber);
        } else if (NumberUtils.parseFloatSafe(input.getValueString()) < NumberUtils.parseFloatSafe(mainNumber)) {
            input.setText(mainNumber);
        }
    }

    /**
     * Non-strict, so an empty value returns "" rather than a message.
     */
    public static String parseOrDefault(String lowerBound, String upperBound, String value, String defaultMessage) {
        return parseRange(lowerBound, upperBound, value, defaultMessage, false);
    }

    public static String parseDefault(String lowerBound, String upperBound, String value) {
        return parseOrDefault(lowerBound, upperBound, value, TextHelper.lookupPair("", ""));
    }

    // Returns the configured message for the given key when the value lies outside the range.
    public static String parseRange(String lowerNumber, String upperNumber, String value, String defaultMessage, boolean isStrict) {
        // Starts as "", so a value inside the range returns an empty string.
        String error = "";
        try {
            // An empty value yields the message only when isStrict is set; otherwise it counts as
            // valid.
            if (TextUtils.isEmpty(value)) {
                if (isStrict) {
                    error = AppSession.getInstance().getAssetConfig().optString(defaultMessage);
                }
            } else {
                float valueFloat = NumberUtils.parseFloatSafe(value);
                float lowerFloat = NumberUtils.parseFloatSafe(lowerNumber);
                // Both bounds are inclusive, and both sides use the same message key. With bounds
                // "1" and "10", "0.5" and "10.5" return the message, while "1" and "10" return "".
                if (valueFloat < lowerFloat) {
                    error = AppSession.getInstance().getAssetConfig().optString(defaultMessage);
                } else if (NumberUtils.parseFloatSafe(value) > NumberUtils.parseFloatSafe(upperNumber)) {
                    error = AppSession.getInstance().getAssetConfig().optString(defaultMessage);
                }
            }
            return error;
        } catch (Exception unused) {
            // Any exception, including one raised while reading the config, is reported as "", the
            // same as a valid value.
            return "";
        }
    }

    // Checks the amount against the limits and the step; returns an empty string when it is valid.
    public static String validateAmount(String minAmount, String maxAmount, String stepValue, String typingAmount) {
        String error = "";
        // A value equal to the min or max at 2 decimal places passes at once, before the step
        // check. So min 0.01 passes even with a step of 0.1.
        if (NumberUtils.equalsAtScale(NumberUtils.parseFloatSafe(typingAmount), NumberUtils.parseFloatSafe(minAmount), 2)
                || NumberUtils.equalsAtScale(NumberUtils.parseFloatSafe(typingAmount), NumberUtils.parseFloatSafe(maxAmount), 2)) {
            return error;
        }

        // Split takes its separator as a regular expression. An empty amount that did not match a
        // bound above splits to [""], so it returns this message, as does text with nothing before
        // the separator.
        if (typingAmount.isEmpty() || typingAmount.indexOf(TextHelper.lookupPair("", "")) != -1) {
            String[] splitPoint = typingAmount.split(TextHelper.lookupPair("", ""));
            if (splitPoint == null || splitPoint.length == 0 || "".equals(splitPoint[0])) {
                return AppSession.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", ""));
            }
        }

        float amountValue = NumberUtils.parseFloatSafe(typingAmount);
        double amount = amountValue;
        // The step check runs only for a non-zero amount within [min, max] at 2 places. Zero,
        // too-low and too-high amounts fall through to the final message.
        if (!NumberUtils.equalsAtScale(amount, 0, 2)
                && !NumberUtils.isLessAtScale(amount, NumberUtils.parseFloatSafe(minAmount), 2)
                && !NumberUtils.isGreaterAtScale(amount, NumberUtils.parseFloatSafe(maxAmount), 2)) {
            // Both the amount and the step are scaled to hundredths before the float remainder,
            // and the int cast drops any fraction. Example: amount 2.35, step 0.1 gives 235 % 10 =
            // 5, so the step message is returned. Amount 2.30 gives 0, so it passes. A step of 0
            // makes the remainder NaN, which the cast turns into 0.
            int mod = (int) (NumberUtils.roundToFloat(2, amountValue * 100.0F) % NumberUtils.roundToFloat(2, NumberUtils.parseFloatSafe(stepValue) * 100.0F));
            if (!NumberUtils.equalsAtScale(mod, 0.0, 2)) {
                // The placeholder found by the lookup key is replaced with stepValue exactly as it
                // was passed in.
                return AppSession.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", "")).replace(TextHelper.lookupPair("", ""), stepValue);
            }
            return error;
        }

        return AppSession.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", ""));
    }


    // Returns true when the action may go on; otherwise shows the configured message and returns false.
    public static boolean checkAccess(Activity activity, int i, int i2, boolean z, boolean z2) {
        // A null activity falls back to the current one from AppActivities, which is then used for
        // the login prompt and the dialog.
        if (activity == null) {
            activity = AppActivities.getSingleton().currentActivity();
        }
        // Only when z2 is set does the method run the network check, then the login check. A
        // missing login or a missing verified flag both prompt login and return false.
        if (z2) {
            if (!NetworkUtils.checkNetworkOrPrompt()) {
                return false;
            }
            if (!AccountManager.getInstance().loggedIn || !AccountManager.getInstance().verified) {
                AccountManager.getInstance().promptLogin(activity);
                return false;
            }
        }

        String permissionError = null;

        // i equal to 3 blocks the action whatever i2 is. Otherwise i2 of 1 passes, and 0, 2, 3 and
        // 4 each look up their own message. A 5 blocks only when z is true, and any other i2
        // passes.
        if (i == 3) {
            permissionError = AppSession.getInstance().getAssetConfig()
                    .optString(TextHelper.lookupPair("", ""));
        } else if (i2 == 1) {
            permissionError = null;
        } else if (i2 == 0) {
            permissionError = AppSession.getInstance().getAssetConfig()
                    .optString(TextHelper.lookupPair("", ""));
        } else if (i2 == 2) {
            permissionError = AppSession.getInstance().getAssetConfig()
                    .optString(TextHelper.lookupPair("", ""));
        } else if (i2 == 3) {
            permissionError = AppSession.getInstance().getAssetConfig()
                    .optString(TextHelper.lookupPair("", ""));
        } else if (i2 == 4) {
            permissionError = AppSession.getInstance().getAssetConfig()
                    .optString(TextHelper.lookupPair("", ""));
        } else if (z && i2 == 5) {
            permissionError = AppSession.getInstance().getAssetConfig()
                    .optString(TextHelper.lookupPair("", ""));
        }

        // Only a null result allows the action. Any looked-up message, even an empty one, opens
        // the dialog.
        if (permissionError == null) {
            return true;
        }
        // The dialog has an empty title. The method returns false right after show and does not
        // wait for the user.
        ConfirmDialog dlg = ConfirmDialog.createWithMessage(activity, "", permissionError);
        dlg.show();
        return false;
    }

    public static boolean checkAccessWithLogin(Activity activity, int i, int i2, boolean z) {
        // Always passes z2 as true, so the network and login checks run before the status codes.
        return checkAccess(activity, i, i2, z, true);
    }

    public static boolean checkAccessDefault(Activity activity, int i, int i2, boolean z) {
        return checkAccessWithLogin(activity, i, i2, z);
    }

    /**
     * Non-strict range check with this method's own message key, so an empty value passes and any
     * out-of-range value returns the message.
     */
    public static String validateRangePrimary(String lowerBound, String upperBound, String value) {
        return parseOrDefault(lowerBound, upperBound, value, TextHelper.lookupPair("", ""));
    }

    /**
     * Same as validateRangePrimary, with a different message key.
     */
    public static String validateRangeSecondary(String lowerBound, String upperBound, String value) {
        return parseOrDefault(lowerBound, upperBound, value, TextHelper.lookupPair("", ""));
    }

    public static String validateRangeTertiary(String lowerBound, String upperBound, String value) {
        return parseOrDefault(lowerBound, upperBound, value, TextHelper.lookupPair("", ""));
    }

    public static String validateRangeQuaternary(String lowerBound, String upperBound, String value) {
        return parseOrDefault(lowerBound, upperBound, value, TextHelper.lookupPair("", ""));
    }

    public static String validateRangeQuinary(String lowerBound, String upperBound, String value) {
        return parseOrDefault(lowerBound, upperBound, value, TextHelper.lookupPair("", ""));
    }

    /**
     * Uses the slip's price as the reference, so a fill method must have set betSlip.price first.
     */
    public static String calcLowerLimitForSlip(String value, BetSlip betSlip) {
        return calcLowerLimit(value, betSlip, betSlip.price);
    }

    /**
     * Measures from betSlip.price. With the calcSpreadDelta example that gives "20.0" for
     * direction 1.
     */
    public static String calcSpreadDeltaForSlip(String value, BetSlip betSlip) {
        return calcSpreadDelta(value, betSlip, betSlip.price);
    }

    public static String calcUpperLimitForSlip(String value, BetSlip betSlip) {
        return calcUpperLimit(value, betSlip, betSlip.price);
    }

    /**
     * Returns the negation of calcSpreadDeltaForSlip for the same value and slip.
     */
    public static String calcSpreadDeltaAltForSlip(String value, BetSlip betSlip) {
        return calcSpreadDeltaAlt(value, betSlip, betSlip.price);
    }

}
