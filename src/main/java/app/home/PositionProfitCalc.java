/*
 * Computes and formats an amount for one position, either as a flat price times quantity or
 * through a tier table where each tier's coefficient applies to the part of the quantity inside
 * it. reload loads that table from TradeService JSON into historyOrders. formatWithRate and
 * formatTotal then take the flat path when the feature is off or the table is empty. Otherwise
 * they refresh currentOrders from ProductManager.buildStats and compute diffProfit, or
 * calcProfitOnDelta when useAltUnit is set. The format methods overwrite the fields rate,
 * direction, pointValue and currentOrders that the calc methods read, so a result depends on which
 * call ran last.
 */
package app.home;

import android.text.TextUtils;

import com.base.common.GTConfig;

import hyh.ph.bn.R;

import java.math.BigDecimal;

import org.json.JSONArray;

import app.core.MainApplication;
import app.data.ProductManager;
import app.log2.Logger2;
import app.util.number.NumberUtils;
import app.util4.TextHelper;
import json.JsonUtils;
import model.Order;
import orders.OrderList;
import presenter.BaseActivityPresenter;
import trade.TradeService;

public class PositionProfitCalc extends BaseActivityPresenter {

    /**
     * Assigned only on the tiered path of formatWithRate and formatTotal; sumTradeValue
     * dereferences it, so calcAveragePrice, calcRatio and calcProfitOnDelta need one of those
     * calls to have run first.
     */
    public OrderList currentOrders;
    /**
     * Tier table filled by reload; calcTieredAmount uses its entries in list order, so they must
     * be sorted by ascending limit.
     */
    public OrderList historyOrders;
    public int positionId;

    public PositionProfitCalc(int positionId, Order order) {
        this.positionId = positionId;
        historyOrders = new OrderList();
        useAltUnit = ProductManager.getInstance().isSpecialTitle();
        reload(positionId, order);
    }

    /**
     * Blends the existing value from sumTradeValue with quantity more at price, over the new total
     * volume. Example: a sum of 200 over tradeVolume 2, plus quantity 1 at price 110, gives 310 /
     * 3 ≈ 103.33; a zero total gives 0.
     */
    public final double calcAveragePrice(double tradeVolume, double quantity, int direction, double price) {
        double tempTradeVolume = tradeVolume + quantity;
        double avg = 0;
        if (tempTradeVolume != 0) {
            avg = ((sumTradeValue(direction) + price * quantity) / tempTradeVolume);
        }
        // Rounds only when tradeVolume is zero to two places, and passes the field this.direction
        // set by the product lookup, not the direction parameter.
        return NumberUtils.equalsAtScale(tradeVolume, 0, 2)
                ? NumberUtils.roundToDouble(this.direction, avg)
                : avg;
    }

    // 分档累计：按各档上限拆分数量，每段乘以该档系数
    public double calcTieredAmount(double quantity) {
        // count ends as one plus the number of limits the quantity exceeds, i.e. the tiers it
        // reaches; with limits 10, 20, 30, quantity 5 gives 1 and quantity 25 gives 3.
        int count = 1;
        for (int i = 0; i < historyOrders.size(); i++) {
            if (quantity > NumberUtils.parseDoubleSafe(historyOrders.get(i).getString(TextHelper.lookupPair("","")))) {
                count++;
            }
        }
        // A quantity past the last limit (40 counts 4) stays in the last tier; an empty table
        // gives count 0 and an amount of 0.
        if (count > historyOrders.size()) {
            count = historyOrders.size();
        }
        double amount = 0;
        for (int i = 0; i < count; i++) {
            Order order = historyOrders.get(i);
            double lev = NumberUtils.parseDoubleSafe(order.getString(TextHelper.lookupPair("","")));
            // In rate mode 1 the coefficient is scaled by rate as a percentage: 0.5 at rate 80
            // becomes 0.4.
            if (rateMode == 1) {
                lev = lev * rate / 100;
            }
            double diff = 0;
            // The first tier spans up to its own limit, middle tiers the gap between neighbouring
            // limits, the last reached tier the rest beyond the previous limit. With limits 10,
            // 20, 30, coefficients 1, 0.5, 0.2 and quantity 25: 10×1 + 10×0.5 + 5×0.2 = 16. If
            // only one tier is reached, the whole quantity takes its coefficient.
            if (i == 0) {
                if (count == 1) {
                    amount += lev * quantity;
                    continue;
                }
                diff = NumberUtils.parseDoubleSafe(order.getString(TextHelper.lookupPair("","")));
            } else if (i >= count - 1) {
                diff = Math.abs(quantity - NumberUtils.parseDoubleSafe(historyOrders.get(i - 1).getString(TextHelper.lookupPair("",""))));
            } else {
                diff = NumberUtils.parseDoubleSafe(order.getString(TextHelper.lookupPair("","")))
                        - NumberUtils.parseDoubleSafe(historyOrders.get(i - 1).getString(TextHelper.lookupPair("","")));
            }
            amount += diff * lev;
        }
        return amount;
    }

