/*
 * Fills one order-list row from a transaction SKU item: brand, a product name built from size and
 * colour, the first SKU image, quantity, a discounted line total, points, a tax note and a
 * collapsible warranty list. The constructor flags decide which optional parts show, and only
 * completed orders enable warranties, points and row taps. The click listeners are attached once
 * in init and read mData when clicked, so they act on the item bound at that moment and do nothing
 * while it is null.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalvebex.emp.R
import com.zalvebex.shared.adapters.SkuWarrantyAdapter
import com.zalvebex.shared.utils.hideShow
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.data.vos.TransactionSkuDetailsItemVO
import com.zalvebex.shared_logic.data.vos.taxAmount
import com.zalvebex.shared_logic.delegates.OrderTranscItemDelegate
import com.zalvebex.shared_logic.network.responses.getSizeName
import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue
import com.zalvebex.shared_logic.utils.orDefault
import org.mmtextview.components.MMTextView

class OrderItemViewHolder(
    itemView: View,
    delegate: OrderTranscItemDelegate,
    private val isCompletedOrder: Boolean,
    private val isWarrantyEnable: Boolean,
    private val isPointEnable: Boolean
) : BaseViewHolder<TransactionSkuDetailsItemVO>(itemView) {

    private val tvBrandName = itemView.findViewById<MMTextView>(R.id.tvBrandName)
    private val tvProduct = itemView.findViewById<MMTextView>(R.id.tvProduct)
    private val tvQuantity = itemView.findViewById<MMTextView>(R.id.tvQuantity)
    private val tvTotalAmount = itemView.findViewById<MMTextView>(R.id.tvTotalAmount)
    private val ivProduct = itemView.findViewById<ImageView>(R.id.ivProduct)
    private val tvPoints = itemView.findViewById<MMTextView>(R.id.tvPoints)
    private val tvWarranty = itemView.findViewById<MMTextView>(R.id.tvWarranty)
    private val tvItemPriceDiscount = itemView.findViewById<MMTextView>(R.id.tvItemPriceDiscount)
    private val rvWarrantyInfo = itemView.findViewById<RecyclerView>(R.id.rvWarrantyInfo)
    private val rlExpandWarranty = itemView.findViewById<RelativeLayout>(R.id.rlExpandWarranty)
    private val ivExpandCollaspe = itemView.findViewById<ImageView>(R.id.ivExpandCollaspe)
    private val btnRegister = itemView.findViewById<MMTextView>(R.id.btnRegister)
    /**
     * A single adapter per holder; each bind that shows warranties replaces its list through
     * setNewData.
     */
    private val adapter = SkuWarrantyAdapter(itemView.context)

    /**
     * Reads the list's visibility before the click listener calls hideShow, so the arrow is picked
     * from the state the list was in before the toggle.
     */
    private fun toggleArrow() {
        if (rvWarrantyInfo.visibility == View.GONE) {
            ivExpandCollaspe.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp)
        } else {
            ivExpandCollaspe.setImageResource(R.drawable.ic_keyboard_arrow_down_dark_grey_24dp)
        }
    }

    init {
        rvWarrantyInfo.adapter = adapter
        ivExpandCollaspe.setOnClickListener {
            toggleArrow()
            rvWarrantyInfo.hideShow()
        }
        btnRegister.setOnClickListener { mData?.let { delegate.onOrderItemRemainingRegisterClicked(it) } }

        // Row taps reach the delegate only for completed orders; otherwise the click is ignored.
        itemView.setOnClickListener {
            if(isCompletedOrder) {
                mData?.run { delegate.onTapProductItem(this) }
            }
        }
    }

    override fun setData(data: TransactionSkuDetailsItemVO) {
        tvBrandName.text = data.sku?.product?.brand?.name.orEmpty()
        val size = data.sku?.size
        val color = data.sku?.color
        val productName = data.sku?.product?.name
        val thumbnailImage = data.sku?.skuImages?.firstOrNull()?.run {
            this.thumbnailImage ?: mediumImage
        }
        Glide.with(itemView.context).load(thumbnailImage).into(ivProduct)
        tvQuantity.text = data.quantity.toString()
        // A null or non-positive discount subtracts nothing; a positive one is cut to a whole
        // number first, e.g. price 1000.0 and discount 150.7 give 850.0, and quantity 3 then gives
        // a total of 2550.0.
        val itemTotalPriceAfterDiscount = (data.price ?: 0.0) - (if ((data.discount ?: 0.0) > 0.0) (data.discount ?: 0.0).toInt() else 0).toDouble()
        tvTotalAmount.text = getLakhsOrKyatsValue(
            itemView.context,
            itemTotalPriceAfterDiscount * (data.quantity.orDefault(1))
        )
        // The warranty section needs all of these: hasWarranty equal to 1, warranties enabled, a
        // completed order and a non-empty warranty list; if any fails, the section is hidden
        // without clearing the adapter.
        if (data.sku?.product?.hasWarranty != 1 || !isWarrantyEnable || !isCompletedOrder) {
            rlExpandWarranty.visibility = View.GONE
        } else {
            val warranties = data.sku?.warranties.orEmpty()
            if (warranties.isEmpty()) {
                rlExpandWarranty.visibility = View.GONE
            } else {
                rlExpandWarranty.visibility = View.VISIBLE
                adapter.setNewData(warranties)
            }
        }
        // Item-level points are used as they are when they parse; otherwise SKU points are
        // multiplied by quantity, e.g. null item points, SKU "2.5" and quantity 4 give 10.0;
        // unparseable values on both give 0.0.
        val pts = (data.points?.toDoubleOrNull()
            ?: (data.sku?.points?.toDoubleOrNull() ?: 0.0) * (data.quantity.orDefault(1)))
        tvPoints.text = itemView.context.getString(R.string.format_points, pts)
        // The points text is set even when hidden, so only visibility depends on the flags.
        tvPoints.visibility = if (isPointEnable && isCompletedOrder) View.VISIBLE else View.GONE
        // The tax note appears only when has_tax is 1 and shows taxAmount in the comma-separated
        // Ks format.
        if(data.sku?.product?.has_tax==1) {
            tvItemPriceDiscount.visibility = View.VISIBLE
            tvItemPriceDiscount.text = itemView.context.getString(R.string.format_tax_included,String.format(itemView.context.getString(R.string.format_comma_Ks),data.taxAmount))
        } else {
            tvItemPriceDiscount.visibility = View.GONE
        }

        // With both size and colour, the name includes both; with only one, the shorter format
        // takes whichever is set; with neither, the plain product name or an empty string is
        // shown.
        tvProduct.text = if (size != null && color != null) {
            itemView.context.getString(
                R.string.format_cart_sku_name,
                productName,
                color.name,
                getSizeName(data.getSizeType(),size)
            )
        } else {
            if (size != null) {
                itemView.context.getString(
                    R.string.format_cart_sku_with_color_or_size,
                    productName,
                    getSizeName(data.getSizeType(), size)
                )
            } else {
                if (color != null) {
                    itemView.context.getString(
                        R.string.format_cart_sku_with_color_or_size,
                        productName,
                        color.name
                    )
                } else productName.orEmpty()
            }
        }

    }

}
