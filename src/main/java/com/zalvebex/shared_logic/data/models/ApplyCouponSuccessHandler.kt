/*
 * Publishes a successful coupon result by posting the CouponVO to liveData, which postValue allows
 * from a background thread.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.zalvebex.shared_logic.data.vos.CouponVO

class ApplyCouponSuccessHandler(
    private val couponCode: String,
    private val carryMode: String,
    private val liveData: MutableLiveData<CouponVO>,
    private val onError: (String) -> Unit
) : (CouponVO) -> Unit {
    override fun invoke(it: CouponVO) {
        liveData.postValue(it)
    }
}
