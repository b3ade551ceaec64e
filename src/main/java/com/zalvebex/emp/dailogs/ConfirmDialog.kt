/*
 * Shows a confirmation dialog whose image, title, body and two button labels all come from
 * constructor arguments held in fields. onCreate applies the untitled style, and onViewCreated
 * wires the buttons before filling the views. A tap on OK runs the optional callback, then asks
 * the delegate to open the shopping cart, then dismisses. The cancel button only dismisses. The
 * delegate is not a constructor argument, so it has effect only if setDelegate was called before
 * the OK tap.
 */
package com.zalvebex.emp.dailogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.zalvebex.emp.R
import com.zalvebex.shared.utils.bindImageWithUrl
import com.zalvebex.shared_logic.delegates.ShoppingCartDelegate
import org.mmtextview.components.MMTextView

/**
 * Each text id is passed unchecked to getString in setData, so it must name a real string
 * resource; the default of 0 is not one.
 */
class ConfirmDialog(

        private val imgResourceId: Int? = null,
        private val imageUrl: String? = null,
        private val titleId: Int = 0,
        private val contentId: Int = 0,
        private val cancelTextId: Int = 0,
        private val okTextId: Int = 0,
        private val onTapOk: (()-> Unit)? = null

) : DialogFragment() {

    companion object {

        const val TAG = "ADD_TO_CART_DIALOG"

        /**
         * Unlike the constructor, this makes the four text ids required, and it forwards every
         * argument unchanged.
         */
        fun newInstance(imgResourceId: Int? = null, imageUrl: String? = null, titleId: Int, contentId: Int,
                        cancelTextId: Int, okTextId: Int, onTapOk: (()-> Unit)? = null): ConfirmDialog {

            return ConfirmDialog(imgResourceId, imageUrl, titleId, contentId, cancelTextId, okTextId, onTapOk)
        }
    }

    /**
     * This stays null unless setDelegate is called; the OK button then skips the cart step.
     */
    private var mDelegate: ShoppingCartDelegate? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.dialog_add_to_cart, container, false)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle)
        // Restored by the system, it has lost its texts and callback, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpListener()

        setData()

    }

    private fun setData() {
        // Both image sources target ivAddToCart, and both loads are started if both are given. If
        // neither is given, the view keeps whatever the layout sets.
        imgResourceId?.let {

            Glide.with(requireContext())
                    .load(it)
                    .placeholder(R.drawable.product_placeholder)
                    .into(requireView().findViewById<AppCompatImageView>(R.id.ivAddToCart))

        }

        imageUrl?.let {

            val ivAddToCart = requireView().findViewById<AppCompatImageView>(R.id.ivAddToCart)

            ivAddToCart.bindImageWithUrl(
                    it,
                    placeholder = ContextCompat.getDrawable(requireContext(), R.drawable.product_placeholder)
            )
        }


        val tvAddToCartTitle = requireView().findViewById<MMTextView>(R.id.tvAddToCartTitle)
        tvAddToCartTitle.text = getString(titleId)

        val tvAddToCartCompleteContent = requireView().findViewById<MMTextView>(R.id.tvAddToCartCompleteContent)
        tvAddToCartCompleteContent.text = getString(contentId)

        val btnContinueShopping = requireView().findViewById<MaterialButton>(R.id.btnContinueShopping)
        btnContinueShopping.text = getString(cancelTextId)

        val btnCheckout = requireView().findViewById<MaterialButton>(R.id.btnCheckout)
        btnCheckout.text = getString(okTextId)


    }

    private fun setUpListener() {

        requireView().findViewById<MaterialButton>(R.id.btnContinueShopping).setOnClickListener {

            this@ConfirmDialog.dialog?.dismiss()

        }

        // The order is callback, then cart, then dismiss, so the callback runs while the dialog is
        // still showing.
        requireView().findViewById<MaterialButton>(R.id.btnCheckout).setOnClickListener {

            onTapOk?.invoke()

            mDelegate?.showShoppingCart()

            this@ConfirmDialog.dialog?.dismiss()

        }

    }

    /**
     * The field is read only when OK is tapped, so this can be called any time before that tap.
     */
    fun setDelegate(delegate: ShoppingCartDelegate?) {

        mDelegate = delegate
    }


}
