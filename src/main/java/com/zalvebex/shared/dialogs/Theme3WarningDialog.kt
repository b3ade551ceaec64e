/*
 * Shows a warning with an optional image, a title, a message and one button whose label and tap
 * action the caller can set. Everything is passed through the constructor. onViewCreated then
 * fills the inflated dialog_warning_theme3 layout from those fields: setUpListener binds the
 * button, then setData loads the image with Glide and writes the texts. Tapping the button runs
 * onTapOk first and then dismisses.
 */
package com.zalvebex.shared.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.zalvebex.shared.R
import org.mmtextview.components.MMTextView

class Theme3WarningDialog(
    private val imgResourceId: Int? = null,
    private val title: String = "",
    private val message: String = "",
    private val okText: String? = null,
    private val onTapOk: (() -> Unit)? = null
) : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_warning_theme3, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog itself is created, for the untitled
        // DialogStyle to take effect.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
        // Restored by the system, it has lost its texts and callback, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpListener()
        setData()

    }


    private fun setData() {
        if (imgResourceId != null) {
            Glide.with(requireContext())
                .load(imgResourceId)
                .into(requireView().findViewById<AppCompatImageView>(R.id.ivWarning))
        }
        requireView().findViewById<MMTextView>(R.id.tvTitle).text = title
        requireView().findViewById<MMTextView>(R.id.tvContent).text = message
        // With okText null the button keeps the label set in the layout.
        if (okText != null)
            requireView().findViewById<MaterialButton>(R.id.btnOk).text = okText
    }

    private fun setUpListener() {
        requireView().findViewById<MaterialButton>(R.id.btnOk).setOnClickListener {
            // The callback runs before the dismiss, and a null callback just closes the dialog.
            onTapOk?.invoke()
            dialog?.dismiss()
        }
    }

    companion object {
        const val TAG = "THEME3_WARNING_DIALOG"

        fun newInstance(
            resourceId: Int? = null,
            title: String,
            message: String,
            okText: String? = null,
            onTapOk: (() -> Unit)? = null
        ): Theme3WarningDialog {
            return Theme3WarningDialog(resourceId, title, message, okText, onTapOk)
        }
    }
}
