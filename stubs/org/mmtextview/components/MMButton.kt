/*
 * Stand-in for the mmtextview library's MMButton (not served here): a AppCompatButton that shows its text in
 * the encoding the device's font renders, converting Unicode Myanmar text to Zawgyi through
 * MMFontUtils when the device lacks Unicode support.
 */
package org.mmtextview.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import org.mmtextview.MMFontUtils

open class MMButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    override fun setText(text: CharSequence?, type: BufferType?) {
        val shown = if (text == null || MMFontUtils.isSupportUnicode(context)) text else MMFontUtils.uni2zg(text.toString())
        super.setText(shown, type)
    }
}
