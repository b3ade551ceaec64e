/*
 * Binds a home-screen section of type JustForU: a card with a title, a horizontal product row and
 * a see-more link. The constructor wires the row to one JustForYouRecyclerAdapter and the link to
 * the delegate once. Each setData call then only swaps the title and the adapter's list, and hides
 * the whole card when that list is empty.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.JustForYouRecyclerAdapter
import com.zalvebex.shared.viewholders.BaseHomeViewHolder
import com.zalvebex.shared_logic.delegates.ProductItemDelegate
import com.zalvebex.shared_logic.network.HOME_SECTION_NAMES
import com.zalvebex.shared_logic.network.responses.JustForU
import org.mmtextview.components.MMTextView

class JustForYouListViewHolder(itemView: View, delegate: ProductItemDelegate) : BaseHomeViewHolder<JustForU>(itemView) {
    private var mProductList= itemView.findViewById<RecyclerView>(R.id.rvItems)
    private val tvProductGroup= itemView.findViewById<MMTextView>(R.id.tvProductGroupName)
    private val tvSeeMore= itemView.findViewById<MMTextView>(R.id.tvSeeMore)
    private val productGroupJustForYou = itemView.findViewById<CardView>(R.id.productGroupJustForYou)
    /**
     * One adapter per holder, reused across bindings, so recycling the holder only replaces its
     * product list.
     */
    private var mAdapter: JustForYouRecyclerAdapter = JustForYouRecyclerAdapter(itemView.context, delegate)

    init {
        mProductList.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        mProductList.adapter = mAdapter
        tvSeeMore.setOnClickListener {
            // Reads mData at tap time, so the section bound at that moment is passed on; nothing
            // happens while it is null.
            mData?.let {
                delegate.onClickSeeMore(it,HOME_SECTION_NAMES.JUST_FOR_YOU)
            }
        }
    }

    override fun setData(data: JustForU) {
        // GONE rather than INVISIBLE, so an empty section takes no space; the title and adapter
        // are still updated below either way.
        if(data.products.data.isNotEmpty()){
            productGroupJustForYou.visibility = View.VISIBLE
        } else{
            productGroupJustForYou.visibility = View.GONE
        }
        tvProductGroup.text =data.title
        mAdapter.setNewData(data.products.data)
    }
}
