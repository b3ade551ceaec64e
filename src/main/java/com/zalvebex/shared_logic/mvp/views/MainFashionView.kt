/*
 * Joins MainView and BaseSignUpView for a main screen. It adds profile and points display, profile
 * picture updates, name and phone edit dialogs, and navigation to the address list, offers, dealer
 * shops, about and FAQ screens. It also covers login and logout prompts.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.network.responses.LoginUserVO
import com.zalvebex.shared_logic.network.responses.Point

interface MainFashionView : MainView, BaseSignUpView {

    fun showUserProfileView(userVO: LoginUserVO)

    fun showCurrentPoints(userPoint: Point)

    fun updateProfileImagePic(uri: String)

    fun navigateToAddressList()

    /**
     * This overloads BaseSignUpView's parameterless navigateToHomeScreen with a message argument.
     */
    fun navigateToHomeScreen(msg: String)

    fun navigateToOfferScreen()

    fun navigateToDealerShops()

    fun navigateToAboutUs()

    fun navigateToFAQs()

    fun showCustomerSupportPhones(supportList: List<String>)

    fun showFacebookDialog()

    fun showPhoneDialog(userVO: LoginUserVO)

    fun showPasswordDialog(userVO: LoginUserVO)

    fun navigateToBuyProduct()

    /**
     * navigateToLoginScreen, navigateToLogin and the inherited naviagateToLoginScreen are three
     * separate members, and each needs its own implementation.
     */
    fun navigateToLoginScreen()

    fun showLoginRequired()

    fun showLogoutConfirm()

    fun navigateToMainForWholeSale()

    fun showNameEditDialog()

    fun showPhoneEditDialog()

    fun showCustomerData(userVo: LoginUserVO)

    fun showPointUI()

    fun showFilterBottomSheet()

    fun navigateToLogin()

    fun showOrderInProgress()
}
