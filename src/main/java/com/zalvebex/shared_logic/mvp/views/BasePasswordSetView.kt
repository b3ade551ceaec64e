/*
 * Password-setting callbacks; unlike most views here, this does not extend BaseView.
 */
package com.zalvebex.shared_logic.mvp.views

interface BasePasswordSetView {

    fun naviagateToLoginScreen()

    fun showErrorPasswordNotMatch()
}
