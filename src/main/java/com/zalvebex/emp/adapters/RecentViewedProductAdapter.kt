/*
 * Lists recently viewed products, giving each RecentViewedProductViewHolder two delegates: a
 * RecentSearchDelegate and a ProductItemDelegate.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.RecentViewedProductViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.delegates.ProductItemDelegate
import com.zalvebex.shared_logic.delegates.RecentSearchDelegate
import com.zalvebex.shared_logic.network.responses.Product

class RecentViewedProductAdapter(context: Context,
                                 val delegate: RecentSearchDelegate,
                                val productItemDelegate: ProductItemDelegate)
    : BaseRecyclerAdapter<RecentViewedProductViewHolder, Product>(context){


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentViewedProductViewHolder {

        // The holder takes the view, then the RecentSearchDelegate, then the ProductItemDelegate;
        // both delegates are of different types, so swapping them fails to compile.
        return RecentViewedProductViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_recent_viewed_product,
                parent,
                false),
                delegate,
                productItemDelegate
        )
    }

}
