/*
 * Keeps the app's settings and login state in one shared object, backed by a system preference
 * file and an optional per-user preference file. instance() creates the object on first use and
 * loads the system preferences through readPreference(), so nearly every other method expects
 * mSysPreferences to be set already. Login names are kept as one separator-joined string, and
 * passwords, login types and trade defaults are stored under keys built from an account name, the
 * current phone or a product code. Typed getters and setters wrap plain key reads and writes, and
 * the "ByPhone" variants add mCurLoginPhone as a suffix to the key. Push tags and the alias are
 * built from the current name and account type, and a storage root directory is picked and cached
 * on first request.
 */
package com.base.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import app.config4.BuildFlags;
import app.core.MainApplication;
import app.log2.Logger2;
import push.JPushHelper;
import app.text3.StringUtils;
import app.util4.TextHelper;

import cn.jpush.android.api.TagAliasCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public class GTConfig {
    /**
     * Account type codes stored in mAccountType; elsewhere the code tests the literal 1, which
     * matches ACC_TYPE_REAL, and 0, which matches ACC_TYPE_GUEST.
     */
    public static final int ACC_TYPE_GUEST = 0;
    public static final int ACC_TYPE_REAL = 1;
    public static final int ACC_TYPE_DEMO = 2;
    public static final int ACC_TYPE_PHONE = 3;
    /**
     * Same value as ACC_TYPE_PHONE, so comparisons against either constant match the same stored
     * number.
     */
    public static final int ACC_TYPE_INFO_SUCCESS = 3;
    /**
     * The trimming in loginanmeArrayToConcateString uses the literal 10 rather than this constant,
     * so changing one does not change the other.
     */
    public static final int MAX_LOGIN_LIST_SIZE = 10;
    public static final String GETUUID = TextHelper.lookupPair("", "");
    public static final String GETQUOTETYPE = TextHelper.lookupPair("", "");
    public static final String WAITDEAL = TextHelper.lookupPair("", "");
    public static final String SYSTEM_ERROR = TextHelper.lookupPair("", "");
    public static final String LANG_ZH_TW = TextHelper.lookupPair("", "");
    public static final String LANG_ZH_CN = TextHelper.lookupPair("", "");
    public static final String LANG_EN = TextHelper.lookupPair("", "");
    public static final int VERIFIED_INFO = 10;
    public static final String COLOR_GREEN_RISE = TextHelper.lookupPair("", "");
    public static final String COLOR_RED_RISE = TextHelper.lookupPair("", "");
    public static final String INTENT_QQ = TextHelper.lookupPair("", "");
    public static final String PREFERENCE_NAME = TextHelper.lookupPair("", "");
    public static final String PREF_LANGUAGE = TextHelper.lookupPair("", "");
    public static final String PREF_LOGIN_NAME_LIST = TextHelper.lookupPair("", "");
    public static final String PREF_LAST_LOGIN_NAME = TextHelper.lookupPair("", "");
    public static final String PREF_PHONE_REAL_ACCOUNT = TextHelper.lookupPair("", "");
    public static final String PREF_PHONE_DEMO_ACCOUNT = TextHelper.lookupPair("", "");
    public static final String PREF_REMEMBER_PASSWORD = TextHelper.lookupPair("", "");
    public static final String PREF_LAST_LOGIN_TYPE = TextHelper.lookupPair("", "");
    public static final String PREF_COLOR_CONFIG = TextHelper.lookupPair("", "");
    public static final String PREF_KEEP_SCREEN = TextHelper.lookupPair("", "");
    public static final String PREF_ORDER_NOTICE_SOUND = TextHelper.lookupPair("", "");
    public static final String PREF_ORDER_NOTICE_SHAKE = TextHelper.lookupPair("", "");
    public static final String PREF_USER_HELP = TextHelper.lookupPair("", "");
    public static final String PREF_USER_FIRSTPRIVATE = TextHelper.lookupPair("", "");
    public static final String PREF_USER_FIRST_START = TextHelper.lookupPair("", "");
    public static final String PREF_USER_FIRST_APP_ACTIVE = TextHelper.lookupPair("", "");
    public static final String USER_ADD_SELF = TextHelper.lookupPair("", "");
    public static final String USER_HAS_LOGIN = TextHelper.lookupPair("", "");
    public static final String USER_CLOSE_OUT_TRADE_DIALOG = TextHelper.lookupPair("", "");
    public static final String USER_HAS_REQUEST_READ_PHONE_STATE = TextHelper.lookupPair("", "");
    public static final String PREF_AUTO_LOGIN = TextHelper.lookupPair("", "");
    public static final String USER_EXIT_LOGIN = TextHelper.lookupPair("", "");
    public static final String LOAD_FORMULAR_DB = TextHelper.lookupPair("", "");
    public static final String PREF_ASSET_SHOW = TextHelper.lookupPair("", "");
    public static final String PREF_HIGH_PRICE = TextHelper.lookupPair("", "");
    public static final String PREF_NEW_PRICE = TextHelper.lookupPair("", "");
    public static final String PREF_HOLLOW_LINE = TextHelper.lookupPair("", "");
    public static final String PREF_OPEN_LINE = TextHelper.lookupPair("", "");
    public static final String PREF_LOSS_AND_PROFIT_LINE = TextHelper.lookupPair("", "");
    public static final String PREF_MAIN_VICE_SCALE = TextHelper.lookupPair("", "");
    public static final String PREF_RISE_QUOTE = TextHelper.lookupPair("", "");
    public static final String PREF_BIG_QUOTE = TextHelper.lookupPair("", "");
    public static final String PREF_STOP_WIN = TextHelper.lookupPair("", "");
    public static final String PREF_CONFIG_VERSION = TextHelper.lookupPair("", "");
    public static final String PREF_CONFIG_ADDRESS_VERSION = TextHelper.lookupPair("", "");
    public static final String PREF_POSITION_GUIDE = TextHelper.lookupPair("", "");
    public static final String PREF_OENKEY_CLOSE_GUIDE = TextHelper.lookupPair("", "");
    public static final String PREF_OENKEY_CLOSE_CONFIRM = TextHelper.lookupPair("", "");
    public static final String PREF_POSITION_PRODUCT_TYPE = TextHelper.lookupPair("", "");
    public static final String PREF_POSITION_EASY_TYPE = TextHelper.lookupPair("", "");
    public static final String PREF_POSITION_ASSET_HIDE = TextHelper.lookupPair("", "");
    public static final String PREF_HOME_MENU_GUIDE = TextHelper.lookupPair("", "");
    public static final String PREF_CHART_MENU_GUIDE = TextHelper.lookupPair("", "");
    public static final String PREF_CHART_TRADE_GUIDE = TextHelper.lookupPair("", "");
    public static final String PREF_MORE_MENU_GUIDE = TextHelper.lookupPair("", "");
    public static final String PREF_QUOTE_GUIDE1 = TextHelper.lookupPair("", "");
    public static final String PREF_QUOTE_GUIDE2 = TextHelper.lookupPair("", "");
    public static final String PREF_QUOTE_GUIDE3 = TextHelper.lookupPair("", "");
    public static final String PREF_QUOTE_GUIDE4 = TextHelper.lookupPair("", "");
    public static final String PREF_TO_FLOAT_GUIDE = TextHelper.lookupPair("", "");
    public static final String PREF_POINT_GUIDE = TextHelper.lookupPair("", "");
    public static final String PREF_MORE_POINT_GUIDE = TextHelper.lookupPair("", "");
    public static final String PREF_TO_LEARN_GUIDE = TextHelper.lookupPair("", "");
    public static final String PREF_TO_TRADE_GUIDE = TextHelper.lookupPair("", "");
    public static final String PREF_TO_RESUME_GUIDE = TextHelper.lookupPair("", "");
    public static final String PREF_DEVICE_LOGIN_FINISH = TextHelper.lookupPair("", "");
    public static final String PREF_TO_REAL_GUIDE = TextHelper.lookupPair("", "");
    public static final String PREF_TO_DEMO_GUIDE = TextHelper.lookupPair("", "");
    public static final String PREF_TO_WARN_DIALOG = TextHelper.lookupPair("", "");
    public static final String PREF_ACTIVITY_TIME_GUIDE = TextHelper.lookupPair("", "");
    public static final String PREF_CHAT_TIME_GUIDE = TextHelper.lookupPair("", "");
    public static final String PREF_CHAT_LIST_GUIDE = TextHelper.lookupPair("", "");
    public static final String PREF_DEPO_BOUNS_GUIDE = TextHelper.lookupPair("", "");
    public static final String PREF_ORDER_TRADE = TextHelper.lookupPair("", "");
    public static final String PREF_ORDER_QUOTE = TextHelper.lookupPair("", "");
    public static final String PREF_ORDER_ONLIVE = TextHelper.lookupPair("", "");
    public static final String PREF_ORDER_NEWS = TextHelper.lookupPair("", "");
    public static final String PREF_FINISH_ADD_WARN = TextHelper.lookupPair("", "");
    public static final String PREF_FINISH_ADD_SELF = TextHelper.lookupPair("", "");
    public static final String PREF_FINISH_NEW_USER = TextHelper.lookupPair("", "");
    public static final String PREF_FINISH_OLD_USER = TextHelper.lookupPair("", "");
    public static final String PREF_FINISH_DEMO_TRADE = TextHelper.lookupPair("", "");
    public static final String PREF_FINISH_QQ_TRADE = TextHelper.lookupPair("", "");
    public static final String PREF_FINISH_TRY_TRADE = TextHelper.lookupPair("", "");
    public static final String PREF_DEPOSIT_CRYPTO_GUIDE = TextHelper.lookupPair("", "");
    public static final String PREF_AFTER_KYC_GUIDE = TextHelper.lookupPair("", "");
    public static final String COLLECTION_TYPE = TextHelper.lookupPair("", "");
    public static final String COLLECTION_TIME = TextHelper.lookupPair("", "");
    public static final String DEVICES_ID_TYPE = TextHelper.lookupPair("", "");
    public static final String HAS_CLOSE_TRANSFER = TextHelper.lookupPair("", "");
    public static final String QUOTE_FRAGMENT_POSITION = TextHelper.lookupPair("", "");
    public static final String DEFAULT_TRADE_CODEID = TextHelper.lookupPair("", "");
    public static final String DEFAULT_TRADE_LOT_MARKER = TextHelper.lookupPair("", "");
    public static final String DEFAULT_TRADE_LOT_LIMIT = TextHelper.lookupPair("", "");
    public static final String DEFAULT_TRADE_LOSS_POINT = TextHelper.lookupPair("", "");
    public static final String DEFAULT_TRADE_WIN_POINT = TextHelper.lookupPair("", "");
    public static final String DEFAULT_TRADE_LOSS_STR = TextHelper.lookupPair("", "");
    public static final String DEFAULT_TRADE_WIN_STR = TextHelper.lookupPair("", "");
    public static final String POSITION_SORT_TYPE = TextHelper.lookupPair("", "");
    public static final String GET_MOBI_TOKEN = TextHelper.lookupPair("", "");
    public static final String GET_SAVE_LOGIN_PHONE = TextHelper.lookupPair("", "");
    public static final String GET_HAS_DEMO_STAUTS = TextHelper.lookupPair("", "");
    public static final String IS_SHOW_TIMER_TRADE_COUPON = TextHelper.lookupPair("", "");
    public static final String IS_SHOW_DIALOG_GO_DEPOSIT = TextHelper.lookupPair("", "");
    public static final String IS_SHOW_DIALOG_HOME = TextHelper.lookupPair("", "");
    public static final String SAVE_RISK_PRODUCT = TextHelper.lookupPair("", "");
    public static final String SAVE_RISK_QUOTE = TextHelper.lookupPair("", "");
    public static final String PREF_ONCE_LIST = TextHelper.lookupPair("", "");
    /**
     * Not final: readPreference overwrites it from the device locale, and getLanguage and
     * saveLanguage fall back to whatever value it holds at call time.
     */
    public static String DEFAULT_LANGUAGE = TextHelper.lookupPair("", "");
    public static final String COUPON_UNUSED = TextHelper.lookupPair("", "");
    public static final String COUPON_USED = TextHelper.lookupPair("", "");
    public static final String COUPON_EXPIRED = TextHelper.lookupPair("", "");
    public static final String COUPON_CAN_USE = TextHelper.lookupPair("", "");
    public static final String COUPON_CANNOT_USE = TextHelper.lookupPair("", "");
    public static final String COUPON_TYPE_DEPOSIT = TextHelper.lookupPair("", "");
    public static final String COUPON_TYPE_TRADE = TextHelper.lookupPair("", "");
    public static final String COUPON_DISCOUNT_TYPE_ADD = TextHelper.lookupPair("", "");
    public static final String COUPON_DISCOUNT_TYPE_DEDUCT = TextHelper.lookupPair("", "");
    public static final String COUPON_DISCOUNT_METHOD_PERCENT = TextHelper.lookupPair("", "");
    public static final String COUPON_DISCOUNT_METHOD_FIX = TextHelper.lookupPair("", "");
    public static final String TOTALCOUNT = TextHelper.lookupPair("", "");
    public static final String KF5COUNT = TextHelper.lookupPair("", "");
    /**
     * Process-wide flags with no persistence; they reset to false whenever the process restarts.
     */
    public static boolean USER_CLICK_SUSPENSION;
    public static boolean USER_CLICK_ACTIVITY_SUSPENSION;
    /**
     * Eagerly created singleton; instance() recreates it only if something sets this back to null.
     */
    public static GTConfig mOwnConfig = new GTConfig();
    public String TAG = TextHelper.lookupPair("", "");
    public boolean hasChatNew = false;
    public boolean hasChatRed = false;
    public boolean hasNewVersion = false;
    public boolean hasNotify = false;
    public boolean hasPositionNoticeClose = false;
    public boolean hasShowMain = false;
    public boolean hasTimeTask = false;
    public boolean isChangeAccountLogin = false;
    public boolean isFromLogin = false;
    public boolean isHasAuth = false;
    public boolean isLoadingAccountStatu = false;
    public boolean isPhoneLogin = false;
    public boolean isSubscribed = false;
    /**
     * System-wide preference file, set by readPreference; most methods dereference it without a
     * null check.
     */
    public SharedPreferences mSysPreferences = null;
    /**
     * Per-user preference file, set only by readUserPreference; getProductRange and
     * saveProductOrderRange quietly do nothing useful while it is null.
     */
    public SharedPreferences mUsrPreferences = null;
    public String mActivityTaskData = "";
    /**
     * Current account type, written through setAccountType; it is also the value saveLoginType
     * persists.
     */
    public int mAccountType = ACC_TYPE_GUEST;
    public int accountStatus = ACC_TYPE_GUEST;
    public String mCurGroupName = "";
    /**
     * Prefix or suffix for the phone-scoped keys; while it is empty those keys fall back to the
     * bare key names that every phone shares.
     */
    public String mCurLoginPhone = "";
    public String mCurName = "";
    public String mUserPwd = "";
    public String mCurRealName = "";
    public int mLastAccountType = ACC_TYPE_GUEST;
    /**
     * Cache for getRootDirectory; empty means the directory has not been chosen yet.
     */
    public String mRootDirectory = "";
    public int mSortType = ACC_TYPE_GUEST;
    public boolean mHasKickOut = false;
    public boolean mHasCloseDeposit = false;
    public boolean mHasTrade = false;
    public boolean mHasDeposit = false;
    public boolean mHasTryOrder = false;
    public String popMsgId = "";
    public String popTitle = "";
    public String popContent = "";
    public String popUrl = "";
    public Typeface typefaceBold = null;
    public Typeface typefaceMedium = null;
    /**
     * Minus one works as the "no zone chosen" marker.
     */
    public int quoteChildZone = -1;

    /**
     * Deletes depth-first: files at each level are removed, subdirectories recurse, and only then
     * is the directory itself deleted. The return value reflects only the final delete of file
     * itself; failures on children are ignored. For a path that does not exist, the loop is
     * skipped and the method returns whatever delete gives for a missing path, which is false.
     */
    public static boolean deleteExternalDirectory(File file) {
        if (file.exists()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteExternalDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return file.delete();
    }

    /**
     * Returns the shared object, recreating it if it was nulled and loading the system preferences
     * from the application context whenever they are not loaded yet. That is why callers can use
     * getters right after instance() without calling readPreference themselves.
     */
    public static GTConfig instance() {
        if (mOwnConfig == null) {
            mOwnConfig = new GTConfig();
            Logger2.info(TextHelper.lookupPair("", ""));
        }
        if (mOwnConfig.mSysPreferences == null) {
            mOwnConfig.readPreference(MainApplication.getApp());
        }
        return mOwnConfig;
    }

    /**
     * Applies the stored language to the default Locale and to the given context's resources;
     * nothing changes when the stored value is null or empty.
     */
    public void configureLanguage(Context context) {
        String lang = getLanguage();
        Logger2.error(TextHelper.lookupPair("", "") + lang);
        if (lang != null && !lang.isEmpty()) {
            // A value that splits into two or more parts becomes language plus country (extra
            // parts are ignored); a single part becomes a language-only Locale.
            String[] arr = lang.split(TextHelper.lookupPair("", ""));
            Locale locale = arr.length >= 2 ? new Locale(arr[0], arr[1]) : new Locale(arr[0]);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // Passing null display metrics keeps the resources' current metrics and only swaps the
            // configuration.
            context.getResources().updateConfiguration(config, null);
        }
    }

    /**
     * Loads the system preferences and then runs the startup steps in a set order: merge legacy
     * login lists first, so the list read that follows sees the merged value, then choose
     * DEFAULT_LANGUAGE, then set the account type.
     */
    public SharedPreferences readPreference(Context context) {
        this.mSysPreferences = new TypedPreferences(context.getSharedPreferences(PREFERENCE_NAME, 0));
        setLoginList();
        // The returned list is discarded; the call only reads the merged value.
        getLoginList();
        // The device locale's language decides the default: a match gives LANG_ZH_TW, anything
        // else LANG_ZH_CN. A language that was already saved still wins in getLanguage.
        if (context.getResources().getConfiguration().locale.getLanguage().equals(TextHelper.lookupPair("", ""))) {
            DEFAULT_LANGUAGE = LANG_ZH_TW;
        } else {
            DEFAULT_LANGUAGE = LANG_ZH_CN;
        }
        // The account type becomes 1 only when auto-login (default true) and the exit-login flag
        // (default false) are both true; every other mix, including a fresh install, gives 0.
        if (!getBooleanValue(PREF_AUTO_LOGIN, true) || !getBooleanValue(USER_EXIT_LOGIN, false)) {
            setAccountType(0);
        } else {
            setAccountType(1);
        }
        return this.mSysPreferences;
    }

    /**
     * Opens the preference file for the current user, named PREFERENCE_NAME followed by mCurName.
     * With no current name it opens the base file, which is a different file from the system one
     * only if TypedPreferences adds something. Call it again after mCurName changes, because the
     * old file stays attached until then.
     */
    public SharedPreferences readUserPreference() {
        if (this.mCurName == null || this.mCurName.isEmpty()) {
            this.mUsrPreferences = new TypedPreferences(MainApplication.getApp().getSharedPreferences(PREFERENCE_NAME, 0));
        } else {
            this.mUsrPreferences = new TypedPreferences(MainApplication.getApp().getSharedPreferences(PREFERENCE_NAME + this.mCurName, 0));
        }
        return this.mUsrPreferences;
    }

    /**
     * An empty or null language is saved as the current DEFAULT_LANGUAGE, so a later
     * device-language change does not affect the stored value.
     */
    public void saveLanguage(String lang) {
        if (lang == null || lang.isEmpty()) {
            lang = DEFAULT_LANGUAGE;
        }
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.putString(PREF_LANGUAGE, lang);
        editor.apply();
    }

    /**
     * Folds two older keys and the current list into PREF_LOGIN_NAME_LIST, in this order: the
     * second older value with a separator, then the first, then the existing list. It then blanks
     * both older keys. Nothing is written when all three are empty, so running it on each start
     * costs nothing once the merge has happened.
     */
    public void setLoginList() {
        StringBuilder mutilString = new StringBuilder();
        String loginMsg = this.mSysPreferences.getString(TextHelper.lookupPair("", ""), (String) null);
        String invasteMsg = this.mSysPreferences.getString(TextHelper.lookupPair("", ""), (String) null);
        if (!(invasteMsg == null || "".equals(invasteMsg))) {
            mutilString.append(invasteMsg);
            mutilString.append(TextHelper.lookupPair("", ""));
        }
        if (!(loginMsg == null || "".equals((Object) null))) {
            mutilString.append(loginMsg);
        }
        String loginMsg2 = this.mSysPreferences.getString(PREF_LOGIN_NAME_LIST, (String) null);
        if (!(loginMsg2 == null || "".equals(loginMsg2))) {
            mutilString.append(loginMsg2);
        }
        // toString never returns null; only the empty check decides whether anything is written.
        String mutilLoginStr = mutilString.toString();
        if (mutilLoginStr != null && !"".equals(mutilLoginStr)) {
            SharedPreferences.Editor editor = this.mSysPreferences.edit();
            editor.putString(TextHelper.lookupPair("", ""), "");
            editor.putString(TextHelper.lookupPair("", ""), "");
            editor.putString(PREF_LOGIN_NAME_LIST, mutilLoginStr);
            editor.apply();
        }
    }

    public String getLanguage() {
        if (this.mSysPreferences != null) {
            return this.mSysPreferences.getString(PREF_LANGUAGE, DEFAULT_LANGUAGE);
        }
        return DEFAULT_LANGUAGE;
    }

    /**
     * Splits the stored login string on the separator and passes the pieces, or null when nothing
     * is stored, through StringUtils.nonEmptyList; the order is the stored order, oldest first as
     * loginanmeArrayToConcateString writes it.
     */
    public ArrayList<String> getLoginList() {
        String[] firstList;
        String temp = this.mSysPreferences.getString(PREF_LOGIN_NAME_LIST, (String) null);
        if (temp == null || "".equals(temp)) {
            firstList = null;
        } else {
            firstList = temp.split(TextHelper.lookupPair("", ""));
        }
        return StringUtils.nonEmptyList(firstList);
    }

    /**
     * Reads one of two separate stored lists: one key for type 1 and another for every other
     * value. The list that saveLoginInfo maintains is not touched.
     */
    public ArrayList<String> getLoginList(int accountype) {
        String[] firstList;
        String temp;
        if (accountype == 1) {
            temp = this.mSysPreferences.getString(TextHelper.lookupPair("", ""), (String) null);
        } else {
            temp = this.mSysPreferences.getString(TextHelper.lookupPair("", ""), (String) null);
        }
        if (temp == null || "".equals(temp)) {
            firstList = null;
        } else {
            firstList = temp.split(TextHelper.lookupPair("", ""));
        }
        return StringUtils.nonEmptyList(firstList);
    }

    /**
     * Clears the per-user file for one name, the same file readUserPreference opens when mCurName
     * equals that name.
     */
    private void clearUserSharedPreferences(String name) {
        SharedPreferences.Editor editor = MainApplication.getApp().getSharedPreferences(PREFERENCE_NAME + name, 0).edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Clears each remembered user's own file first, because the list of names lives in the system
     * file that is cleared next; reversing the order would lose the names.
     */
    public void clearSharedPreferences() {
        ArrayList<String> loginList = getLoginList();
        if (loginList != null) {
            for (String login : loginList) {
                clearUserSharedPreferences(login);
            }
        }
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.clear();
        editor.apply();
    }

    public void removeloginInfo() {
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.remove(TextHelper.lookupPair("", ""));
        editor.apply();
    }

    /**
     * Stores the message under a fixed key, so each call overwrites the previous one.
     */
    public void savaloginUploadErrinfo(String msg) {
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.putString(TextHelper.lookupPair("", ""), msg);
        editor.apply();
    }

    /**
     * Returns the last saved login name; when none is saved, it falls back to one of two other
     * keys chosen by the current account type (1 or not). The result is empty when none of them
     * hold a value.
     */
    public String getLoginName() {
        String name = this.mSysPreferences.getString(PREF_LAST_LOGIN_NAME, "");
        if ("".equals(name)) {
            if (getAccountType() == 1) {
                return this.mSysPreferences.getString(TextHelper.lookupPair("", ""), "");
            }
            name = this.mSysPreferences.getString(TextHelper.lookupPair("", ""), "");
        }
        return name;
    }

    public String getLoginPhone() {
        return this.mSysPreferences.getString(GET_SAVE_LOGIN_PHONE, "");
    }

    /**
     * Passwords are stored under the account name itself as the key (see saveLoginName(name,
     * pass)); if that is empty, two suffixed keys are tried in turn, and the result is empty when
     * all three are.
     */
    public String getLoginPass(String account) {
        String lastPass = this.mSysPreferences.getString(account, "");
        if ("".equals(lastPass)) {
            lastPass = this.mSysPreferences.getString(account + TextHelper.lookupPair("", ""), "");
        }
        if ("".equals(lastPass)) {
            lastPass = this.mSysPreferences.getString(account + TextHelper.lookupPair("", ""), "");
        }
        return lastPass;
    }

    public String getLoginPass(int accountype, String account) {
        String lastPass = this.mSysPreferences.getString(account, "");
        if ("".equals(lastPass)) {
            lastPass = this.mSysPreferences.getString(account + TextHelper.lookupPair("", ""), "");
        }
        if ("".equals(lastPass)) {
            lastPass = this.mSysPreferences.getString(account + TextHelper.lookupPair("", ""), "");
        }
        return lastPass;
    }

    /**
     * Records the name without touching any stored password; saveLoginType then stores the type
     * against the global or per-name key depending on isPhoneLogin.
     */
    public void saveLoginName(String name) {
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.putString(PREF_LAST_LOGIN_NAME, name);
        editor.apply();
        saveLoginType(name);
    }

    /**
     * Saves the name and password, then appends the name to the remembered list, trimming old
     * entries. Empty or null names are ignored completely, so neither the password nor the list
     * changes.
     */
    public void saveLoginInfo(String name, String pass) {
        if (name != null && !name.isEmpty()) {
            saveLoginName(name, pass);
            // The list is computed before it is written, so getLoginList inside the helper still
            // sees the previous list; entries it drops have their user files cleared during that
            // computation.
            String sortStr = loginanmeArrayToConcateString(name);
            SharedPreferences.Editor editor = this.mSysPreferences.edit();
            Logger2.error(TextHelper.lookupPair("", "") + getAccountType() + TextHelper.lookupPair("", "") + sortStr);
            editor.putString(PREF_LOGIN_NAME_LIST, sortStr);
            editor.apply();
            // The returned list is discarded.
            getLoginList();
        }
    }

    /**
     * A null version is stored as an empty string.
     */
    public void saveConfigVersion(String version) {
        if (version == null || version.isEmpty()) {
            version = "";
        }
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.putString(PREF_CONFIG_VERSION, version);
        editor.apply();
    }

    /**
     * While the system preferences are not loaded, COLOR_RED_RISE is returned instead of the empty
     * default used once they are.
     */
    public String getConfigVersion() {
        if (this.mSysPreferences != null) {
            return this.mSysPreferences.getString(PREF_CONFIG_VERSION, "");
        }
        return COLOR_RED_RISE;
    }

    public void saveConfigAddressVersion(String version) {
        if (version == null || version.isEmpty()) {
            version = "";
        }
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.putString(PREF_CONFIG_ADDRESS_VERSION, version);
        editor.apply();
    }

    /**
     * Same fallback rule as getConfigVersion, with its own key.
     */
    public String getConfigAddressVersion() {
        if (this.mSysPreferences != null) {
            return this.mSysPreferences.getString(PREF_CONFIG_ADDRESS_VERSION, "");
        }
        return COLOR_RED_RISE;
    }

    // Appends the name to the stored login list; the oldest names beyond ten are dropped and their user preferences cleared.
    private String loginanmeArrayToConcateString(String name) {
        // Each kept entry is followed by a separator and the new name, if added, goes last. For
        // example, with ten stored names a1..a10 and a new name n, listSize is 11 and startPos is
        // 1, so a1 is dropped and its user file cleared, and a2..a10 plus n remain. With [a, b, c]
        // and name b, startPos is -6, every entry is kept, hasNew becomes true and the result is
        // "a, b, c" each followed by the separator, with nothing appended.
        String str = "";
        ArrayList<String> logList = getLoginList();
        // With no stored list, the result is just the name with no separator.
        if (logList == null) {
            return name;
        }
        boolean hasNew = false;
        int listSize = logList.size() + 1;
        int startPos = listSize - 10;
        int idx = 0;
        Iterator it = logList.iterator();
        while (it.hasNext()) {
            String temp = (String) it.next();
            // Positions at or after startPos are inside the newest window and are kept.
            if (idx >= startPos) {
                if (temp.equals(name)) {
                    hasNew = true;
                }
                str = str + temp + TextHelper.lookupPair("", "");
            } else if (temp.equals(name)) {
                str = str + temp + TextHelper.lookupPair("", "");
                startPos++;
            } else {
                clearUserSharedPreferences(temp);
            }
            idx++;
        }
        if (!hasNew) {
            str = str + name;
        }
        return str;
    }

    /**
     * Stores the password under the name as a raw key, which is why getLoginPass first looks up
     * the account name itself. Calling it with an empty name writes an entry under the empty key.
     */
    public void saveLoginName(String name, String pass) {
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.putString(PREF_LAST_LOGIN_NAME, name);
        editor.putString(name, pass);
        editor.apply();
        saveLoginType(name);
    }

    /**
     * Blanks the saved password of every remembered name except the given one; the names stay in
     * the list. It does nothing when the list is empty, and a name not in the list means every
     * password is blanked.
     */
    public void clearPassword(String name) {
        ArrayList<String> logList = getLoginList();
        if (logList != null && logList.size() >= 1) {
            for (int j = 0; j < logList.size(); j++) {
                if (!name.equals(logList.get(j))) {
                    SharedPreferences.Editor editor = this.mSysPreferences.edit();
                    editor.putString(logList.get(j), "");
                    editor.apply();
                }
            }
        }
    }

    /**
     * Replaces the stored list with acList joined by the separator and blanks the password of
     * name. If name is the last login name, that is reset first, along with an entry under the
     * empty key. A null acList does nothing.
     */
    public void updateLoginList(String name, ArrayList<String> acList) {
        if (acList != null) {
            if (name.equals(getLoginName())) {
                saveLoginName("", "");
            }
            String str = "";
            for (int j = 0; j < acList.size(); j++) {
                String acInfo = acList.get(j);
                // The first null or empty entry ends the method before any write, so the list and
                // the password stay as they were.
                if (acInfo == null || "".equals(acInfo)) {
                    return;
                }
                if (j == 0) {
                    str = acInfo;
                } else {
                    str = str + TextHelper.lookupPair("", "") + acInfo;
                }
            }
            SharedPreferences.Editor editor = this.mSysPreferences.edit();
            editor.putString(PREF_LOGIN_NAME_LIST, str);
            editor.putString(name, "");
            editor.apply();
        }
    }

    /**
     * Updates the password of an account only if it is already in the remembered list; accType is
     * not read. In phone login the match is against mCurLoginPhone rather than name.
     */
    public void updateLoginInfo(String name, String pass, int accType) {
        ArrayList<String> logList = getLoginList();
        if (logList != null) {
            for (int j = 0; j < logList.size(); j++) {
                String acInfo = logList.get(j);
                // An empty entry stops the search, so accounts after it are never matched.
                if (acInfo == null || "".equals(acInfo)) {
                    return;
                }
                if (this.isPhoneLogin) {
                    if (!"".equals(this.mCurLoginPhone) && acInfo.equals(this.mCurLoginPhone)) {
                        saveLoginName(this.mCurLoginPhone, pass);
                        return;
                    }
                } else if (acInfo.equals(name)) {
                    saveLoginName(name, pass);
                    return;
                }
            }
        }
    }

    /**
     * In phone login the type is kept per name, so several phones can remember different types;
     * otherwise one global key is overwritten by each login.
     */
    public void saveLoginType(String name) {
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        if (this.isPhoneLogin) {
            editor.putInt(name + PREF_LAST_LOGIN_TYPE, this.mAccountType);
        } else {
            editor.putInt(PREF_LAST_LOGIN_TYPE, this.mAccountType);
        }
        editor.apply();
    }

    /**
     * Reads the per-name type that saveLoginType writes in phone login; it defaults to 1 when none
     * is stored.
     */
    public int getLastPhoneLoginType(String name) {
        return this.mSysPreferences.getInt(name + PREF_LAST_LOGIN_TYPE, 1);
    }

    public void setQuoteFragmentPosition(int position) {
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.putInt(QUOTE_FRAGMENT_POSITION, position);
        editor.apply();
    }

    public int getQuoteFragmentPosition() {
        return this.mSysPreferences.getInt(QUOTE_FRAGMENT_POSITION, 0);
    }

    /**
     * Trade defaults use mCurLoginPhone as a key prefix (the "ByPhone" helpers below use it as a
     * suffix), so each phone keeps its own default product.
     */
    public void setDefualtTradeId(int codeId) {
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.putInt(this.mCurLoginPhone + DEFAULT_TRADE_CODEID, codeId);
        editor.apply();
    }

    public int getDefualtTradeId() {
        return this.mSysPreferences.getInt(this.mCurLoginPhone + DEFAULT_TRADE_CODEID, ACC_TYPE_GUEST);
    }

    /**
     * The key is phone + prefix + product code, so a phone "138" and code 5 give "138" +
     * DEFAULT_TRADE_LOT_MARKER + "5".
     */
    public void setDefualtTradeLotMarket(int codeId, String lotMarket) {
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.putString(this.mCurLoginPhone + DEFAULT_TRADE_LOT_MARKER + codeId, lotMarket);
        editor.apply();
    }

    public String getDefualtTradeLotMarket(int codeId, String def) {
        return this.mSysPreferences.getString(this.mCurLoginPhone + DEFAULT_TRADE_LOT_MARKER + codeId, def);
    }

    public void setDefualtTradeLotLimit(int codeId, String lotLimit) {
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.putString(this.mCurLoginPhone + DEFAULT_TRADE_LOT_LIMIT + codeId, lotLimit);
        editor.apply();
    }

    public String getDefualtTradeLotLimit(int codeId, String def) {
        return this.mSysPreferences.getString(this.mCurLoginPhone + DEFAULT_TRADE_LOT_LIMIT + codeId, def);
    }

    /**
     * Generic reader for values written by setTradeConfig with the same prexKey and code.
     */
    public String getTradeConfig(int codeId, String prexKey, String def) {
        return this.mSysPreferences.getString(this.mCurLoginPhone + prexKey + codeId, def);
    }

    /**
     * Writes the value under phone + prexKey + codeId, then keeps an index under phone + configKey
     * listing the codes that have values, so clearTradeCofig can find them. A code is added only
     * when its text is not already found in the index, and the index is written back even when it
     * did not change.
     */
    public void setTradeConfig(int codeId, String prexKey, String configKey, String configValue) {
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.putString(this.mCurLoginPhone + prexKey + codeId, configValue);
        editor.apply();
        SharedPreferences.Editor editor2 = this.mSysPreferences.edit();
        String origin = this.mSysPreferences.getString(this.mCurLoginPhone + configKey, "");
        if (!origin.contains(codeId + "")) {
            // The first code is stored alone; later ones are joined with the separator, e.g. "5",
            // then "5" + separator + "8".
            if (TextUtils.isEmpty(origin)) {
                origin = codeId + "";
            } else {
                origin = origin + TextHelper.lookupPair("", "") + codeId;
            }
        }
        editor2.putString(this.mCurLoginPhone + configKey, origin);
        editor2.apply();
    }

    /**
     * Blanks the value of each code in the phone's index for this prexKey; the index itself is
     * left as it is. The multi-code path splits on the separator, and a single stored code is
     * handled directly.
     */
    public void clearTradeCofig(String prexKey, String configKey) {
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        String origin = this.mSysPreferences.getString(this.mCurLoginPhone + configKey, "");
        if (!TextUtils.isEmpty(origin)) {
            if (origin.contains(TextHelper.lookupPair("", ""))) {
                for (String codeIdStr : origin.split(TextHelper.lookupPair("", ""))) {
                    SharedPreferences.Editor editor2 = this.mSysPreferences.edit();
                    editor2.putString(this.mCurLoginPhone + prexKey + codeIdStr, "");
                    editor2.apply();
                }
                return;
            }
            SharedPreferences.Editor editor3 = this.mSysPreferences.edit();
            editor3.putString(this.mCurLoginPhone + prexKey + origin, "");
            editor3.apply();
        }
    }

    /**
     * One token for the whole app; it is not scoped by phone or name.
     */
    public void setMobiLoginToken(String token) {
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.putString(GET_MOBI_TOKEN, token);
        editor.apply();
    }

    public String getMobiLoginToken() {
        return this.mSysPreferences.getString(GET_MOBI_TOKEN, "");
    }

    public void setStringValue(String key, String value) {
        this.mSysPreferences.edit().putString(key, value).apply();
    }

    /**
     * Writes exactly like setStringValue; the name only describes how callers use the stored
     * value.
     */
    public void setStringIsToday(String key, String value) {
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getStringIsToday(String key) {
        return this.mSysPreferences.getString(key, "");
    }

    /**
     * The key becomes key + mCurLoginPhone, so with no current phone it is shared with the
     * unscoped setters using the same key.
     */
    public void setStringByPhoneValue(String key, String value) {
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.putString(key + this.mCurLoginPhone, value);
        editor.apply();
    }

    public String getStringByPhoneValue(String key) {
        return this.mSysPreferences.getString(key + this.mCurLoginPhone, "");
    }

    /**
     * Unlike getStringIsToday, a missing key returns null here.
     */
    public String getStringValue(String key) {
        return this.mSysPreferences.getString(key, (String) null);
    }

    public void setIntValue(String key, int value) {
        this.mSysPreferences.edit().putInt(key, value).apply();
    }

    public void setBooleanValue(String key, boolean value) {
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void setIntByPhoneValue(String key, int value) {
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.putInt(key + this.mCurLoginPhone, value);
        editor.apply();
    }

    public void setBooleanByPhoneValue(String key, boolean value) {
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.putBoolean(key + this.mCurLoginPhone, value);
        editor.apply();
    }

    public void setLongValue(String key, long value) {
        this.mSysPreferences.edit().putLong(key, value).apply();
    }

    /**
     * Plain int read with default 0; getNotifiCount below behaves the same, and the two differ
     * only in how callers use them.
     */
    public int getMyMessage(String key) {
        return this.mSysPreferences.getInt(key, ACC_TYPE_GUEST);
    }

    public void saveMyMessage(String key, int value) {
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getNotifiCount(String key) {
        return this.mSysPreferences.getInt(key, ACC_TYPE_GUEST);
    }

    public void saveNotifiCount(String key, int value) {
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Scoped by mCurName rather than the phone, so it follows the logged-in account name.
     */
    public void setDonateDateCount(String value) {
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.putString(this.mCurName + TextHelper.lookupPair("", ""), value);
        editor.apply();
    }

    public String getDonateDateCount() {
        return this.mSysPreferences.getString(this.mCurName + TextHelper.lookupPair("", ""), (String) null);
    }

    public int getIntValue(String key, int defaultvalue) {
        return this.mSysPreferences.getInt(key, defaultvalue);
    }

    public int getIntByPhoneValue(String key, int defaultvalue) {
        return this.mSysPreferences.getInt(key + this.mCurLoginPhone, defaultvalue);
    }

    public boolean getBooleanValue(String key, boolean defaultvalue) {
        return this.mSysPreferences.getBoolean(key, defaultvalue);
    }

    public boolean getBooleanByPhoneValue(String key, boolean defaultvalue) {
        return this.mSysPreferences.getBoolean(key + this.mCurLoginPhone, defaultvalue);
    }

    public boolean getBooleanValue(String key) {
        return this.mSysPreferences.getBoolean(key, false);
    }

    public long getLongValue(String key, long defaultvalue) {
        return this.mSysPreferences.getLong(key, defaultvalue);
    }

    /**
     * The whole history is kept as one string under a fixed key; each save replaces it.
     */
    public void saveHistoryData(String histDataJson) {
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.putString(TextHelper.lookupPair("", ""), histDataJson);
        editor.apply();
    }

    public String getHistoryData() {
        return this.mSysPreferences.getString(TextHelper.lookupPair("", ""), "");
    }

    /**
     * Sends the tag set, and the alias when an account is logged in, to the push service as one
     * action. The shared sequence is incremented before use, so each request carries a new number
     * that matches the number logged by getJpushTagSet.
     */
    public void setJpushAliasAndTags(TagAliasCallback callback) {
        JPushHelper.AliasTagParams params = new JPushHelper.AliasTagParams();
        params.action = 2;
        JPushHelper.sequence++;
        params.tags = getJpushTagSet();
        params.tagsFlag = true;
        // Guests (type 0) and sessions with no name send no alias.
        if (!this.mCurName.equals("") && this.mAccountType != 0) {
            params.alias = this.mCurName;
        }
        JPushHelper.getInstance().sendAction(MainApplication.getApp(), JPushHelper.sequence, params);
    }

    /**
     * Builds the tags in insertion order: the version code, the account name for logged-in
     * non-guest users, a platform tag and a fixed tag. LinkedHashSet drops any duplicate, such as
     * a name that equals another tag.
     */
    public Set<String> getJpushTagSet() {
        Set<String> tags = new LinkedHashSet<>();
        tags.add("" + BuildConfig_.getVersionCode());
        if (!this.mCurName.equals("") && this.mAccountType != 0) {
            tags.add("" + this.mCurName);
        }
        tags.add(TextHelper.lookupPair("", "") + BuildFlags.getPlatformId());
        tags.add(TextHelper.lookupPair("", ""));
        Log.i(TextHelper.lookupPair("", ""), JPushHelper.sequence + TextHelper.lookupPair("", "") + tags.toString());
        return tags;
    }

    /**
     * Only updates the in-memory type; it is persisted only when saveLoginType runs.
     */
    public void setAccountType(int accountType) {
        Logger2.infoWithTag(this.TAG, TextHelper.lookupPair("", "") + accountType);
        this.mAccountType = accountType;
    }

    public int getAccountType() {
        return this.mAccountType;
    }

    public void savePasswordFlag(boolean isRemember) {
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.putBoolean(PREF_REMEMBER_PASSWORD, isRemember);
        editor.apply();
    }

    /**
     * Defaults to true, so passwords are remembered until the user turns it off.
     */
    public boolean isRememberPassword() {
        return this.mSysPreferences.getBoolean(PREF_REMEMBER_PASSWORD, true);
    }

    /**
     * COLOR_RED_RISE is the default both before preferences load and when nothing is saved.
     */
    public String getPrefColorConfig() {
        if (this.mSysPreferences != null) {
            return this.mSysPreferences.getString(PREF_COLOR_CONFIG, COLOR_RED_RISE);
        }
        return COLOR_RED_RISE;
    }

    /**
     * Empty or null input resets the value to COLOR_RED_RISE.
     */
    public void savePrefColorConfig(String val) {
        if (val == null || val.isEmpty()) {
            val = COLOR_RED_RISE;
        }
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.putString(PREF_COLOR_CONFIG, val);
        editor.apply();
    }

    public void saveDevicesIdFlag(String val) {
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.putString(DEVICES_ID_TYPE, val);
        editor.apply();
    }

    public String getDevicesIdFlag() {
        return this.mSysPreferences.getString(DEVICES_ID_TYPE, "");
    }

    /**
     * Reads from the per-user file, so readUserPreference must have run. A stored empty string, or
     * no loaded user file, gives the caller's default.
     */
    public String getProductRange(int type, String correcthis) {
        if (this.mUsrPreferences != null) {
            String correcthis2 = this.mUsrPreferences.getString(type + TextHelper.lookupPair("", ""), correcthis);
            if (correcthis2.length() < 1) {
                return correcthis;
            }
            return correcthis2;
        }
        return correcthis;
    }

    /**
     * Dropped without notice while the per-user file is not loaded.
     */
    public void saveProductOrderRange(int type, String correcthis) {
        if (this.mUsrPreferences != null) {
            SharedPreferences.Editor editor = this.mUsrPreferences.edit();
            editor.putString(type + TextHelper.lookupPair("", ""), correcthis);
            editor.apply();
        }
    }

    /**
     * Chooses the storage root once and caches it. When the storage state matches the looked-up
     * value, it uses the app's external files directory under BuildConfig_.FILENAME; otherwise, or
     * when that directory is unavailable, it uses the internal cache directory. Each call
     * recreates the directory if it has been deleted since.
     */
    public String getRootDirectory() {
        if (this.mRootDirectory == null || "".equals(this.mRootDirectory)) {
            String currState2 = Environment.getExternalStorageState();
            Logger2.infoWithTag(this.TAG, TextHelper.lookupPair("", "") + currState2);
            if (TextHelper.lookupPair("", "").equals(currState2)) {
                File externalDir = MainApplication.getApp().getExternalFilesDir(BuildConfig_.FILENAME);
                if (externalDir != null) {
                    if (!externalDir.exists()) {
                        // mkdir creates only the last path segment; the mkdirs below covers any
                        // missing parents.
                        externalDir.mkdir();
                    }
                    this.mRootDirectory = externalDir.getAbsolutePath();
                } else {
                    this.mRootDirectory = MainApplication.getApp().getCacheDir().getAbsolutePath();
                }
            } else {
                this.mRootDirectory = MainApplication.getApp().getCacheDir().getAbsolutePath();
            }
        }
        File rootDir = new File(this.mRootDirectory);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        Logger2.info(TextHelper.lookupPair("", "") + this.mRootDirectory
                + TextHelper.lookupPair("", "") + new File(this.mRootDirectory).exists());
        return this.mRootDirectory;
    }

    /**
     * Only builds the path; unlike the root, the log subdirectory is not created here.
     */
    public String getRootLogDirectory() {
        return getRootDirectory() + File.separator + TextHelper.lookupPair("", "");
    }

    /**
     * Adds a key to the stored one-time list with the new key first, e.g. existing [x, y] plus k
     * gives k, x, y joined by the separator. Null, empty and already present keys leave the list
     * unchanged.
     */
    public void saveOnceKey(String key) {
        if (key != null && !key.isEmpty()) {
            ArrayList<String> oneTimeVal = getOnceList();
            if (!oneTimeVal.contains(key)) {
                if (oneTimeVal.size() > 0) {
                    for (int i = 0; i < oneTimeVal.size(); i++) {
                        key = key + TextHelper.lookupPair("", "") + oneTimeVal.get(i);
                    }
                }
                SharedPreferences.Editor editor = this.mSysPreferences.edit();
                Logger2.error(TextHelper.lookupPair("", "") + key);
                editor.putString(PREF_ONCE_LIST, key);
                editor.apply();
            }
        }
    }

    /**
     * Same parsing as getLoginList, applied to the one-time key list.
     */
    public ArrayList<String> getOnceList() {
        String[] firstList;
        String temp = this.mSysPreferences.getString(PREF_ONCE_LIST, (String) null);
        if (temp == null || "".equals(temp)) {
            firstList = null;
        } else {
            firstList = temp.split(TextHelper.lookupPair("", ""));
        }
        return StringUtils.nonEmptyList(firstList);
    }

    public void saveLoginPhone(String phone) {
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        editor.putString(GET_SAVE_LOGIN_PHONE, phone);
        editor.apply();
    }

    /**
     * The entry goes under a real or demo suffix depending on the current account type (1 means
     * real), so one account can keep both.
     */
    public void savePhoneLoginInfo(String userAcc, String loginInfo) {
        SharedPreferences.Editor editor = this.mSysPreferences.edit();
        if (getAccountType() == 1) {
            editor.putString(userAcc + PREF_PHONE_REAL_ACCOUNT, loginInfo);
        } else {
            editor.putString(userAcc + PREF_PHONE_DEMO_ACCOUNT, loginInfo);
        }
        editor.apply();
    }

    /**
     * The caller picks the suffix through loginType, which lets it read the other type's entry
     * regardless of the current account type.
     */
    public String getPhoneLoginInfo(String userAcc, int loginType) {
        if (loginType == 1) {
            return this.mSysPreferences.getString(userAcc + PREF_PHONE_REAL_ACCOUNT, "");
        }
        return this.mSysPreferences.getString(userAcc + PREF_PHONE_DEMO_ACCOUNT, "");
    }
}
