/*
 * Picks a text form by whether MMFontUtils finds Unicode support in the context: display text and
 * hints go through uni2zg when it does not, and input goes through zg2uni.
 */
package com.zalvebex.shared_logic.utils

import android.content.Context
import android.widget.EditText
import org.mmtextview.MMFontUtils

/**
 * When Unicode is supported, the hint is never set here and stays as it was.
 */
fun enforceEditTextHint(editText: EditText, hint: String) {
    if (!MMFontUtils.isSupportUnicode(editText.context)) {
        editText.setHint(MMFontUtils.uni2zg(hint))
    }
}

fun convertToDisplayableText(context: Context, unicodeText: String): String {
    return if(MMFontUtils.isSupportUnicode(context)) {
        unicodeText
    } else {
        MMFontUtils.uni2zg(unicodeText)
    }
}

fun getUnicodeText(context: Context, text: String): String {
    return if(MMFontUtils.isSupportUnicode(context)) {
        text
    } else {
        MMFontUtils.zg2uni(text)
    }
}
