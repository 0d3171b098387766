/*
 * Wraps one private SharedPreferences file for login state and per-account data. getInstance or
 * setPrefs must supply prefs first: getters fall back to defaults while prefs is null, but every
 * put method dereferences it with !! and throws. saveLogin stores the account as JSON under
 * LOGIN_ACCOUNT. The account-scoped methods parse that JSON on each call to build their key, so
 * the alert item that is read or written depends on who is logged in at that moment.
 */
package app.settings2

import android.content.Context
import android.content.SharedPreferences
import app.core.MainApplication
import com.google.gson.Gson
import com.cysator.mktapp.database.item.AlertItem
import com.cysator.mktapp.model.account.YTHJAccount

/**
 * Local storage
 */
object UserPrefs {
    /**
     * Held in memory only; saveLogin and clearLogin set it through setLoginMobile.
     */
    private var loginMobile = ""
    private var loginPass = ""
    private var prefs: SharedPreferences? = null

    /**
     * Initialize
     */
    @Synchronized
    fun getInstance(): UserPrefs {
        // Fetches and replaces prefs on every call, so each read of the instance property repeats
        // this lookup.
        val sharedPreferences = MainApplication.getApp().applicationContext.getSharedPreferences("ZLGT_SP", Context.MODE_PRIVATE)
        prefs = sharedPreferences
        return this
    }

    /**
     * getInstance() read as a property; its JVM name keeps it apart from getInstance().
     */
    val instance: UserPrefs
        @JvmName("instanceValue") get() = getInstance()

    fun getAlertItem(): AlertItem? {
        // An empty stored string means there is no alert, which is exactly what setAlertItem(null)
        // writes.
        val accountScopedString = getAccountScopedString("ALERT_ITEM", "")
        return if (accountScopedString.isNotEmpty()) Gson().fromJson(accountScopedString, AlertItem::class.java) else null
    }

    fun getBoolean(key: String): Boolean = prefs?.getBoolean(key, false) ?: false

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs?.getBoolean(key, defaultValue) ?: defaultValue

    fun getLoginAccount(): YTHJAccount? {
        // After clearLogin the stored value is "", which Gson parses to null, so no account is
        // reported.
        return Gson().fromJson(getString("LOGIN_ACCOUNT"), YTHJAccount::class.java)
    }

    fun getString(key: String): String {
        // A missing key and unset prefs both give an empty string.
        return prefs?.let { "${it.getString(key, "")}" } ?: ""
    }

    /**
     * Returns "" when no preferences are set, not [defaultValue].
     */
    fun getStringOr(key: String, defaultValue: String): String {
        return prefs?.let { "${it.getString(key, defaultValue)}" } ?: ""
    }

    /**
     * Reads [type] followed by the logged-in account's phone, if there is one, as
     * putAccountScopedString stores it.
     */
    fun getAccountScopedString(type: String, defaultValue: String): String {
        val loginAccount: YTHJAccount? = getLoginAccount()
        var key = type
        // Example: type ALERT_ITEM with phone 123 gives the key ALERT_ITEM123. With no account or
        // an empty phone, the key is plain ALERT_ITEM, matching putAccountScopedString.
        if (loginAccount != null && loginAccount.phone?.isNotEmpty() == true) {
            key = type + loginAccount.phone
        }
        return prefs?.getString(key, defaultValue) ?: defaultValue
    }

    /**
     * Clear login data and user-related information
     */
    fun clearLogin() {
        setLoginMobile("")
        setLoginPass("")
        // Writing "" makes getLoginAccount return null, so account-scoped keys fall back to the
        // bare type from then on.
        putString("LOGIN_ACCOUNT", "")
        putBoolean("userHasBlack", false)
        putBoolean("LOGIN_STATUS", false)
    }

    fun setAlertItem(alert: AlertItem?) {
        if (alert == null) {
            putAccountScopedString("ALERT_ITEM", "")
            return
        }
        // The key is scoped to whoever is logged in now, so the same alert saved before and after
        // login lands under different keys.
        putAccountScopedString("ALERT_ITEM", Gson().toJson(alert))
    }

    /**
     * Save login information
     */
    fun saveLogin(mobile: String, pass: String, isRemember: Boolean, hasBlank: String) {
        setLoginMobile(mobile)
        setLoginPass(pass)
        putString("LOGIN_NAME", mobile)
        if (isRemember) {
            putString("LOGIN_PASS", pass)
        } else {
            putString("LOGIN_PASS", "")
        }
        putBoolean("LOGIN_STATUS", true)
        // This JSON is what getLoginAccount parses when it builds account-scoped keys.
        putString("LOGIN_ACCOUNT", Gson().toJson(YTHJAccount(null, mobile, pass)))
        // Only this method sets the flag to true; any other value leaves it unchanged until
        // clearLogin resets it.
        if (hasBlank == "1") {
            putBoolean("userHasBlack", true)
        }
    }

    fun setLoginMobile(mobile: String) {
        loginMobile = mobile
    }

    fun setLoginPass(pass: String) {
        loginPass = pass
    }

    fun putBoolean(key: String, value: Boolean) {
        // Throws if prefs was never supplied, while the getters return their defaults instead.
        val edit: SharedPreferences.Editor = prefs!!.edit()
        edit.putBoolean(key, value)
        // apply updates the in-memory preferences at once and writes to disk in the background.
        edit.apply()
    }

    fun putString(key: String, value: String) {
        val edit: SharedPreferences.Editor = prefs!!.edit()
        edit.putString(key, value)
        edit.apply()
    }

    /**
     * Stores [value] under [type] followed by the logged-in account's phone, if there is one.
     */
    fun putAccountScopedString(type: String, value: String) {
        val editor = prefs!!.edit()
        val userinfo = getLoginAccount()
        var key = type
        if (userinfo != null && userinfo.phone?.isNotEmpty() == true) {
            key = type + userinfo.phone
        }
        editor.putString(key, value)
        editor.apply()
    }

    fun isUserAlreadyInBside(): Boolean {
        return getBoolean("userAlreadyInBside", false)
    }

    fun isUserHasBlack(): Boolean {
        return getBoolean("userHasBlack", false)
    }

    fun isLoggedIn(): Boolean {
        return getBoolean("LOGIN_STATUS", false)
    }

    fun isUserAllowVPN(): Boolean {
        return getBoolean("userAllowVPN", false)
    }

    /**
     * Passing null makes reads return defaults and makes every write throw.
     */
    fun setPrefs(sharedPreferences: SharedPreferences?) {
        prefs = sharedPreferences
    }

}
