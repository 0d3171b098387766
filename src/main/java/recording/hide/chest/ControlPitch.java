/*
 * Holds a ClearlyVisitor result whose data carries five string fields, read through camel-case
 * getters, while ext stays untyped.
 */
package recording.hide.chest;

import recording.our.thin.ClearlyVisitor;

public class ControlPitch extends ClearlyVisitor {

    public DataBean data;
    public Object ext;

    public DataBean getData() {
        return data;
    }

    /**
     * Field names keep their upper-case form, and each getter returns its field unchanged, which
     * may be null.
     */
    public static class DataBean {

        public String KYC1;
        public String KYC1_EMAIL;
        public String EMAIL;
        public String KYC2_BANK;
        public String KYC2_IDCARD;

        public String getKyc1() {
            return KYC1;
        }

        public String getKyc1Email() {
            return KYC1_EMAIL;
        }

        public String getEmail() {
            return EMAIL;
        }

        public String getKyc2Bank() {
            return KYC2_BANK;
        }

        public String getKyc2Idcard() {
            return KYC2_IDCARD;
        }
    }
}
