/*
 * Shows the details of one company item passed in through the fragment arguments under the key
 * "company_item". The item is read in onCreate and written into the bound views in onViewCreated,
 * so it must be in the arguments before the fragment is created. The toolbar is hidden on every
 * resume.
 */
package app.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.CompanyDetailBinding
import com.cysator.mktapp.R
import com.cysator.mktapp.model.response.YTHJCompanyItem

class CompanyDetailFragment : BaseFragment() {
    /**
     * Inflated on first access and then reused, so onCreateView always returns the same root view.
     */
    val binding by lazy { CompanyDetailBinding.inflate(layoutInflater) }

    override fun initViews() {
    }

    override fun setupListeners() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_company_detail
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        host?.setToolbarVisible(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // When arguments exist without a "company_item" parcelable, the !! throws. When
            // arguments are null, companyItem stays uninitialized, and onViewCreated would throw
            // on its first read.
            companyItem = it.getParcelable("company_item")!!
        }
    }

    lateinit var companyItem: YTHJCompanyItem

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(companyItem.typename)
        binding.goldText.setText(companyItem.gold)
        binding.platinumText.setText(companyItem.platinum)
        binding.goldbarText.setText(companyItem.goldbar)
        binding.dateText.setText(companyItem.date)
        // The update time is put into a formatted string resource instead of being shown raw.
        binding.updateText.setText(getString(R.string.updateat, companyItem.updatetime))
    }
}
