/*
 * A bottom sheet that edits the user's name. setData fills the name field from a LiveData of the
 * login user, and the confirm button hands the field's text to delegate only when the field is not
 * empty. Because setData observes with the fragment as owner, updates arrive only once the
 * fragment is started, by which point its view exists. Each read of instance builds a new,
 * unconfigured dialog.
 */
package com.zalvebex.emp.fragments.dialogs.bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalvebex.emp.R
import com.zalvebex.shared.utils.isNotEmpty
import com.zalvebex.shared_logic.network.responses.LoginUserVO
import org.mmtextview.components.MMButton

class EditUserNameBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Receives the confirmed name. While it is null, tapping confirm does nothing.
     */
    var delegate: ((name: String) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.bottom_sheet_edit_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is not dismissed here, so the delegate decides when the sheet closes.
        requireView().findViewById<MMButton?>(R.id.btnConfirm).setOnClickListener {
            if (requireView().findViewById<EditText>(R.id.etUserName)
                    .isNotEmpty()
            ) {
                delegate?.invoke(requireView().findViewById<EditText>(R.id.etUserName).text.toString())
            }
        }
    }

    fun setData(data: LiveData<LoginUserVO>) {
        // Every emission overwrites whatever the user has typed with the stored name.
        data.observe(this, Observer<LoginUserVO> {
            requireView().findViewById<EditText>(R.id.etUserName)
                .setText(it.name, TextView.BufferType.NORMAL)
        })
    }

    companion object {
        val instance: EditUserNameBottomSheetDialog
            get() = EditUserNameBottomSheetDialog()
    }
}
