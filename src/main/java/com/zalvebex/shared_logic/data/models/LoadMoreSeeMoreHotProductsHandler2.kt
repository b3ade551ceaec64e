/*
 * Does what LoadMoreSeeMoreHotProductsHandler1 does: it unwraps HotItems.products, stores its
 * nextPageUrl in EmpModelImpl.seeMoreNextUrl and posts its data, and on an HTTP error calls
 * onError before writing localizedMessage to the debug log.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.HotItems
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.utils.debugErrorLog

internal class LoadMoreSeeMoreHotProductsHandler2(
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
