/*
 * Sign-up screen actions for choosing Facebook or phone-number login.
 */
package com.zalvebex.shared_logic.mvp.presenters

interface SignUpPresenter {

    fun onClickFacebookLogin()

    fun onClickPhoneNumberLogin()

}
