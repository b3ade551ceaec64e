package com.zalvebex.shared.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import androidx.fragment.app.DialogFragment

/**
 * The app's dialogs: a DialogFragment whose window can drop its title bar and its background.
 */
abstract class BaseEmpAppDialog : DialogFragment() {

    protected fun setNoTitle() {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    protected fun setTransparentBackground() {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
