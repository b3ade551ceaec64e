/*
 * Fetches offers from the model, shows them by assigning an observable property and saves them to
 * UserPreference; screen start and swipe refresh run the same fetch, and tapping an item opens its
 * details.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner
import com.zalvebex.shared_logic.data.models.EmpModel
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.vos.CarOfferVO
import com.zalvebex.shared_logic.mvp.views.OfferListView
import com.zalvebex.shared_logic.utils.UserPreference
import kotlin.properties.Delegates

class OfferListPresenterImpl : BasePresenter<OfferListView>(), OfferListPresenter {

    val model: EmpModel = EmpModelImpl
    /**
     * Each assignment pushes the list to the view, even an unchanged list; the first empty value
     * is not shown because the callback runs only on assignment.
     */
    private var offerList by Delegates.observable(emptyList<CarOfferVO>()) { _, _, newValue ->
        mView.showData(newValue)
    }

    override fun onUIReady(owner: LifecycleOwner) {
        super.onUIReady(owner)
        getOfferList()
    }

    private fun getOfferList() {
        showLoading()
        // The error callback also hides loading, so a failed request does not leave the indicator
        // showing.
        observe(model.getMyOffers { errorMessage ->
            showError(errorMessage)
            hideLoading()
        }) {
            offerList = it
            UserPreference.saveOfferList(it)
            hideLoading()
        }
    }

    override fun onSwipeRefresh(owner: LifecycleOwner) {
        getOfferList()
    }

    override fun onClickDetails(data: CarOfferVO) {
        mView.navigateToProductDetails(data)
    }
}
