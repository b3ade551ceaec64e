/*
 * Shows Review items as ReviewItemViewHolder rows that all share one ProductReviewItemDelegate.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.ReviewItemViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared.utils.inflate
import com.zalvebex.shared_logic.delegates.ProductReviewItemDelegate
import com.zalvebex.shared_logic.network.responses.Review

class ReviewItemAdapter(context: Context,private val delegate: ProductReviewItemDelegate) : BaseRecyclerAdapter<ReviewItemViewHolder, Review>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewItemViewHolder {
        // Inflation goes through the shared ViewGroup.inflate extension with only a layout id, not
        // through LayoutInflater with an explicit parent and attach flag.
        return ReviewItemViewHolder(parent.inflate(R.layout.view_holder_review_item), delegate)
    }
}
