/*
 * When the observed filter entries include one named "Brand", posts the model's productsBrand list
 * to brandFilters from an io thread. The entry's own options are never read.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.Observer
import com.zalvebex.shared_logic.network.responses.FilterOptions
import com.zalvebex.shared_logic.utils.debugErrorLog
import com.zalvebex.shared_logic.utils.disposeBy
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

internal class ProductBrandObserver(
    private val presenter: ProductListPresenterImpl
) : Observer<List<FilterOptions>> {
    override fun onChanged(list: List<FilterOptions>) {
        Observable.fromIterable(list)
            .filter { it.nameEn == "Brand" }
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    // Posted once per "Brand" entry, and only when productsBrand is non-empty, so
                    // an empty model leaves brandFilters unchanged.
                    if (presenter.model.productsBrand.isNotEmpty()) {
                        presenter.brandFilters.postValue(
                            presenter.model.productsBrand
                        )
                    }
                },
                { debugErrorLog("Brands observable error ${it.localizedMessage}") }
            )
            .disposeBy(presenter.disposeBag)
    }
}
