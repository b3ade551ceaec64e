/*
 * Declares presenter actions for setting a sign-up password, checking its confirmation and
 * resetting a forgotten password.
 */
package com.zalvebex.shared_logic.mvp.presenters

interface PasswordSetPresenter {

    fun onPasswordSet(udId: String, password: String)
    fun onConfirmPasswordEndTyping(confirm: String, pwd: String)
    fun setForgetPassword(udId: String, password: String)
}
