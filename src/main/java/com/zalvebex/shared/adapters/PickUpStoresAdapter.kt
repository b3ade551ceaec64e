/*
 * Creates pick-up store rows for a BaseRecyclerAdapter holding SaleCentreVO items. Each holder
 * gets its own inflated viewholder_pick_up_shop_shared view, and every holder shares the delegate
 * given to the constructor.
 */
package com.zalvebex.shared.adapters

import android.content.Context
import android.view.ViewGroup
import com.zalvebex.shared.R
import com.zalvebex.shared.utils.inflate
import com.zalvebex.shared.viewholders.PickUpStoreViewHolder
import com.zalvebex.shared_logic.delegates.CheckOutStepOneShopDelegate
import com.zalvebex.shared_logic.network.responses.SaleCentreVO

class PickUpStoresAdapter(context: Context, private val delegate : CheckOutStepOneShopDelegate) : BaseRecyclerAdapter<PickUpStoreViewHolder, SaleCentreVO>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickUpStoreViewHolder {
        return PickUpStoreViewHolder(parent.inflate(R.layout.viewholder_pick_up_shop_shared), delegate)
    }
}
