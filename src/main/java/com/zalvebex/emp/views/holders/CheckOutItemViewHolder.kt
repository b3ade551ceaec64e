/*
 * Binds one cart SKU into a checkout row: brand, a product label that adds colour and size when
 * present, the first SKU image, quantity, a line total from the discounted price, and optional
 * warranty and tax labels. The views are looked up once when the holder is created. Each setData
 * call then rewrites every text and visibility from the SkuInCart it is given, so a recycled row
 * keeps nothing from its earlier item.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.discountNewPrice
import com.zalvebex.shared_logic.network.responses.getSizeName
import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue
import com.zalvebex.shared_logic.utils.or0
import org.mmtextview.components.MMTextView

class CheckOutItemViewHolder(itemView: View) : BaseViewHolder<SkuInCart>(itemView) {
    private val tvBrandName = itemView.findViewById<MMTextView>(R.id.tvBrandName)
    private val tvProduct = itemView.findViewById<MMTextView>(R.id.tvProduct)
    private val tvQuantity = itemView.findViewById<MMTextView>(R.id.tvQuantity)
    private val tvTotalAmount = itemView.findViewById<MMTextView>(R.id.tvTotalAmount)
    private val ivProduct = itemView.findViewById<ImageView>(R.id.ivProduct)
    private val tvPoints = itemView.findViewById<MMTextView>(R.id.tvPoints)
    private val tvWarranty = itemView.findViewById<MMTextView>(R.id.tvWarranty)
    private val tvItemPriceDiscount = itemView.findViewById<MMTextView>(R.id.tvItemPriceDiscount)

    override fun setData(data: SkuInCart) {
        tvBrandName.text = data.brandName
        // The label depends on which of size and colour are non-null. A size with no sizeType is
        // named using "intl", and a colour with a null name falls back to an empty string.
        val productWithDynamicSizeText: String = when {
            data.size != null && data.color != null -> {
                itemView.context.getString(
                    R.string.format_cart_sku_name,
                    data.productName,
                    data.color?.name ?: "",
                    getSizeName(data.sizeType ?: "intl", data.size!!)
                )
            }
            data.size != null -> {
                itemView.context.getString(
                    R.string.format_cart_sku_with_color_or_size,
                    data.productName,
                    getSizeName(data.sizeType ?: "intl", data.size!!)
                )
            }
            data.color != null -> {
                itemView.context.getString(
                    R.string.format_cart_sku_with_color_or_size,
                    data.productName,
                    data.color?.name ?: ""
                )
            }
            else -> {
                data.productName
            }
        }
        tvProduct.text = productWithDynamicSizeText

        ivProduct.let { imageView ->
            val image = data.skuImages.firstOrNull()
            // Loads the thumbnail of the first SKU image and falls back to its medium image. When
            // there are no images, Glide is given null.
            Glide
                .with(itemView.context)
                .load(
                    if (image != null) image.thumbnailImage ?: image.mediumImage else null
                )
                .into(imageView)
        }
        tvQuantity.text = data.quantity.toString()
        // The line total is the discounted unit price times the quantity, for example 15000 × 2
        // gives 30000 before it is formatted.
        tvTotalAmount.text = getLakhsOrKyatsValue(itemView.context, data.discountNewPrice * data.quantity)

        if(data.hasWarranty == 1){
            tvWarranty.visibility = View.VISIBLE
        }else{
            tvWarranty.visibility = View.GONE
        }

        if(data.hasTax== 1){
            tvItemPriceDiscount.visibility = View.VISIBLE
            // tax is 5% of the unit price
            val tax = or0(data.price) * 0.05
            // The 5% is cut to a whole number per unit before it is multiplied by the quantity. A
            // price of 1990 gives 99.5, then 99, and a quantity of 3 shows 297.
            tvItemPriceDiscount.text = itemView.context.getString(R.string.format_tax_included,String.format(itemView.context.getString(R.string.format_comma_Ks),tax.toInt() * or0(data.quantity)))

        }else{
            tvItemPriceDiscount.visibility = View.GONE
        }
    }
}
