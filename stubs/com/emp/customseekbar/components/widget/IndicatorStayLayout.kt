/*
 * Stand-in for the custom seek bar library's IndicatorStayLayout (not served here): a container
 * the app attaches one IndicatorSeekBar to and adds to its own layout. The bar shows its own
 * indicator above the thumb.
 */
package com.emp.customseekbar.components.widget

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

class IndicatorStayLayout(context: Context) : FrameLayout(context) {

    fun attachTo(seekBar: IndicatorSeekBar) {
        addView(seekBar, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
