/*
 * Joins MainView and BaseSignUpView. It adds the user profile, support phones, Facebook, phone and
 * password dialogs, and navigation to login.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.network.responses.LoginUserVO

interface MainElectronicView : MainView, BaseSignUpView {

    fun showUserProfileView(userVO: LoginUserVO)

    fun showCustomerSupportPhones(supportList: List<String>)

    fun showFacebookDialog()

    fun showPhoneDialog(userVO: LoginUserVO)

    fun showPasswordDialog(userVO: LoginUserVO)

    fun navigateToLogin()
}
