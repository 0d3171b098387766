/*
 * Hosts two tabs in a ViewPager: position 0 is GoldPriceFragment and position 1 is VolumeFragment,
 * an import alias of GoldPriceFragment2. Pages are created on first request and cached in fields,
 * so each position keeps one instance for this fragment's life. Selecting a tab reloads that
 * page's data. A repeated setupPager call reloads the page recorded in currentPage.
 */
package app.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.binding.TabsBinding
import app.pager2.TabPagerAdapter
import app.alert.GoldPriceFragment2 as VolumeFragment

class MarketTabsFragment : BaseFragment() {
    private val bindingLazy by lazy { TabsBinding.inflate(layoutInflater) }
    private val binding get() = bindingLazy

    private var pagerAdapter: TabPagerAdapter? = null
    private var goldFragment: GoldPriceFragment? = null
    private var volumeFragment: VolumeFragment? = null
    /**
     * The last selected position, set in onPageSelected. setupPager's second branch reads it to
     * decide which page to reload.
     */
    private var currentPage = 0

    /**
     * Returns null for any position other than 0 and 1. The tab list built in setupPager has
     * exactly two entries.
     */
    fun getFragment(position: Int): BaseFragment? {
        return when (position) {
            0 -> {
                if (goldFragment==null)
                    goldFragment=GoldPriceFragment()
                goldFragment
            }
            1 -> {
                if (volumeFragment==null)
                    volumeFragment=VolumeFragment()
                volumeFragment
            }
            else -> null
        }
    }

    /**
     * The first call builds the adapter, links the tab strip and registers the page listener.
     * Later calls find pagerAdapter set and only resync the tab and reload the recorded page.
     */
    fun setupPager() {
        if (pagerAdapter==null) {
            val tabs = arrayListOf<String>().apply {
                add("推荐")
                add("总成交量")
            }
            pagerAdapter = TabPagerAdapter(
                childFragmentManager,
                tabs
            ){ getFragment(it) }
            binding.viewPager.adapter = pagerAdapter
            binding.tabs.setOnIsAverageWeight(false)
            binding.tabs.setViewPager(binding.viewPager)

            binding.viewPager.addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Keeps the tab strip in step with the pager when the page changes by swiping.
                    binding.tabs.setCurrentTab(binding.viewPager.getCurrentItem())

                    // Position 0 reloads the gold list, and any other position reloads the volume
                    // page.
                    if (position == 0) {
                        currentPage = position
                        goldFragment?.loadGoldList()
                    } else {
                        currentPage = position
                        volumeFragment?.loadGoldPrices()
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })

            // Aligns the tab strip with the pager's starting page.
            binding.tabs.setCurrentTab(binding.viewPager.getCurrentItem())
        } else {
            binding.tabs.setCurrentTab(binding.viewPager.getCurrentItem())
            if (currentPage == 0) {
                goldFragment?.loadGoldList()
            } else {
                volumeFragment?.loadGoldPrices()
            }
        }
    }

    override fun initViews() {}
    override fun setupListeners() {}
    override fun getLayoutId(): Int = R.layout.tabs
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setupPager()
        return binding.root
    }
}
