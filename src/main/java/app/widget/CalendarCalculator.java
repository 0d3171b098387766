/*
 * Turns two prices and trade parameters into formatted result strings, and reads numbers from an
 * input field or from a view's tag. The two build methods differ only in the NumberUtils routine
 * that produces the amount; both store the amount and the volume under looked-up keys in a new
 * map.
 */
package app.widget;

import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.number.NumberUtils;
import app.text3.StringUtils;
import app.util4.TextHelper;

public class CalendarCalculator {
    /**
     * Pattern used by parseTagValue, compiled again on each call.
     */
    public final String numberPattern= TextHelper.lookupPair("", "");

    // 向前计算
    public HashMap<String, String> buildForwardResult(double secondValue, double firstValue, double multiplier, int direction, double litre, double digits, double capacity) {
        String amount = "";
        // Direction 1 subtracts secondValue from firstValue and any other direction reverses it;
        // e.g. first 1.25 and second 1.20 give about 0.05 for direction 1 and about -0.05
        // otherwise.
        if (direction == 1) {
            amount = NumberUtils.multiplyDivide(firstValue - secondValue, multiplier, digits, capacity);
        } else {
            amount = NumberUtils.multiplyDivide(secondValue - firstValue, multiplier, digits, capacity);
        }
        String volume = NumberUtils.multiplyToString(multiplier, litre);

        // 组装结果
        HashMap<String, String> resultDataMap = new HashMap<String, String>();
        resultDataMap.put(TextHelper.lookupPair("", ""), amount);
        resultDataMap.put(TextHelper.lookupPair("", ""), volume);
        return resultDataMap;
    }

	// 向后计算
    public HashMap<String, String> buildBackwardResult(double secondValue, double firstValue, double multiplier, int direction, double litre, double digits, double capacity) {
        String amount = "";
        // Same sign rule as buildForwardResult, with multiplyAll producing the amount.
        if (direction == 1) {
            amount = NumberUtils.multiplyAll(firstValue - secondValue, multiplier, digits, capacity);
        } else {
            amount = NumberUtils.multiplyAll(secondValue - firstValue, multiplier, digits, capacity);
        }
        String volume = NumberUtils.multiplyToString(multiplier, litre);

        // 组装结果
        HashMap<String, String> resultDataMap = new HashMap<String, String>();
        resultDataMap.put(TextHelper.lookupPair("", ""), amount);
        resultDataMap.put(TextHelper.lookupPair("", ""), volume);
        return resultDataMap;
    }

    public double parseInput(EditText enter) {
        String s = enter.getText().toString();
        double value = 0;
        // Empty or non-numeric text, such as "" or "abc", yields 0 because the parse exception is
        // caught.
        try {
            value = Double.parseDouble(s);
        } catch (Exception e) {
            value = 0;
        }
        return value;
    }

    public float parseTagValue(TextView value) {
        Object tag = value.getTag();
        if (tag == null) {
            return 0f;
        }
        String raw = tag.toString();
        float values = 0f;
        // Only the first match of the pattern in the tag's text is parsed; a null tag, no match or
        // an unparseable match all give 0.
        Matcher m = Pattern.compile(numberPattern).matcher(raw);
        if (m.find()) {
            String result = m.group();
            values = StringUtils.parseFloatOrZero(result);
        }
        return values;
    }
}
