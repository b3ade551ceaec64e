/*
 * Sign-up contract with two navigation targets and no data callbacks.
 */
package com.zalvebex.shared_logic.mvp.views

interface SignUpView : BaseView {

    fun navigateToProfileRequestScreen()
    fun navigateToSignUpWithPhoneNumber()

}
