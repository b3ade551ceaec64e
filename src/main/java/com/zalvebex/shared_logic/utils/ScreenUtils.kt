/*
 * Converts dp to pixels and hides the soft keyboard through companion functions, while one private
 * instance exposes the system display width. No state is kept between calls.
 */
package com.zalvebex.shared_logic.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Screen sizes and the soft keyboard.
 */
class ScreenUtils private constructor() {

    val screenWidthPx: Int
        get() = Resources.getSystem().displayMetrics.widthPixels

    companion object {
        private val instance = ScreenUtils()

        fun getInstance() = instance

        /**
         * With a null context the system resources' display metrics are used, so the conversion
         * still works; at a density of 2.0, 16 dp gives 32f.
         */
        fun getPixelFromDPI(context: Context?, dp: Number): Float = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
            (context?.resources ?: Resources.getSystem()).displayMetrics
        )

        /** Hides the keyboard that any of the given views holds. */
        fun hideSoftKeyboard(context: Context?, vararg views: View?) {
            val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
            // Null views are dropped first, and each remaining view's window token is asked to
            // close the keyboard.
            views.filterNotNull().forEach { manager.hideSoftInputFromWindow(it.windowToken, 0) }
        }
    }
}
