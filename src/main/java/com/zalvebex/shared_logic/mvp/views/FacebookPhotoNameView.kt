/*
 * Callbacks for a Facebook profile screen: showing the user data, moving on to home or quick
 * checkout, or showing a retry-later message.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.data.vos.FacebookUserVO

interface FacebookPhotoNameView:BaseView {

    fun navigateToHome()

    fun showQuickCheckoutFacebook()

    fun showTryOtpLaterView(msg:String)

    fun showFacebookData(userVO: FacebookUserVO)
}
