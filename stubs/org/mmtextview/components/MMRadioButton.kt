/*
 * Stand-in for the mmtextview library's MMRadioButton (not served here): a AppCompatRadioButton that shows its text in
 * the encoding the device's font renders, converting Unicode Myanmar text to Zawgyi through
 * MMFontUtils when the device lacks Unicode support.
 */
package org.mmtextview.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import org.mmtextview.MMFontUtils

open class MMRadioButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.radioButtonStyle
) : AppCompatRadioButton(context, attrs, defStyleAttr) {

    override fun setText(text: CharSequence?, type: BufferType?) {
        val shown = if (text == null || MMFontUtils.isSupportUnicode(context)) text else MMFontUtils.uni2zg(text.toString())
        super.setText(shown, type)
    }
}
