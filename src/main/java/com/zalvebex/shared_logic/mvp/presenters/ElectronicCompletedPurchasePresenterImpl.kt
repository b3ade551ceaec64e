/*
 * Loads transaction records from the shared model, keeps only the completed ones and hands them to
 * the view. UI ready and swipe refresh both run the same load, and tapping a purchase forwards its
 * order id to navigation.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.mvp.views.ElectronicCompletedPurchaseView

class ElectronicCompletedPurchasePresenterImpl : BasePresenter<ElectronicCompletedPurchaseView>(), ElectronicCompletedPurchasePresenter {



    override fun onUIReady(owner: LifecycleOwner) {
        super.onUIReady(owner)
        getTransactionsRecord()

    }

    override fun onSwipeRefresh(owner: LifecycleOwner) {
        getTransactionsRecord()
    }

    private fun getTransactionsRecord() {
        showLoading()
        observe(
                EmpModelImpl.getTransactionRecord(onError = {
                    showError(it)
                }),

                {
                    // Records that are null, or whose completion flag is null, count as incomplete
                    // and are dropped.
                    mView.showData(it.filter { it?.isComplete ?: false })
                }
        )
    }

    override fun onClickPurchaseDetails(orderId: Int) {
        mView.navigateToPurchaseDetailsScreen(orderId)
    }

    override fun onClickFilter() {
    }

}
