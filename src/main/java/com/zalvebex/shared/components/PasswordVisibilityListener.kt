/*
 * A touch listener for an EditText that switches between masked and plain text when a finger lifts
 * over the right-hand compound drawable, and swaps that drawable to match. The shown or hidden
 * state is kept in one instance field, so each listener instance should serve a single field. Both
 * return paths give false, so the touch still reaches the EditText's own handling, such as cursor
 * placement.
 */
package com.zalvebex.shared.components

import android.os.Build
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.zalvebex.shared.R

class PasswordVisibilityListener : View.OnTouchListener {

    /**
     * Starts false to match a field that begins masked, and flips after each toggle.
     */
    private var isPasswordShown = false

    companion object {
        // Index of the right drawable in the compound drawables array
        private var DRAWABLE_RIGHT = 2
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val editText = view as EditText
        if (event.action == MotionEvent.ACTION_UP) {
            // The tap counts when its x, measured from the view's left edge, lies within the
            // drawable's width of the right edge. For example, a 400px field with a 48px icon
            // accepts x >= 352.
            if (event.x >= editText.width - editText.compoundDrawables[DRAWABLE_RIGHT].bounds.width()) {
                // Toggle the password visibility
                if (isPasswordShown) {
                    // Hide password
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        // The getDrawable overload that takes a theme exists only from API 21, so
                        // older versions use the theme-less call.
                        editText.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            view.context.resources.getDrawable(
                                R.drawable.ic_visibility_24dp,
                                view.context.theme
                            ),
                            null
                        )
                    else
                        editText.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            view.context.resources.getDrawable(R.drawable.ic_visibility_24dp),
                            null
                        )

                    // Masking again shows the "visibility" icon, which offers to reveal the text
                    // on the next tap.
                    editText.transformationMethod = PasswordTransformationMethod.getInstance()
                } else {
                    // Show password
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        editText.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            view.context.resources.getDrawable(
                                R.drawable.ic_visibility_off_24dp,
                                view.context.theme
                            ),
                            null
                        )
                    else
                        editText.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            view.context.resources.getDrawable(R.drawable.ic_visibility_off_24dp),
                            null
                        )

                    // With no transformation the field shows its raw text.
                    editText.transformationMethod = null
                }
                // The flag flips only after the icon and transformation are updated, so it always
                // describes what is currently on screen.
                isPasswordShown = !isPasswordShown
                return false
            }
        }
        return false
    }
}
