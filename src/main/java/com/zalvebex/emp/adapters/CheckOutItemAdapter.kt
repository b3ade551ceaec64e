package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.CheckOutItemViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.network.responses.SkuInCart

class CheckOutItemAdapter(context: Context) : BaseRecyclerAdapter<CheckOutItemViewHolder, SkuInCart>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckOutItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_check_out, parent, false)
        return CheckOutItemViewHolder(view)
    }

}
