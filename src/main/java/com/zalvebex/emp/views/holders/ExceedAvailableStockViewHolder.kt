/*
 * Holds a cart SKU for a row that binds no views. setData only stores the item in mData.
 */
package com.zalvebex.emp.views.holders

import android.view.View

import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.network.responses.SkuInCart

class ExceedAvailableStockViewHolder(itemView:View): BaseViewHolder<SkuInCart>(itemView) {

    override fun setData(data: SkuInCart) {
        mData = data
    }
}
