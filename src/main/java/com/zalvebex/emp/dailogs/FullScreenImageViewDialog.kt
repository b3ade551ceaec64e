/*
 * Declares a dialog fragment with only a tag and a no-argument factory; it supplies no view of its
 * own.
 */
package com.zalvebex.emp.dailogs

import androidx.fragment.app.DialogFragment

class FullScreenImageViewDialog : DialogFragment() {

    companion object {

        const val TAG = "FULL_SCREEN_IMAGE_VIEW_DIALOG"

        fun newDialog(): FullScreenImageViewDialog {
            return FullScreenImageViewDialog()
        }

    }

}
