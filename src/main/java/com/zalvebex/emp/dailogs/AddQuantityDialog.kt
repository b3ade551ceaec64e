/*
 * Shows one product's image, name, brand and price in a dialog and, when a typed quantity does not
 * exceed displayStock, hands that quantity to the addToCart callback and closes. All data arrives
 * through constructor properties, either directly or through newInstance. Once the view exists,
 * onViewCreated wires the buttons and the text watcher first and then fills the views. Any edit to
 * the quantity field hides the over-stock warning, so the warning only reflects the last click.
 */
package com.zalvebex.emp.dailogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.zalvebex.emp.R
import com.zalvebex.shared.utils.bindImageWithUrl
import com.zalvebex.shared.utils.setTextWatcher
import kotlinx.android.synthetic.main.dialog_add_to_cart_with_quantity.*

class AddQuantityDialog(
    var productImageUrl:String = "",
    var productName:String = "",
    var brandName:String = "",
    var productPrice:String = "",
    var quantity:Int? = null,
    var displayStock:Int = 0,
    var addToCart:(Int)->Unit = {}

) : DialogFragment() {
    companion object {
        const val TAG = "ADD_QUANTITY_DIALOG"

        /**
         * Arguments are forwarded by position, so their order must match the constructor's
         * property order.
         */
        fun newInstance(
            imageUrl:String,
            name:String,
            bName:String,
            price:String,
            qty:Int?,
            stock:Int,
            addToCart:(Int)->Unit
        ) = AddQuantityDialog(
            imageUrl,
            name,
            bName,
            price,
            qty,
            stock,
            addToCart

        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is built, to drop the title and apply
        // DialogStyle.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
        // Restored by the system, it has lost its product and callback, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_add_to_cart_with_quantity,container,false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpListener()
        setData()

    }
    private fun setUpListener() {
        btnAddToCart.setOnClickListener {
            // Accepts only text that parses to zero or more, because unparsable text maps to -1.
            // For example, "abc" gives -1 and is ignored, while "0" passes.
            if (etQuantity.text.toString().isNotEmpty() && (etQuantity.text.toString().toIntOrNull() ?: -1) > -1) {
                // With displayStock 5, typing 7 shows the warning and keeps the dialog open, while
                // typing 5 adds 5 and closes it.
                if (etQuantity.text.toString().toInt() > displayStock) {
                    tvExceedQuantity.visibility = View.VISIBLE
                } else {
                    addToCart(etQuantity.text.toString().toInt())
                    dialog?.dismiss()
                }
            }
        }
        btnClose.setOnClickListener {
            // The field is cleared here because dialog?.dismiss() closes the Dialog itself and
            // does not run this fragment's dismiss override.
            etQuantity.text.clear()
            dialog?.dismiss()
        }
        etQuantity.setTextWatcher{
            tvExceedQuantity.visibility = View.GONE
        }
    }

    private fun setData(){
        ivProductImage.bindImageWithUrl(productImageUrl)
        tvProductName.text = productName
        tvBrandName.text = brandName
        tvProductPrice.text = productPrice
        // A null quantity leaves the field empty, and any other value prefills it.
        if (quantity != null){
            etQuantity.setText(quantity.toString())
        }
        // Focusing the field lets the visible soft-input mode set in onActivityCreated open the
        // keyboard on it.
        etQuantity.requestFocus()
    }

    /**
     * Shows the keyboard for the focused Edit Text
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }
    override fun dismiss() {
        super.dismiss()
        // This runs only when the fragment's own dismiss() is called. The field is cleared after
        // super.dismiss().
        etQuantity.text.clear()
    }
}
