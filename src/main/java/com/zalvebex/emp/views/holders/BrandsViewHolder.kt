/*
 * Shows a home list row of brands in a nested RecyclerView. One BrandAdapter, created with the
 * AdsDelegate, is kept for the holder's life, and each bind hands it the new brands through
 * setNewData.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.BrandAdapter
import com.zalvebex.shared.viewholders.BaseHomeViewHolder
import com.zalvebex.shared_logic.delegates.AdsDelegate
import com.zalvebex.shared_logic.network.responses.BrandsProductVO

class BrandsViewHolder (itemView: View, private val mDelegate: AdsDelegate
) : BaseHomeViewHolder<BrandsProductVO>(itemView) {
    private val rvBrands = itemView.findViewById<RecyclerView>(R.id.rvBrands)
    private var mAdapter : BrandAdapter = BrandAdapter(itemView.context,mDelegate)

    init {
        // A horizontal GridLayoutManager with span count 2 lays brands out in two rows that scroll
        // sideways, filling column by column.
        rvBrands.layoutManager = GridLayoutManager(itemView.context,2,RecyclerView.HORIZONTAL,false)
        rvBrands.adapter = mAdapter

        // Taps on the row itself pass null to onClickAdsView, the same as in AdsViewHolder.
        itemView.setOnClickListener{
            mDelegate.onClickAdsView(null)
        }
    }

    override fun setData(data: BrandsProductVO) {
        mAdapter.setNewData(data.brands)
    }

}
