/*
 * Shows one category row with its name, subcategory count, an expand/collapse button and a
 * flow-wrapped list of subcategory chips. Taps on the name, the row or the button pass the bound
 * Category to the delegate, and they do nothing while no data is bound. Whether the chips are
 * expanded is read from the Category itself. The holder changes the chip list's visibility and the
 * button icon only when setData runs again with the updated object.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.SubCategoryChipAdapter
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.delegates.CategoriesListDelegate
import com.zalvebex.shared_logic.network.responses.Category
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager
import org.mmtextview.components.MMTextView

class ProductChipsViewHolder(itemView: View, private val delegate: CategoriesListDelegate) : BaseViewHolder<Category>(itemView) {

    private val  chipGroup 		        = itemView.findViewById<ChipGroup>(R.id.cgChips)
    private val  tvCategoryName 		= itemView.findViewById<MMTextView>(R.id.tvTypeName)
    /**
     * Rebuilt on every setData call, so it always belongs to the most recently bound category.
     */
    private lateinit var mSubCategoryAdapter  : SubCategoryChipAdapter

    init {

        tvCategoryName.setOnClickListener {
            mData?.let {
                delegate.onTapCategory(it)
            }
        }
        itemView.setOnClickListener {
            mData?.let {
                delegate.onTapCategory(it)
            }
        }
        itemView.findViewById<AppCompatImageButton>(R.id.btnExpandCollapse).setOnClickListener {
            mData?.let {
                    delegate.onTapExpandOrCollapseCategory(it)
            }
        }

        // Starts hidden so no chips show before setData applies the category's expanded flag.
        itemView.findViewById<RecyclerView>(R.id.rvSubCategoryChips).visibility = View.GONE
    }

    override fun setData(data: Category) {

        // A category with no subcategories has nothing to expand, so its button is hidden.
        if(data.subCategories.size == 0) {
            itemView.findViewById<AppCompatImageButton>(R.id.btnExpandCollapse).visibility = View.GONE
        }else{
            itemView.findViewById<AppCompatImageButton>(R.id.btnExpandCollapse).visibility = View.VISIBLE
        }

        // Shows the name followed by the subcategory count. For example, name "Shoes" with 3
        // subcategories gives "Shoes(3)".
        tvCategoryName.text = "${data.name}(${data.subCategories.size})"
        mSubCategoryAdapter = SubCategoryChipAdapter(itemView.context,delegate,data)
        itemView.findViewById<RecyclerView>(R.id.rvSubCategoryChips).adapter = mSubCategoryAdapter
        itemView.findViewById<RecyclerView>(R.id.rvSubCategoryChips).layoutManager = FlowLayoutManager().apply { isAutoMeasureEnabled = true }
        // Chips are ordered by ascending orderNo. sortedBy returns a new list, so the category's
        // own list keeps its order.
        mSubCategoryAdapter.setNewData(data.subCategories.sortedBy { it.orderNo })

        renderCategoryChips(data)
    }
    private fun renderCategoryChips(data: Category) {
        // Runs after the adapter is filled, so an expanded row shows the freshly loaded chips with
        // the collapse icon. A collapsed row hides them and shows the expand icon.
        if (data.isExpanded) {
            itemView.findViewById<RecyclerView>(R.id.rvSubCategoryChips).visibility = View.VISIBLE
            itemView.findViewById<AppCompatImageButton>(R.id.btnExpandCollapse).setImageResource(R.drawable.ic_collapse_category_group_24)
        }else{
            itemView.findViewById<RecyclerView>(R.id.rvSubCategoryChips).visibility = View.GONE
            itemView.findViewById<AppCompatImageButton>(R.id.btnExpandCollapse).setImageResource(R.drawable.ic_expand_category_black)
        }
    }
}
