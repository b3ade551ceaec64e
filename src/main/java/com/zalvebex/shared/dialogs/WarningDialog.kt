/*
 * Shows a warning with an optional image, a title and a message, and closes on its single button.
 * The values come through the constructor, and onViewCreated copies them into the inflated
 * dialog_warning layout. Glide loads the image only when a resource id is given; without one the
 * image view keeps whatever the layout sets.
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

class WarningDialog(
    private val imgResourceId: Int? = null,
    private val title: String = "",
    private val message: String = ""
) : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_warning, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
        // Restored by the system, it has lost its texts, so it closes.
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
        // The default empty title or message leaves its text view blank rather than hiding it.
        requireView().findViewById<MMTextView>(R.id.tvContent).text = message
    }

    private fun setUpListener() {
        requireView().findViewById<MaterialButton>(R.id.btnOk).setOnClickListener {
            dialog?.dismiss()
        }
    }

    companion object {
        const val TAG = "WARNING_DIALOG"

        fun newInstance(
            resourceId: Int?,
            title: String,
            message: String
        ): WarningDialog {
            // Unlike Theme3WarningDialog, resourceId has no default here, so callers must pass
            // null explicitly to skip the image.
            return WarningDialog(resourceId, title, message)
        }
    }
}
