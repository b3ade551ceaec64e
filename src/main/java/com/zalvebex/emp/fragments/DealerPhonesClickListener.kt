/*
 * On click, opens PhoneNumbersDialog with the fragment's two dealer numbers and sets both call
 * callbacks to listeners that dial through this same fragment. The dialog is shown in the
 * fragment's child fragment manager.
 */
package com.zalvebex.emp.fragments

import android.view.View

import com.zalvebex.emp.dailogs.PhoneNumbersDialog

internal class DealerPhonesClickListener(val fragment: ThemeOneProductDetailFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog = PhoneNumbersDialog.newFragment(fragment.dealerPhoneOne, fragment.dealerPhoneTwo)
        dialog.mOnClickPhoneOneCall = DealerPhoneOneCallListener(this)
        dialog.mOnClickPhoneTwoCall = DealerPhoneTwoCallListener(this)
        dialog.show(fragment.childFragmentManager, "PhoneNumbersDialog")
    }
}
