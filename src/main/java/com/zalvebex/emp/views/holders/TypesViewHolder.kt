/*
 * Binds a TypesVO to a row that shows its name and a two-column grid of its itemList, with a
 * button that hides or shows that grid. The nested SubItemsGridAdapter is built once per holder
 * and reused, and setData only swaps its data. The expand/collapse click reads the bound item's
 * isCollapsed to choose which views to show, then passes that item to the ListTypesDelegate.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.SubItemsGridAdapter
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.data.vos.TypesVO
import com.zalvebex.shared_logic.delegates.ListTypesDelegate
import com.zalvebex.shared_logic.delegates.SubItemDelegate

import org.mmtextview.components.MMTextView

class TypesViewHolder(delegate: ListTypesDelegate, itemView: View) : BaseViewHolder<TypesVO>(itemView) {

    /**
     * The row delegate must also implement SubItemDelegate, or the cast fails when the holder is
     * constructed; clicks on grid items go to that same object.
     */
    private var mAdapter: SubItemsGridAdapter = SubItemsGridAdapter(delegate as SubItemDelegate, itemView.context)

    override fun setData(data: TypesVO) {
        itemView.findViewById<MMTextView>(R.id.tvParentItemName).text = data.name
        mAdapter.setNewData(data.itemList)
    }

    init {

        itemView.findViewById<RecyclerView>(R.id.rvSubProductList).layoutManager = GridLayoutManager(itemView.context, 2)
        itemView.findViewById<RecyclerView>(R.id.rvSubProductList).adapter = mAdapter

        itemView.findViewById<FrameLayout>(R.id.btnExpandCollaspe).setOnClickListener {
            // Throws if the button is clicked before any data is bound. isCollapsed is not changed
            // here, so the next click takes the same branch unless onClickExpandCollapse flips the
            // flag.
            if(mData!!.isCollapsed) {
                // A collapsed item opens here: the grid and the ivCollaspe icon become visible
                // while intersction and ivExpandCollaspe are hidden; the else branch does the
                // exact reverse.
                itemView.findViewById<ImageView>(R.id.intersction).visibility = View.GONE
                itemView.findViewById<RecyclerView>(R.id.rvSubProductList).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.ivExpandCollaspe).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.ivCollaspe).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.intersction).visibility = View.VISIBLE
                itemView.findViewById<RecyclerView>(R.id.rvSubProductList).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.ivExpandCollaspe).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.ivCollaspe).visibility = View.GONE
            }
            delegate.onClickExpandCollapse(mData!!)
        }
    }
}
