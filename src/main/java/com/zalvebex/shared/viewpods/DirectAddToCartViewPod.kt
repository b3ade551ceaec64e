/*
 * A cart control that switches between an add-to-cart button, a quantity stepper and an
 * out-of-stock panel, and reports taps through nullable callback properties. The host owns the
 * count: plus and minus taps only pass a proposed value to onChangeCount, and the display changes
 * once the host calls setQuantity back. Stock defaults to zero, so until setDisplayStock is called
 * a plus tap at quantity zero goes to onCountOverFlow. Listeners are attached in onFinishInflate,
 * so the child ids must already exist in this view's inflated content by then.
 */
package com.zalvebex.shared.viewpods

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.zalvebex.shared.R
import com.zalvebex.shared.utils.visible
import com.zalvebex.shared_logic.delegates.DirectAddToCartDelegate
import com.zalvebex.shared_logic.delegates.ProductItemDelegate
import com.zalvebex.shared_logic.delegates.ViewPodDelegate

import org.mmtextview.components.MMTextView

class DirectAddToCartViewPod @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ViewPodDelegate<DirectAddToCartDelegate> {

    var onClickAddToCart: (()->Unit)? =null
    /**
     * Receives the proposed count, one above or below the current one; nothing on screen changes
     * until setQuantity is called.
     */
    var onChangeCount: ((Int)->Unit)? = null
    var onCountOverFlow: (()->Unit)? = null
    var onClickDelete : (()->Unit)? =null

    override fun onFinishInflate() {
        super.onFinishInflate()

        initListener()
    }

    private var mDelegate: DirectAddToCartDelegate? = null
    /**
     * Mirrors the last value passed to setQuantity; the plus and minus taps compute their
     * proposals from it.
     */
    private var mQuantity: Int = 0
    private var mDisplayStock: Int = 0

    companion object {
        /**
         * Both casts throw ClassCastException if the view is not this class or the delegate is not
         * a DirectAddToCartDelegate.
         */
        fun newInstance(view: View, delegate: ProductItemDelegate): DirectAddToCartViewPod {
            val convertView = view as DirectAddToCartViewPod
            convertView.setDelegate(delegate as DirectAddToCartDelegate)
            return convertView
        }
    }

    override fun setDelegate(delegate: DirectAddToCartDelegate) {
        mDelegate = delegate
    }

    private fun initListener() {
        findViewById<RelativeLayout>(R.id.rlDirectAddToCart).setOnClickListener {
            this.onClickAddToCart?.invoke()
        }

        findViewById<ImageView>(R.id.btnPlus).setOnClickListener {
            // Only allow increasing while the quantity stays within the displayed stock
            if (mDisplayStock > mQuantity) {
                this.onChangeCount?.invoke(mQuantity + 1)
            } else {
                // Example: with stock 3 and quantity 3 the check fails, so this fires instead of
                // proposing 4.
                onCountOverFlow?.invoke()
            }
        }

        findViewById<ImageView>(R.id.btnMinus).setOnClickListener {
            // Minus is hidden at count one, where delete takes its place, and the whole stepper is
            // hidden at zero, so from those states no tap proposes a value below zero.
            this.onChangeCount?.invoke(mQuantity - 1)
        }

        findViewById<ImageView>(R.id.btnDelete).setOnClickListener {
            this.onClickDelete?.invoke()
        }
    }

    private fun setUpCountEmptyState() {
        findViewById<RelativeLayout>(R.id.rlDirectAddToCart).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llDirectAddToCartStp).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.btnOutOfStock).visibility = View.GONE
    }

    private fun setUpCountOneState() {
        findViewById<LinearLayout>(R.id.llDirectAddToCartStp).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rlDirectAddToCart).visibility = View.GONE
        findViewById<ImageView>(R.id.btnDelete).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.btnMinus).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.btnOutOfStock).visibility = View.GONE
    }

    private fun setUpOtherState() {
        findViewById<LinearLayout>(R.id.llDirectAddToCartStp).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rlDirectAddToCart).visibility = View.GONE
        findViewById<ImageView>(R.id.btnDelete).visibility = View.GONE
        findViewById<ImageView>(R.id.btnMinus).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.btnOutOfStock).visibility = View.GONE
    }

    /**
     * Zero shows only the add button, one shows the stepper with delete in place of minus, and any
     * other value, negatives included, shows the stepper with minus. Every branch hides the
     * out-of-stock panel, so this undoes setUpOutOfStock.
     */
    fun setQuantity(count: Int) {
        mQuantity = count
        findViewById<MMTextView>(R.id.tvCount).text = count.toString()
        when (count) {
            0 -> setUpCountEmptyState()
            1 -> setUpCountOneState()
            else -> setUpOtherState()
        }
    }

    /**
     * Leaves mQuantity and the count text as they were, so plus and minus keep their last values
     * if the stepper is shown again.
     */
    fun setUpOutOfStock() {
        findViewById<RelativeLayout>(R.id.btnOutOfStock).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rlDirectAddToCart).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llDirectAddToCartStp).visibility = View.GONE
    }

    fun setDisplayStock(displayStock: Int) {
        mDisplayStock = displayStock
    }

    /**
     * The Int arguments are drawable resource ids. The first three are always applied, and each
     * optional one only when it is non-null.
     */
    fun setThemeColor(
        addToCart: Int,
        minus: Int,
        plus: Int,
        deleteItem: Int? = null,
        cartImg: Int? = null,
        imgNotAvailable: Int? = null,
        bgNotAvailable: Int? = null,
        textNotAvailable: String? = null
    ) {
        findViewById<ImageView>(R.id.btnMinus).background =
            ContextCompat.getDrawable(context, minus)
        findViewById<ImageView>(R.id.btnPlus).background =
            ContextCompat.getDrawable(context, plus)

        // The delete button reuses the minus drawable; there is no separate parameter for its
        // background.
        findViewById<ImageView>(R.id.btnDelete).background =
            ContextCompat.getDrawable(context, minus)

        findViewById<RelativeLayout>(R.id.rlDirectAddToCart).background =
            ContextCompat.getDrawable(context, addToCart)

        deleteItem?.let {
            Glide.with(context).load(deleteItem).into(findViewById<ImageView>(R.id.btnDelete))
        }

        cartImg?.let {
            Glide.with(context).load(cartImg).into(findViewById<ImageView>(R.id.btnAddToCart))
        }

        imgNotAvailable?.let {
            Glide.with(context).load(imgNotAvailable).into(findViewById<AppCompatImageView>(R.id.ivNotAvailable))
            // Passing an image is also what makes it visible; this method never hides it again.
            findViewById<AppCompatImageView>(R.id.ivNotAvailable).visible()
        }

        bgNotAvailable?.let {
            findViewById<RelativeLayout>(R.id.btnOutOfStock).background =
                ContextCompat.getDrawable(context, it)
        }

        textNotAvailable?.let {
            findViewById<MMTextView>(R.id.tvNotAvailable).text = it
        }

    }
}
