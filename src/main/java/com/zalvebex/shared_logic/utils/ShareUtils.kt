/*
 * Stateless helpers used across screens: text conversion through MMFontUtils chosen by the
 * device's Unicode support, phone numbers moved between a leading 09 and a 959 prefix and spaced
 * for display, email and age checks, on-screen position and dp-to-pixel math, and showing three or
 * four slots plus an optional more label by list size.
 */
package com.zalvebex.shared_logic.utils

import android.content.Context
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.widget.TextView
import java.util.Calendar
import org.mmtextview.MMFontUtils

object ShareUtils {

    /**
     * Returns the text unchanged when MMFontUtils.isSupportUnicode reports support for the
     * context, otherwise passes it through uni2zg; mmTextZgOrigin makes the same check but uses
     * zg2uni.
     */
    fun mmTextUnicodeOrigin(originalText: String,context:Context): String {
        return if (MMFontUtils.isSupportUnicode(context)) {
            originalText
        } else {
            MMFontUtils.uni2zg(originalText)
        }
    }

    fun mmTextZgOrigin(originalText: String, context: Context): String {
        return if (MMFontUtils.isSupportUnicode(context)) {
            originalText
        } else {
            MMFontUtils.zg2uni(originalText)
        }
    }

    /**
     * "09123456" loses its leading 09 and becomes "959123456", "+959123456" becomes "959123456"
     * with every plus sign removed, and other input comes back as is.
     */
    fun getPhoneNumberWithStandardFormat(phoneNo: String): String {

        if (TextUtils.isEmpty(phoneNo)) {
            return ""
        }

        if (phoneNo.startsWith("09")) {
            val phoneNoWithoutCountryCode = phoneNo.substring(2, phoneNo.length)
            return "959" + phoneNoWithoutCountryCode
        } else if (phoneNo.startsWith("+95")) {
            return phoneNo.replace("+", "")
        } else {
            return phoneNo
        }

    }

    /**
     * Reverses the 959 form for display: "959123456" becomes "09123456", and anything else,
     * including "+959...", is returned unchanged.
     */
    fun getPhoneNumberWithDisplayFormat(phoneNo: String): String {

        if (TextUtils.isEmpty(phoneNo)) {
            return ""
        }

        if (phoneNo.startsWith("959")) {
            val phoneNoWithoutCountryCode = phoneNo.substring(3, phoneNo.length)
            return "09" + phoneNoWithoutCountryCode
        } else {
            return phoneNo
        }

    }

    /**
     * Regroups into 2, 4 and the rest, so "0912345678" gives "09 1234 5678" and "0912" gives "09
     * 12"; input shorter than 2 characters gets no space.
     */
    fun addSpaceInPhoneNumber(phoneNumber: String): String {
        var phoneNumber = phoneNumber
        var firstSegment = ""
        var secondSegment = ""
        var thirdSegment = ""

        // Stripping spaces first lets already spaced input be regrouped rather than spaced twice.
        phoneNumber = phoneNumber.replace(" ", "")

        if (phoneNumber.length >= 2) {
            firstSegment = phoneNumber.substring(0, 2)
        } else if (phoneNumber.length < 2) {
            firstSegment = phoneNumber.substring(0, phoneNumber.length)
        }

        if (phoneNumber.length >= 6) {
            secondSegment = phoneNumber.substring(2, 6)
            thirdSegment = phoneNumber.substring(6, phoneNumber.length)
        } else if (phoneNumber.length > 2 && phoneNumber.length < 7) {
            secondSegment = phoneNumber.substring(2, phoneNumber.length)
        }

        val result = StringBuffer()
        if (!firstSegment.isEmpty()) {
            result.append(firstSegment)
            if (firstSegment.length == 2) {
                result.append(" ")
            }

        }
        if (!secondSegment.isEmpty()) {
            result.append(secondSegment)
            if (secondSegment.length == 4) {
                result.append(" ")
            }
        }
        if (!thirdSegment.isEmpty()) {
            result.append(thirdSegment)
        }

        return result.toString()
    }

    /**
     * Null or empty input counts as valid, so a blank field passes; anything else must fully match
     * Patterns.EMAIL_ADDRESS.
     */
    fun isValidEmail(target: CharSequence?): Boolean {
        return if (target == null || target == "") {
            true
        } else {
            Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }
    }

