/*
 * Binds one cart entry (a SkuInCart) into a row and passes the row's taps to a CartItemDelegate:
 * opening the item, changing its count through the embedded IncrementalView, deleting it, and the
 * over-stock warning. setData fills the text, image, wholesale badge, color, size and prices, then
 * sets tvPrice's RelativeLayout rules and refreshes the stock warning. The callbacks set up in
 * init read the holder's mData when tapped, so they act on the item that was last bound.
 */
package com.zalvebex.emp.views.holders

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.zalvebex.emp.R
import com.zalvebex.shared.utils.bindImageWithUrl
import com.zalvebex.shared.utils.gone
import com.zalvebex.shared.utils.invisible
import com.zalvebex.shared.utils.setStrikeThrough
import com.zalvebex.shared.utils.visible
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared.viewpods.IncrementalView
import com.zalvebex.shared_logic.delegates.CartItemDelegate
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.discountNewPrice
import com.zalvebex.shared_logic.network.responses.getSizeName
import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue
import org.mmtextview.components.MMTextView

class CartItemViewHolder(private val delegate: CartItemDelegate, itemView: View) : BaseViewHolder<SkuInCart>(itemView) {

    private val tvProduct = itemView.findViewById<MMTextView>(R.id.tvProductName)
    private val tvBrand = itemView.findViewById<MMTextView>(R.id.tvProductBrand)
    private val tvColor = itemView.findViewById<MMTextView>(R.id.tvColorLabel)
    private val tvSize = itemView.findViewById<MMTextView>(R.id.tvSizeLabel)
    private val tvPrice = itemView.findViewById<MMTextView>(R.id.tvPrice)
    private val ivProduct = itemView.findViewById<ImageView>(R.id.ivProduct)
    private val btnDelete = itemView.findViewById<ImageView>(R.id.btnDelete)
    private val ivExceedAvailableStock = itemView.findViewById<ImageView>(R.id.ivExceedAvailableStock)
    private val tvNormalPrice = itemView.findViewById<AppCompatTextView>(R.id.tvNormalPrice)
    private val tvDiscountValue = itemView.findViewById<MMTextView>(R.id.tvDiscountValue)

    /**
     * Stays null when vIncrementalView is not an IncrementalView; every use is a safe call, so the
     * counter features are then skipped.
     */
    var mIncrementalView: IncrementalView? = null

    init {
        itemView.setOnClickListener {
            mData?.let { delegate.onCartItemClicked(it) }
        }

        mIncrementalView = itemView.findViewById<View>(R.id.vIncrementalView) as? IncrementalView
        mIncrementalView?.let {
            // Each count change sends the item id and the new count to the delegate, then reruns
            // the stock check with that live count, so the warning follows the counter without a
            // rebind.
            it.countListener = {
                delegate.onChangeCount(Pair(mData!!.id, it.toInt()))
                checkExceedAvailableQuantity(it.toInt())
            }
            // The fixed string "over" is sent along with the item.
            it.overCountListener = { mData?.let { data -> delegate.onCartItemOverCount(data, "over") }}
        }
        mIncrementalView?.setThemeColor(R.drawable.minus_theme1, R.color.colorLightGray, R.drawable.plus)

        btnDelete.setOnClickListener {
            mData?.let {
                delegate.onCartItemDeleteConfirmed(it)
            }
        }

        ivExceedAvailableStock.setOnClickListener {
            mData?.let {
                // Sends displayStock and the stored quantity, not the counter's live value, plus
                // the first image's medium URL, or an empty string when there are no images.
                delegate.onCartExceedStock(Pair(it.displayStock, it.quantity),
                        it.skuImages.firstOrNull()?.let { image -> image.mediumImage } ?: "")
            }
        }
    }

    override fun setData(data: SkuInCart) {

        // When isWholeSale is null, the badge is hidden.
        data.isWholeSale.let {
            itemView.findViewById<AppCompatImageView>(R.id.ivWholeSaleCart).visibility = if (it == true) View.VISIBLE else View.GONE
        }

        mIncrementalView?.setCount(data.quantity)
        mIncrementalView?.setData(data)

        ivProduct.bindImageWithUrl(data.skuImages.firstOrNull()?.mediumImage ?: "", placeholder = itemView.context.getDrawable(R.drawable.product_placeholder))
        tvProduct.text = data.productName
        tvBrand.text = data.brandName

        // A missing color hides the label with INVISIBLE rather than GONE, so the label keeps its
        // space in the layout; size is handled the same way.
        data.color?.let {
            tvColor.visibility = View.VISIBLE
            tvColor.text = it.name ?: ""
        } ?: let {
            tvColor.visibility = View.INVISIBLE
            tvColor.text = ""
        }

        data.size?.let {
            tvSize.visibility = View.VISIBLE
            // The size is named in the category's size type; a missing type falls back to "intl".
            tvSize.text = getSizeName(data.sizeType ?: "intl", it)
        } ?: let {
            tvSize.visibility = View.INVISIBLE
            tvSize.text = ""
        }

        // The flag is ORed into the existing flags, so other paint flags are kept.
        tvNormalPrice.paintFlags = tvNormalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        if (data.isOnSales == 1) {
            tvNormalPrice.visible()
            tvDiscountValue.visible()
            // The struck-out total is unit price times quantity; price 12000 with quantity 3 gives
            // 36000 before getLakhsOrKyatsValue formats it.
            tvNormalPrice.setStrikeThrough(getLakhsOrKyatsValue(itemView.context, data.price * data.quantity))
            tvDiscountValue.text = data.getCalculatedDiscountValue(itemView.context)
            setProductPrice()
        } else {
            tvNormalPrice.invisible()
            tvDiscountValue.gone()
            tvNormalPrice.text = ""
            setProductPrice()
        }
        // The check uses the stored quantity, so a newly bound row shows the warning when the cart
        // already holds more than displayStock.
        checkExceedAvailableQuantity(data.quantity)
    }

    /**
     * Shows the line total as discountNewPrice times quantity and places tvPrice; it reads mData,
     * not the item passed to setData.
     */
    private fun setProductPrice() {
        mData?.let {
            tvPrice.text = getLakhsOrKyatsValue(itemView.context, it.discountNewPrice * it.quantity)
            val param = tvPrice.layoutParams as RelativeLayout.LayoutParams
            // On sale, tvPrice is released from the right edge and placed at the start of
            // tvDiscountValue; otherwise it is pinned to the right edge.
            if (it.isOnSales == 1) {
                param.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                param.addRule(RelativeLayout.START_OF, com.digizaay.aweretaw.R.id.tvDiscountValue)
            } else {
                param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }
            tvPrice.layoutParams = param
        }
    }

    /**
     * Shows the warning icon and text only when currentQuantity is above displayStock: with
     * displayStock 5, a count of 5 hides them and 6 shows them. Does nothing while mData is null.
     */
    private fun checkExceedAvailableQuantity(currentQuantity: Int) {
        mData?.let {
            if (it.displayStock >= currentQuantity) {
                itemView.findViewById<ImageView>(R.id.ivExceedAvailableStock).gone()
                itemView.findViewById<MMTextView>(R.id.tvExceedAvailableStock).gone()
            } else {
                itemView.findViewById<ImageView>(R.id.ivExceedAvailableStock).visible()
                itemView.findViewById<MMTextView>(R.id.tvExceedAvailableStock).visible()
            }
        }
    }
}
