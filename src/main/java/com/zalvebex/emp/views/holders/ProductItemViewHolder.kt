/*
 * Binds a Product into a list row that shows its image, name, brand, price, discount labels, stock
 * hints and a direct add-to-cart control. The constructor looks up the views once and wires the
 * click and cart callbacks. Those callbacks read mData at the moment of the tap, so they act on
 * whichever product the base class holds then, not on one captured at construction. setData fills
 * every view, picks one of two discount layouts from the isDiscount constructor flag, and finishes
 * with the stock checks.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.zalvebex.emp.R
import com.zalvebex.shared.utils.bindImageWithUrl
import com.zalvebex.shared.utils.gone
import com.zalvebex.shared.utils.setStrikeThrough
import com.zalvebex.shared.utils.visible
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared.viewpods.DirectAddToCartViewPod
import com.zalvebex.shared_logic.delegates.DirectAddToCartDelegate
import com.zalvebex.shared_logic.delegates.ProductItemDelegate
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.Sku
import com.zalvebex.shared_logic.network.responses.isDiscount
import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue
import org.mmtextview.components.MMTextView

/**
 * The isDiscount flag picks the discount layout for all rows built with it. When it is true,
 * discounted products get the lnDiscount banner; otherwise the old price and an inline "OFF" label
 * are shown.
 */
