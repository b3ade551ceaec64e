/*
 * Hot-item result handler that also refreshes the shared brand list from products.brandList before
 * posting the products; errors reach onError only, without debugErrorLog.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.HotItems

private class SeeMoreHotWithBrandsHandler(private val liveData: MutableLiveData<Any>, private val params: String, private val onError: ((String) -> Unit)) : (HotItems?, HttpException?) -> Unit{
    override fun invoke(hotItems: HotItems?, error: HttpException?) {

        hotItems?.let {

            EmpModelImpl.seeMoreNextUrl = it.products.nextPageUrl
            // Skipped when brandList is null, so the earlier brands stay set in EmpModelImpl.
            it.products.brandList?.let { brands -> EmpModelImpl.setProductBrand(brands) }
            liveData.postValue(it.products.data)
        }

        error?.let {
            val errorMsg = error.message()
            onError(errorMsg)
        }
    }
}
