/*
 * Nested public-field beans describe one reply. Its data object holds a net deposit amount, the
 * currently joined event, lists of event proposals, scheme records and per-level event info, plus
 * two long time values. Only some fields have getters; every field is public, so callers may also
 * read the others directly.
 */
package large.put.extensive.satisfaction;

import java.util.List;

import recording.our.thin.ClearlyVisitor;

public class BandDependent extends ClearlyVisitor {

    public DataBean data;
    /**
     * ext is typed Object and has no getter, so its shape is left to whoever reads it.
     */
    public Object ext;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public double netDepositAmount;

        public CurrentJoinEventBean currentJoinEvent;
        public List<AccountEventProposalListBean> accountEventProposalList;
        public List<AccountSchemeRecordListBean> accountSchemeRecordList;
        public List<NewCustomerEventLevelInfoListBean> newCustomerEventLevelInfoList;
        /**
         * Both time fields are plain longs; nothing here fixes their unit or epoch.
         */
        public long finalUpgradeTime;
        public long tradeExpireTime;

        public List<AccountSchemeRecordListBean> getAccountSchemeRecordList() {
            return accountSchemeRecordList;
        }

        public CurrentJoinEventBean getCurrentJoinEvent() {
            return currentJoinEvent;
        }

        public long getFinalUpgradeTime() {
            return finalUpgradeTime;
        }

        public long getTradeExpireTime() {
            return tradeExpireTime;
        }

        public static class CurrentJoinEventBean {

            public int eventId;
            public double levelAmount;
            public String eventStatus;

            public String getEventStatus() {
                return eventStatus;
            }

            /**
             * getStatus and getEventStatus both return eventStatus, so either may be used.
             */
            public String getStatus() {
                return eventStatus;
            }
        }

        public static class AccountEventProposalListBean {

            public int eventId;
            public String pno;
            public String eventCode;
            public String proposalStatus;

        }

        /**
         * One bonus scheme record with bonus, limit, lot-progress and per-lot rebate values held
         * as doubles; only five fields have getters, and the rest are read directly.
         */
        public static class AccountSchemeRecordListBean {
            public double releasedBonus;
            public double unlockProgress;
            public double bonusAmountLimit;
            public String prizeType;
            public double unfinishedLots;
            public String bonusType;
            public double rebatePerLot;
            public double unReleasedBonus;

            public double getBonusAmountLimit() {
                return bonusAmountLimit;
            }

            public String getPrizeType() {
                return prizeType;
            }

            public double getReleasedBonus() {
                return releasedBonus;
            }

            public double getUnfinishedLots() {
                return unfinishedLots;
            }

            public double getUnlockProgress() {
                return unlockProgress;
            }
        }

        public static class NewCustomerEventLevelInfoListBean {

            public double levelAmount;
            public int eventId;
            /**
             * Each level entry nests its own list of schema entries, each with a prize type and a
             * bonus limit.
             */
            public List<EventSchemaRspListBean> eventSchemaRspList;

            public static class EventSchemaRspListBean {

                public String prizeType;
                public double bonusAmountLimit;

            }
        }
    }
}
