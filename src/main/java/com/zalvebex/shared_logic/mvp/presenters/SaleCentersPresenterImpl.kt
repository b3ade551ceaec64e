/*
 * Loads every sale centre from the model, mirrors it into saleCenters for subclasses, and shows it
 * to the view. onUIReady shows a loading indicator first, while onRefreshed reloads without it.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner

import com.zalvebex.shared_logic.data.models.EmpModel
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.mvp.views.SaleCentresView
import com.zalvebex.shared_logic.network.responses.SaleCentreVO
import com.zalvebex.shared_logic.utils.addAllAfterClear

open class SaleCentersPresenterImpl<V : SaleCentresView> :
    BasePresenter<V>(),
    SaleCentresPresenter {

    protected val model: EmpModel = EmpModelImpl

    /**
     * Cleared and refilled on each emitted list, so subclasses read the latest centres.
     */
    protected val saleCenters = mutableListOf<SaleCentreVO>()

    override fun onUIReady(owner: LifecycleOwner) {
        super.onUIReady(owner)
        getSaleCentres()
    }

    override fun onRefreshed() {
        getSaleCentres(true)
    }

    private fun getSaleCentres(isSilent: Boolean = false) {
        if (!isSilent) {
            showLoading()
        }
        observe(
            model.getAllSaleCentres(::showError)
                .doOnChange { saleCenters.addAllAfterClear(it) },
            { list ->
                if (list.isNotEmpty() && list.size == 1) {
                    list[0].isSelected = true
                }
                mView.hideLoading()

                mView.showSaleCentres(list)
            }
        )

    }
}
