/*
 * Creates quick suggestion rows for a BaseRecyclerAdapter holding Product items. Each holder
 * receives a newly inflated viewholder_quick_suggestion view, and all holders share the one
 * delegate supplied when the adapter is built.
 */
package com.zalvebex.shared.adapters

import android.content.Context
import android.view.ViewGroup
import com.zalvebex.shared.R
import com.zalvebex.shared.utils.inflate
import com.zalvebex.shared.viewholders.QuickSuggestionViewHolder
import com.zalvebex.shared_logic.delegates.QuickSuggestionItemDelegate
import com.zalvebex.shared_logic.network.responses.Product

class QuickSuggestionAdapter(context: Context, private val delegate : QuickSuggestionItemDelegate
) : BaseRecyclerAdapter<QuickSuggestionViewHolder, Product>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickSuggestionViewHolder {
        return QuickSuggestionViewHolder(parent.inflate(R.layout.viewholder_quick_suggestion), delegate)
    }
}
