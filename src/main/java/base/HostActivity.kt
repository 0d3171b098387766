/*
 * Base activity for the market pages. onCreate sets the subclass layout, then calls initLayoutView
 * and initViewData. The class supplies toasts, alert dialogs, a loading dialog and full-screen
 * fragment pages. Account requests build a JSON body and go through the private post helper, while
 * the news request goes through PageLoader.getWithRetry. Both parse replies with Gson and call
 * back on the main thread. The lazily built loading dialog is the only state kept between calls.
 */
package base

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import account.PageLoader
import account.ResultCallback
import app.alert.PriceAlertFragment
import app.callback.NewsCallback
import app.network.ApiCallback
import app.util4.TextHelper
import com.cysator.mktapp.model.account.YTHJAccount
import com.cysator.mktapp.model.response.YTHJNewsResponse
import com.cysator.mktapp.model.response.YTHJResponse
import com.google.gson.Gson
import dialog.DialogCallback
import org.json.JSONObject

/**
 * 行情资讯页面的宿主：提示框、加载框、页面切换，以及账户与资讯接口。
 * 有底栏、标题栏的页面重写 setXxxVisible。
 */
abstract class HostActivity : AppCompatActivity() {
    /**
     * Built on the first showLoading call and reused afterwards; onDestroy dismisses it and sets
     * it back to null.
     */
    private var loadingDialog: Dialog? = null

    abstract fun getLayoutView(): Int

    abstract fun initLayoutView()

    abstract fun initViewData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before initLayoutView so subclasses can look up views, and
        // initViewData runs last so it fills views that already exist.
        setContentView(getLayoutView())
        initLayoutView()
        initViewData()
    }

    open fun setBottomBarVisible(visible: Boolean) {}

    open fun setToolbarVisible(visible: Boolean) {}

    open fun setHeaderVisible(visible: Boolean) {}

    open fun setProgressVisible(visible: Boolean) {
        if (visible) showLoading() else hideLoading()
    }

    fun showLoading() {
        // The dialog is non-cancelable, so the back key cannot close it; only hideLoading or
        // onDestroy removes it.
        if (loadingDialog == null) {
            loadingDialog = Dialog(this).apply {
                setContentView(ProgressBar(this@HostActivity))
                setCancelable(false)
            }
        }
        // Skipped while the activity is finishing, since its window is going away.
        if (!isFinishing) loadingDialog?.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the window, then cleared
        // so a later showLoading builds a fresh one.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }

    fun showToast(icon: Int?, message: String?, duration: Int?) {
        // A null or empty message shows nothing; a null duration falls back to Toast.LENGTH_SHORT.
        if (!message.isNullOrEmpty()) {
            Toast.makeText(this, message, duration ?: Toast.LENGTH_SHORT).show()
        }
    }

    fun showMessage(message: String, title: String = "") {
        if (isFinishing) return
        AlertDialog.Builder(this).setTitle(title).setMessage(message)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    fun showDialog(message: String) = showMessage(message)

    fun showDialog(dialog: DialogFragment) {
        dialog.show(supportFragmentManager, dialog.javaClass.simpleName)
    }

    fun showTipDialog(message: String, callback: DialogCallback) {
        if (isFinishing) return
        // Not cancelable, so the user can only leave through OK, and that runs onConfirm.
        AlertDialog.Builder(this).setMessage(message).setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> callback.onConfirm() }.show()
    }

    fun showConfirmDialog(message: String, title: String, callback: DialogCallback) {
        if (isFinishing) return
        // This dialog stays cancelable: closing it with the back key calls neither onConfirm nor
        // onCancel.
        AlertDialog.Builder(this).setTitle(title).setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> callback.onConfirm() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback.onCancel() }.show()
    }

    /** 在整个页面上显示 fragment，addToBackStack 为 true 时可按返回键回到前一页 */
    fun showFragment(fragment: Fragment?, addToBackStack: Boolean = true) {
        if (fragment == null) return
        val transaction = supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment, fragment.javaClass.simpleName)
        if (addToBackStack) transaction.addToBackStack(fragment.javaClass.simpleName)
        // commitAllowingStateLoss lets this run after state has been saved, at the cost that the
        // change may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss()
    }

    fun openPage(fragment: Fragment) = showFragment(fragment)

    fun pushPage(fragment: Fragment) = showFragment(fragment)

    fun openAddAlert() = showFragment(PriceAlertFragment())

    fun login(phone: String, password: String, callback: ApiCallback) {
        post("user/login", JSONObject().put("phone", phone).put("password", password), callback)
    }

    /** type 为验证码用途 */
    fun sendSmsCode(phone: String, type: Int, callback: ApiCallback) {
        post("user/sendSmsCode", JSONObject().put("phone", phone).put("type", type), callback)
    }

    fun register(phone: String, password: String, code: String, callback: ApiCallback) {
        post("user/register", JSONObject().put("phone", phone).put("password", password).put("code", code), callback)
    }

    /** 找回密码：凭手机号和验证码设新密码 */
    fun resetPassword(phone: String, code: String, apkPackage: String, password: String, callback: ApiCallback) {
        post("user/resetPassword", JSONObject().put("phone", phone).put("code", code).put("package", apkPackage)
            .put("password", password), callback)
    }

    fun requestDeregister(account: YTHJAccount, callback: ApiCallback) {
        post("user/deregister", JSONObject().put("phone", account.phone).put("password", account.password), callback)
    }

    fun requestNews(callback: NewsCallback) {
        PageLoader(TextHelper.lookupPair("", "")).getWithRetry(this, "news/list", HashMap<String, String>(),
            object : ResultCallback<Any?> {
                override fun onSuccess(data: Any?) {
                    // A reply that Gson cannot parse becomes null here and is reported as onError
                    // with code -1 and the raw text.
                    val response = try {
                        Gson().fromJson(data.toString(), YTHJNewsResponse::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    runOnUiThread {
                        if (response != null) callback.onSuccess(response) else callback.onError(-1, data.toString())
                    }
                }

                override fun onFailure(errorMsg: String, orgJson: String) {
                    // A numeric error message becomes the code, anything else -1: "500" gives 500,
                    // "timeout" gives -1.
                    runOnUiThread { callback.onError(errorMsg.toIntOrNull() ?: -1, orgJson) }
                }
            })
    }

    fun fetchNews(callback: NewsCallback) = requestNews(callback)

    /** 把 json 发往 path，回复按 YTHJResponse 解析后在主线程交给 callback */
    private fun post(path: String, json: JSONObject, callback: ApiCallback) {
        PageLoader(TextHelper.lookupPair("", "")).putWithRetry(this, path, json.toString(), "",
            object : ResultCallback<Any?> {
                override fun onSuccess(data: Any?) {
                    val response = try {
                        // data.toString() turns a null reply into the text "null", which Gson
                        // parses to a null response, so it ends in onFailure(-1, "null").
                        Gson().fromJson(data.toString(), YTHJResponse::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    // Both outcomes are delivered on the main thread, so ApiCallback
                    // implementations may update views directly.
                    runOnUiThread {
                        if (response != null) callback.onResponse(response)
                        else callback.onFailure(-1, data.toString())
                    }
                }

                override fun onFailure(errorMsg: String, orgJson: String) {
                    runOnUiThread { callback.onFailure(errorMsg.toIntOrNull() ?: -1, orgJson) }
                }
            })
    }
}
