/*
 * Builds offer rows for CarOfferVO items from the offer layout, overriding only holder creation.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.OfferListItemViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.data.vos.CarOfferVO
import com.zalvebex.shared_logic.delegates.OfferListItemDelegate

class OfferListAdapter(context: Context,private val delegate: OfferListItemDelegate): BaseRecyclerAdapter<OfferListItemViewHolder, CarOfferVO>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferListItemViewHolder {
       // Each OfferListItemViewHolder gets the shared OfferListItemDelegate for its item actions.
       return OfferListItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_offer,parent,false),delegate)
    }
}
