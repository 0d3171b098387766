package fragment

import android.os.Bundle
import android.view.View
import app.alert.BaseFragment
import app.binding.ImageInputBinding
import com.cysator.mktapp.R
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
