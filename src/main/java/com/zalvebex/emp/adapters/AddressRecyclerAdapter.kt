/*
 * Supplies AddressRecyclerAdapter, whose only own work is building each DeliveryAddress row: it
 * inflates viewholder_address and hands the holder the delegate given at construction, while
 * everything else is inherited from BaseRecyclerAdapter.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.AddressViewholder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.delegates.DeliveryAddressItemDelegate
import com.zalvebex.shared_logic.network.responses.DeliveryAddress

class AddressRecyclerAdapter(context: Context, delegate: DeliveryAddressItemDelegate) : BaseRecyclerAdapter<AddressViewholder, DeliveryAddress>(context) {

    private val delegate = delegate
    /**
     * viewType is ignored, so every row gets the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewholder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_address, parent, false)
        return AddressViewholder(view, delegate)
    }

}
