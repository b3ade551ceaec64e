/*
 * Lists SaleCentreVO shops as ShopViewHolderT1 rows with no delegate, and after the base binding
 * it hides the separator on the final row only.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.ShopViewHolderT1
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.network.responses.SaleCentreVO

class ShopListAdapterT1(context: Context) : BaseRecyclerAdapter<ShopViewHolderT1, SaleCentreVO>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolderT1 {

        return ShopViewHolderT1(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_shop, parent, false))
    }

    override fun onBindViewHolder(holder: ShopViewHolderT1, position: Int) {
        super.onBindViewHolder(holder, position)
        // With three shops lastIndex is 2, so only position 2 hides its separator; the else branch
        // restores it on recycled holders that last sat at the end.
        if (position == mData.lastIndex)
            holder.hideSeparator()
        else
            holder.showSeparator()
    }
}
