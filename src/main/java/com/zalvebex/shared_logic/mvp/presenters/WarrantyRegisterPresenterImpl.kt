/*
 * Drives a warranty registration screen that steps through the model's warranty list one item at a
 * time. onUIReady shows the list and selects its first item, onWarrantyInputEnter replaces the
 * selection, and onWarrantyRegisterClicked checks the selection and submits it. onUIReady must run
 * before the other two methods, because currentWarrantySku is lateinit and reading it earlier
 * throws. After a successful registration the selection moves to the next item, and the flag
 * passed to onUIReady picks which success method is called on the view.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.vos.TransactionSkuDetailsItemVO
import com.zalvebex.shared_logic.mvp.views.WarrantyRegisterView
import com.zalvebex.shared_logic.utils.isTrue

class WarrantyRegisterPresenterImpl : BasePresenter<WarrantyRegisterView>(), WarrantyRegisterPresenter {

    //model
    private val model: EmpModelImpl = EmpModelImpl

    //Data
    private lateinit var currentWarrantySku: TransactionSkuDetailsItemVO
    private var isFromSaleRegister = false
    /**
     * Read from the model once, when the presenter is built.
     */
    private val warrantyList: List<TransactionSkuDetailsItemVO> = model.warrantyList

    override fun onUIReady(lifecycleOwner: LifecycleOwner, isFromSaleRegister: Boolean) {
        super.onUIReady(lifecycleOwner)

        this.isFromSaleRegister = isFromSaleRegister
        mView?.showWarrantyList(warrantyList)
        // first() throws NoSuchElementException if the list is empty.
        currentWarrantySku = warrantyList.first()
    }

    override fun onWarrantyInputEnter(data: TransactionSkuDetailsItemVO) {
        currentWarrantySku = data
    }

    override fun onWarrantyRegisterClicked() {

        // This is null if sku, product or activeWarrantyInfos is null, and true if any info has a
        // null or empty value.
        val isDataMissing = currentWarrantySku.sku?.product?.activeWarrantyInfos?.any { it.value.isNullOrEmpty() }

        if (isDataMissing.isTrue()){
            mView?.displayError("Please fill all of warranty information!")
            return
        }
        showLoading()
        val request = currentWarrantySku.toWarrantyRequest()
        observe(
            (model.registerWarranty(
                request,
                ::showError
            )),
            {
                // Move on to the next warranty item after a successful registration
                val index = warrantyList.indexOfFirst { it.id == currentWarrantySku.id }
                // For a list of 3 items, a match at index 1 moves the selection to index 2. A
                // match at index 2 (the last) or no match (-1) leaves the selection unchanged.
                if (index > -1 && index < warrantyList.lastIndex)
                    currentWarrantySku = warrantyList[index + 1]

                if (isFromSaleRegister)
                    mView?.showWarrantyRegisterSuccess()
                else
                    mView?.showWarrantyRegisterSuccessForPurchaseDetail()
            }
        )
    }
}
