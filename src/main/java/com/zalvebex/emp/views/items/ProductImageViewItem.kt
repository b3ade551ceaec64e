/*
 * Shows one product picture in a frame layout. Setting image loads a URL into the child ivProduct
 * with the product placeholder drawable; the full-size URL is used when present, otherwise the
 * medium one.
 */
package com.zalvebex.emp.views.items

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.zalvebex.emp.R
import com.zalvebex.shared.utils.bindImageWithUrl
import com.zalvebex.shared_logic.network.responses.Image

class ProductImageViewItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    var image: Image? = null
        set(value) {
            field = value
            // Assigning null only stores it: the picture already bound stays on screen.
            if (field != null) {
                val view = findViewById<ImageView>(R.id.ivProduct)
                view.bindImageWithUrl(field?.fullImage ?: field?.mediumImage ?: "", placeholder = context.getDrawable(R.drawable.product_placeholder))
            }
        }
}
