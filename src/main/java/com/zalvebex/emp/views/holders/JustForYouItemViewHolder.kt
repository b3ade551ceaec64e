/*
 * Binds one product card in a list: its image, name, brand, price, discount label and wholesale
 * badge, plus an add-to-cart control. Taps on the card and each cart action on the control become
 * calls on one ProductItemDelegate, built from mData when it is non-null. The control's callbacks
 * are set once in init, so a recycled holder keeps them, and they read mData at the moment of the
 * tap. setData then refreshes the texts, image, quantity, stock and out-of-stock state for each
 * product.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.zalvebex.emp.R
import com.zalvebex.shared.utils.bindImageWithUrl
import com.zalvebex.shared.utils.setStrikeThrough
import com.zalvebex.shared.utils.visible
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared.viewpods.DirectAddToCartViewPod
import com.zalvebex.shared_logic.delegates.ProductItemDelegate
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.isDiscount
import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue
import org.mmtextview.components.MMTextView

class JustForYouItemViewHolder(itemView: View ,delegate: ProductItemDelegate) : BaseViewHolder<Product>(itemView) {

      private var ivProduct      : ImageView  = itemView.findViewById(R.id.ivProduct)
      private val tvProductName  : MMTextView = itemView.findViewById(R.id.tvProductName)
      private val tvBrandName    : MMTextView = itemView.findViewById(R.id.tvProductBrand)
      private val tvPrice        : MMTextView = itemView.findViewById(R.id.tvProductPrice)
      private val tvNormalPrice  : AppCompatTextView = itemView.findViewById(R.id.tvNormalPrice)
      private val tvDiscountValue: MMTextView = itemView.findViewById(R.id.tvDiscountValue)
      private var viewPodAddToCart  : DirectAddToCartViewPod? = null

      init {
            itemView.findViewById<RelativeLayout>(R.id.rlJFU).setOnClickListener {
                  mData?.let {
                        delegate.onClickItem(it)
                  }
            }

            viewPodAddToCart = DirectAddToCartViewPod.newInstance(itemView.findViewById(R.id.viewPodDirectClickJFU) , delegate)
            // Passes drawables for the button background and for the minus and plus icons.
            viewPodAddToCart?.setThemeColor(R.drawable.direct_add_to_cart_btn_bg , R.drawable.minus_theme1 , R.drawable.plus)
            viewPodAddToCart?.onClickAddToCart = {
                  mData?.let {
                        // Adds a quantity of 1. A missing brand name or size type is sent as an
                        // empty string, and a null wholesale flag is sent as false.
                        delegate.onTapDirectAddToCartForWholeSale(
                                it.sku!! ,
                                it.hasTax ,
                                1 ,it.name ,
                                it.brand?.name ?: "" ,
                                it.category?.sizeType ?: "" ,
                                it.isWholeSale ?: false
                        )
                  }
            }

            viewPodAddToCart?.onClickDelete = {
                  mData?.let {
                        // Sends the same arguments as the add call, including the fixed quantity
                        // of 1.
                        delegate.onTapDelete(
                                it.sku!! ,
                                it.hasTax ,
                                1 ,it.name ,
                                it.brand?.name ?: "" ,
                                it.category?.sizeType ?: "" ,
                                it.isWholeSale ?: false
                        )
                  }
            }

            viewPodAddToCart?.onChangeCount = { count ->
                  mData?.let {
                        // Sends the sku id with the new count, for example id 42 and count 3 as
                        // Pair(42, 3). A product without a sku sends id 0.
                        delegate.onChangeCount(
                                Pair(it.sku?.id ?: 0 ,count))
                  }
            }

            viewPodAddToCart?.onCountOverFlow = {
                  delegate.onCountOverFlow()
            }
      }

      override fun setData(data: Product) {

            itemView.findViewById<View>(R.id.viewPodDirectClickJFU).visible()

            // When isWholeSale is null, the badge is hidden.
            itemView.findViewById<AppCompatImageView>(R.id.ivWholeSaleJustForYou).visibility =
                    if (data.isWholeSale == true) View.VISIBLE else View.INVISIBLE
            // Uses the first image of the first sku. If any link in that chain is missing, the URL
            // becomes an empty string and the placeholder drawable is passed alongside it.
            val imageURL = data.skus?.firstOrNull()?.skuImages?.firstOrNull()?.mediumImage ?: ""
            ivProduct.bindImageWithUrl(imageURL , placeholder = itemView.context.getDrawable(R.drawable.product_placeholder))
            tvProductName.text = data.name

            tvBrandName.text = data.brand?.name ?: ""

            // The main price is the first sku's discountNewPrice, or 0 when it is absent. The
            // stock, quantity and discount details below come from data.sku instead.
            tvPrice.text = getLakhsOrKyatsValue(itemView.context , data.skus?.firstOrNull()?.discountNewPrice ?: 0)

            viewPodAddToCart?.setQuantity(data.cartCount)
            viewPodAddToCart?.setDisplayStock(data.sku?.displayStock  ?: 0)

            // Shows the struck-through original price and the discount label only when isDiscount
            // says so. Otherwise both are removed from the layout with GONE.
            if (data.sku.isDiscount()){
                  tvNormalPrice.visibility = View.VISIBLE
                  tvDiscountValue.visibility = View.VISIBLE

                  val priceString = getLakhsOrKyatsValue(itemView.context , data.sku?.price ?: 0)
                  tvNormalPrice.setStrikeThrough(priceString)
                  // A value of 1 marks a percentage discount, so a discountAmount of 12.7 prints
                  // as "12% OFF" because toInt drops the fraction. Any other value formats the
                  // amount as money.
                  if (data.sku?.isDiscountTypePercentage == 1){
                        tvDiscountValue.text = "${data.sku?.discountAmount?.toInt()}% OFF"

                  } else{
                        val discountString = getLakhsOrKyatsValue(itemView.context , data.sku?.discountAmount ?: 0)
                        tvDiscountValue.text = "${discountString} OFF"
                  }
            } else{
                  tvNormalPrice.visibility = View.GONE
                  tvDiscountValue.visibility = View.GONE
            }

            if (data.sku?.isOutOfStock == true){
                  viewPodAddToCart?.setUpOutOfStock()
            }
      }
}
