/*
 * First step of password recovery, using the image_input layout with the first input as the phone
 * number and the second as the SMS code. The icon beside the code input checks the phone and asks
 * the host to send a code, then toasts the result. The action button checks both fields and passes
 * the phone, the code and the app package name to YTHJForgetPasswordActivity.showResetFragment.
 */
package fragment

import android.os.Bundle
import android.view.View
import app.alert.BaseFragment
import app.binding.ImageInputBinding
import app.network.ApiCallback
import com.cysator.mktapp.R
import com.cysator.mktapp.model.response.YTHJResponse
import com.cysator.mktapp.ui.activity.YTHJForgetPasswordActivity

/**
 * 找回密码第一步：填手机号和验证码，下一步交给 YTHJForgetPasswordActivity 打开重置密码页。
 */
class ForgetFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.image_input

    override fun initViews() {
    }

    override fun setupListeners() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ImageInputBinding.bind(view)
        // 验证码输入框旁的图标：向手机号发送找回密码的验证码
        binding.secondIconView.setOnClickListener {
            val phone = binding.firstInput.text.toString().trim()
            // Only the trimmed length is checked, so any 11 characters pass, digits or not; a
            // 10-character entry gets the length toast.
            if (phone.length != 11) {
                host?.showToast(null, "电话长度不符", null)
            } else {
                host?.sendSmsCode(phone, 1, object : ApiCallback {
                    override fun onSuccess(response: YTHJResponse) {
                        // A reply that arrives with a nonzero code still lands in onSuccess, so
                        // the server's message is shown in place of the success text.
                        host?.showToast(null, if (response.code == 0) "验证码发送成功！" else response.message, null)
                    }

                    override fun onFailure(code: Int, message: String) {
                        host?.showToast(null, message, null)
                    }
                })
            }
        }
        // Unlike the send icon, this button also requires a non-empty code before moving on.
        binding.actionButton.setOnClickListener {
            val phone = binding.firstInput.text.toString().trim()
            val code = binding.secondInput.text.toString().trim()
            if (phone.length != 11) {
                host?.showToast(null, "电话长度不符", null)
            } else if (code.isEmpty()) {
                host?.showToast(null, "验证码不能为空", null)
            } else {
                (activity as YTHJForgetPasswordActivity?)?.showResetFragment(phone, code, requireContext().packageName)
            }
        }
    }
}
