package com.cysator.mktapp.ui.activity

import android.os.Bundle
import app.alert.BaseFragment
import app.alert.LoginFragment
import app.alert.RegisterFragment
import app.binding.TabsBinding
import app.pager2.TabPagerAdapter
import base.HostActivity
import com.cysator.mktapp.R

/**
 * 登录页：登录、注册两个标签。打开它的页面在 FROM_PAGE 里给出来源，登录成功后按来源返回结果码。
 */
class YTHJLoginActivity : HostActivity() {

    private val binding by lazy { TabsBinding.inflate(layoutInflater) }
    private val pages = arrayListOf<BaseFragment>(LoginFragment(), RegisterFragment())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.viewPager.adapter = TabPagerAdapter(supportFragmentManager, arrayListOf("登录", "注册")) { pages[it] }
        binding.tabs.setViewPager(binding.viewPager)
    }

    override fun getLayoutView(): Int {
        return R.layout.tabs
    }

    override fun initViewData() {
    }

    override fun initLayoutView() {
    }

    /**
     * 来源页："HOME_PAGE"、"PRICE_PAGE"、"TOOL_PAGE"、"MY_PAGE" 或 "mainHome"
     */
    fun getSourceTab(): String? = intent.getStringExtra(FROM_PAGE)

    fun getFromPage(): String? = getSourceTab()

    /**
     * 0 登录，1 注册
     */
    fun selectTab(index: Int) {
        binding.viewPager.currentItem = index
    }

    fun switchPage(index: Int) = selectTab(index)

    companion object {
        const val FROM_PAGE = "FROM_PAGE"
    }
}
