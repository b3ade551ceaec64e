/*
 * Passes a coupon failure message unchanged to the supplied onError callback and leaves liveData
 * untouched, so observers see no new coupon.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.zalvebex.shared_logic.data.vos.CouponVO

class ApplyCouponErrorHandler(
    private val couponCode: String,
    private val carryMode: String,
    private val liveData: MutableLiveData<CouponVO>,
    private val onError: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(it: String) {
        onError(it)
    }
}
