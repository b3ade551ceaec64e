/*
 * Renders one wish-list SKU row with its name, brand, first image, sale price, wholesale badge,
 * stock notes and an optional original-price and discount block. The cart controls come from an
 * embedded DirectAddToCartViewPod that is built once in init. Every listener reads mData when it
 * fires, not when it is wired. So each tap acts on whatever item the holder holds at that moment,
 * and it does nothing while mData is null.
 */
package com.zalvebex.emp.views.holders

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView

import com.zalvebex.emp.R
import com.zalvebex.shared.utils.bindImageWithUrl
import com.zalvebex.shared.utils.gone
import com.zalvebex.shared.utils.invisible
import com.zalvebex.shared.utils.setStrikeThrough
import com.zalvebex.shared.utils.visible
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared.viewpods.DirectAddToCartViewPod
import com.zalvebex.shared_logic.delegates.FavouriteItemDelegate
import com.zalvebex.shared_logic.delegates.ProductItemDelegate
import com.zalvebex.shared_logic.network.responses.SkuInWishList
import com.zalvebex.shared_logic.network.responses.discountNewPrice
import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue

import org.mmtextview.components.MMTextView

/**
 * Binds one wish-list SKU: row taps and removal go to delegate, while cart actions from the
 * embedded view pod go to productItemDelegate.
 */
class FavouriteItemViewHolder(private val delegate: FavouriteItemDelegate,private val productItemDelegate : ProductItemDelegate,
                              itemView: View) : BaseViewHolder<SkuInWishList>(itemView) {

    private val tvProductName : MMTextView = itemView.findViewById<MMTextView>(R.id.tvProductName)
    private val tvProductBrand : MMTextView = itemView.findViewById<MMTextView>(R.id.tvProductBrand)
    private val tvPrice : MMTextView = itemView.findViewById<MMTextView>(R.id.tvPrice)
    private val ivProduct : ImageView = itemView.findViewById<ImageView>(R.id.ivProduct)
    private val btnDelete: ImageView = itemView.findViewById<ImageView>(R.id.btnDelete)
    private val lblOutOfStock: MMTextView = itemView.findViewById<MMTextView>(R.id.tvOutOfStock)
    /**
     * Shown only while the item is low in stock; the text includes the item's displayStock count.
     */
    private var lblLowInStock: MMTextView = itemView.findViewById(R.id.tvLowInStock)

    /**
     * Holds the original price, drawn struck through and shown only inside discountLayout when the
     * item is on sale.
     */
    private val tvNormalPrice : MMTextView = itemView.findViewById<MMTextView>(R.id.tvNormalPrice)
    private val tvDiscountValue:MMTextView = itemView.findViewById<MMTextView>(R.id.tvDiscountValue)

    /**
     * Assigned once in init; later calls go through ?. and would be skipped if newInstance
     * returned null.
     */
    private var viewPodAddToCart : DirectAddToCartViewPod? = null


    init {
        itemView.setOnClickListener {
            mData?.let{
                delegate.onFavoriteItemClicked(it)
            }
        }

        btnDelete.setOnClickListener {
            mData?.let {
                delegate.onClickFavoriteRemove(it)
            }
        }

        val viewPodDirectClickFavouriteList = itemView.findViewById<View>(R.id.viewPodDirectClickFavouriteList)
        // The pod must exist before the four callbacks below are assigned, because they are set as
        // properties on this instance.
        viewPodAddToCart = DirectAddToCartViewPod.newInstance(viewPodDirectClickFavouriteList,productItemDelegate)

        viewPodAddToCart?.onClickAddToCart = {
            mData?.let {
                productItemDelegate.onTapDirectAddToCartForWholeSale(it)
            }
        }

        viewPodAddToCart?.onClickDelete = {
            mData?.let {
                productItemDelegate.onTapDelete(skuInWishList = it)
            }
        }

        viewPodAddToCart?.onChangeCount = {
            mData?.let {data->
                productItemDelegate.onChangeCount(Pair(data.id,it))
            }
        }

        // Forwarded without checking mData, so it reaches the delegate even before any item is
        // bound.
        viewPodAddToCart?.onCountOverFlow = {
            productItemDelegate.onCountOverFlow()
        }
    }

    override fun setData(data: SkuInWishList) {
        itemView.findViewById<View>(R.id.viewPodDirectClickFavouriteList).visible()

        // When isWholeSale is null, the badge is hidden.
        (data.isWholeSale ?: false).let { isWholeSale ->
            itemView.findViewById<AppCompatImageView>(R.id.ivWholeSaleFav).setVisibility(if(isWholeSale)View.VISIBLE else View.INVISIBLE)
        }

        // If the SKU has no images, the URL passed is empty; the placeholder drawable is passed in
        // every case.
        ivProduct.bindImageWithUrl(data.skuImages.firstOrNull()?.mediumImage ?: "",placeholder = itemView.context.getDrawable(R.drawable.product_placeholder))

        tvProductName.text = data.productName
        tvProductBrand.text = data.brandName
        // The displayed price is the discounted one; the original price appears only in the sale
        // branch below.
        tvPrice.text = getLakhsOrKyatsValue(itemView.context, data.discountNewPrice)
        tvNormalPrice.paintFlags = tvNormalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // Quantity and displayStock are pushed to the pod before the stock checks run, so
        // setUpOutOfStock acts on the pod after it has the current values.
        viewPodAddToCart?.setQuantity(data.cartCount)
        viewPodAddToCart?.setDisplayStock(data.displayStock)

        setUpOutOfStockView(data.isOutOfStock())
        setUpLowInStockView(data.isLowInStock())

        // Only the value 1 counts as on sale; any other value, 0 included, hides the block with
        // gone(), so it takes no space.
        if (data.isOnSales == 1) {
            itemView.findViewById<RelativeLayout>(R.id.discountLayout).visible()
            tvNormalPrice.setStrikeThrough(getLakhsOrKyatsValue(itemView.context, data.price))
            tvDiscountValue.text = data.getCalculatedDiscountValue(itemView.context)
        } else {
            itemView.findViewById<RelativeLayout>(R.id.discountLayout).gone()
        }
    }

    private fun setUpOutOfStockView(isOutOfStock: Boolean) {
        if (isOutOfStock) {
            viewPodAddToCart?.setUpOutOfStock()
        }
    }

    /**
     * Reads displayStock from mData rather than from the bound argument. When mData is null, the
     * label is left as it was; invisible() keeps the label's space in the layout.
     */
    private fun setUpLowInStockView(isLowInStock: Boolean) {
        mData?.let {
            if (isLowInStock) {
                lblLowInStock.text = itemView.context.getString(R.string.format_low_in_stock, it.displayStock)
                lblLowInStock.visible()
            } else {
                lblLowInStock.invisible()
            }
        }
    }

}
