/*
 * Binds a Product to a product-list card: it loads the first SKU image with Glide, fills in brand,
 * name, price and discount labels, and sets the wholesale badge and stock views. It also wires a
 * DirectAddToCartViewPod whose callbacks forward to the ProductItemDelegate. The listeners are
 * installed once in init and read mData only when they fire, so they act on whatever product the
 * holder holds at that moment. Each setData call pushes quantity and display stock to the view
 * pod, then sets the out-of-stock and low-stock views from the same Sku.
 */
package com.zalvebex.emp.views.holders

import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.zalvebex.shared.utils.gone
import com.zalvebex.shared.utils.invisible
import com.zalvebex.shared.utils.setStrikeThrough
import com.zalvebex.shared.utils.visible
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared.viewpods.DirectAddToCartViewPod
import com.zalvebex.shared_logic.delegates.ProductItemDelegate
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.Sku
import com.zalvebex.shared_logic.network.responses.isDiscount
import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue
import com.zalvebex.emp.R
import org.mmtextview.components.MMTextView

class ProductListItemViewHolder(itemView: View, private val delegate: ProductItemDelegate) : BaseViewHolder<Product>(itemView) {
    private val ivProduct = itemView.findViewById<AppCompatImageView>(R.id.ivProduct)
    private val tvBrandName = itemView.findViewById<MMTextView>(R.id.tvBrandName)
    private val tvProductName = itemView.findViewById<MMTextView>(R.id.tvProductName)
    private val tvPrice = itemView.findViewById<MMTextView>(R.id.tvProductPrice)
    private val tvDiscountOldPrice = itemView.findViewById<AppCompatTextView>(R.id.tvDiscountOldPrice)
    private val tvDiscountPercent = itemView.findViewById<MMTextView>(R.id.tvDiscountPercent)
    private val tvDiscount = itemView.findViewById<MMTextView>(R.id.tvDiscount)
    private val lnDiscount = itemView.findViewById<LinearLayout>(R.id.lnDiscount)
    private val tvOutOfStock = itemView.findViewById<MMTextView>(R.id.tvOutOfStock)
    private val tvLowInStock = itemView.findViewById<MMTextView>(R.id.tvLowInStock)
    /**
     * Assigned once in init from newInstance; every later use goes through a safe call.
     */
    private var viewPodAddToCart: DirectAddToCartViewPod? = null

    init {
        // A tap while mData is null does nothing.
        itemView.findViewById<LinearLayout>(R.id.card).setOnClickListener {
            mData?.let { delegate.onClickItem(it) }
        }

        val viewPodDirectClickProductList = itemView.findViewById<View>(R.id.viewPodDirectClickProductList)
        viewPodAddToCart = DirectAddToCartViewPod.newInstance(viewPodDirectClickProductList, delegate)
        viewPodAddToCart?.setThemeColor(R.drawable.direct_add_to_cart_btn_bg, R.drawable.minus_theme1, R.drawable.plus)

        // Add and delete both send a fixed quantity of 1. Brand name and size type default to
        // empty strings and the wholesale flag defaults to false. sku!! throws if the bound
        // product has no SKU.
        viewPodAddToCart?.onClickAddToCart = {
            mData?.run {
                delegate.onTapDirectAddToCartForWholeSale(
                    sku!!, hasTax, 1, name, brand?.name ?: "", category?.sizeType ?: "",
                    isWholeSale ?: false
                )
            }
        }

        viewPodAddToCart?.onClickDelete = {
            mData?.run {
                delegate.onTapDelete(
                    sku!!, hasTax, 1, name, brand?.name ?: "", category?.sizeType ?: "",
                    isWholeSale ?: false
                )
            }
        }

        viewPodAddToCart?.onChangeCount = {
            mData?.run {
                // Reports a pair of the SKU id (0 when sku is null) and the new count supplied by
                // the view pod.
                delegate.onChangeCount(Pair(sku?.id ?: 0, it))
            }
        }

        viewPodAddToCart?.onCountOverFlow = {
            delegate.onCountOverFlow()
        }

    }

