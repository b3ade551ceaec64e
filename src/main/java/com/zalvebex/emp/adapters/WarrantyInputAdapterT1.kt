/*
 * Creates warranty input rows for WarrantyInfo items, inflating each through the shared inflate
 * extension on the parent and giving it the (WarrantyInfo) -> Unit callback the adapter was built
 * with.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.ViewGroup
import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.WarrantyInputViewHolderT1
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared.utils.inflate
import com.zalvebex.shared_logic.data.vos.WarrantyInfo

class WarrantyInputAdapterT1(context: Context, private val delegate :(WarrantyInfo) -> Unit) : BaseRecyclerAdapter<WarrantyInputViewHolderT1, WarrantyInfo>(context){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WarrantyInputViewHolderT1 {
        return WarrantyInputViewHolderT1(parent.inflate(R.layout.view_holder_warranty_input),delegate)
    }
}
