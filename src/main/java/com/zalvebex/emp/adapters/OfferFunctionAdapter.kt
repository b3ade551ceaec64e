/*
 * Lists SpecificationVO entries with OfferFunctionViewHolder and, after the base binding, shows or
 * hides each row's separator depending on its position.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.OfferFunctionViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.data.vos.SpecificationVO

class OfferFunctionAdapter(context: Context) : BaseRecyclerAdapter<OfferFunctionViewHolder, SpecificationVO>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferFunctionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_offer_function, parent, false)
        return OfferFunctionViewHolder(view)
    }

    override fun onBindViewHolder(holder: OfferFunctionViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
            // Positions 4 to 7 hide the separator, so position 5 hides it and position 3 or 8
            // shows it. Both branches set visibility because a recycled holder keeps its previous
            // state. A null mSeparator is skipped.
            if(position in listOf(4,5,6,7)){
                holder.mSeparator?.visibility = View.GONE
            }else{
                holder.mSeparator?.visibility = View.VISIBLE
            }
    }
}
