/*
 * A relative layout with no behaviour of its own; its onFinishInflate only calls the parent
 * implementation.
 */
package com.zalvebex.emp.views.items

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class TagsViewItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    override fun onFinishInflate() {
        super.onFinishInflate()
    }
}
