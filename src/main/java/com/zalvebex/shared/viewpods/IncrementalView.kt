/*
 * Shows a cart quantity between minus and plus buttons and reports changes to its owner through
 * callbacks instead of updating the label itself. Clicks change totalCount, but the label in
 * tvCount is rewritten only in onFinishInflate and setCount, so the owner is expected to push the
 * confirmed count back through setCount or setData. The layout must provide children with ids
 * tvCount, btnPlus and btnMinus before onFinishInflate runs.
 */
package com.zalvebex.shared.viewpods

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.zalvebex.shared.R
import com.zalvebex.shared_logic.network.responses.SkuInCart

import org.mmtextview.components.MMTextView

class IncrementalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Starts at 1, and the minus handler keeps it at 1 or more.
     */
    var totalCount = 1
    private var mData: SkuInCart? = null
    var countListener: ((count: Int) -> Unit)? = null
    var deleteListener: (() -> Unit)? = null
    var overCountListener: ((message: String) -> Unit)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<MMTextView>(R.id.tvCount).text = totalCount.toString()
        // Plus does nothing while countListener is null, because the increment happens inside the
        // let.
        findViewById<ImageView>(R.id.btnPlus).setOnClickListener {
            countListener?.let {
                totalCount += 1
                it(totalCount)
            }
        }

        findViewById<ImageView>(R.id.btnMinus).setOnClickListener {
            // Example: 3 becomes 2 and countListener gets 2, while 1 becomes 0, is reset to 1 and
            // fires deleteListener, and countListener is not called.
            totalCount--

            // Going below one asks the owner to delete the item instead
            if (totalCount < 1) {
                totalCount = 1
                deleteListener?.run { this() }
                return@setOnClickListener
            }


            countListener?.run { this(totalCount) }
        }
    }

    fun setCount(data: Int) {
        totalCount = data
        findViewById<MMTextView>(R.id.tvCount).text = totalCount.toString()
    }

    fun setData(data: SkuInCart) {
        mData = data
        this.setCount(data.quantity)
    }

    /**
     * The default icons apply unless overridden, and countRes is a color resource while minusRes
     * and plusRes are drawables used as button backgrounds.
     */
    fun setThemeColor(@DrawableRes minusRes: Int, @ColorRes countRes: Int,
                      @DrawableRes plusRes: Int, @DrawableRes plusImage: Int = R.drawable.ic_add,
                      @DrawableRes minusImage: Int = R.drawable.ic_remove) {
        findViewById<ImageView>(R.id.btnMinus).background = ContextCompat.getDrawable(context, minusRes)
        findViewById<ImageView>(R.id.btnPlus).background = ContextCompat.getDrawable(context, plusRes)
        findViewById<ImageView>(R.id.btnPlus).setImageResource(plusImage)
        findViewById<ImageView>(R.id.btnMinus).setImageResource(minusImage)
        findViewById<MMTextView>(R.id.tvCount)
                .setBackgroundColor(ContextCompat.getColor(context, countRes))
    }

    fun changeToLight() {
        findViewById<MMTextView>(R.id.tvCount)
                .setBackgroundColor(resources.getColor(R.color.white_full))
        findViewById<ImageView>(R.id.btnPlus).background =
                resources.getDrawable(R.drawable.plus_light)
        findViewById<ImageView>(R.id.btnMinus).background =
                resources.getDrawable(R.drawable.minus_light)
    }
}
