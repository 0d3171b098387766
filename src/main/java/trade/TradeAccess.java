/*
 * Parses the type and status text to ints with NumberUtils.parseIntSafe and passes them, with
 * track and a fixed false, to OddsCalculator.checkAccess.
 */
package trade;

import android.app.Activity;

import app.util.number.NumberUtils;
import betting.odds.OddsCalculator;

/**
 * 交易权限检查：商品的交易类型与交易状态以文字给出
 */
public class TradeAccess {

    public static boolean checkAccessDefault(Activity activity, String type, String status, boolean track) {
        return OddsCalculator.checkAccess(activity, NumberUtils.parseIntSafe(type), NumberUtils.parseIntSafe(status), track, false);
    }
}
