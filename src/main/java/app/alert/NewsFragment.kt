/*
 * Shows a news list fed by two sources. NewsViewModel supplies stored news items, and each
 * emission replaces newsList and triggers a request through the host activity. Response items
 * whose id appears in newsList are marked isLike before display. The adapter is created on the
 * first non-empty response, and item taps go to NewsItemClickListener.
 */
package app.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ConstraintListBinding
import app.callback.NewsCallback
import app.core.MainApplication
import app.viewmodel.NewsViewModel
import com.cysator.mktapp.database.item.NewsItem
import com.cysator.mktapp.model.response.YTHJNewsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import ui.adapter.GoldNewsAdapter

class NewsFragment : BaseFragment() {

    private val bindingLazy by lazy { ConstraintListBinding.inflate(layoutInflater) }
    private val binding get() = bindingLazy

    private lateinit var newsViewModel: NewsViewModel
    /**
     * The latest stored items from the view model. They are used only to match ids against the
     * response.
     */
    private val newsList = ArrayList<NewsItem>()
    private var newsAdapter: GoldNewsAdapter? = null

    /**
     * Each emission re-requests, so a change in the stored items also refreshes the isLike marks
     * on the displayed list.
     */
    private fun onNewsLoaded(newsItems: List<NewsItem>) {
        newsList.clear()
        newsList.addAll(newsItems)
        loadNews()
    }
    fun loadNews() {
        val newsItems = ArrayList<NewsItem>()
        hostActivity?.requestNews(object: NewsCallback{
            override fun onSuccess(response: YTHJNewsResponse) {
                // An empty ch_msg leaves the displayed list as it was, and onError does the same.
                if (response.ch_msg.isNotEmpty()){
                    val cmsg = ArrayList<NewsItem>().apply {
                        addAll(response.ch_msg)
                    }
                    // For example, response ids [5, 7, 9] with stored ids [7] mark only item 7.
                    // Unmatched items keep whatever isLike value they arrived with.
                    for (item in cmsg){
                        for (item2 in newsList){
                            if (item.id == item2.id){
                                item.isLike = true
                                break
                            }
                        }
                        newsItems.add(item)
                    }

                    // The first non-empty response builds the adapter. Later responses replace its
                    // items through setNewData.
                    if (newsAdapter==null) {
                        newsAdapter = GoldNewsAdapter(
                            context = hostActivity!!,
                            scope = CoroutineScope(Dispatchers.IO),
                            list = newsItems
                        )
                        binding.recyclerList.adapter = newsAdapter
                        newsAdapter?.setNewsClickListener(NewsItemClickListener(fragment = this@NewsFragment))
                    } else {
                        newsAdapter?.setNewData(newsItems)
                    }
                }
            }

            override fun onError(code: Int, message: String) {

            }

        })

    }

    override fun initViews() {}
    override fun setupListeners() {}
    override fun getLayoutId(): Int = R.layout.constraint_list
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The observer is bound to viewLifecycleOwner, and the first news request comes from it,
        // not from onCreateView directly.
        newsViewModel = NewsViewModel(MainApplication.getApp(), viewLifecycleOwner)
        newsViewModel.getNewsItems().observe(viewLifecycleOwner) { newsItems ->
            onNewsLoaded(newsItems)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the header stays hidden when returning to this page.
        hostActivity?.setHeaderVisible(false)
    }

}
