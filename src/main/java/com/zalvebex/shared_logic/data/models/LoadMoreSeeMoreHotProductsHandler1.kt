/*
 * Handles a hot-items load-more result, where the page sits under items.products: its link
 * replaces the shared next-page URL and its data is posted, while an HTTP error goes to onError
 * and then to the debug log.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.HotItems
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.utils.debugErrorLog

internal class LoadMoreSeeMoreHotProductsHandler1(
    private val liveData: MutableLiveData<List<Product>>,
    private val onError: (String) -> Unit
) : (HotItems?, HttpException?) -> Unit {

    override fun invoke(items: HotItems?, e: HttpException?) {
        items?.let {
            EmpModelImpl.seeMoreNextUrl = it.products.nextPageUrl
            liveData.postValue(it.products.data)
        }
        e?.let {
            onError(it.message()!!)
            debugErrorLog(it.localizedMessage)
        }
    }
}
