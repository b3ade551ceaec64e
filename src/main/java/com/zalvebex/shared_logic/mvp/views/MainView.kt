/*
 * Callbacks for the main container screen. It refreshes the cart and favourite badges from full
 * lists and navigates to the main sections.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.SkuInWishList

interface MainView : BaseView {

    fun updateCartBadge(data: List<SkuInCart>)

    fun updateFavBadge(favoritesList: List<SkuInWishList>)

    fun navigateCategories()

    fun navigateCartBag()

    fun navigateToNotification()

    fun navigateUserProfile()

    fun navigateFavorites()

    fun navigateHome()

}
