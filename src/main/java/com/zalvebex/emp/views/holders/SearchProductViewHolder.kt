/*
 * Binds a search-result Product into its row view. Taps on the row go to the search delegate, and
 * taps on the favourite icon go to the product item delegate. Both listeners are attached once in
 * init and read mData at click time, so they act on whatever product the holder currently shows
 * and do nothing while mData is null. setData refills the wholesale badge, image, brand line, name
 * and favourite icon on every bind.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.zalvebex.emp.R
import com.zalvebex.emp.utils.bindFavoriteState
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.delegates.ProductItemDelegate
import com.zalvebex.shared_logic.delegates.Theme3SearchDelegate
import com.zalvebex.shared_logic.network.responses.Product

import org.mmtextview.components.MMTextView

class SearchProductViewHolder(
    itemView: View,
    val delegate: Theme3SearchDelegate,
    val productItemDelegate: ProductItemDelegate,

) : BaseViewHolder<Product>(itemView) {

    init {
        itemView.setOnClickListener {
            mData?.let {
                delegate.onTapProduct(it)
            }
        }
        itemView.findViewById<ImageView>(R.id.ivFavouriteProductSearch)
            .setOnClickListener {
                mData?.let {
                    productItemDelegate.onClickFavorite(it)
                }
            }



    }


    override fun setData(data: Product) {

        // A null isWholeSale hides the badge.
        (data.isWholeSale ?: false).let { it ->
            itemView.findViewById<AppCompatImageView>(R.id.ivWholeSaleSearchProduct).visibility = if (it) View.VISIBLE else View.INVISIBLE
        }

        (data.isWholeSale ?: false).let {
            itemView.findViewById<AppCompatImageView>(R.id.ivWholeSaleSearchProduct).visibility =
                if (!it) View.INVISIBLE else View.VISIBLE
        }

        // Only the medium image of the first SKU image is used; with no SKU or no images the load
        // model becomes an empty string.
        Glide.with(itemView)
            .load(data.sku?.skuImages?.firstOrNull()?.mediumImage ?: "")
            .placeholder(itemView.context.getDrawable(R.drawable.product_placeholder))
            .into(itemView.findViewById<ImageView>(R.id.ivProduct))

        // A missing brand or brand name leaves this text empty.
        itemView.findViewById<MMTextView>(R.id.tvCategoryName).text = data.brand?.name.orEmpty()

        itemView.findViewById<AppCompatTextView>(R.id.tvProductName).text = data.name

        // The favourite icon is rebound on every setData, so a recycled row does not keep the
        // previous product's state.
        itemView.findViewById<ImageView>(R.id.ivFavouriteProductSearch).bindFavoriteState(data)
    }


}
