/*
 * Callbacks for a phone-entry screen: moving to OTP verification, showing Facebook user data, or
 * showing a retry-later message.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.data.vos.FacebookUserVO

interface ElectronicEnterPhoneView : BaseView {

    fun navigateToOtpVerifyScreen()

    fun showFacebookData(fbVO: FacebookUserVO)

    fun showTryOtpLaterView(msg: String)
}
