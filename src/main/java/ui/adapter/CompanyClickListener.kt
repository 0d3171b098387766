/*
 * CompanyAdapter calls this with the company whose logo was tapped.
 */
package ui.adapter

import com.cysator.mktapp.model.response.YTHJCompanyItem

interface CompanyClickListener {
    fun onCompanyClick(item: YTHJCompanyItem)
}
