/*
 * Lists SkuInWishList entries using viewholder_favourite_item, giving each FavouriteItemViewHolder
 * both a FavouriteItemDelegate and a ProductItemDelegate so every row holds two separate handlers.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.FavouriteItemViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter
import com.zalvebex.shared_logic.delegates.FavouriteItemDelegate
import com.zalvebex.shared_logic.delegates.ProductItemDelegate
import com.zalvebex.shared_logic.network.responses.SkuInWishList

class FavouriteItemsAdapter (
    private val delegate : FavouriteItemDelegate,
    private val productItemDelegate: ProductItemDelegate,
    context: Context)
    :
    BaseRecyclerAdapter<FavouriteItemViewHolder, SkuInWishList>(context) {

    /**
     * Argument order matters here: the holder takes the favourite delegate first, then the product
     * delegate, then the view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouriteItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_favourite_item, parent, false)
        return FavouriteItemViewHolder(delegate, productItemDelegate, view)
    }
}
