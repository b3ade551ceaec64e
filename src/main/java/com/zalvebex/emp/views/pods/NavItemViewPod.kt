/*
 * Fills a row of two navigation entries. Each entry takes its text from a string resource id and
 * its icon from a drawable resource id loaded by Glide. The divider under the row can be hidden.
 */
package com.zalvebex.emp.views.pods

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.zalvebex.emp.R
import com.zalvebex.shared.utils.gone

import org.mmtextview.components.MMTextView

class NavItemViewPod @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * All four arguments are resource ids. getString throws Resources.NotFoundException for a text
     * id that does not exist.
     */
    fun setData(firstTextId: Int, secondTextId: Int, firstImgId: Int, secondImgId: Int) {

        findViewById<MMTextView>(R.id.tvFirstItem).text = context.getString(firstTextId)
        findViewById<MMTextView>(R.id.tvSecondItem).text = context.getString(secondTextId)

        Glide.with(context)
            .load(firstImgId)
            .into(findViewById<AppCompatImageView>(R.id.ivFirstItem))

        Glide.with(context)
            .load(secondImgId)
            .into(findViewById<AppCompatImageView>(R.id.ivSecondItem))


    }

    fun setDelegate() {

    }

    fun hideDivider() {
        findViewById<View>(R.id.itemDivider).gone()
    }

}
