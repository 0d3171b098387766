/*
 * Second step of password recovery, reusing the image_input layout with the first input as the new
 * password and the second as its confirmation. The action button checks the length and that both
 * entries match. It then calls host.resetPassword with the phone, code and package name from the
 * fragment arguments plus the password. A response code of 0 toasts and finishes the host; any
 * other code or a failure toasts the message.
 */
package fragment

import android.os.Bundle
import android.view.View
import app.alert.BaseFragment
import app.binding.ImageInputBinding
import app.network.ApiCallback
import com.cysator.mktapp.R
import com.cysator.mktapp.model.response.YTHJResponse

/**
 * 找回密码第二步：重置密码页。YTHJForgetPasswordActivity 在参数里放入手机号、验证码和包名。
 */
class ResetFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.image_input

    override fun initViews() {
    }

    override fun setupListeners() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ImageInputBinding.bind(view)
        binding.actionButton.setOnClickListener {
            val password = binding.firstInput.text.toString().trim()
            // Length is counted after trimming, so 6 to 16 characters inclusive pass, and spaces
            // around either entry are ignored in the comparison too.
            if (password.length < 6 || password.length > 16) {
                host?.showToast(null, "密码长度不符", null)
            } else if (password != binding.secondInput.text.toString().trim()) {
                host?.showToast(null, "两次密码不一致", null)
            } else {
                // With no arguments an empty Bundle stands in, so each getString returns its given
                // default instead of failing.
                val args = arguments ?: Bundle()
                host?.resetPassword(args.getString("KEY_MOBILE_VALUE", ""), args.getString("KEY_DATA_VALUE", ""),
                    args.getString("KEY_APACKAGE_VALUE", ""), password, object : ApiCallback {
                        override fun onSuccess(response: YTHJResponse) {
                            if (response.code == 0) {
                                host?.showToast(null, "密码已重置", null)
                                host?.finish()
                            } else {
                                // A null message shows no toast at all.
                                response.message?.let { host?.showToast(null, it, null) }
                            }
                        }

                        override fun onFailure(code: Int, message: String) {
                            host?.showToast(null, message, null)
                        }
                    })
            }
        }
    }
}
