/*
 * Response model whose data payload holds a customer number, a numeric score, a risk level, a
 * tested flag, an app id and a product.
 */
package client.shoot.success.telescope;

import recording.our.thin.ClearlyVisitor;

public class BudgetVessel extends ClearlyVisitor {

    public Object ext;

    public DataBean getData() {
        return data;
    }

    public DataBean data;

    public static class DataBean {

        public String customerNo;
        public int score;
        public String riskLevel;
        public boolean tested;
        public String appid;
        public String product;

        public String getProduct() {
            return product;
        }

        public String getRiskLevel() {
            return riskLevel;
        }

        public int getScore() {
            return score;
        }

        public boolean isTested() {
            return tested;
        }

        /**
         * hasResult, isValid and isTested all return tested. getResult, getRiskResult and getScore
         * all return score.
         */
        public boolean hasResult() {
            return tested;
        }

        public boolean isValid() {
            return tested;
        }

        public int getResult() {
            return score;
        }

        public int getRiskResult() {
            return score;
        }

    }
}
