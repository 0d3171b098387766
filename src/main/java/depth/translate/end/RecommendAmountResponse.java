/*
 * Holds the recommended deposit tiers: data.recommendAmounts lists each tier's amount with a bonus
 * tip and bonus amount, all kept as strings; callers walk getData, then getRecommendAmounts.
 */
package depth.translate.end;

import java.util.List;

import recording.our.thin.ClearlyVisitor;

/**
 * 入金推荐金额：每档金额与赠送金额
 */
public class RecommendAmountResponse extends ClearlyVisitor {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public List<RecommendAmountsBean> recommendAmounts;

        public List<RecommendAmountsBean> getRecommendAmounts() {
            return recommendAmounts;
        }

        public static class RecommendAmountsBean {

            /**
             * Amounts are text, so any sum or comparison must parse them first.
             */
            public String amount;
            public String bonusTip;
            public String bonusAmount;

            public String getAmount() {
                return amount;
            }

            public String getBonusTip() {
                return bonusTip;
            }

            public String getBonusAmount() {
                return bonusAmount;
            }
        }
    }
}
