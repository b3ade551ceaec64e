/*
 * Shows an Sku with its product name, brand, first medium image and formatted discounted price,
 * and lets the user turn a typed quantity into a cart item. On a click, toSkuInCart combines the
 * typed quantity with the tax flag, names, size type and wholesale flag. The resulting SkuInCart's
 * own isQuantityExceeded decides whether the warning appears or the item goes to addToCart and the
 * dialog closes. The no-argument constructor holds placeholder values that are never shown,
 * because onCreate dismisses any restored instance.
 */
package com.zalvebex.emp.dailogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zalvebex.emp.R
import com.zalvebex.shared.utils.bindImageWithUrl
import com.zalvebex.shared.utils.setTextWatcher
import com.zalvebex.shared_logic.network.responses.Sku
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.toSkuInCart
import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue
import kotlinx.android.synthetic.main.dialog_add_to_cart_with_quantity.*

class AddToCartDialogForHome(
 var sku: Sku,
 var hasTax:Int,
 var quantity:Int,
 var product:String,
 var brand:String,
 var sizeType:String?,
 var isWholeSale:Boolean,
 var addToCart:(SkuInCart)->Unit
): DialogFragment() {
    // For the system's restore only: the dialog then closes in onCreate.
    constructor() : this(Sku(0, 0, null, null, 0.0, 0, 0, listOf(), listOf(), 0, 0, 0, 0.0, null, 0), 0, 0, "", "", null, false, {})

    companion object {
        const val TAG = "ADD_TO_CART_DIALOG_WITH_QUANTITY_DIALOG"

        // Arguments are forwarded by position into the primary constructor.
        fun newInstance(
            skuD: Sku,
            hasTaxD:Int,
            quantityD:Int,
            productD:String,
            brandD:String,
            sizeTypeD:String?,
            isWholeSale:Boolean,
            addToCartD:(SkuInCart)->Unit
        ) = AddToCartDialogForHome(
            skuD,
            hasTaxD,
            quantityD,
            productD,
            brandD,
            sizeTypeD,
            isWholeSale,
            addToCartD
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
        // Restored by the system, it has lost its sku and callback, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_add_to_cart_with_quantity, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpListener()
        setData()
    }
    private fun setUpListener() {
        btnAddToCart.setOnClickListener {
            // Only blank or non-integer input is rejected here, and no sign check is made before
            // building the cart item.
            val typedQuantity = etQuantity.text.toString().toIntOrNull()
            // For example, "12" builds a cart item for 12, while "" or "2a" makes the click do
            // nothing.
            if (typedQuantity != null) {
                val cartSku = sku.toSkuInCart(
                    hasTax,
                    typedQuantity,
                    product,
                    brand,
                    sizeType,
                    isWholeSale
                )
                // The limit check is made by SkuInCart, not here. When it fails, the dialog stays
                // open until the user edits the field, and the watcher then hides the warning
                // again.
                if (cartSku.isQuantityExceeded) {
                    tvExceedQuantity.visibility = View.VISIBLE
                } else {
                    // The callback receives the whole built item, including tax and wholesale
                    // data, before the dialog closes.
                    addToCart.invoke(cartSku)
                    dialog?.dismiss()
                }
            }
        }


        btnClose.setOnClickListener {
            // This closes through the Dialog, so the fragment's dismiss override and its field
            // clearing are skipped.
            dialog?.dismiss()
        }
        etQuantity.setTextWatcher {
            tvExceedQuantity.visibility = View.GONE
        }
    }


    private fun setData(){
        // A null or empty image list falls back to an empty string for bindImageWithUrl.
        ivProductImage.bindImageWithUrl(sku.skuImages?.firstOrNull()?.mediumImage ?: "")
        tvProductName.text = product
        tvBrandName.text = brand
        // requireContext is used here because the view has already been created. The displayed
        // price is the formatted discountNewPrice, not a base price.
        tvProductPrice.text = getLakhsOrKyatsValue(requireContext(), sku.discountNewPrice)
        // quantity is a non-null Int, so the field is always prefilled, even with 0 from the
        // no-argument constructor.
        etQuantity.setText(quantity.toString())

    }
    override fun dismiss() {
        super.dismiss()
        // This only runs when the fragment's own dismiss() is called, and it clears the field
        // after the dialog closes.
        etQuantity.text.clear()
    }
}
