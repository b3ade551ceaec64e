/*
 * Stand-in for org.mmtextview.MMFontUtils (the mmtextview library is not served here): the
 * members the app calls. isSupportUnicode asks the device's font whether it stacks a Myanmar
 * Unicode virama sequence into one glyph; uni2zg/zg2uni convert between Unicode and Zawgyi for the
 * common cases: the medial, asat and virama code points and the visual order of the e-vowel and
 * the medial ra, which Zawgyi keeps before the consonant.
 */
package org.mmtextview

import android.content.Context
import android.graphics.Paint
import android.os.Build

object MMFontUtils {

    private const val CONSONANT = "[\u1000-\u1021\u1023-\u102A\u103F\u104E]"

    private var samsungUnicodeNoted = false

    /**
     * Notes the device's Myanmar font once per process: on a Samsung device whose font renders
     * Unicode, it calls onSamsungUnicode (once) so the screen can be rebuilt in that mode.
     */
    @JvmStatic
    fun initMMTextView(context: Context, onSamsungUnicode: () -> Unit) {
        if (!samsungUnicodeNoted && Build.MANUFACTURER.equals("samsung", true) && isSupportUnicode(context)) {
            samsungUnicodeNoted = true
            onSamsungUnicode()
        }
    }

    @JvmStatic
    fun isSupportUnicode(context: Context?): Boolean {
        val paint = Paint()
        return paint.measureText("\u1000\u1039\u1000") < paint.measureText("\u1000\u1000")
    }

    @JvmStatic
    fun uni2zg(input: String): String {
        var text = input.map { c ->
            when (c) {
                '\u103B' -> '\u103A'   // medial ya
                '\u103C' -> '\u103B'   // medial ra
                '\u103D' -> '\u103C'   // medial wa
                '\u103E' -> '\u103D'   // medial ha
                '\u103A' -> '\u1039'   // asat; a virama stays \u1039 too
                else -> c
            }
        }.joinToString("")
        // consonant (+ medials) + e-vowel -> e-vowel + medial ra + consonant + other medials
        text = text.replace(Regex("($CONSONANT)(\u103B)?([\u103A\u103C\u103D]*)\u1031")) {
            "\u1031" + it.groupValues[2] + it.groupValues[1] + it.groupValues[3]
        }
        return text.replace(Regex("($CONSONANT)\u103B")) { "\u103B" + it.groupValues[1] }
    }

    @JvmStatic
    fun zg2uni(input: String): String {
        var text = input.replace(Regex("\u1031(\u103B)?($CONSONANT)([\u103A\u103C\u103D]*)")) {
            it.groupValues[2] + it.groupValues[1] + it.groupValues[3] + "\u1031"
        }
        text = text.replace(Regex("\u103B($CONSONANT)")) { it.groupValues[1] + "\u103B" }
        return text.map { c ->
            when (c) {
                '\u103A' -> '\u103B'
                '\u103B' -> '\u103C'
                '\u103C' -> '\u103D'
                '\u103D' -> '\u103E'
                '\u1039' -> '\u103A'
                else -> c
            }
        }.joinToString("").replace(Regex("\u103A(?=$CONSONANT)"), "\u1039")
    }
}
