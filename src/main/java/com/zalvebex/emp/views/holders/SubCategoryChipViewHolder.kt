/*
 * Shows a subcategory chip labelled with its name and active product count. On tap it passes the
 * bound subcategory and the holder's parent category to the delegate; with a null category, taps
 * do nothing.
 */
package com.zalvebex.emp.views.holders

import android.view.View

import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.delegates.CategoriesListDelegate
import com.zalvebex.shared_logic.network.responses.Category
import com.zalvebex.shared_logic.network.responses.SubCategory

import org.mmtextview.components.MMTextView

class SubCategoryChipViewHolder(itemView: View, val mDelegate: CategoriesListDelegate, val category: Category?) : BaseViewHolder<SubCategory>(itemView) {

    init {
        itemView.setOnClickListener{
            mData?.let {
                if (category !=null)
                mDelegate.onTapSubCategory(it,category)
            }
        }
    }

    override fun setData(data: SubCategory) {
        // A null count shows as 0, so a subcategory named Shirts with no count reads Shirts(0).
        itemView.findViewById<MMTextView>(R.id.tvSubCategoryName).text = "${data.name}(${data.activeProductCount?:0})"
    }
}
