/*
 * Reply for a timed deposit-bonus campaign; only calculateBonus has logic, mapping a payment to a
 * bonus through bonusRules.
 */
package large.introduce.substance.learning;

import java.util.List;

import recording.our.thin.ClearlyVisitor;

/**
 * 限时入金赠送活动：状态、开始时间、剩余秒数与按支付金额分档的赠送规则
 */
public class CountdownBonusResponse extends ClearlyVisitor {

    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        public String status;
        public String bonusLabel;
        public long startTime;
        public long remainingSeconds;
        public List<BonusRule> bonusRules;

        public String getStatus() {
            return status;
        }

        public String getBonusLabel() {
            return bonusLabel;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getRemainingSeconds() {
            return remainingSeconds;
        }

        public List<BonusRule> getBonusRules() {
            return bonusRules;
        }

        /** 支付金额落在哪一档，就赠送那一档的金额 */
        public double calculateBonus(double payment) {
            // Stays 0 when the rule list is null or when no rule matches.
            double bonus = 0;
            if (bonusRules != null) {
                for (BonusRule rule : bonusRules) {
                    // A rule matches when the payment is at least gtBounds and, if ltBounds is
                    // positive, below ltBounds; an ltBounds of 0 or less means no upper bound.
                    // When several rules match, the last one in the list wins. Example: with rules
                    // [0,100) giving 5 and [100, no bound) giving 20, a payment of 150 gets 20 and
                    // a payment of 99 gets 5.
                    if (payment >= rule.gtBounds && (rule.ltBounds <= 0 || payment < rule.ltBounds)) {
                        bonus = rule.amount;
                    }
                }
            }
            return bonus;
        }
    }

    public static class BonusRule {
        public double gtBounds;
        public double ltBounds;
        public double amount;
    }
}
