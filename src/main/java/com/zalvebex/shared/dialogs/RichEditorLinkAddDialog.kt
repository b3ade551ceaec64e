/*
 * Asks the user for a link title and address in a dialog and hands both out through an RxJava
 * subject. onCreateDialog inflates the layout, looks up the two text fields and the done button,
 * and builds the AlertDialog with createAlertDialog. Only then does it wire the button, because
 * the listener reads those fields. On a valid tap the values go out through content and the dialog
 * closes, while invalid input keeps it open with an error on one field.
 */
package com.zalvebex.shared.dialogs

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.zalvebex.shared.R
import com.zalvebex.shared.utils.createAlertDialog
import com.zalvebex.shared.utils.setMMError
import io.reactivex.subjects.PublishSubject

class RichEditorLinkAddDialog : DialogFragment() {
    /**
     * Emits one list per confirmed link, with the address at index 0 and the title at index 1. A
     * PublishSubject does not replay, so callers must subscribe before the user taps done.
     */
    var content = PublishSubject.create<List<String>>()

    private lateinit var editTextLinkHref: EditText
    private lateinit var editTextLinkTitle: EditText
    private lateinit var dialog: AlertDialog
    private lateinit var btnDone: Button


    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_rich_text_editor_link_add, null)

        //region Getting components from view (layout xml)
        btnDone = view.findViewById(R.id.btnDone)
        editTextLinkHref = view.findViewById(R.id.editTextLinkHref)
        editTextLinkTitle = view.findViewById(R.id.editTextLinkTitle)
        //endregion

        dialog = view.createAlertDialog()

        setActionListeners()

        return dialog
    }

    private fun setActionListeners() {
        //skip the listeners when none of the components has been set up
        if (!::dialog.isInitialized &&
            !::btnDone.isInitialized &&
            !::editTextLinkTitle.isInitialized &&
            !::editTextLinkHref.isInitialized
        ) return Toast.makeText(
            context,
            "Some components hasn't been initialized.",
            Toast.LENGTH_SHORT
        ).show()

        btnDone.setOnClickListener {
            val temp = ArrayList<String>()
            temp.apply {
                val title = editTextLinkTitle.text.toString()
                val href = editTextLinkHref.text.toString()

                // Title is checked first, so with both fields empty only the title field shows an
                // error and nothing is emitted.
                if (title.isEmpty()) editTextLinkTitle.setMMError("Add Title")
                else if (href.isEmpty()) editTextLinkHref.setMMError("Add link")
                else {
                    add(href)
                    add(title)

                    content.onNext(this)
                    dialog.dismiss()
                }
            }
        }
    }

    companion object {
        const val DIALOG_RICH_EDITOR = "DIALOG_RICH_EDITOR"
        fun newInstance(): RichEditorLinkAddDialog = RichEditorLinkAddDialog()
    }
}
