/*
 * Phone and password login screen. The button checks the phone and password input first, then
 * chooses a path. When config flag 3 is on and the user prefs checks pass, loginWithVerifyCode
 * runs first. Its success leads to performLogin, while cancel and most errors fall back to
 * verifyCredentials. Otherwise performLogin runs directly. Both login paths call saveLogin with
 * the remember flag but pass "0" or "1" as the last argument. A successful performLogin maps the
 * activity's source tab to a result code and either goes home or returns that code.
 */
package app.alert

import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import account.AccountManager
import account.ConfigCenter
import account.ResultCallback
import app.binding.LoginBinding
import app.network.ApiCallback
import app.settings2.NavigationHelper
import app.settings2.SpinnerHelper
import app.settings2.UserPrefs
import com.cysator.mktapp.model.response.YTHJResponse
import com.cysator.mktapp.ui.activity.YTHJLoginActivity

class LoginFragment : BaseFragment() {
    private val binding by lazy { LoginBinding.inflate(layoutInflater) }
    /**
     * Set to "1" on verify-code success and "0" on error or cancel.
     */
    private var loginResult = "1"

    /**
     * Starts false, matching the masked password input.
     */
    private var passwordVisible = false

    override fun getLayoutId(): Int= R.layout.login

    override fun initViews() {
    }

    override fun setupListeners() {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding.loginButton.setOnClickListener {
            // Only the ends are trimmed, so "138 0000 000" (11 digits with one inner space) has
            // length 12 and is rejected.
            if (binding.phoneInput.text.toString().trim().length != 11) {
                host?.showDialog(message = "电话长度不符")
                return@setOnClickListener
            } else if (binding.passwordInput.text.toString().trim().length < 6 || binding.passwordInput.text.toString().trim().length > 16) {
                host?.showDialog(message = "密码长度不符")
                return@setOnClickListener
            } else if (!SpinnerHelper.instance.isValidPassword(binding.passwordInput.text.toString().trim())) {
                host?.showDialog(message = "密码不符合要求")
                return@setOnClickListener
            } else {
                // The verify-code path runs only when the flag and both prefs checks hold; the
                // return skips performLogin, which the callback calls later on success.
                if (ConfigCenter.instance.isConfigFlag3) {
                    if (!UserPrefs.instance.isUserHasBlack() && UserPrefs.instance.isUserAlreadyInBside()) {
                        loginWithVerifyCode()
                        return@setOnClickListener
                    }
                }
                performLogin()
            }
        }

        binding.passwordToggle.setOnClickListener {
            // The state flips first, then the icon and transformation follow the new state; a null
            // transformation shows plain text.
            passwordVisible = !passwordVisible
            if (passwordVisible) {
                binding.passwordToggle.setImageResource(R.drawable.ic_visibility)
                binding.passwordInput.transformationMethod = null
            } else {
                binding.passwordToggle.setImageResource(R.drawable.ic_visibility_off)
                binding.passwordInput.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
        }
        // The remember flag is saved on every change, whether or not a login follows.
        binding.rememberCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            UserPrefs.instance.putBoolean("REMEMBER_PASS", isChecked)
        }
        // Prefills from stored credentials, falling back to empty strings.
        binding.phoneInput.setText(UserPrefs.instance.getStringOr("LOGIN_NAME",""))
        binding.passwordInput.setText(UserPrefs.instance.getStringOr("LOGIN_PASS",""))
        setupAgreementLinks()
        return binding.root
    }

    /**
     * Password login through AccountManager, used as the fallback from the verify-code flow; it
     * saves the login with "0" on success.
     */
    private fun verifyCredentials() {
        val phone = binding.phoneInput.text.toString().trim()
        val pwd = binding.passwordInput.text.toString().trim()
        // Loading is shown before the call and hidden in both callback branches.
        host?.showLoading()

        AccountManager.instance.loginPhoneAndShowMain(requireActivity(), phone, pwd, object :
            ResultCallback<Any?> {
            override fun onSuccess(t: Any?) {
                host?.hideLoading()
                UserPrefs.instance.saveLogin(
                    phone,
                    pwd,
                    binding.rememberCheck.isChecked,
                    "0"
                )
            }

            override fun onFailure(code: String, message: String) {
                host?.hideLoading()
                // Code "1" shows a fixed message; any other code shows the returned message.
                if ("1" != code) {
                    host?.showDialog(message = message)
                } else {
                    host?.showDialog(message = "账号或密码错误")
                }
            }
        })


    }

