/*
 * Password setup view contract: a mismatch error and two separate navigation targets.
 */
package com.zalvebex.shared_logic.mvp.views

interface PasswordSetView : BaseView {
    fun showErrorPasswordNotMatch()
    fun navigateToMain()
    fun naviagateToLoginScreen()
}
