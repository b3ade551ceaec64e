/*
 * Adds spaces to a phone number in an EditText as it is typed, by passing the text through
 * ShareUtils.addSpaceInPhoneNumber after each change. The constructor only installs a key
 * listener; the caller must register the watcher itself. A delete key press sets a flag so that
 * the next afterTextChanged call leaves the text alone. While it writes the formatted text, the
 * watcher detaches itself so that its own setText does not call it again.
 */
package com.zalvebex.shared_logic.utils

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText

class PhoneNumberTextWatcher(
    private val edTxt: EditText
) : TextWatcher {

    private var isDelete = false

    companion object {
        private val TAG = PhoneNumberTextWatcher::class.java.simpleName
    }

    init {
        edTxt.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    isDelete = true
                }
                // Returning false leaves the key unconsumed, so the delete still edits the text.
                return false
            }

        })
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        // Skip reformatting once after a delete key press
        if (isDelete) {
            isDelete = false
            return
        }
        val text: String = s.toString()
        if (text.isNotEmpty()) {
            val referenceNumber = ShareUtils.addSpaceInPhoneNumber(text)
            edTxt.removeTextChangedListener(this)
            edTxt.setText(referenceNumber)
            // setText resets the cursor, so it is moved back to the end.
            edTxt.setSelection(edTxt.text.toString().length)
            edTxt.addTextChangedListener(this)
        } else {
            edTxt.removeTextChangedListener(this)
            edTxt.setText("")
            edTxt.addTextChangedListener(this);
        }
    }
}
