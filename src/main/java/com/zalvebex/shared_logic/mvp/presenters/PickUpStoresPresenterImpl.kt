/*
 * Lets the user pick a single sale centre from saleCenters and passes it to the payment step on
 * continue.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.mvp.views.PickUpStoresView
import com.zalvebex.shared_logic.network.responses.SaleCentreVO

class PickUpStoresPresenterImpl : SaleCentersPresenterImpl<PickUpStoresView>(), PickUpStoresPresenter {

    override fun onPickUpStoreItemClicked(data: SaleCentreVO) {
        saleCenters.forEach {
            // Marks only entries with a matching id as selected and clears all others. The list is
            // then redrawn.
            it.isSelected = it.id == data.id
        }
        mView.showSaleCentres(saleCenters)
        mView.enableContinueButton()
    }

    override fun onContinueClicked() {
        val selectedStore = saleCenters.firstOrNull { centreVO -> centreVO.isSelected }
        // Continue shows an error until some centre is flagged as selected.
        if (selectedStore == null)
            mView.showStoreNotSelectedError()
        else
            mView.navigateToPaymentStepTwo(selectedStore)
    }


}
