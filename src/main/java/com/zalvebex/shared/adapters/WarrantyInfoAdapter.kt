package com.zalvebex.shared.adapters

import android.content.Context
import android.view.ViewGroup
import com.zalvebex.shared.R
import com.zalvebex.shared.utils.inflate
import com.zalvebex.shared.viewholders.WarrantyInfoViewHolder
import com.zalvebex.shared_logic.data.vos.UserWarrantyInformation

/**
 * Lists the key and value rows of one registered warranty.
 */
class WarrantyInfoAdapter(context: Context) : BaseRecyclerAdapter<WarrantyInfoViewHolder, UserWarrantyInformation>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WarrantyInfoViewHolder {
        return WarrantyInfoViewHolder(parent.inflate(R.layout.item_warranty_info))
    }
}
