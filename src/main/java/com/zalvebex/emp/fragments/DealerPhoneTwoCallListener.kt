/*
 * Dials the second dealer number through callPhone on the click listener's fragment, passing 0.
 */
package com.zalvebex.emp.fragments

import com.zalvebex.shared_logic.utils.callPhone

internal class DealerPhoneTwoCallListener(val listener: DealerPhonesClickListener) : Function1<String, kotlin.Unit> {
    override fun invoke(phoneNumber: String) {
        listener.fragment.callPhone(phoneNumber, 0)
    }
}
