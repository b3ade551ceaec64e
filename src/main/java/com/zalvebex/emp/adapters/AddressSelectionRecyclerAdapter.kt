/*
 * Builds AddressVO selection rows: each holder is inflated from viewholder_address_select and gets
 * the AddressSelectionDelegate given at construction, so every row reports to that one delegate.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.AddressSelectionViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.data.vos.AddressVO
import com.zalvebex.shared_logic.delegates.AddressSelectionDelegate

class AddressSelectionRecyclerAdapter(context: Context, delegate: AddressSelectionDelegate) : BaseRecyclerAdapter<AddressSelectionViewHolder, AddressVO>(context) {

    private val delegate = delegate
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressSelectionViewHolder {
        // Inflating against parent without attaching gives the row its layout params while leaving
        // attachment to the list.
        var view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_address_select, parent, false)
        return AddressSelectionViewHolder(view, delegate)
    }

}
