/*
 * Binds a Product to one product card. The constructor looks up the child views once. It also
 * connects the card click and the DirectAddToCartViewPod callbacks to the ProductItemDelegate.
 * Each callback reads mData when it fires, so it acts on whatever product the holder holds at that
 * moment and does nothing while mData is null. setData refreshes the name, image, price, discount,
 * cart quantity and stock state, and the two stock helpers run last.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import android.widget.ImageView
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
import com.zalvebex.shared_logic.delegates.ProductItemDelegate
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.Sku
import com.zalvebex.shared_logic.network.responses.isDiscount
import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue
import org.mmtextview.components.MMTextView

class TagBasedItemViewHolder(itemView: View, delegate: ProductItemDelegate) :
    BaseViewHolder<Product>(itemView) {

    private var ivProduct: ImageView = itemView.findViewById(R.id.ivProduct)
    private val tvProductName: MMTextView = itemView.findViewById(R.id.tvProductName)
    private val tvProductPrice: MMTextView = itemView.findViewById(R.id.tvPrice)
    private val tvLowInStock: MMTextView = itemView.findViewById(R.id.tvLowInStock)
    private val tvOutOfStock: MMTextView = itemView.findViewById(R.id.tvOutOfStock)
    private val tvNormalPrice: AppCompatTextView = itemView.findViewById(R.id.tvNormalPrice)
    private val tvDiscountValue: MMTextView = itemView.findViewById(R.id.tvDiscountValue)

    /**
     * Assigned once in init. Every later use goes through ?., so the cart calls are skipped if it
     * is null.
     */
    private var viewPodAddToCart: DirectAddToCartViewPod? = null

    init {

        itemView.findViewById<RelativeLayout>(R.id.rlCard).setOnClickListener {
            mData?.let { it1 -> delegate.onClickItem(it1) }
        }

        viewPodAddToCart =
            DirectAddToCartViewPod.newInstance(itemView.findViewById(R.id.viewPodDirectClickTBI), delegate)
        viewPodAddToCart?.setThemeColor(R.drawable.direct_add_to_cart_btn_bg, R.drawable.minus_theme1, R.drawable.plus)
        // Adding always sends a quantity of 1 and treats an unknown isWholeSale as false. It needs
        // a non-null sku, because sku!! throws when the sku is missing.
        viewPodAddToCart?.onClickAddToCart = {
            mData?.let{it1 -> delegate.onTapDirectAddToCartForWholeSale(it1.sku!!, it1.hasTax, 1, it1.name, it1.brand?.name.orEmpty(), it1.category?.sizeType.orEmpty(), it1.isWholeSale ?: false) }
        }
        viewPodAddToCart?.onClickDelete = {
            mData?.let{it1 ->  delegate.onTapDelete(it1.sku!!, it1.hasTax, 1, it1.name, it1.brand?.name.orEmpty(), it1.category?.sizeType.orEmpty(), it1.isWholeSale ?: false) }
        }
        viewPodAddToCart?.onChangeCount = {
            mData?.let { productData ->
                delegate.onChangeCount(Pair(productData.sku?.id ?: 0, it))
            }
        }
        viewPodAddToCart?.onCountOverFlow = {
            delegate.onCountOverFlow()
        }
    }

    override fun setData(data: Product) {
        // The cart view pod is made visible on every bind, whatever the stock state.
        itemView.findViewById<View>(R.id.viewPodDirectClickTBI).visible()
        (data.isWholeSale ?: false).also {
            itemView.findViewById<AppCompatImageView>(R.id.ivWholeSaleTag).visibility = if (it) View.VISIBLE else View.GONE

        }
        tvProductName.text = data.name
        // The shown price is discountNewPrice. It falls back to 0 when the sku or the price is
        // missing.
        tvProductPrice.text = getLakhsOrKyatsValue(itemView.context, data.sku?.discountNewPrice ?: 0)
        // Uses the first sku image's medium size, or an empty string when there is none. The
        // placeholder drawable is passed alongside it.
        val url = data.sku?.skuImages?.firstOrNull()?.mediumImage.orEmpty()
        ivProduct.bindImageWithUrl( url, placeholder = itemView.context.getDrawable(R.drawable.product_placeholder))
        viewPodAddToCart?.setQuantity(data.cartCount)
        viewPodAddToCart?.setDisplayStock(data.sku?.displayStock ?: 0)

        // isDiscount is called on the nullable sku, so this branch runs even when the product has
        // no sku.
        if (data.sku.isDiscount()) {
            tvNormalPrice.visible()
            tvDiscountValue.visible()
            tvNormalPrice.setStrikeThrough(getLakhsOrKyatsValue(itemView.context, data.sku?.price ?: 0))
            // A value of 1 means discountAmount is a percentage: 15.0 shows "15% OFF", since toInt
            // drops the fraction. Any other value formats the amount as currency before " OFF".
            if(data.sku?.isDiscountTypePercentage==1){
                tvDiscountValue.text="${data.sku?.discountAmount?.toInt()}% OFF"
            }else{
                tvDiscountValue.text="${getLakhsOrKyatsValue(itemView.context, data.sku?.discountAmount ?: 0)} OFF"
            }
        } else {
            tvNormalPrice.gone()
            tvDiscountValue.gone()
        }
        // The out-of-stock step runs first, so the low-stock step has the final say on
        // tvLowInStock.
        setUpOutOfStockView(data.sku)
        setUpLowInStockView(data.sku)

    }


    /**
     * For an out-of-stock sku, it switches the view pod to its out-of-stock state. Otherwise it
     * only hides the low-stock label, which the next step sets again.
     */
    private fun setUpOutOfStockView(sku: Sku?) {
        if (sku != null && sku.isOutOfStock) {
            viewPodAddToCart?.setUpOutOfStock()
        } else {
            tvLowInStock.visibility = View.GONE
        }
    }


    /**
     * For a low-stock sku, it shows the label with displayStock filled into the format string.
     * Otherwise the label stays hidden.
     */
    private fun setUpLowInStockView(sku: Sku?) {
        if (sku != null && sku.isInLowStock) {
            tvLowInStock.text = itemView.context.getString(R.string.format_low_in_stock, sku.displayStock)
            tvLowInStock.visibility = View.VISIBLE
        } else {
            tvLowInStock.visibility = View.GONE
        }

    }

}
