/*
 * Shows one home-page product section as a card holding a horizontal product list and a "see more"
 * link. setData checks the bound object against three section types: HotItems, NewArrives and
 * Discount. For each type it matches, it fills the adapter, sets the title and hides the whole
 * card when there is nothing to show. A tap on see-more reads the bound item's id to choose which
 * section the delegate opens. The adapter and layout manager are created once in init and reused
 * across binds, and only their data is replaced.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.ItemListAdapter
import com.zalvebex.shared.viewholders.BaseHomeViewHolder
import com.zalvebex.shared_logic.data.vos.BaseProductVO
import com.zalvebex.shared_logic.delegates.DirectAddToCartDelegate
import com.zalvebex.shared_logic.delegates.ProductItemDelegate
import com.zalvebex.shared_logic.network.HOME_SECTION_NAMES
import com.zalvebex.shared_logic.network.responses.Discount
import com.zalvebex.shared_logic.network.responses.HotItems
import com.zalvebex.shared_logic.network.responses.NewArrives
import org.mmtextview.components.MMTextView

class ProductDualItemViewHolder (
    itemView: View,
    private val delegate: ProductItemDelegate,
    directAddToCartDelegate : DirectAddToCartDelegate,
    isDiscount : Boolean = false
) : BaseHomeViewHolder<BaseProductVO>(itemView) {

    private val tvGroupName     = itemView.findViewById<MMTextView>(R.id.tvProductGroupName)
    private val productGroupView= itemView.findViewById<CardView>(R.id.cardView)
    private val tvSeeMore       = itemView.findViewById<MMTextView>(R.id.tvSeeMore)
    /**
     * Created once per holder with the constructor's isDiscount value, which then applies to every
     * section this holder binds.
     */
    private val mItemsAdapter   : ItemListAdapter

    init{
        itemView.findViewById<RecyclerView>(R.id.rvItems).layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        mItemsAdapter = ItemListAdapter(itemView.context, delegate,directAddToCartDelegate,isDiscount)
        itemView.findViewById<RecyclerView>(R.id.rvItems).adapter = mItemsAdapter

        itemView.findViewById<MMTextView>(R.id.tvSeeMore).setOnClickListener {
            val data = mData
            if (data != null) {
                // Ids 1, 2 and 4 map to hot items, new arrivals and discounts. Any other id, or no
                // bound data, makes the tap do nothing.
                when(data.id) {
                    1 -> delegate.onClickSeeMore(data,HOME_SECTION_NAMES.HOT_ITEM)
                    2 -> delegate.onClickSeeMore(data,HOME_SECTION_NAMES.NEW_ARRIVAL)
                    4 -> delegate.onClickSeeMore(data,HOME_SECTION_NAMES.DISCOUNT)

                }
            }
        }
    }

    override fun setData(data: BaseProductVO) {

        // Each safe cast yields null unless data is that type, so only the matching blocks run. An
        // object of none of these types leaves the card, title and list as they were.
        val hotItemData =               data as? HotItems
        val newArrivalData =            data as? NewArrives
        val discountData =              data as? Discount

        if(hotItemData!=null){
            // Hides the card for an empty section so no header appears without products.
            productGroupView.visibility = if(hotItemData.products.data.isEmpty()) View.GONE else View.VISIBLE
            mItemsAdapter.setNewData(hotItemData.products.data)
            tvGroupName.text = hotItemData.title
        }
        if(newArrivalData!=null){
            productGroupView.visibility = if(newArrivalData.products.data.isEmpty()) View.GONE else View.VISIBLE
            mItemsAdapter.setNewData(newArrivalData.products.data)
            tvGroupName.text = newArrivalData.title
        }
        if(discountData!=null){
            // Products whose sku discountAmount is exactly 0.0 are dropped. A null sku gives null,
            // which is not 0.0, so those products stay. For discounts 0.0, 5.0 and a missing sku,
            // two items are shown. The card hides only when every product has 0.0.
            productGroupView.visibility = if(discountData.products.data.none { it.sku?.discountAmount != 0.0 }) View.GONE else View.VISIBLE
            mItemsAdapter.setNewData(discountData.products.data.filter { it.sku?.discountAmount != 0.0 })
            tvGroupName.text = discountData.title
        }
    }
}
