package com.cysator.mktapp.ui.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.alert.GoldDiffFragment
import app.alert.GoldReuseFragment
import app.alert.HomeFragment
import app.alert.MarketTabsFragment
import app.settings2.NavigationHelper
import app.settings2.UserPrefs
import base.HostActivity
import com.cysator.mktapp.R
import com.cysator.mktapp.model.home.ToolItem
import ui.adapter.ToolAdapter

/**
 * 行情资讯的首页：底栏切换首页、行情、工具、我的。未登录时后三项先打开登录页，
 * 登录页按来源返回结果码 1-4，这里再打开对应的页面。
 */
class YTHJMainActivity : HostActivity() {

    private val tabs = arrayListOf<TextView>()
    private var bottomBar: View? = null
    private var toolList: RecyclerView? = null

    override fun getLayoutView(): Int {
        return R.layout.ythj_main
    }

    override fun initLayoutView() {
        bottomBar = findViewById(R.id.bottom_bar)
        toolList = findViewById(R.id.tool_list)
        val titles = arrayListOf("首页", "行情", "工具", "我的")
        for ((index, id) in listOf(R.id.tab_home, R.id.tab_price, R.id.tab_tool, R.id.tab_my).withIndex()) {
            val tab = findViewById<TextView>(id)
            tab.text = titles[index]
            tab.setOnClickListener { selectTab(index) }
            tabs.add(tab)
        }
        // 工具页打开的页面退回后，底栏重新显示
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) setBottomBarVisible(true)
        }
    }

    override fun initViewData() {
        toolList?.adapter = ToolAdapter(this, mutableListOf(
            ToolItem(R.drawable.ic_baseline_crop_original_24, "回收计算器", "黄金回收价格") { showFragment(GoldReuseFragment()) },
            ToolItem(R.drawable.ic_baseline_crop_original_24, "差价计算器", "买卖差价盈亏") { showFragment(GoldDiffFragment()) }
        ))
        showTab(0)
    }

    /**
     * 0 首页，1 行情，2 工具，3 我的
     */
    fun selectTab(index: Int) {
        if (index != 0 && !UserPrefs.getInstance().isLoggedIn()) {
            NavigationHelper.navigate(this, 0, arrayOf("HOME_PAGE", "PRICE_PAGE", "TOOL_PAGE", "MY_PAGE")[index])
        } else {
            showTab(index)
        }
    }

    private fun showTab(index: Int) {
        if (index == 3) {
            startActivity(Intent(this, YTHJAccountInfoActivity::class.java))
            return
        }
        for ((i, tab) in tabs.withIndex()) {
            tab.setTextColor(if (i == index) ContextCompat.getColor(this, R.color.ythj_brand) else Color.GRAY)
        }
        toolList?.visibility = if (index == 2) View.VISIBLE else View.GONE
        findViewById<View>(R.id.main_container).visibility = if (index == 2) View.GONE else View.VISIBLE
        if (index != 2) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_container, if (index == 0) HomeFragment() else MarketTabsFragment())
                .commitAllowingStateLoss()
        }
    }

    override fun setBottomBarVisible(visible: Boolean) {
        bottomBar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 登录页的结果码：1 首页，2 行情，3 工具，4 我的
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode in 1..4) showTab(resultCode - 1)
    }
}
