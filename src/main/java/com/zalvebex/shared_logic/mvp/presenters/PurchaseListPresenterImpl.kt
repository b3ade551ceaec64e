/*
 * Drives a purchase list screen by loading transaction records, splitting them into completed or
 * still-open ones, and passing the result to the view. One onUIReady loads at once; the other
 * stores the completion flag and shows the sale-register button when the config allows it.
 * Refreshes reuse the stored flag, so the same split holds across reloads. Serial entry checks the
 * serial through the model, with failures posted to invalidSerial and results set on checkSerial
 * as one-shot events.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import com.zalvebex.shared_logic.data.models.EmpModel
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.mvp.views.PurchaseListView
import com.zalvebex.shared_logic.utils.SingleLiveEvent
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.debugErrorLog
import com.zalvebex.shared_logic.utils.disposeBy

import io.reactivex.android.schedulers.AndroidSchedulers

class PurchaseListPresenterImpl :
    BasePresenter<PurchaseListView>(),
    PurchaseListPresenter {

    /**
     * Which split the list shows, reused by every refresh; it stays false until the flag-taking
     * onUIReady sets it.
     */
    private var isComplete = false

    private val _invalidSerial = SingleLiveEvent<String>()
    val checkSerial = SingleLiveEvent<String>()

    val invalidSerial: LiveData<String> = _invalidSerial

    private val model: EmpModel = EmpModelImpl

    override fun onUIReady(owner: LifecycleOwner) {
        super.onUIReady(owner)
        // Loads with the current stored flag, so the open list unless the flag was set earlier.
        getTransactionsRecord(isComplete)
    }

    override fun onUIReady(owner: LifecycleOwner, isComplete: Boolean) {
        super.onUIReady(owner)
        // Only stored here; the next swipe or silent refresh filters with it.
        this.isComplete = isComplete

        showLoading()
        // Only a value that toBoolean reads as true (any letter case) passes the filter and shows
        // the button; any other value emits nothing.
        val disposable = UserPreference.getConfigByKey("is-recording-sale-enable")
            .map { it.toBoolean() }
            .filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // For showing Sale Registering Button (where is-recording-sale-enable = true)
                mView.showSaleRegisterButton()
            }, {
                debugErrorLog("Error getConfig: is-recording-sale-enable = ${it.localizedMessage}")
            })
        // Tied to disposeBag so the subscription is dropped with the presenter's other
        // subscriptions.
        disposable.disposeBy(disposeBag)
    }

    override fun onClickFilter() {
    }

    override fun onSerialNumberEntered(serial: String) {
        observe(
            model.checkSerial(serial, _invalidSerial::postValue), {
                checkSerial.value = it
            }
        )
    }

    override fun onSwipeRefresh(owner: LifecycleOwner) {
        getTransactionsRecord(isComplete)
    }

    override fun onRefreshSilently(owner: LifecycleOwner) {
        getTransactionsRecord(isComplete, true)
    }

    private fun getTransactionsRecord(isComplete: Boolean, isSilent: Boolean = false) {
        // A silent refresh skips the loading indicator but still reloads and refilters.
        if (!isSilent) {
            showLoading()
        }
        observe(
            EmpModelImpl.getTransactionRecord(::showError),
            { list ->
                val filtered = list.filter {
                    // Example: a record with isComplete null and deliveryStatusId 3 goes to the
                    // open list; with deliveryStatusId 8 it shows in neither list.
                    if (isComplete) {
                        it.isComplete == true
                    } else {
                        (it.isComplete == false || it.isComplete == null) && it.deliveryStatusId != 8
                    }
                }
                mView.showData(filtered)
            }
        )
    }

    override fun onClickPurchaseDetails(orderId: Int) {
        mView.navigateToPurchaseDetailsScreen(orderId)
    }

}
