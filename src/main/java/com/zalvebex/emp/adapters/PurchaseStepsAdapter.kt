/*
 * Lists purchase steps as PurchaseStepViewHolder rows that share one
 * ElectronicPurchaseStepsDelegate, and on each bind it adds one rule on top of the base binding:
 * whether the row's step indicator is shown.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.PurchaseStepViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.data.vos.PurchaseStepsVO
import com.zalvebex.shared_logic.delegates.ElectronicPurchaseStepsDelegate

class PurchaseStepsAdapter(context: Context,
                           private val delegate: ElectronicPurchaseStepsDelegate)
    : BaseRecyclerAdapter<PurchaseStepViewHolder, PurchaseStepsVO>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchaseStepViewHolder {
        return PurchaseStepViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.viewholder_purchase_steps, parent, false),
                delegate
        )
    }

    /**
     * super runs first so the base binding is done before the indicator is changed. The else
     * branch matters because holders are recycled: a holder that last showed position 0 would keep
     * its indicator hidden at a later position.
     */
    override fun onBindViewHolder(holder: PurchaseStepViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Only position 0 has its viewStepsIndicator set to GONE; every other position sets it
        // back to VISIBLE.
        if (position == 0){
            // The step layout must contain viewStepsIndicator; if it does not, findViewById gives
            // null and setting visibility throws.
            val viewStepIndicator = holder.itemView.findViewById<View>(R.id.viewStepsIndicator)
            viewStepIndicator.visibility = View.GONE
        } else {
            holder.itemView.findViewById<View>(R.id.viewStepsIndicator).visibility = View.VISIBLE
        }
    }
}
