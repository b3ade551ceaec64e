/*
 * Lists Product search results as SearchProductViewHolder rows, each given both the
 * Theme3SearchDelegate and a ProductItemDelegate.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.SearchProductViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.delegates.ProductItemDelegate
import com.zalvebex.shared_logic.delegates.Theme3SearchDelegate
import com.zalvebex.shared_logic.network.responses.Product

class SearchProductAdapter(context: Context,
                           val delegate: Theme3SearchDelegate,
                           private val productItemDelegate:ProductItemDelegate
)
    : BaseRecyclerAdapter<SearchProductViewHolder, Product>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchProductViewHolder {

        // The holder takes the view, then the search delegate, then the product delegate; the two
        // delegates differ in type, so their order is checked at compile time.
        return SearchProductViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.viewholder_search_product, parent, false),
                delegate,
                productItemDelegate
        )
    }

}
