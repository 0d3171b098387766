/*
 * Builds a fixed bar of four tabs, each with a title and a pair of icons, and draws the tab at
 * selectedPosition with its active icon and highlight color. The tab list is filled and handed to
 * the base adapter in init, so no list is passed in. selectPosition changes the highlighted tab
 * and rebinds all tabs.
 */
package ui.adapter

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.cysator.mktapp.R
import com.cysator.mktapp.model.tab.TabModel
import util.DisplayUtils
import adapter.BaseListAdapter
import holder.BaseViewHolder

class TabAdapter(
    val context: Context,
) : BaseListAdapter<TabModel, BaseViewHolder>(R.layout.item_tab) {

    /**
     * The order here sets the positions that selectedPosition refers to: quotation 0, weather 1,
     * market 2, settings 3.
     */
    val tabs: MutableList<TabModel> = mutableListOf()
    /**
     * Starts at 0, so the first tab is highlighted before any selection is made.
     */
    var selectedPosition: Int = 0
    /**
     * Matches the four tabs added in init. With a screen width of 1080, each tab gets 1080 / 4 =
     * 270.
     */
    private val columnCount = 4
    init {
        tabs.add(
            TabModel(
                context.getString(R.string.tab_quotation),
                R.drawable.icon_unselected_quotation,
                R.drawable.icon_selected_quotation,
            )
        )
        tabs.add(
            TabModel(
                context.getString(R.string.tab_weather),
                R.drawable.icon_unselected_weather,
                R.drawable.icon_selected_weather,
            )
        )
        tabs.add(
            TabModel(
                context.getString(R.string.tab_market), R.drawable.icon_unselected_market,
                R.drawable.icon_selected_market,
            )
        )
        tabs.add(
            TabModel(
                context.getString(R.string.tab_settings),
                R.drawable.icon_unselected_settings,
                R.drawable.icon_selected_settings,
            )
        )
        setNewData(tabs)
    }


    override fun convert(holder: BaseViewHolder, item: TabModel) {
        val params = LinearLayout.LayoutParams(
            DisplayUtils.getScreenWidth(context) / columnCount,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // 设置每个Item宽度为屏幕的四分之一
        holder.getView<LinearLayout>(R.id.container_layout).layoutParams = params
        holder.getView<LinearLayout>(R.id.container_layout).gravity = Gravity.CENTER
        holder.setText(R.id.title_text, item.title)
        // Compared with layoutPosition, so the highlight follows a row's current place in the
        // list.
        if (selectedPosition == holder.layoutPosition) {
            holder.setImageResource(R.id.logo_image, item.activeImage)
            holder.setTextColor(R.id.title_text, ContextCompat.getColor(context, R.color.select_text_color))
        } else {
            holder.setImageResource(R.id.logo_image, item.unactiveImage)
            holder.setTextColor(R.id.title_text, ContextCompat.getColor(context, R.color.deselect_text_color))
        }
    }

    fun selectPosition(pos: Int) {
        selectedPosition = pos
        notifyDataSetChanged()
    }
}