    /**
     * month is zero-based as in Calendar.set, so January is 0, and a lenient Calendar rolls an
     * out-of-range day into the next month before comparing.
     */
    fun getAge(year: Int, month: Int, day: Int): Int {
        // Calculate Age
        val dateOfBirth = Calendar.getInstance()
        val today = Calendar.getInstance()

        dateOfBirth.set(year, month, day)
        // The year difference is reduced by one when the birthday has not yet come this year.
        var age = today.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR)
        if (today.get(Calendar.MONTH) < dateOfBirth.get(Calendar.MONTH) ||
                (today.get(Calendar.MONTH) == dateOfBirth.get(Calendar.MONTH) &&
                        today.get(Calendar.DAY_OF_MONTH) < dateOfBirth.get(Calendar.DAY_OF_MONTH))) {
            age--
        }

        return age
    }

    /**
     * Returns screen coordinates with y moved up by the status bar height, e.g. y = 200 with a 63
     * px bar gives 137; a null view gives x = 0 and y = minus the bar height.
     */
    fun getPositionOf(view: View?, context: Context): IntArray {
        val location = intArrayOf(0, 0)
        view?.getLocationOnScreen(location)
        location[1] -= getStatusBarHeight(context)
        return location
    }

    fun getStatusBarHeight(context: Context): Int {
        // getIdentifier returns 0 when the platform dimension is missing, which makes the height
        // 0.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }

    /**
     * Shows one view per item up to four and hides the rest with GONE, freeing their space;
     * moreText shows only above four items, e.g. six items show all four views and moreText.
     */
    fun <T> hideOrShowViewsAccordingToListFour(
            list: List<T>,
            viewOne: View,
            viewTwo: View,
            viewThree: View,
            viewFour: View,
            moreText: TextView? = null) {
        if (list.isEmpty()) {
            viewOne.visibility = View.GONE
            viewTwo.visibility = View.GONE
            viewThree.visibility = View.GONE
            viewFour.visibility = View.GONE
            moreText?.visibility = View.GONE

        } else if (list.size == 1) {
            viewOne.visibility = View.VISIBLE
            viewTwo.visibility = View.GONE
            viewThree.visibility = View.GONE
            viewFour.visibility = View.GONE
            moreText?.visibility = View.GONE

        } else if (list.size == 2) {
            viewOne.visibility = View.VISIBLE
            viewTwo.visibility = View.VISIBLE
            viewThree.visibility = View.GONE
            viewFour.visibility = View.GONE
            moreText?.visibility = View.GONE

        } else if (list.size == 3) {
            viewOne.visibility = View.VISIBLE
            viewTwo.visibility = View.VISIBLE
            viewThree.visibility = View.VISIBLE
            viewFour.visibility = View.GONE
            moreText?.visibility = View.GONE

        } else if (list.size == 4) {
            viewOne.visibility = View.VISIBLE
            viewTwo.visibility = View.VISIBLE
            viewThree.visibility = View.VISIBLE
            viewFour.visibility = View.VISIBLE
            moreText?.visibility = View.GONE

        } else if (list.size > 4) {
            viewOne.visibility = View.VISIBLE
            viewTwo.visibility = View.VISIBLE
            viewThree.visibility = View.VISIBLE
            viewFour.visibility = View.VISIBLE
            moreText?.visibility = View.VISIBLE
        }
    }

    /**
     * Same scheme for three slots, but hidden views use INVISIBLE and keep their layout space.
     */
    fun <T> hideOrShowViewsAccordingToListThree(
            list: List<T>,
            viewOne: View,
            viewTwo: View,
            viewThree: View,
            moreText: TextView? = null) {
        if (list.isEmpty()) {
            viewOne.visibility = View.INVISIBLE
            viewTwo.visibility = View.INVISIBLE
            viewThree.visibility = View.INVISIBLE
            moreText?.visibility = View.INVISIBLE

        } else if (list.size == 1) {
            viewOne.visibility = View.VISIBLE
            viewTwo.visibility = View.INVISIBLE
            viewThree.visibility = View.INVISIBLE
            moreText?.visibility = View.INVISIBLE

        } else if (list.size == 2) {
            viewOne.visibility = View.VISIBLE
            viewTwo.visibility = View.VISIBLE
            viewThree.visibility = View.INVISIBLE
            moreText?.visibility = View.INVISIBLE

        } else if (list.size == 3) {
            viewOne.visibility = View.VISIBLE
            viewTwo.visibility = View.VISIBLE
            viewThree.visibility = View.VISIBLE
            moreText?.visibility = View.INVISIBLE

        }  else if (list.size > 3) {
            viewOne.visibility = View.VISIBLE
            viewTwo.visibility = View.VISIBLE
            viewThree.visibility = View.VISIBLE
            moreText?.visibility = View.VISIBLE
        }
    }

    /**
     * Not rounded: 16 dp at density 2.0 gives 32.0 px.
     */
    fun convertDpToPx(context: Context, dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }
}
