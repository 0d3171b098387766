/*
 * Hosts the password recovery flow in two fragments. onCreate shows ForgetFragment, and
 * showResetFragment later shows ResetFragment with the values it needs as arguments. Each fragment
 * is created once and then reused from its field.
 */
package com.cysator.mktapp.ui.activity

import android.os.Bundle
import base.HostActivity
import binding.ForgetPasswordBinding
import com.cysator.mktapp.R
import fragment.ForgetFragment
import fragment.ResetFragment

class YTHJForgetPasswordActivity : HostActivity() {

    var forgetFragment: ForgetFragment? = null
    var resetFragment: ResetFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        showForgetFragment()
    }

    override fun getLayoutView(): Int {
        return R.layout.activity_forget_password
    }

    override fun initViewData() {
    }

    override fun initLayoutView() {
    }

    private fun showForgetFragment() {
        if (forgetFragment == null) {
            forgetFragment = ForgetFragment()
        }
        // The false second argument is passed only for this first fragment; showResetFragment uses
        // showFragment's default.
        showFragment(forgetFragment, false)
    }

     fun showResetFragment(mobileValue: String, dataValue: String, apkPackageValue: String) {
        if (resetFragment == null) {
            resetFragment = ResetFragment()
        }

        // 创建 Bundle 并将数据放入其中
        val bundle = Bundle().apply {
            putString("KEY_MOBILE_VALUE", mobileValue)
            putString("KEY_DATA_VALUE", dataValue)
            putString("KEY_APACKAGE_VALUE", apkPackageValue)
        }

        // 将 Bundle 设置为 ResetFragment 的参数
        resetFragment?.apply {
            arguments = bundle  // 传递参数
        }

        showFragment(resetFragment)
    }

    private val binding by lazy { ForgetPasswordBinding.inflate(layoutInflater) }
}
