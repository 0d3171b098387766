/*
 * Singleton of small helpers. It fills a Spinner with strings and forwards selections, formats
 * epoch milliseconds, validates passwords and phone numbers, reads a JSON array from assets
 * through MainApplication, and throttles send taps. Its only state is lastSendTime, which
 * isSendDisabled reads and updates.
 */
package app.settings2

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import app.core.MainApplication
import app.listener.OnSpinnerSelectListener
import org.json.JSONArray
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 下拉框、时间格式、输入校验等小工具
 */
object SpinnerHelper {

    /**
     * Epoch milliseconds of the previous isSendDisabled call; starting at 0 makes the first call
     * return false.
     */
    private var lastSendTime = 0L

    val instance: SpinnerHelper
        get() = this

    /**
     * 读取 assets 中的 JSON 数组文件，读不到或格式不对时为 null
     */
    fun readAssetArray(fileName: String): JSONArray? {
        // Any failure returns null: a missing file, a read error, or text that is not a JSON array
        // (a JSON object throws too).
        return try {
            val text = MainApplication.getApp().assets.open(fileName).bufferedReader().use { it.readText() }
            JSONArray(text)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 给下拉框填入 items，选中时回调 listener；notifyInitial 为 false 时不回调初次自动选中的第一项
     */
    fun setup(activity: Activity, items: List<String>, spinner: Spinner, notifyInitial: Boolean, listener: OnSpinnerSelectListener) {
        val adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_item, items)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Per-listener flag. When notifyInitial is false it swallows exactly the first
            // onItemSelected callback, which a Spinner fires for position 0 after an adapter is
            // set.
            private var skip = !notifyInitial

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (skip) {
                    skip = false
                    return
                }
                listener.onItemSelected(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    fun setupSpinner(activity: Activity, items: List<String>, spinner: Spinner, notifyInitial: Boolean, listener: OnSpinnerSelectListener) {
        setup(activity, items, spinner, notifyInitial, listener)
    }

    fun formatTime(millis: Long, pattern: String): String? {
        // Each call builds its own SimpleDateFormat in the default locale, so no formatter is
        // shared between threads; an invalid pattern throws IllegalArgumentException.
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
    }

    fun formatDate(millis: Long, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
    }

    /**
     * 密码 6 到 16 位，须同时有字母和数字
     */
    fun isValidPassword(password: String): Boolean {
        // Example: "abc123" passes, "abcdef" fails for lack of a digit, and "abc 123" fails
        // isLetterOrDigit. The checks are Unicode-aware, so non-ASCII letters count as letters.
        return password.length in 6..16 && password.any { it.isLetter() } && password.any { it.isDigit() }
            && password.all { it.isLetterOrDigit() }
    }

    /**
     * 11 位、以 1 开头的手机号
     */
    fun isValidPhone(phone: String): Boolean {
        return phone.length == 11 && phone.startsWith("1") && phone.all { it.isDigit() }
    }

    /**
     * 一秒内重复点击发送时为 true
     */
    fun isSendDisabled(): Boolean {
        val now = System.currentTimeMillis()
        // Example: calls at 5000 and 5600 ms give false, then true. lastSendTime moves even when
        // the result is true, so taps 900 ms apart stay disabled indefinitely.
        val disabled = now - lastSendTime < 1000
        lastSendTime = now
        return disabled
    }
}
