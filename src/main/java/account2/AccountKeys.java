/*
 * Holds account-related string keys resolved through TextHelper.lookupPair when the class loads,
 * integer codes for futures account layers and data kinds, and aliases that copy some of those
 * codes. buildAccountKey turns a numeric tag into a key whose form depends on the account type,
 * auth and deposit flags and current login phone held in GTConfig.
 */
package account2;

import app.util4.TextHelper;

import com.base.common.GTConfig;

public class AccountKeys {

    /**
     * Each key is computed once during class initialization, so these final fields never pick up
     * later changes to what lookupPair reads.
     */
    public final static String ACCOUNT_KEY_1 = TextHelper.lookupPair("", "");
    public final static String ACCOUNT_KEY_2 = TextHelper.lookupPair("", "");
    public final static String ACCOUNT_KEY_3 = TextHelper.lookupPair("", "");
    public final static String ACCOUNT_KEY_4 = TextHelper.lookupPair("", "");
    public final static String ACCOUNT_KEY_5 = TextHelper.lookupPair("", "");
    public final static String ACCOUNT_KEY_6 = TextHelper.lookupPair("", "");
    public final static String ACCOUNT_KEY_7 = TextHelper.lookupPair("", "");
    public final static String ACCOUNT_KEY_8 = TextHelper.lookupPair("", "");
    public final static String ACCOUNT_KEY_9 = TextHelper.lookupPair("", "");
    public final static String ACCOUNT_KEY_10 = TextHelper.lookupPair("", "");
    public final static String ACCOUNT_KEY_11 = TextHelper.lookupPair("", "");
    public final static String ACCOUNT_KEY_12 = TextHelper.lookupPair("", "");


    /**
     * These codes are plain static ints, not final, so any caller can reassign them; the sequence
     * skips 11 and 16.
     */
    public static int FUTURES_LAYER_ONE_ACCOUNT = 1;
    public static int FUTURES_LAYER_TWO_ACCOUNT = 2;
    public static int FUTURES_LAYER_THREE_ACCOUNT = 3;
    public static int FUTURES_INFO = 4;

    public static int FUTURES_INFO_LIST = 5;

    public static int FUTURES_POSITION = 6;

    public static int FUTURES_ORDER = 7;

    public static int FUTURES_DEAL = 8;

    public static int FUTURES_ACCOUNT_INFO = 9;

    public static int FUTURES_DEAL_FEE = 10;
    public static int FUTURES_MARGIN = 12;
    public static int FUTURES_DEAL_STATS = 13;
    public static int FUTURES_RISK = 14;

    public static int FUTURES_ACCOUNT_MERGE_STATS = 15;

    public static int FUTURES_ACCOUNT_MERGE_TOTAL = 17;


    // 各页面请求的广告位类型，取上面的编号
    public static int POPUP_TYPE = FUTURES_LAYER_ONE_ACCOUNT;
    /**
     * Each alias copies its source's value at class initialization, so reassigning POPUP_TYPE
     * later leaves TYPE_PRIMARY at 1.
     */
    public static int TYPE_PRIMARY = POPUP_TYPE;
    public static int DEFAULT_POPUP_TYPE = FUTURES_LAYER_TWO_ACCOUNT;
    public static int TYPE_SECONDARY = DEFAULT_POPUP_TYPE;
    public static int TYPE_FRIEND = FUTURES_LAYER_THREE_ACCOUNT;
    public static int BANNER_GROUP = FUTURES_INFO;
    public static int ACTIVITY_GROUP = FUTURES_INFO_LIST;
    public static int typeCode = FUTURES_POSITION;
    public static int noticeType = FUTURES_ORDER;

    /**
     * Unlike the first twelve keys, these two are not final and can be replaced at runtime.
     */
    public static String ACCOUNT_KEY_13 = TextHelper.lookupPair("", "");
    public static String ACCOUNT_KEY_14 = TextHelper.lookupPair("", "");

    /**
     * The int tag becomes its decimal text through string concatenation, so tag 6 with account
     * type 0 yields "6" followed by one lookupPair result. Type 2 and every other type put the
     * current login phone between two lookups, and for types other than 0 and 2 the branch taken
     * depends on isHasAuth, then on mHasDeposit.
     */
    public static String buildAccountKey(int tag) {
        String key;
        if (GTConfig.instance().getAccountType() == 0) {
            key = tag + TextHelper.lookupPair("", "");
        } else if (GTConfig.instance().getAccountType() == 2) {
            key = tag + TextHelper.lookupPair("", "") + GTConfig.instance().mCurLoginPhone + TextHelper.lookupPair("", "");
        } else {
            if (!GTConfig.instance().isHasAuth) {
                key = tag + TextHelper.lookupPair("", "") + GTConfig.instance().mCurLoginPhone + TextHelper.lookupPair("", "");
            } else {
                if (!GTConfig.instance().mHasDeposit) {
                    key = tag + TextHelper.lookupPair("", "") + GTConfig.instance().mCurLoginPhone + TextHelper.lookupPair("", "");
                } else {
                    key = tag + TextHelper.lookupPair("", "") + GTConfig.instance().mCurLoginPhone + TextHelper.lookupPair("", "");
                }

            }
        }
        return key;
    }

}
