/*
 * Dials the given number with callPhone on the fragment held by the owning click listener, passing
 * 0.
 */
package com.zalvebex.emp.fragments

import com.zalvebex.shared_logic.utils.callPhone

internal class DealerPhoneOneCallListener(val listener: DealerPhonesClickListener) : Function1<String, kotlin.Unit> {
    override fun invoke(phoneNumber: String) {
        listener.fragment.callPhone(phoneNumber, 0)
    }
}
