/*
 * Binds a recently viewed product into a list card that shows the brand, the name, the first SKU
 * image, a wholesale badge and a favorite icon. Taps are wired once in init and go to two
 * delegates: a tap on the card goes to the search delegate, and a tap on the heart goes to the
 * product delegate. Each uses the item held in mData at that moment. setData only refreshes what
 * is shown, so it can run many times on a recycled view without stacking listeners.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isInvisible

import com.bumptech.glide.Glide
import com.zalvebex.emp.R
import com.zalvebex.emp.utils.bindFavoriteState
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.delegates.ProductItemDelegate
import com.zalvebex.shared_logic.delegates.RecentSearchDelegate
import com.zalvebex.shared_logic.network.responses.Product

import org.mmtextview.components.MMTextView

class RecentViewedProductViewHolder(
    itemView: View,
    delegate: RecentSearchDelegate,
    private val productItemDelegate: ProductItemDelegate
) : BaseViewHolder<Product>(itemView) {

    private val tvBrandName: MMTextView = itemView.findViewById(R.id.tvBrandName)
    private val tvProductName: MMTextView = itemView.findViewById(R.id.tvProductName)
    private val ivProduct: ImageView = itemView.findViewById(R.id.ivProduct)

    init {
        itemView.setOnClickListener {
            mData?.let { delegate.onTapSearchProduct(it) }
        }
        itemView.findViewById<ImageView>(R.id.ivFavourite).setOnClickListener {
            mData?.let { productItemDelegate.onClickFavorite(it) }
        }
    }

    override fun setData(data: Product) {
        // When isWholeSale is null the badge is hidden.
        (data.isWholeSale ?: false).let {
            // isInvisible keeps the badge's space in the layout, so the card text does not shift
            // between wholesale products and other products.
            itemView.findViewById<AppCompatImageView>(R.id.ivWholeSaleRecentSearch).isInvisible = !it
        }

        (data.isWholeSale ?: false).let {
            itemView.findViewById<AppCompatImageView>(R.id.ivWholeSaleRecentSearch).isInvisible = !it
        }

        // Only the medium image of the first SKU image is used, and the product placeholder
        // drawable fills the view until Glide finishes loading.
        Glide.with(itemView)
            .load(data.sku?.skuImages?.firstOrNull()?.mediumImage ?: "")
            .placeholder(itemView.context.getDrawable(R.drawable.product_placeholder))
            .into(ivProduct)

        val brandName = data.brand?.name ?: ""
        tvBrandName.text = brandName

        tvProductName.text = data.name

        val btnFavourite = itemView.findViewById<ImageView>(R.id.ivFavourite)

        btnFavourite.bindFavoriteState(data)
    }


}
