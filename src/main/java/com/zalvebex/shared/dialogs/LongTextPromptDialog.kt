/*
 * A single-button prompt dialog. Construction inflates the layout, wires the OK button and sizes
 * the root to 80% of screen width. setUpPrompt then sets the message, an optional button label and
 * the delegate, and shows the dialog. Tapping OK dismisses the prompt before notifying the
 * delegate. It extends Dialog directly, not BaseDialog.
 */
package com.zalvebex.shared.dialogs

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.zalvebex.shared.R
import com.zalvebex.shared_logic.utils.ScreenUtils
import org.mmtextview.components.MMTextView

class LongTextPromptDialog(context: Context) : Dialog(context) {

    interface PromptDelegate {
        fun onConfirmed()
    }

    private var mPromptDelegate: PromptDelegate? = null

    init {
        initDialog()
    }

    private fun initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_long_text_prompt)

        bindUserEvents()

        val screenUtils = ScreenUtils.getInstance()
        val screenWidth = screenUtils.screenWidthPx
        val rootLayout = findViewById<RelativeLayout>(R.id.rlRoot)
        rootLayout.layoutParams =
                FrameLayout.LayoutParams((screenWidth * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun bindUserEvents() {

        findViewById<MMTextView>(R.id.btnPromptOk).setOnClickListener {
            onTapOk(it)
        }
    }

    /**
     * Lets Kotlin callers pass a delegate without a label. It forwards a null label, so the
     * default text stays.
     */
    fun setUpPrompt(msg: String, promptDelegate: PromptDelegate) {
        setUpPrompt(msg, null, promptDelegate)
    }

    /**
     * Java callers also get generated overloads that take just the message, or the message and
     * label. With no delegate, OK only dismisses.
     */
    @JvmOverloads
    fun setUpPrompt(msg: String, okBtn: String? = null, promptDelegate: PromptDelegate? = null) {
        mPromptDelegate = promptDelegate

        // The elvis makes a missing message view fail here with a NullPointerException rather than
        // later.
        val confirmMsgView = findViewById<MMTextView>(R.id.tvConfirmMsg) ?: throw NullPointerException()
        confirmMsgView.text = msg

        // A null or empty label leaves the layout's default OK text in place.
        if (!TextUtils.isEmpty(okBtn)) {
            findViewById<MMTextView>(R.id.btnPromptOk).text = okBtn
        }

        show()
    }

    /**
     * The dialog is dismissed before the callback, so the delegate runs with the prompt already
     * closing.
     */
    fun onTapOk(view: View) {
        dismiss()
        mPromptDelegate?.onConfirmed()
    }
}
