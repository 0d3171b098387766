/*
 * Shows the account menu as a list and lets a logged-in user deregister. onCreate sets the binding
 * as the content view and calls setupMenu, which builds the HomeItem entries and gives them to a
 * HomeItemAdapter on the recycler. Picking the deregister entry opens a confirm dialog. Confirming
 * goes through AccountDeregisterCallback and the companion helper into deregisterAccount, which
 * sends the request and, on success, clears the stored login and closes the screen.
 */
package com.cysator.mktapp.ui.activity

import ui.adapter.HomeItemAdapter
import android.os.Bundle
import base.HostActivity
import app.binding.HeaderRecyclerBinding
import app.network.ApiCallback
import com.cysator.mktapp.R
import com.cysator.mktapp.model.home.HomeItem
import com.cysator.mktapp.model.response.YTHJResponse
import dialog.DialogCallback
import app.settings2.NavigationHelper
import app.settings2.UserPrefs

class YTHJAccountInfoActivity : HostActivity() {

    var adapter: HomeItemAdapter? = null
    /**
     * The binding is inflated on first use, so setContentView in onCreate creates it before
     * setupMenu reads recyclerList.
     */
    private val binding by lazy { HeaderRecyclerBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupMenu()
    }

    override fun getLayoutView(): Int {
        return R.layout.activity_about
    }

    override fun initViewData() {
    }

    override fun initLayoutView() {
    }

    private fun setupMenu() {
        val modelList = mutableListOf<HomeItem>().apply {
            add(
                HomeItem(
                    R.drawable.ic_settings,
                    getString(R.string.ythj_my_account_title_1)
                ) {
                    NavigationHelper.openAccountDetail(this@YTHJAccountInfoActivity)
                }
            )
            // The deregister entry is added only if the user is logged in when the menu is built,
            // and nothing here rebuilds the list later.
            if (UserPrefs.getInstance().isLoggedIn()) {
                add(
                    HomeItem(
                        R.drawable.ic_user_delete,
                        getString(R.string.ythj_my_account_title_2)
                    ) {
                        showConfirmDialog(getString(R.string.ythj_more_deregister_confirm), getString(R.string.ythj_more_deregister_title), AccountDeregisterCallback(this@YTHJAccountInfoActivity))
                    }
                )
            }
        }
        adapter = HomeItemAdapter(modelList)
        binding.recyclerList.adapter = adapter
    }

    /**
     * This is a nested class, not an inner one, so it holds the activity explicitly. onConfirm
     * forwards to the companion helper, and onCancel does nothing.
     */
    class AccountDeregisterCallback(private val activity: YTHJAccountInfoActivity) : DialogCallback {
        override fun onConfirm() {
            onDeregisterConfirmed(activity)
        }

        override fun onCancel() {
        }
    }

    companion object {
        private fun onDeregisterConfirmed(activity: YTHJAccountInfoActivity) {
            activity.deregisterAccount()
        }
    }

    private fun deregisterAccount() {
        // If no login account is stored, no request is sent and the screen stays open.
        UserPrefs.getInstance().getLoginAccount()?.let { account ->
            requestDeregister(account, object : ApiCallback {
                override fun onSuccess(response: YTHJResponse) {
                    // Only a successful reply clears the stored login and closes the screen;
                    // onFailure leaves both as they were.
                    UserPrefs.getInstance().clearLogin()
                    finish()
                }

                override fun onFailure(code: Int, message: String) {
                }
            })
        }
    }
}
