/*
 * Builds pick-up store rows for SaleCentreVO items using the shared pick-up shop layout.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.PickUpStoreViewHolderT1
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared.utils.inflate
import com.zalvebex.shared_logic.delegates.PickUpStoreItemDelegate
import com.zalvebex.shared_logic.network.responses.SaleCentreVO

class PickUpStoresAdapterT1(context: Context,private val delegate: PickUpStoreItemDelegate)
    : BaseRecyclerAdapter<PickUpStoreViewHolderT1, SaleCentreVO>(context){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):  PickUpStoreViewHolderT1{
        // The shared inflate helper on parent creates the row, and the one PickUpStoreItemDelegate
        // goes to every holder.
        return PickUpStoreViewHolderT1(parent.inflate(R.layout.viewholder_pick_up_shop_shared),delegate)
    }
}
