/*
 * Phone registration form with password, SMS code and a privacy checkbox. Tapping the send-code
 * text runs validation and, for some configured users, a phone check that picks which code request
 * to send. The choice is stored in loginType, which submit later uses. One countdown on that text,
 * created on the first successful send and reused, limits resending; its finish re-applies the
 * link. Submit either registers and then logs in, finishing the activity with a result code chosen
 * from the calling page, or binds the phone and opens a bind-result screen.
 */
package app.alert

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.FormRowBinding
import app.settings2.NavigationHelper
import app.settings2.SpinnerHelper
import app.settings2.UserPrefs
import account.AccountManager
import account.ConfigCenter
import account.ResultCallback
import com.base.common.GTConfig
import com.cysator.mktapp.model.response.YTHJResponse
import com.cysator.mktapp.ui.activity.YTHJLoginActivity
import app.network.ApiCallback
import app.widget.ResendCountdown

class RegisterFragment : BaseFragment() {
    /**
     * Starts false to match the hidden input; each tap of the eye icon flips it.
     */
    private var passwordVisible = false
    private val binding: FormRowBinding by lazy { FormRowBinding.inflate(layoutInflater) }
    /**
     * Created once on the first successful send and reused by later sends, so one instance shared
     * by both send paths gates resending.
     */
    private var countDownTimer: ResendCountdown? = null // 倒计时器实例
    /**
     * "1" sends submit to register-then-login; "0" sends it to phone binding. Set only while
     * requesting a code, so the last request decides.
     */
    private var loginType = "1"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding.actionButton.setOnClickListener { onSubmitClick(it) }
        binding.iconImage.setOnClickListener { onPasswordToggleClick(it) }
        setupAgreementLinks()
        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Stops pending ticks from writing into a destroyed view.
        countDownTimer?.cancel() // 取消倒计时器
    }

    private fun onSubmitClick(view: View) {
        // Checks run in order and the first failure toasts and stops; a 10-digit phone fails here
        // whatever the password. Phone length is the only phone check at submit.
        if (binding.firstInput.text.toString().trim().length != 11) {
            host?.showToast(null,"电话长度不符",null)
            return
        }
        // Length is counted after trimming, so "abc12" (5) fails and a 16-character password
        // passes.
        if (binding.secondInput.text.toString().trim().length < 6 ||binding.secondInput.text.toString().trim().length> 16) {
            host?.showToast(null,"密码长度不符",null)
            return
        }
        if (!SpinnerHelper.isValidPassword(binding.secondInput.text.toString().trim())){
            host?.showToast(null,"密码不符合要求",null)
            return
        }
        if (binding.thirdInput.text.toString().trim().isEmpty()) {
            host?.showToast(null,"验证码不能为空",null)
            return
        }

        if (!binding.checkBox.isChecked) {
            host?.showToast(null,"请同意隐私政策",null)
            return
        }
        // The code path chosen when it was requested decides how the entered code is used.
        if (loginType=="1"){
            verifyRegisterCode()
        }else{
            registerAccount()
        }
    }

    private fun onPasswordToggleClick(view: View) {
        passwordVisible = !passwordVisible
        if (passwordVisible) {
            binding.iconImage.setImageResource(R.drawable.icon_show)
            // A null transformation shows the password as plain text; restoring the password
            // method hides it again.
            binding.secondInput.transformationMethod = null
        } else {
            binding.iconImage.setImageResource(R.drawable.icon_hide)
            binding.secondInput.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }

    private fun sendVerifyCode() {
        val phone = binding.firstInput.text.toString().trim()
        // Phone was already validated by onNextClick, the only caller path that reaches this
        // method.
        host?.sendSmsCode(phone, 0, object : ApiCallback {
            override fun onSuccess(response: YTHJResponse) {
                if (response.code == 0) {
                    host?.showToast(null,"验证码发送成功！",null)
                    // A countdown of 60000 ms with 1000 ms ticks over valueText; once finished it
                    // reinstalls the send link.
                    if (countDownTimer==null){
                        countDownTimer = ResendCountdown(host!!, binding.valueText,
                            60000L, 1000L,
                            true, object : ResendCountdown.CountdownCallback{
                                override fun onFinish(view: TextView) {
                                    setupPrivacyLink()
                                }
                            })
                    }
                    // Runs on every successful send, including restarts of an earlier, cancelled
                    // instance.
                    countDownTimer?.start()
                } else {
                    // A non-zero code with a null message shows nothing.
                    response.message?.let {
                        host?.showToast(null,it,null)
                    }
                }
            }
            override fun onFailure(i: Int, message: String) {
                host?.showToast(null,message,null)
            }
        })
    }
    private fun setupAgreementLinks() {
        // The service-terms title is found inside the checkbox sentence, and only that part
        // becomes a link to the terms web page.
        val originalText = getString(R.string.zldg_register_check_box)
        val spannableString = SpannableString(originalText)
        val ServiceTerms = getString(R.string.zjch_my_compmay_title_2)
        val policyStartIndex = originalText.indexOf(ServiceTerms)
        // 协议点击处理
        var clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                host?.let {
                    NavigationHelper.openWebPage(
                        it,
                        getString(R.string.zjch_my_compmay_title_2),
                        getString(R.string.custom28),
                        "3"
                    )
                }
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(host!!, R.color.lib_base_dialog_bg)
                ds.isUnderlineText = true
                ds.clearShadowLayer()
            }
        }
        // The span covers four characters starting where the title was found.
        spannableString.setSpan(
            clickableSpan, policyStartIndex, policyStartIndex + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.titleText.text = spannableString
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()

        //立即登录
        val clickInMyPage = getString(R.string.zldg_my_go_to_login)
        val userVal = getString(R.string.zldg_my_register_to_login)
        val userValSpan = SpannableString(userVal)
        val my_page = userVal.indexOf(clickInMyPage)
        // The login link is only added when the phrase appears in the sentence; otherwise
        // subtitleText keeps its layout text.
        if (my_page != -1){
            var userClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    // Switching to page 0 only happens when the host is a YTHJLoginActivity.
                    val loginHost = host as YTHJLoginActivity?
                    loginHost?.let {
                        it.switchPage(0)
                    }
                }
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context!!, R.color.lib_base_dialog_bg)
                    ds.isUnderlineText = true
                    ds.clearShadowLayer()
                }
            }
            userValSpan.setSpan(
                userClickableSpan, my_page, my_page + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.subtitleText.text = userValSpan
            binding.subtitleText.movementMethod = LinkMovementMethod.getInstance()
        }
        // Sets the initial send-code link on valueText.
        setupPrivacyLink()
    }
    private fun setupPrivacyLink() {
        val activity = host ?: return // 获取宿主
        // 获取整个句子
        val fullText = activity.getString(R.string.custom35) ?: return
        val spannableString = SpannableString(fullText)
        // The whole sentence is one link, so any tap on valueText starts the send flow.
        val serviceClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(host!!, R.color.lib_base_dialog_bg)
                ds.isUnderlineText = true // 添加下划线
            }
            override fun onClick(widget: View) {
                // 处理点击事件
                onNextClick()
            }
        }
        // Spanning 0 to length makes the entire text clickable.
        val startIndex = 0
        val endIndex = fullText.length
        spannableString.setSpan(
            serviceClickableSpan,
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.valueText.text = spannableString
        binding.valueText.movementMethod = LinkMovementMethod.getInstance()
    }
    private fun onNextClick() {
        // Every early return re-applies the link so valueText shows the send text again.
        if (SpinnerHelper.isSendDisabled()) {
            setupPrivacyLink()
            return
        }
        // 倒计时未结束时不再发送
        if (countDownTimer != null && !countDownTimer?.canResend()!!){
            setupPrivacyLink()
            return
        }
        //如果是没有发送验证码的判断手机号校验
        if (binding.firstInput.text.toString().trim().length != 11) {
            host?.showToast(null,"电话长度不符",null)
            setupPrivacyLink()
            return
        }
        if (!binding.firstInput.text.toString().trim().startsWith("1") || !SpinnerHelper.isValidPhone(
                binding.firstInput.text.toString().trim()
            )) {
            host?.showToast(null,"请输入正确手机号",null)
            setupPrivacyLink()
            return
        }
        val bside = ConfigCenter.getInstance().isConfigFlag3()
        // Only with config flag 3 on, the user not blacklisted and already marked in bside does
        // the phone check decide the code type; everyone else gets the registration code.
        if (bside && !UserPrefs.getInstance().isUserHasBlack() && UserPrefs.getInstance().isUserAlreadyInBside()) {
            checkPhoneRegistered()
            return
        }
        // Reset so a later submit registers even if an earlier check had set "0".
        loginType = "1"
        sendVerifyCode()
    }
    private fun checkPhoneRegistered() {
        val phone = binding.firstInput.text.toString().trim()
        // The outcome of this check picks the path: success sends the registration code with "1",
        // other outcomes set "0".
        AccountManager.getInstance().loginWithAuthCheck(host, phone, "", false, object :
            AccountManager.LoginCallback {
            override fun onError(code: String, msg: String) {
                loginType = "0"
                // Codes "10056" and "10057" only show the message and send no code, yet loginType
                // is already "0".
                if (code=="10056" || code=="10057"){
                    host?.showToast(null,msg,null)
                }else{
                    sendLoginCode()
                }
            }
            override fun onSuccess() {
                loginType = "1"
                sendVerifyCode()
            }
            // Cancel is treated like an ordinary error: it sends the login code for binding.
            override fun onCancel() {
                loginType = "0"
                sendLoginCode()
            }
        })
    }
    private fun sendLoginCode() {
        val phone = binding.firstInput.text.toString().trim()
        AccountManager.getInstance().verifyCaptchaCode(host, phone, object : ResultCallback<Any> {
            override fun onSuccess(result: Any?) {
                host?.showToast(null,"验证码发送成功!",null)
                if (countDownTimer==null){
                    // Same 60000/1000 ms countdown as sendVerifyCode, built only if neither path
                    // created it yet.
                    countDownTimer = ResendCountdown(host!!, binding.valueText,
                        60000L, 1000L, true,
                        object : ResendCountdown.CountdownCallback{
                            override fun onFinish(view: TextView) {
                                setupPrivacyLink()
                            }
                        })
                }
                // The countdown is set on the line above if it was null, so it is non-null here.
                countDownTimer!!.start()
            }
            override fun onFailure(i: String, msg: String) {
                // An empty failure message shows nothing.
                if (msg.isNotEmpty()){
                    host?.showToast(null,msg,null)
                }
            }
        })
    }
    private fun verifyRegisterCode() {
        val phone = binding.firstInput.text.toString().trim()
        val password =  binding.secondInput.text.toString().trim()
        val code =  binding.thirdInput.text.toString().trim()
        host?.register(phone, password, code, object : ApiCallback {
            override fun onSuccess(response: YTHJResponse) {
                if (response.code == 0) {
                    // A finished registration stops the countdown and replaces the link text, so
                    // no new code can be requested from it.
                    if (countDownTimer != null) {
                        countDownTimer?.cancel()
                        binding.valueText.text = getString(R.string.custom43)
                    }
                    // Logs in with the same trimmed phone and password just registered.
                    loginWithPhone(phone, password)
                } else {
                    response.message?.let {
                        host?.showToast(null,it,null)
                    }
                }
            }
            override fun onFailure(i: Int, message: String) {
                if (message.isNotEmpty()){
                    host?.showToast(null,message,null)
                }
            }
        })
    }
    private fun loginWithPhone(phone: String, password: String) {
        host?.login(phone, password, LoginResultCallback(phone, password))
    }
    /**
     * Keeps the credentials so they can be saved once login succeeds.
     */
    private inner class LoginResultCallback(
        private val phone: String,
        private val password: String
    ) : ApiCallback {
        override fun onSuccess(response: YTHJResponse) {
            if (response.code == 0) {
                // Credentials are stored only when the login response code is 0.
                UserPrefs.getInstance().saveLogin(phone, password, true, "1")
                val activity = host as YTHJLoginActivity?
                // 创建返回 Intent 并设置结果
                val resultIntent = Intent()
                val callback = activity?.getFromPage()
                // Maps the calling page to a result code, e.g. "PRICE_PAGE" gives 2 and an unknown
                // or null page gives 0.
                val mcode = when (callback) {
                    "mainHome" -> 5
                    "HOME_PAGE" -> 1
                    "PRICE_PAGE" -> 2
                    "TOOL_PAGE" -> 3
                    "MY_PAGE" -> 4
                    else -> 0
                }
                // "mainHome" opens the main page and finishes the host with no result set; every
                // other page returns its code to the caller.
                if (mcode == 5){
                    context?.let {
                        NavigationHelper.openMainPage(it)
                    }
                    // 结束当前 Activity
                    host?.finish()
                }else{
                    // 设置结果
                    activity?.setResult(mcode, resultIntent)
                    // 结束当前 Activity
                    activity?.finish()
                }
            } else {
                response.message?.let { host?.showToast(null,it,null) }
            }
        }
        override fun onFailure(code: Int, message: String) {
            host?.showToast(null,message,null)
        }
    }
    override fun getLayoutId(): Int = R.layout.form_row

    override fun initViews() {
    }
    
    override fun setupListeners() {
    }
    private fun registerAccount() {
        val phone = binding.firstInput.text.toString().trim()
        val password =  binding.secondInput.text.toString().trim()
        val code =  binding.thirdInput.text.toString().trim()

        // Both callbacks hide the loading indicator before anything else.
        host?.showLoading()
        AccountManager.getInstance().bindPhoneNumber(requireActivity(), phone, password, code,
            object : ResultCallback<Any> {
                override fun onSuccess(result: Any?) {
                    host?.hideLoading()
                    // The result is compared as a string, so a null result becomes "null" and
                    // takes the else branch.
                    val resultStr = result.toString()
                    if (countDownTimer != null) {
                        countDownTimer?.cancel()
                        binding.valueText.text = getString(R.string.custom43)
                    }
                    // These two statuses both open the result screen with "0"; any other string is
                    // passed on unchanged.
                    if (resultStr == GTConfig.WAITDEAL || resultStr == GTConfig.SYSTEM_ERROR) {
                        NavigationHelper.openBindResult(host!!, phone, password, "0")
                    } else {
                        NavigationHelper.openBindResult(host!!, phone, password, resultStr)
                    }
                }
                override fun onFailure(s: String, s1: String) {
                    host?.hideLoading()
                    // With an empty message no toast appears; otherwise code "1" shows a fixed
                    // account-or-password error instead of the server message.
                    if (s1.isNotEmpty()) {
                        if (s == "1") {
                            host?.showToast(null,"账号或密码错误",null)
                        } else {
                            host?.showToast(null,s1,null)
                        }
                    }
                }
            })
    }
}
