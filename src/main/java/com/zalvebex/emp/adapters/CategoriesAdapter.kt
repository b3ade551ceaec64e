/*
 * Shows Category items as two-step product chip rows: each holder is a
 * ProductChipsTwoStepViewHolder inflated from viewholder_product_chips_two_step and given the
 * shared CategoriesListDelegate.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.ProductChipsTwoStepViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.delegates.CategoriesListDelegate
import com.zalvebex.shared_logic.network.responses.Category

/**
 * The holder type is declared as BaseViewHolder<Category>, so any holder bound to Category fits,
 * though only ProductChipsTwoStepViewHolder is created.
 */
class CategoriesAdapter(private val delegate: CategoriesListDelegate, context: Context) : BaseRecyclerAdapter<BaseViewHolder<Category>, Category>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Category> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_product_chips_two_step, parent, false)
        return ProductChipsTwoStepViewHolder(view, delegate)
    }
}
