/*
 * Registers a sale by serial number, shows the returned order, and prepares warranty registration
 * from it. The order result goes through checkIfContainsWarranty before it reaches
 * showOrderDetails. That check either hides the warranty button, or stores the warranty items in
 * the shared EmpModelImpl.warrantyList and shows the button once the enable flag in config reads
 * true.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner

import com.zalvebex.shared_logic.data.models.EmpModel
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.vos.TransactionSkuDetailsItemVO
import com.zalvebex.shared_logic.mvp.views.SaleRegisterView
import com.zalvebex.shared_logic.utils.debugErrorLog
import com.zalvebex.shared_logic.utils.disposeBy
import com.zalvebex.shared_logic.utils.orVal
import com.zalvebex.shared_logic.utils.UserPreference

import io.reactivex.android.schedulers.AndroidSchedulers

class SaleRegisterPresenterImpl : BasePresenter<SaleRegisterView>(),
    SaleRegisterPresenter {

    private val model: EmpModel = EmpModelImpl

    override fun onUIReady(owner: LifecycleOwner, serialNumber: String) {
        onUIReady(owner)

        showLoading()
        observe(doOnChange(
            model.registerSaleWithSerial(
                serial = serialNumber,
                onError = ::showError
            ), {
                // A missing SKU list counts as empty, so the warranty button is hidden.
                checkIfContainsWarranty(it.transactionSkuDetails.orEmpty())
            }
        ), mView::showOrderDetails)


    }

    private fun checkIfContainsWarranty(transactionSkuDetailList: List<TransactionSkuDetailsItemVO>) {
        val skuDetailItem = transactionSkuDetailList.find { it.getContainsWarranty() }
        if (skuDetailItem != null) {
            saveWarrantiesForLaterRegister(transactionSkuDetailList)
            checkConfigAndShowWarrantyButton()
        } else {
            mView.hideWarrantyRegisterButton()
        }
    }

    private fun checkConfigAndShowWarrantyButton() {
        // toBoolean is true only for "true" in any letter case. Any other value is filtered out,
        // so the button is neither shown nor hidden here.
        UserPreference.getConfigByKey("is-warranty-enable")
            .map { it.toBoolean() }
            .filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showWarrantyRegisterButton()
            }, {
                debugErrorLog("Error getConfig: is-recording-sale-enable = ${it.localizedMessage}")
            }
            ).disposeBy(disposeBag)
    }

    /**
     * Replaces the whole shared list each time. The same item object is repeated rather than
     * copied, so a quantity of 3 gives three references to one item.
     */
    private fun saveWarrantiesForLaterRegister(transactionSkuDetailList: List<TransactionSkuDetailsItemVO>) {
        // One entry per unit of each item that carries a warranty
        EmpModelImpl.warrantyList = transactionSkuDetailList
            .filter { it.getContainsWarranty() }
            .flatMap { List(it.quantity.orVal(1)) { _ -> it } }
    }
}
