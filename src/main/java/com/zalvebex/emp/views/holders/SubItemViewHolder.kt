/*
 * Shows a ProductVO's name and reports clicks to the delegate's onClickProduct with the bound
 * product. Only the name text view is clickable, not the whole row, and clicks while mData is null
 * are ignored.
 */
package com.zalvebex.emp.views.holders

import android.view.View

import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.data.vos.ProductVO
import com.zalvebex.shared_logic.delegates.SubItemDelegate

import org.mmtextview.components.MMTextView

class SubItemViewHolder(private val delegate: SubItemDelegate, itemView: View) :
    BaseViewHolder<ProductVO>(itemView) {
    init {

        itemView.findViewById<MMTextView>(R.id.tvProductName).setOnClickListener {
            mData?.let {
                delegate.onClickProduct(it)
            }

        }
    }

    override fun setData(data: ProductVO) {
        itemView.findViewById<MMTextView>(R.id.tvProductName).text = data.name


    }


}
