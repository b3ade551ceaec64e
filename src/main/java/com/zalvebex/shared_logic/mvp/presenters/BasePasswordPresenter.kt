/*
 * Adds password setting and confirmation checks to the OTP presenter contract.
 */
package com.zalvebex.shared_logic.mvp.presenters

interface BasePasswordPresenter : GetOtpPresenter {
    fun onPasswordSet(udId: String, password: String)
    fun onConfirmPasswordEndTyping(confirm: String, pwd: String)
}
