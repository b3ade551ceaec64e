/*
 * Shared presenter for the main screens. When the UI is ready it navigates home and keeps the cart
 * and favorites badges in step with the model's local cart and favorites. Its click handlers hand
 * navigation straight to the view.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner
import com.zalvebex.shared_logic.data.models.EmpModel
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.mvp.views.MainView

abstract class BaseMainPresenter<V : MainView> : BasePresenter<V>(), MainPresenter {

    /**
     * EmpModelImpl is referenced without a constructor call, so every presenter shares the same
     * instance.
     */
    private val model: EmpModel = EmpModelImpl

    /**
     * Calls super first so the error and loading observers exist before the badge observers. The
     * observe helper casts mView to LifecycleOwner, so the view must be one.
     */
    override fun onUIReady(owner: LifecycleOwner) {
        super.onUIReady(owner)

        onClickHome()
        observe(model.getLocalCart(), mView::updateCartBadge)
        observe(model.getLocalFavorites(), mView::updateFavBadge)
    }

    override fun onClickHome() {
        mView.navigateHome()
    }

    override fun onClickNotification() {
        mView.navigateToNotification()
    }

    override fun onClickBuyProduct() {

    }

    override
    fun onLoginConfirmed() {

    }

    override fun onClickHelp() {

    }

    override fun onClickFAQs() {

    }

    override fun onClickCallSupport() {
    }

    override fun onClickCategories() {
        mView.navigateCategories()
    }

    override fun onClickFavorites() {
        mView.navigateFavorites()
    }

    override fun onClickProfile() {
        mView.navigateUserProfile()
    }

    override fun onClickCart() {
        mView.navigateCartBag()
    }
}