class ProductItemViewHolder(
    itemView: View,
    private val delegate: ProductItemDelegate,
    private val directAddToCartDelegate: DirectAddToCartDelegate,
    private val isDiscount: Boolean
) : BaseViewHolder<Product>(itemView) {

    private val ivProduct: ImageView
    private val tvProductName: MMTextView
    private val tvBrandName: MMTextView
    private val tvProductPrice: MMTextView
    private val tvDiscountOldPrice: AppCompatTextView
    private val tvDiscountPercent: MMTextView
    private val tvDiscount: MMTextView
    private val lnDiscount: LinearLayout

    private val tvOutOfStock: MMTextView
    private val tvLowInStock: MMTextView
    /**
     * Nullable but assigned once in init, so the later safe calls always reach the same pod.
     */
    private var viewPodAddToCart: DirectAddToCartViewPod? = null

    init {
        ivProduct = itemView.findViewById(R.id.ivProduct)
        tvProductName = itemView.findViewById(R.id.tvProductName)
        tvBrandName = itemView.findViewById(R.id.tvBrandName)
        tvProductPrice = itemView.findViewById(R.id.tvProductPrice)
        tvDiscountOldPrice = itemView.findViewById(R.id.tvDiscountOldPrice)
        tvDiscountPercent = itemView.findViewById(R.id.tvDiscountPercent)
        tvDiscount = itemView.findViewById(R.id.tvDiscount)
        lnDiscount = itemView.findViewById(R.id.lnDiscount)
        tvOutOfStock = itemView.findViewById(R.id.tvOutOfStock)
        tvLowInStock = itemView.findViewById(R.id.tvLowInStock)
        itemView.findViewById<RelativeLayout>(R.id.rlItemViewGroup).setOnClickListener {
            // Before any product is bound, mData is null and the tap is ignored.
            mData?.let { delegate.onClickItem(it) }
        }
        val viewPod = itemView.findViewById<View>(R.id.viewPodDirectClick)
        viewPodAddToCart = DirectAddToCartViewPod.newInstance(viewPod, delegate)
        viewPodAddToCart?.setThemeColor(R.drawable.direct_add_to_cart_btn_bg, R.drawable.minus_theme1, R.drawable.plus)
        // Adding always sends a quantity of 1. A missing brand or size type is sent as an empty
        // string, and a null wholesale flag as false. sku!! throws if the bound product has no
        // sku.
        viewPodAddToCart?.onClickAddToCart = {
            mData?.let {
                delegate.onTapDirectAddToCartForWholeSale(
                    it.sku!!,
                    it.hasTax,
                    1,
                    it.name,
                    it.brand?.name ?: "",
                    it.category?.sizeType ?: "",
                    it.isWholeSale ?: false
                )
            }
        }
        // Mirrors the add callback argument for argument, so delete reaches the delegate with the
        // same product details.
        viewPodAddToCart?.onClickDelete = {
            mData?.let {
                delegate.onTapDelete(
                    it.sku!!,
                    it.hasTax,
                    1,
                    it.name,
                    it.brand?.name ?: "",
                    it.category?.sizeType ?: "",
                    it.isWholeSale?:false
                )
            }
        }
        viewPodAddToCart?.onChangeCount = { count ->
            mData?.let { delegate.onChangeCount(Pair(it.sku?.id ?: 0, count)) }
        }
        viewPodAddToCart?.onCountOverFlow = {
            delegate.onCountOverFlow()
        }
    }

    override fun setData(data: Product) {
        // Reset on every bind because rows are reused and a previous bind may have left the pod in
        // another state.
        itemView.findViewById<View>(R.id.viewPodDirectClick).visible()

        // A null flag counts as not wholesale and hides the wholesale icon.
        (data.isWholeSale ?: false).let {
            itemView.findViewById<AppCompatImageView>(R.id.ivWholeSale).visibility = if (it) View.VISIBLE else View.GONE
        }
        // With no sku image the URL is empty and the placeholder drawable stands in.
        ivProduct.bindImageWithUrl(
            data.sku?.skuImages?.firstOrNull()?.mediumImage ?: "",
            placeholder = itemView.context.getDrawable(R.drawable.product_placeholder)
        )
        tvProductName.text = data.name
        tvBrandName.text = data.brand?.name ?: ""
        // The headline price is the discounted new price, or 0 when the sku or value is missing.
        tvProductPrice.text = getLakhsOrKyatsValue(itemView.context, data.sku?.discountNewPrice ?: 0)
        viewPodAddToCart?.setQuantity(data.cartCount)
        viewPodAddToCart?.setDisplayStock(data.sku?.displayStock ?: 0)
        // A sku can be discounted with the flag off. In that case the else branch below still
        // shows the old price, struck through.
        if (data.sku.isDiscount() && isDiscount) {
            tvDiscountOldPrice.visibility = View.VISIBLE
            tvDiscountOldPrice.setStrikeThrough(getLakhsOrKyatsValue(itemView.context, data.sku?.price ?: 0))
            lnDiscount.visibility = View.VISIBLE
            if (data.sku?.isDiscountTypePercentage == 1) {
                // A percentage type truncates the amount, so 12.7 shows as "12%".
                tvDiscount.text = "${data.sku?.discountAmount?.toInt()}%"
            } else {
                // A fixed amount is first formatted through format_comma_Lak, and that text is
                // placed into format_discount_flash.
                tvDiscount.text = itemView.context.getString(
                    R.string.format_discount_flash,
                    String.format(itemView.context.getString(R.string.format_comma_Lak), data.sku?.discountAmount?.toInt())
                )
            }
        } else {
            lnDiscount.gone()
            if (data.sku.isDiscount()) {
                tvDiscountOldPrice.visible()
                tvDiscountPercent.visible()
                tvDiscountOldPrice.setStrikeThrough(getLakhsOrKyatsValue(itemView.context, data.sku?.price ?: 0))
                if (data.sku?.isDiscountTypePercentage == 1) {
                    tvDiscountPercent.text = "${data.sku?.discountAmount?.toInt()}% OFF"
                } else {
                    // A fixed-amount inline label uses the same currency formatting as the price,
                    // followed by "OFF".
                    tvDiscountPercent.text =
                        "${getLakhsOrKyatsValue(itemView.context, data.sku?.discountAmount ?: 0)} OFF"
                }
            } else {
                // With no discount, both labels are hidden so recycled rows do not keep old
                // values.
                tvDiscountOldPrice.gone()
                tvDiscountPercent.gone()
            }

        }
        // Stock checks run last, after the pod has already received the quantity and display
        // stock.
        setOutOfStockView(data.sku)
        setLowInStockView(data.sku)
    }

    private fun setOutOfStockView(sku: Sku?) {
        // Only a true flag switches the pod to its out-of-stock state; null or false leaves it
        // unchanged.
        if (sku?.isOutOfStock == true) {
            viewPodAddToCart?.setUpOutOfStock()
        }
    }

    private fun setLowInStockView(sku: Sku?) {
        if (sku?.isInLowStock == true) {
            // sku is known to be non-null here, so displayStock can be put into the low-stock
            // message directly.
            tvLowInStock.text = itemView.context.getString(R.string.format_low_in_stock, sku.displayStock)
            tvLowInStock.visible()
        } else {
            tvLowInStock.gone()
        }
    }
}
