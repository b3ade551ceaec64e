/*
 * A yes/no confirmation dialog. Construction inflates the layout, wires both buttons and sizes the
 * root to 80% of screen width. A later setUpConfirmation call fills in the message and optional
 * labels, stores the delegate and shows the dialog. The shorter overloads pass through to the
 * five-argument one, using null labels and a cancelable dialog. When both labels run longer than
 * eight characters, the buttons are stacked vertically.
 */
package com.zalvebex.shared.dialogs

import android.content.Context
import android.text.TextUtils
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.zalvebex.shared.R
import com.zalvebex.shared_logic.utils.ScreenUtils
import org.mmtextview.components.MMTextView

class ConfirmDialog(context: Context) : BaseDialog(context) {

    interface YesNoConfirmDelegate {
        fun onConfirmYes()
        fun onConfirmNo()
    }

    /**
     * Stays null until setup runs, so a button tap before then only dismisses.
     */
    private var mDelegate: YesNoConfirmDelegate? = null

    init {
        initDialog()
    }

    private fun initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_confirm)

        // Dismissing comes first, so the delegate runs after this dialog has already begun
        // closing.
        findViewById<MMTextView>(R.id.btnConfirmYes).setOnClickListener {
            dismiss()
            mDelegate?.onConfirmYes()
        }

        findViewById<MMTextView>(R.id.btnConfirmNo).setOnClickListener {
            dismiss()
            mDelegate?.onConfirmNo()
        }

        val instance = ScreenUtils.getInstance()
        val screenWidth = instance.screenWidthPx
        val layout = findViewById<RelativeLayout>(R.id.rlRoot)
        // On a 1080px-wide screen, for example, the root becomes 864px wide, with height set by
        // its content.
        layout.layoutParams = FrameLayout.LayoutParams((screenWidth * 0.8f).toInt(), FrameLayout.LayoutParams.WRAP_CONTENT)
    }

    fun setUpConfirmation(msg: String, yesNoConfirmDelegate: YesNoConfirmDelegate) {
        setUpConfirmation(msg, null, null, yesNoConfirmDelegate)
    }

    fun setUpConfirmation(msg: String, yesBtn: String?, cancelBtn: String?, yesNoConfirmDelegate: YesNoConfirmDelegate) {
        setUpConfirmation(msg, yesBtn, cancelBtn, true, yesNoConfirmDelegate)
    }

    fun setUpConfirmation(msg: String, yesBtn: String?, cancelBtn: String?, cancellable: Boolean, yesNoConfirmDelegate: YesNoConfirmDelegate) {

        var isOkBtnTextsNotTooLong = false // Set when the button text is longer than 8 characters
        var isCancelBtnTextsNotTooLong = false

        mDelegate = yesNoConfirmDelegate

        val confirmMsgView = findViewById<MMTextView>(R.id.tvConfirmMsg)
        confirmMsgView.text = msg

        setCancelable(cancellable)

        // When a label is null or empty, the layout's existing text is kept and read back, so the
        // length checks below always see a real string.
        var okBtnText = yesBtn
        if (!TextUtils.isEmpty(yesBtn)) {
            findViewById<MMTextView>(R.id.btnConfirmYes).text = yesBtn
        } else {
            okBtnText = findViewById<MMTextView>(R.id.btnConfirmYes).text.toString()
        }

        var cancelBtnText = cancelBtn
        if (!TextUtils.isEmpty(cancelBtn)) {
            findViewById<MMTextView>(R.id.btnConfirmNo).text = cancelBtn
        } else {
            cancelBtnText = findViewById<MMTextView>(R.id.btnConfirmNo).text.toString()
        }

        // The check is strictly greater than eight. A label of exactly 8 characters stays side by
        // side, while 9 or more on both buttons leads to stacking.
        if (okBtnText?.length!! > 8) {
            isOkBtnTextsNotTooLong = true
        }

        if (cancelBtnText?.length!! > 8) {
            isCancelBtnTextsNotTooLong = true
        }

        if (isOkBtnTextsNotTooLong && isCancelBtnTextsNotTooLong) {
            val controlsLayoutView = findViewById<LinearLayout>(R.id.llDialogControls)
            controlsLayoutView.orientation = LinearLayout.VERTICAL
            // One params object, copied from the yes button and given an 8dp bottom margin, is
            // shared by both stacked buttons.
            val params = LinearLayout.LayoutParams(findViewById<MMTextView>(R.id.btnConfirmYes).layoutParams)
            val px8 = ScreenUtils.getPixelFromDPI(context, 8f).toInt()
            params.setMargins(0, 0, 0, px8)
            findViewById<MMTextView>(R.id.btnConfirmYes).layoutParams = params
            findViewById<MMTextView>(R.id.btnConfirmNo).layoutParams = params
        }

        // Each setup call shows the dialog, so calling it again on a dialog that is already
        // showing reconfigures it in place.
        show()
    }
}
