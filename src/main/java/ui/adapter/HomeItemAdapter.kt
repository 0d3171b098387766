/*
 * Binds settings-style rows whose layout depends on item.type. Type 1 shows a toggle stored under
 * the PUSH_MANAGER preference. Type 2 shows the app version. Any other type shows a trailing image
 * and runs the item's action when the row is tapped.
 */
package ui.adapter

import android.view.View
import app.binding.ImageTextRowLayoutBinding
import util.AppInfo
import app.settings2.UserPrefs
import com.cysator.mktapp.R
import com.cysator.mktapp.model.home.HomeItem
import adapter.BaseListAdapter
import holder.BaseViewHolder

class HomeItemAdapter(datas: MutableList<HomeItem>) :
    BaseListAdapter<HomeItem, BaseViewHolder>(R.layout.image_text_row_layout, datas) {

    override fun convert(
        holder: BaseViewHolder,
        item: HomeItem,
    ) {
        val binding = ImageTextRowLayoutBinding.bind(holder.itemView)
        binding.textTwo.text = item.text
        item.image?.let { binding.imageOne.setImageResource(it.toInt()) }
        // Clears a row listener left over from a recycled row of another type, so rows of types 1
        // and 2 don't respond to taps on the whole row.
        binding.root.setOnClickListener(null)
        if (item.type == 1) {
            binding.imageThree.visibility = View.VISIBLE
            binding.imageTwo.visibility = View.GONE
            binding.textOne.visibility = View.GONE
            if (UserPrefs.instance.getBoolean("PUSH_MANAGER")) {
                binding.imageThree.setImageResource(R.drawable.ic_baseline_toggle_on_24)
            } else {
                binding.imageThree.setImageResource(R.drawable.ic_baseline_toggle_off_24)
            }
            // Reads the stored flag again at tap time instead of using the value read during
            // binding, then writes the opposite value and swaps the icon to match.
            binding.imageThree.setOnClickListener {
                if (UserPrefs.instance.getBoolean("PUSH_MANAGER")) {
                    UserPrefs.instance.putBoolean("PUSH_MANAGER", false)
                    binding.imageThree.setImageResource(R.drawable.ic_baseline_toggle_off_24)
                } else {
                    UserPrefs.instance.putBoolean("PUSH_MANAGER", true)
                    binding.imageThree.setImageResource(R.drawable.ic_baseline_toggle_on_24)
                }
            }
        } else if (item.type == 2) {
            binding.imageThree.visibility = View.GONE
            binding.imageTwo.visibility = View.GONE
            binding.textOne.visibility = View.VISIBLE
            binding.textOne.text = "v${AppInfo.versionName()}"
        } else {
            binding.imageThree.visibility = View.GONE
            binding.imageTwo.visibility = View.VISIBLE
            binding.textOne.visibility = View.GONE
            binding.root.setOnClickListener {
                item.action.invoke()
            }
        }


    }


}