    override fun setData(data: Product) {
        // The view pod container is made visible again on every bind.
        val viewPodDirectClickProductList = itemView.findViewById<View>(R.id.viewPodDirectClickProductList)
        viewPodDirectClickProductList.visible()

        (data.isWholeSale ?: false).let {
            // INVISIBLE rather than GONE, so the badge keeps its space when hidden.
            itemView.findViewById<AppCompatImageView>(R.id.ivWholeSaleProductList).visibility = if (it) View.VISIBLE else View.INVISIBLE
        }

        // A missing image URL falls back to an empty string; the product placeholder drawable is
        // set for the load either way.
        Glide.with(itemView).load(data.sku?.skuImages?.firstOrNull()?.mediumImage ?: "")
            .placeholder(itemView.context.getDrawable(R.drawable.product_placeholder)).into(ivProduct)

        tvBrandName.text = data.brand?.name ?: ""
        tvProductName.text = data.name

        // The shown price is discountNewPrice, or 0 when the SKU or the value is absent.
        tvPrice.text = getLakhsOrKyatsValue(itemView.context, data.sku?.discountNewPrice ?: 0)
        viewPodAddToCart?.setQuantity(data.cartCount)
        viewPodAddToCart?.setDisplayStock(data.sku?.displayStock ?: 0)

        // OR-ing the flag is idempotent, so repeated binds leave it set once.
        tvDiscountOldPrice.paintFlags = tvDiscountOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        if (data.sku.isDiscount()) {
            tvDiscountOldPrice.visibility = View.VISIBLE
            tvDiscountPercent.visibility = View.VISIBLE
            tvDiscountOldPrice.setStrikeThrough(getLakhsOrKyatsValue(itemView.context, data.sku?.price ?: 0))
            // lnDiscount is invisible in both branches; tvDiscountPercent carries the visible
            // discount label.
            lnDiscount.visibility = View.INVISIBLE

            // A value of 1 renders discountAmount as a whole percent, where toInt drops any
            // fraction, e.g. 12.7 gives "12% OFF". Any other value formats it as an amount with
            // getLakhsOrKyatsValue.
            if (data.sku?.isDiscountTypePercentage == 1) {
                tvDiscount.text = "${data.sku?.discountAmount?.toInt()}% OFF"
                tvDiscountPercent.text = "${data.sku?.discountAmount?.toInt()}% OFF"
            } else {
                tvDiscount.text = "${getLakhsOrKyatsValue(itemView.context, data.sku?.discountAmount ?: 0)} OFF"
                tvDiscountPercent.text = "${getLakhsOrKyatsValue(itemView.context, data.sku?.discountAmount ?: 0)} OFF"
            }
        } else {
            // The old price collapses with gone, while the percent label and lnDiscount only turn
            // invisible and keep their layout space.
            tvDiscountOldPrice.gone()
            tvDiscountPercent.invisible()
            lnDiscount.invisible()
        }
        setUpOutOfStockView(data.sku)
        setLowInStockView(data.sku)
    }


    /**
     * Only ever calls setUpOutOfStock; an in-stock or null SKU leaves the pod as it is.
     */
    private fun setUpOutOfStockView(sku: Sku?) {
        sku?.let {
            if (it.isOutOfStock) {
                viewPodAddToCart?.setUpOutOfStock()
            }
        }
    }

    private fun setLowInStockView(sku: Sku?) {
        // A null SKU hides the label; otherwise displayStock fills the format_low_in_stock string.
        if (sku != null && sku.isInLowStock) {
            tvLowInStock.text = itemView.context.getString(R.string.format_low_in_stock, sku.displayStock)
            tvLowInStock.visibility = View.VISIBLE
        } else {
            tvLowInStock.visibility = View.INVISIBLE
        }
    }

}
