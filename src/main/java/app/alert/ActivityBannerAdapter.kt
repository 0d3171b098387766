/*
 * A bottom sheet built from alert_sheet. Each time its view is created, it puts a new
 * AlertFragment into sheet_container through the child fragment manager, replacing whatever that
 * container held.
 */
package app.alert

import android.os.Bundle
import android.view.View

/**
 * 价格提醒列表弹窗：价格提醒页标题栏右侧按钮打开，在底部弹出 AlertFragment
 */
class ActivityBannerAdapter : BaseSheetFragment() {

    override fun getLayoutId(): Int = R.layout.alert_sheet

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        childFragmentManager.beginTransaction().replace(R.id.sheet_container, AlertFragment()).commit()
    }
}
