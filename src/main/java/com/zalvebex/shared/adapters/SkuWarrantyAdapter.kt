/*
 * Creates warranty rows for a BaseRecyclerAdapter holding RegisteredWarranty items. Each holder
 * gets an inflated viewholder_sku_warranty view, and unlike the other adapters here it is given no
 * delegate.
 */
package com.zalvebex.shared.adapters

import android.content.Context
import android.view.ViewGroup
import com.zalvebex.shared.R
import com.zalvebex.shared.utils.inflate
import com.zalvebex.shared.viewholders.SkuWarrantyViewHolder
import com.zalvebex.shared_logic.data.vos.RegisteredWarranty

class SkuWarrantyAdapter(context: Context) : BaseRecyclerAdapter<SkuWarrantyViewHolder, RegisteredWarranty>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkuWarrantyViewHolder {
        return SkuWarrantyViewHolder(parent.inflate(R.layout.viewholder_sku_warranty))
    }
}
