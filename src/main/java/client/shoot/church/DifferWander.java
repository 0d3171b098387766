/*
 * Holds a response in public fields: a Data block plus an untyped extra value, with getters that
 * only return fields and no logic of their own. Data carries amount limits, flags, account strings
 * and a list of PayMap entries, with some parts kept as raw Gson JsonObject trees that callers
 * read by key. A PayMap can be duplicated through its copy constructor and then given a new
 * minimum with setMinAmount, which leaves the source entry's own limit untouched. Nested objects
 * reached through a copy stay shared with the original.
 */
package client.shoot.church;

import com.google.gson.JsonObject;

import java.util.List;

import recording.our.thin.ClearlyVisitor;

public class DifferWander extends ClearlyVisitor {

    /**
     * Null until assigned; getData returns it as is.
     */
    public Data data;
    /**
     * Typed only as Object, so callers must check what it holds before casting.
     */
    public Object ext;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Kept as a raw JSON tree with no typed mapping; members are read by key.
         */
        public JsonObject depositRate;

        public boolean isFirstDeposit;
        /**
         * The minimum is a primitive int that defaults to 0, while the maximum below is a boxed
         * Double that can be null, so a missing maximum can be told apart from a real value but a
         * missing minimum reads as 0.
         */
        public int currMinAmount;

        public Double currMaxAmount;

        /**
         * getPayMap returns this list itself, so changes made through it affect this Data; it may
         * also be null.
         */
        public List<PayMap> payMap;

        public String accountLevelCode;
        public int minFirstDepositAmount;
        public String accountStatus;
        /**
         * Defaults to 0.0 when not set.
         */
        public double netDepositTotal;

        public int getCurrMinAmount() {
            return currMinAmount;
        }

        public JsonObject getDepositRate() {
            return depositRate;
        }

        public int getMinFirstDepositAmount() {
            return minFirstDepositAmount;
        }

        public List<PayMap> getPayMap() {
            return payMap;
        }

        public boolean isFirstDeposit() {
            return isFirstDeposit;
        }

        public static class PaySwitchBankMap {
            /**
             * Bank code and name start as empty strings, not null, so they can be read as text
             * without a null check.
             */
            public String firstBankCode = "";
            public String firstBankName = "";
            public JsonObject paySwitchBank;
        }

        public static class PayMap {
            public int id;
            public String code;
            public int type;

            public String paymentGatewayName;
            /**
             * These explicit null initialisers match Java's default for reference fields and
             * change no behaviour.
             */
            public String channel = null;
            public String foDisplayNameTw = null;
            public String foDisplayNameCn = null;
            public String foDisplayNameEn = null;
            public String foDisplayNameVi = null;
            public String deviceType = null;
            public String payCurrency = null;
            public String enable = null;
            public String stimulatePaymentFlag = null;
            public String newAccountEnable = null;
            public String activateAccountEnable = null;
            public String newAccountSort = null;
            public String activateAccountSort = null;
            public String paySwitchConfigId = null;
            public String callbackUrl = null;
            public String notifyUrl = null;
            public String foGatewayTag = null;
            /**
             * Icon data stays an untyped JsonObject; the copy constructor shares the same
             * instance.
             */
            public JsonObject paymentIcon;
            public boolean needBankCode;
            public String advertisement;
            public String direction = null;
            public String expiryMinute = null;
            public String depositCurrency = null;
            /**
             * Defaults to 0, like the other numeric fields.
             */
            public int recommendAmountSource = 0;
            public String warmReminder = null;
            public String companyId = null;
            public String deleted = null;
            public String createUser = null;
            public String createIp = null;
            public String createDate = null;
            public String updateUser = null;
            public String updateIp = null;
            public String updateDate = null;
            public String versionNo = null;
            public String scopeCurrency = null;
            /**
             * These limits are float, unlike the int and Double limits on Data, so comparing them
             * needs a conversion.
             */
            public float minAmount;
            public float maxAmount;
            public PaySwitchBankMap paySwitchBankMap = null;

            /**
             * Shallow copy and the only constructor declared, so new PayMap needs an existing
             * entry. Strings and numbers end up with the same values, but paymentIcon and
             * paySwitchBankMap are the same objects as in old, so changing
             * copy.paySwitchBankMap.firstBankCode also changes old.
             */
            public PayMap(PayMap old) {
                id = old.id;
                code = old.code;
                type = old.type;
                paymentGatewayName = old.paymentGatewayName;
                channel = old.channel;
                foDisplayNameTw = old.foDisplayNameTw;
                foDisplayNameCn = old.foDisplayNameCn;
                foDisplayNameEn = old.foDisplayNameEn;
                foDisplayNameVi = old.foDisplayNameVi;
                deviceType = old.deviceType;
                payCurrency = old.payCurrency;
                enable = old.enable;
                stimulatePaymentFlag = old.stimulatePaymentFlag;
                newAccountEnable = old.newAccountEnable;
                activateAccountEnable = old.activateAccountEnable;
                newAccountSort = old.newAccountSort;
                activateAccountSort = old.activateAccountSort;
                paySwitchConfigId = old.paySwitchConfigId;
                callbackUrl = old.callbackUrl;
                notifyUrl = old.notifyUrl;
                foGatewayTag = old.foGatewayTag;
                paymentIcon = old.paymentIcon;
                needBankCode = old.needBankCode;
                advertisement = old.advertisement;
                direction = old.direction;
                expiryMinute = old.expiryMinute;
                depositCurrency = old.depositCurrency;
                recommendAmountSource = old.recommendAmountSource;
                warmReminder = old.warmReminder;
                companyId = old.companyId;
                deleted = old.deleted;
                createUser = old.createUser;
                createIp = old.createIp;
                createDate = old.createDate;
                updateUser = old.updateUser;
                updateIp = old.updateIp;
                updateDate = old.updateDate;
                versionNo = old.versionNo;
                scopeCurrency = old.scopeCurrency;
                // Floats are copied by value, so a later setMinAmount(50f) on the copy leaves
                // old.minAmount as it was.
                minAmount = old.minAmount;
                maxAmount = old.maxAmount;
                paySwitchBankMap = old.paySwitchBankMap;
            }

            public String getAdvertisement() {
                return advertisement;
            }

            public String getCode() {
                return code;
            }

            public String getDepositCurrency() {
                return depositCurrency;
            }

            public int getId() {
                return id;
            }

            public float getMaxAmount() {
                return maxAmount;
            }

            public float getMinAmount() {
                return minAmount;
            }

            public String getPaymentGatewayName() {
                return paymentGatewayName;
            }

            public int getRecommendAmountSource() {
                return recommendAmountSource;
            }

            public int getType() {
                return type;
            }

            public String getWarmReminder() {
                return warmReminder;
            }

            /**
             * Stores any value as given, with no comparison to maxAmount.
             */
            public void setMinAmount(float minAmount) {
                this.minAmount = minAmount;
            }
        }
    }
}
