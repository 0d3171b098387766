/*
 * Stateless singleton that starts activities or shows dialogs. navigate opens the login activity
 * for a result and passes fromPage as an extra. goHome relaunches the app's launcher activity.
 * openPage builds an address and hands it to openWebPage, which sends http or https addresses to
 * an ACTION_VIEW intent and any other text to openAgreementPage. openAgreementPage shows that text
 * in a plain AlertDialog whose OK button only dismisses it.
 */
package app.settings2

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.cysator.mktapp.ui.activity.YTHJCompanyInfoActivity
import com.cysator.mktapp.ui.activity.YTHJForgetPasswordActivity
import com.cysator.mktapp.ui.activity.YTHJLoginActivity

/**
 * 页面跳转：登录页、首页、协议与网页
 */
object NavigationHelper {

    /**
     * 打开登录页；fromPage 为来源页，登录后按它返回结果码
     */
    fun navigate(activity: Activity, requestCode: Int, fromPage: String) {
        val intent = Intent(activity, YTHJLoginActivity::class.java)
        intent.putExtra(YTHJLoginActivity.FROM_PAGE, fromPage)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * 回到应用的启动页，清掉其上的页面
     */
    fun goHome(context: Context) {
        // If the package has no launcher activity, the package manager returns null and the call
        // does nothing.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        // NEW_TASK lets a context that is not an Activity start it; CLEAR_TOP finishes the
        // activities above an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun openMainPage(context: Context) {
        goHome(context)
    }

    /**
     * 协议列表页
     */
    fun openAgreement(context: Context) {
        context.startActivity(Intent(context, YTHJCompanyInfoActivity::class.java))
    }

    /**
     * 账户设置：修改密码页
     */
    fun openAccountDetail(activity: Activity) {
        activity.startActivity(Intent(activity, YTHJForgetPasswordActivity::class.java))
    }

    /**
     * 文章页：地址为 url 后接文章 id，用浏览器打开
     */
    fun openPage(activity: Activity, url: String, id: String, type: String) {
        openWebPage(activity, "", url + id, type)
    }

    /**
     * 用浏览器打开网页；不是网址时以 title 为标题显示这段文字
     */
    fun openWebPage(context: Context, title: String, url: String, type: String) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else {
            openAgreementPage(context, title, url, type)
        }
    }

    /**
     * 以对话框显示协议文字
     */
    fun openAgreementPage(context: Context, title: String, content: String, type: String) {
        AlertDialog.Builder(context).setTitle(title).setMessage(content).setPositiveButton(android.R.string.ok, null).show()
    }

    /**
     * 绑定手机号的结果："0" 为处理中，其他为服务器给的结果文字
     */
    fun openBindResult(activity: Activity, phone: String, password: String, result: String) {
        AlertDialog.Builder(activity).setTitle(phone).setMessage(result).setPositiveButton(android.R.string.ok, null).show()
    }
}
