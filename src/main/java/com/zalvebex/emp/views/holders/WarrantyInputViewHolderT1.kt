/*
 * Shows one WarrantyInfo as a text field hinted with its name, and writes each edit back into the
 * bound item's value before passing that item to the delegate callback. The watcher is attached
 * once in init and acts on whatever mData holds when the text changes; null or empty text is
 * stored as an empty string.
 */
package com.zalvebex.emp.views.holders

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.data.vos.WarrantyInfo

class WarrantyInputViewHolderT1(
    itemView: View,
    delegate: (WarrantyInfo) -> Unit
) : BaseViewHolder<WarrantyInfo>(itemView) {
    private val etInput = itemView.findViewById<EditText>(R.id.etInput)
    init {
        etInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mData?.let {
                    it.value = if(s.isNullOrEmpty()) "" else s.toString()
                    delegate(it)
                }
            }
        })
    }
    override fun setData(data: WarrantyInfo) {
        etInput.hint = data.name
        etInput.setText("")
    }
}
