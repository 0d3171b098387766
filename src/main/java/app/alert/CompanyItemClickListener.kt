/*
 * Opens a CompanyDetailFragment for a tapped store entry, passing the item as a Parcelable under
 * "company_item" through the given fragment's host activity.
 */
package app.alert

import android.os.Bundle
import com.cysator.mktapp.model.response.YTHJCompanyItem
import ui.adapter.CompanyClickListener

class CompanyItemClickListener(private val fragment: CompanyFragment) : CompanyClickListener {
    override fun onCompanyClick(item: YTHJCompanyItem) {

        val detailFragment = CompanyDetailFragment().apply {
            arguments = Bundle().apply {
                putParcelable("company_item", item)
            }
        }

        // Nothing opens if the fragment has no host activity.
        fragment.hostActivity?.showFragment(detailFragment)
    }

}
