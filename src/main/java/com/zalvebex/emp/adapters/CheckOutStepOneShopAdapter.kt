/*
 * Lists SaleCentreVO pick-up stores for checkout step one, reusing the shared
 * PickUpStoreViewHolder and its viewholder_pick_up_shop_shared layout rather than a holder of this
 * module.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.ViewGroup
import com.zalvebex.emp.R
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared.utils.inflate
import com.zalvebex.shared.viewholders.PickUpStoreViewHolder
import com.zalvebex.shared_logic.delegates.CheckOutStepOneShopDelegate
import com.zalvebex.shared_logic.network.responses.SaleCentreVO

class CheckOutStepOneShopAdapter(context: Context, private val delegate: CheckOutStepOneShopDelegate) : BaseRecyclerAdapter<PickUpStoreViewHolder, SaleCentreVO>(context) {
    /**
     * Each holder gets the CheckOutStepOneShopDelegate passed at construction.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickUpStoreViewHolder {
        return PickUpStoreViewHolder(parent.inflate(R.layout.viewholder_pick_up_shop_shared), delegate)
    }
}
