/*
 * Binds a PremiumTag to a titled section that contains a nested list of that tag's products. Each
 * holder creates its nested TagBasedItemsAdapter once and gives it the same delegate, so taps
 * inside the list reach the same handler as See more. setData only updates the title and swaps the
 * adapter's data.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.TagBasedItemsAdapter
import com.zalvebex.shared.viewholders.BaseHomeViewHolder
import com.zalvebex.shared_logic.delegates.ProductItemDelegate
import com.zalvebex.shared_logic.network.HOME_SECTION_NAMES
import com.zalvebex.shared_logic.network.responses.PremiumTag
import org.mmtextview.components.MMTextView

class TagBasedItemsListViewHolder(itemView: View, delegate: ProductItemDelegate) :
    BaseHomeViewHolder<PremiumTag>(itemView) {
    private var mProductList: RecyclerView = itemView.findViewById(R.id.rvItems)
    private val productGroupName: MMTextView = itemView.findViewById(R.id.tvProductGroupName)
    private val tvSeeMore: MMTextView = itemView.findViewById(R.id.tvSeeMore)
    private val tagViewGroup: CardView = itemView.findViewById(R.id.cardView)

    /**
     * Non-null; it is assigned in init before any setData call.
     */
    private var mAdapter: TagBasedItemsAdapter

    init {
        mAdapter = TagBasedItemsAdapter(itemView.context, delegate)
        mProductList.adapter = mAdapter
        tvSeeMore.setOnClickListener {
            // Sends the current tag with the PREMIUM section name. The tap is ignored while mData
            // is null.
            mData?.let { it1 -> delegate.onClickSeeMore(it1, HOME_SECTION_NAMES.PREMIUM) }
        }
    }

    override fun setData(data: PremiumTag) {
        // An empty product list hides the whole card, but the title and the adapter data are still
        // updated.
        if (data.products.data.isNotEmpty()) {
            tagViewGroup.visibility = View.VISIBLE
        } else {
            tagViewGroup.visibility = View.GONE
        }
        productGroupName.text = data.title
        mAdapter.setNewData(data.products.data)
    }

}