    /**
     * Sums, over currentOrders, the product of two numeric fields of each order whose int field is
     * 2 when direction is 2, or 1 for any other direction; null entries are skipped and an empty
     * list gives 0.
     */
    public final double sumTradeValue(int direction) {
        double totalValue = 0;
        if (this.currentOrders.size() > 0) {
            for (int i = 0; i < currentOrders.size(); i++) {
                Order order = currentOrders.get(i);
                if (direction == 2) {
                    if (order != null && order.getInt(TextHelper.lookupPair("","")) == 2) {
                        totalValue += NumberUtils.parseDoubleSafe(order.getString(TextHelper.lookupPair("","")))
                                * NumberUtils.parseDoubleSafe(order.getString(TextHelper.lookupPair("","")));
                    }
                } else {
                    if (order != null && order.getInt(TextHelper.lookupPair("","")) == 1) {
                        totalValue += NumberUtils.parseDoubleSafe(order.getString(TextHelper.lookupPair("","")))
                                * NumberUtils.parseDoubleSafe(order.getString(TextHelper.lookupPair("","")));
                    }
                }
            }
        }
        return totalValue;
    }

    public final double calcRatio(double quantity, int direction) {
        return quantity != 0 ? sumTradeValue(direction) / quantity : 0;
    }

    /**
     * Tier amount of the combined quantity times the blended average, minus the tier amount of the
     * base quantity times its current ratio.
     */
    public final double calcProfitOnDelta(double baseQty, double addQty, int direction, double price) {
        double baseAmount = calcTieredAmount(baseQty + addQty);
        double avg = calcAveragePrice(baseQty, addQty, direction, price);
        double base = calcTieredAmount(baseQty);
        double ratio = calcRatio(baseQty, direction);
        return baseAmount * avg - base * ratio;
    }

    /**
     * With the table above, base 5 and add 20 give calcTieredAmount(25) = 16 minus
     * calcTieredAmount(5) = 5, so 11.
     */
    public final double diffProfit(double baseQty, double addQty) {
        double total = addQty + baseQty;
        double from = calcTieredAmount(total);
        double to = calcTieredAmount(baseQty);
        return from - to;
    }

    public String formatWithRate(double price, float quantity, int direction, float rate) {
        this.rate = rate;

        // The fixed product id sets direction and pointValue; if it is not found, both keep their
        // previous values, 0 on a fresh instance.
        Order idxProduct = ProductManager.getInstance().findById(3224113);
        if (idxProduct != null) {
            int iCode = idxProduct.getInt(TextHelper.lookupPair("",""));
            double iDealPrice = NumberUtils.parseDoubleSafe(idxProduct.getString(TextHelper.lookupPair("","")));
            this.direction = iCode;
            this.pointValue = NumberUtils.roundToDouble(iCode, iDealPrice);
        }

        if (!isEnabled || this.historyOrders.size() < 1) {
            if (rateMode == 1) {
                float applied = quantity * rate / 100;
                return formatValue(price, applied);
            }
            return formatValue(price, quantity);
        }

        this.currentOrders = ProductManager.getInstance().buildStats(positionId);
        double quantityCondi = direction == 2
                ? NumberUtils.parseFloatSafe(this.currentOrders.header.getString(TextHelper.lookupPair("","")))
                : NumberUtils.parseFloatSafe(this.currentOrders.header.getString(TextHelper.lookupPair("","")));
        double positionLev = NumberUtils.parseDoubleSafe(NumberUtils.formatFixedValue(price));
        double quantityFuture = NumberUtils.parseDoubleSafe(NumberUtils.formatFixedValue(quantityCondi));
        if (useAltUnit) {
            // price is passed as the added quantity and pointValue as the price of that addition.
            double profitAmount = calcProfitOnDelta(quantityFuture, positionLev, direction, pointValue);
            // The 0.0001 is added before cutting to two places, so a value held as 1.2349999
            // becomes 1.2350999 first.
            return NumberUtils.formatScaledDouble(profitAmount + 0.0001, 2);
        }
        double profitAmount = diffProfit(quantityFuture, positionLev);
        return NumberUtils.formatScaledDouble(profitAmount + 0.0001, 2);
    }

