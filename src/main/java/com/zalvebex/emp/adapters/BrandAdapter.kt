/*
 * Lists Brand items in AdsViewHolder rows built from viewholder_ads, each given the same
 * AdsDelegate; only holder creation is defined here, and everything else is inherited from
 * BaseRecyclerAdapter.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.AdsViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.delegates.AdsDelegate
import com.zalvebex.shared_logic.network.responses.Brand

class BrandAdapter(context: Context, private val mDelegate: AdsDelegate) : BaseRecyclerAdapter<AdsViewHolder, Brand>(context) {

    /**
     * The same layout is used for every viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_ads, parent, false)
        return AdsViewHolder(view, mDelegate)
    }

}
