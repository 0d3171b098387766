/*
 * Shows a fixed menu of three company documents, and each entry opens an agreement page through
 * NavigationHelper. onCreate sets the lazily inflated binding as the content view. setupMenu then
 * builds the entries and attaches a HomeItemAdapter to recyclerList. The list keeps insertion
 * order, so the second entry is the privacy item and the third is the service item.
 */
package com.cysator.mktapp.ui.activity

import ui.adapter.HomeItemAdapter
import android.os.Bundle
import base.HostActivity
import binding.CompanyInfoBinding
import com.cysator.mktapp.R
import com.cysator.mktapp.model.home.HomeItem
import app.settings2.NavigationHelper

class YTHJCompanyInfoActivity : HostActivity() {

    var adapter: HomeItemAdapter? = null

    private val binding by lazy { CompanyInfoBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupMenu()
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_home
    }

    override fun initViewData() {
    }

    override fun initLayoutView() {
    }

    private fun setupMenu() {
        val modelList = mutableListOf<HomeItem>().apply {
            add(
                HomeItem(
                    R.drawable.ic_company,
                    getString(R.string.zjch_my_compmay_title_1)
                ) {
                    // Each entry passes its own title, an agreement string resource and a code as
                    // the fourth argument. Down the list the codes run "1", "3", "2", so they do
                    // not follow list position.
                    NavigationHelper.openAgreementPage(this@YTHJCompanyInfoActivity,
                        getString(R.string.zjch_my_compmay_title_1),
                        getString(R.string.agreement_this_about),
                        "1")
                }
            )

            add(
                HomeItem(
                    R.drawable.ic_privacy_agreement,
                    getString(R.string.zjch_my_compmay_title_2)
                ) {
                    NavigationHelper.openAgreementPage(this@YTHJCompanyInfoActivity,
                        getString(R.string.zjch_my_compmay_title_2),
                        getString(R.string.agreement_this_privacy),
                        "3")
                }
            )

            add(
                HomeItem(
                    R.drawable.ic_service_agreement,
                    getString(R.string.zjch_my_compmay_title_3)
                ) {
                    NavigationHelper.openAgreementPage(this@YTHJCompanyInfoActivity,
                        getString(R.string.zjch_my_compmay_title_3),
                        getString(R.string.agreement_this_service),
                        "2")
                }
            )
        }

        // The adapter is kept in the field as well as set on recyclerList, and the entry list does
        // not change once it is built.
        adapter = HomeItemAdapter(modelList)

        binding.recyclerList.adapter = adapter
    }
}