    /**
     * Same flow as formatWithRate, but rate is parsed from the productId string and the result
     * carries a unit: unit2 on the alt path, else the order's unit, or unit1 when it is empty.
     */
    public String formatTotal(double price, float quantity, int direction, String productId) {
        this.rate = NumberUtils.parseFloatSafe(productId);

        Order nidx = ProductManager.getInstance().findById(3224113);
        if (nidx != null) {
            int iCode = nidx.getInt(TextHelper.lookupPair("",""));
            double iDealPrice = NumberUtils.parseDoubleSafe(nidx.getString(TextHelper.lookupPair("","")));
            this.direction = iCode;
            this.pointValue = NumberUtils.roundToDouble(iCode, iDealPrice);
        }

        if (!isEnabled || this.historyOrders.size() < 1) {
            if (rateMode == 1) {
                float f = quantity * rate / 100;
                Logger2.error(TextHelper.lookupPair("","") + rate + TextHelper.lookupPair("","") + f);
                return formatAmount(price, f);
            }
            return formatAmount(price, quantity);
        }

        this.currentOrders = ProductManager.getInstance().buildStats(positionId);
        double quantityCondi = direction == 2
                ? NumberUtils.parseFloatSafe(this.currentOrders.header.getString(TextHelper.lookupPair("","")))
                : NumberUtils.parseFloatSafe(this.currentOrders.header.getString(TextHelper.lookupPair("","")));
        double positionLev = NumberUtils.parseDoubleSafe(NumberUtils.formatFixedValue(price));
        double quantityFuture = NumberUtils.parseDoubleSafe(NumberUtils.formatFixedValue(quantityCondi));
        if (useAltUnit) {
            double profitAmount = calcProfitOnDelta(quantityFuture, positionLev, direction, pointValue);
            return NumberUtils.formatScaledDouble(profitAmount + 0.0001, 2) + MainApplication.getAppString(R.string.unit2);
        }
        double profitAmount = diffProfit(quantityFuture, positionLev);
        return NumberUtils.formatScaledDouble(profitAmount + 0.0001, 2)
                + (TextUtils.isEmpty(unit) ? MainApplication.getAppString(R.string.unit1) : unit);
    }

    /**
     * With useAltUnit the flat amount is multiplied by pointValue, so a pointValue of 0 gives 0;
     * otherwise the order's unit is appended when non-empty.
     */
    public final String formatAmount(double price, float additional) {
        double p = price * additional;
        if (useAltUnit) {
            double f = p * pointValue;
            return MainApplication.getAppString(R.string.order_title_unit2, f);
        }
        if (!TextUtils.isEmpty(unit)) {
            return MainApplication.getAppString(R.string.order_title_cy, p) + unit;
        }
        return MainApplication.getAppString(R.string.order_title_unit1, p);
    }

    /**
     * setScale(2, 4) rounds half-up to two places; new BigDecimal(double) keeps the exact binary
     * value, so 2.675, held as 2.67499…, gives 2.67.
     */
    public final String formatValue(double price, float additional) {
        double p = price * additional;
        if (useAltUnit) {
            double f = p * pointValue;
            return new BigDecimal(f).setScale(2, 4).toString();
        }
        return new BigDecimal(p).setScale(2, 4).toString();
    }

    /**
     * A null order keeps the earlier unit and rateMode; historyOrders is reloaded, or emptied when
     * the feature is off or the account type is 0.
     */
    public void reload(int positionId, Order order) {
        this.positionId = positionId;
        if (order != null) {
            this.unit = order.getString(TextHelper.lookupPair("",""));
            this.rateMode = order.getInt(TextHelper.lookupPair("",""));
        }

        this.isEnabled = ProductManager.getInstance().isEnabled();
        if (this.isEnabled && GTConfig.instance().getAccountType() != 0) {
            String urlPath = TradeService.getInstance().getHistoryJson(this.positionId);
            try {
                String urlData = urlPath;
                if (JsonUtils.isJson(urlData)) {
                    // If the array constructor throws, the exception is swallowed before the clear
                    // runs, so the earlier table stays in place.
                    JSONArray jsonArr = new JSONArray(urlData);
                    this.historyOrders.clear();
                    JsonUtils.fillOrders(this.historyOrders, jsonArr);
                } else {
                    this.historyOrders.clear();
                }
            } catch (Exception e) {
            }
        } else {
            this.historyOrders.clear();
        }
    }

    public boolean isEnabled = false;
    public boolean useAltUnit = false;
    public double pointValue = 0d;
    public int direction = 0;
    public String unit = "";
    public float rate = 0;
    public int rateMode = 0;
}
