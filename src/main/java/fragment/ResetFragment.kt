package fragment

import app.alert.BaseFragment
import com.cysator.mktapp.R

/**
 * 找回密码第二步：重置密码页。YTHJForgetPasswordActivity 在参数里放入手机号、验证码和包名。
 */
class ResetFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.image_input

    override fun initViews() {
    }

    override fun setupListeners() {
    }
}
