/*
 * Binds a category's name and fills a chip group with one chip per subcategory, ordered by
 * orderNo. Tapping the name or the row reports the category. Tapping a chip reports the
 * subcategory together with its parent category.
 */
package com.zalvebex.emp.views.holders

import android.view.ContextThemeWrapper
import android.view.View

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.delegates.CategoriesListDelegate
import com.zalvebex.shared_logic.network.responses.Category

import org.mmtextview.components.MMTextView

class ProductChipsTwoStepViewHolder(itemView: View, private val delegate: CategoriesListDelegate) :
    BaseViewHolder<Category>(itemView) {

    private var chipGroup: ChipGroup = itemView.findViewById(R.id.cgChips)
    private val tvCategoryName: MMTextView = itemView.findViewById(R.id.tvTypeName)


    init {
        tvCategoryName.setOnClickListener {
            mData?.let { it1 -> delegate.onTapCategory(it1) }
        }

        itemView.setOnClickListener {
            mData?.let { it1 -> delegate.onTapCategory(it1) }
        }

    }


    override fun setData(data: Category) {
        tvCategoryName.text = data.name
        // Holders are reused, so the old chips are removed first. Otherwise each bind would add to
        // the previous category's chips.
        chipGroup.removeAllViews()
        // Each chip is paired with its subcategory so the chips can be sorted by orderNo after
        // they are created. sortedBy is stable, so subcategories with equal orderNo keep their
        // list order.
        data.subCategories.map { subCategory ->
            Pair(subCategory, Chip(ContextThemeWrapper(itemView.context, R.style.ChipTheme)).also { chip->
                chip.text = subCategory.name
                chip.isClickable = true
                chip.setOnClickListener { delegate.onTapSubCategory(subCategory, data) }
            })
        }.sortedBy {
            it.first.orderNo
        }.map {
            it.second
        }.forEach {
            chipGroup.addView(it)
        }

    }

}