    private fun loginWithVerifyCode() {
        val phone = binding.phoneInput.text.toString().trim()
        AccountManager.instance.loginWithAuthCheck(requireActivity(), phone, "login", true, object :
            AccountManager.LoginCallback {
            override fun onError(code: String, errMsg: String) {
                loginResult = "0"
                // These two codes show the error and stop; any other error falls back to password
                // login.
                if ("10056".equals(code) || "10057".equals(code)) {
                    host?.showDialog(message = errMsg)
                } else {
                    verifyCredentials()
                }
            }

            override fun onSuccess() {
                loginResult = "1"
                performLogin()
            }

            override fun onCancel() {
                loginResult = "0"
                verifyCredentials()
            }
        })
    }

    private fun performLogin() {
        // Fields are read again when this runs, not captured at validation time.
        val username = binding.phoneInput.text.toString().trim()
        val password = binding.passwordInput.text.toString().trim()
        Log.d(getPageTag(), "loginAction: 1 ")

        host?.login(username, password, object : ApiCallback {
            override fun onResponse(response: YTHJResponse) {
                Log.d(getPageTag(), "loginAction: 2 $response")

                // Only code 0 counts as success; otherwise response.message is shown if non-null,
                // and nothing is shown if it is null.
                if (response.code == 0) {
                    UserPrefs.instance.saveLogin(
                        username, password, binding.rememberCheck.isChecked,
                        "1"
                    )

                    val activity = activity as YTHJLoginActivity?
                    val sourceTab = activity?.getSourceTab()
                    var resultCode = 0
                    if (sourceTab != null) {
                        // For example "PRICE_PAGE" gives 2; a null or unknown tab keeps 0 and
                        // takes the setResult branch.
                        when (sourceTab) {
                            "HOME_PAGE" -> resultCode = 1
                            "PRICE_PAGE" -> resultCode = 2
                            "TOOL_PAGE" -> resultCode = 3
                            "MY_PAGE" -> resultCode = 4
                            "mainHome" -> resultCode = 5
                        }
                    }

                    val intent = Intent()
                    // "mainHome" (5) navigates home and finishes the host; every other code is
                    // returned to the caller with an empty intent.
                    if (resultCode == 5) {
                        context?.let { NavigationHelper.goHome(it) }
                        host?.finish()
                    } else {
                        activity?.setResult(resultCode, intent)
                        activity?.finish()
                    }
                } else {
                    response.message?.let { msg ->
                        host?.showDialog(message = msg)
                    }
                }
            }

            override fun onFailure(code: Int, message: String) {
                host?.showDialog(message = message)
            }
        })
    }

    private fun setupAgreementLinks() {
        // The span covers the whole agreement text; a tap opens the agreement through
        // NavigationHelper.
        val agreementClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                host?.let { NavigationHelper.openAgreement(it) }
            }

            override fun updateDrawState(ds: TextPaint) {
                // Draws the link in brand color, underlined and without shadow.
                ds.color = ContextCompat.getColor(host!!, R.color.ythj_brand)
                ds.isUnderlineText = true
                ds.clearShadowLayer()
            }
        }

        // Apply ClickableSpan to the agreement text
        val agreementString = host?.getString(R.string.login_agreement_of_protocols) ?: ""
        // If host is null the text is empty and the span covers zero characters.
        val agreementText = SpannableString(agreementString)
        agreementText.setSpan(
            agreementClick, 0, agreementString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.agreementText.setText(agreementText)
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()

        val num = getString(R.string.zldg_my_go_to_register)
        val str3 = getString(R.string.zldg_my_login_to_register)
        val spannableString = SpannableString(str3)
        // Case-sensitive search for the register phrase inside the longer string.
        val spanStart = str3.indexOf(num, 0, false)
        // If the phrase is not found, registerText keeps its layout text and gets no link.
        if (spanStart != -1) {
            // The span covers three characters from the match start.
            val spanEnd = spanStart + 3
            val agreementClick2: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // A tap switches the login activity to tab index 1.
                    val activity = host as YTHJLoginActivity?
                    activity?.selectTab(1)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context!!, R.color.ythj_brand)
                    ds.isUnderlineText = true
                    ds.clearShadowLayer()
                }
            }
            spannableString.setSpan(
                agreementClick2, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.registerText.setText(spannableString)
            binding.registerText.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
