/*
 * Creates logistic partner rows for PartnerVO items by inflating the partner layout into
 * LogisticPartenerViewHolder, overriding only holder creation from BaseRecyclerAdapter.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.LogisticPartenerViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.data.vos.PartnerVO
import com.zalvebex.shared_logic.delegates.PartnerItemDelegate

class LogisticsPartenerAdapter(context: Context,private val delegate: PartnerItemDelegate):
        BaseRecyclerAdapter<LogisticPartenerViewHolder, PartnerVO>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogisticPartenerViewHolder {
        // The same PartnerItemDelegate is passed to every holder, so all rows report to one
        // handler.
        return LogisticPartenerViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_logistic_partner,parent,false),delegate)
    }
}
