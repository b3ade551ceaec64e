/*
 * Like the plain frequently purchased handler, but it also pushes the result's brand list into
 * EmpModelImpl; errors go only to onError, with no local logging.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.FrequentlyPurchasedVO

private class SeeMoreFrequentlyPurchasedWithBrandsHandler(private val liveData: MutableLiveData<Any>, private val params: String, private val onError: ((String) -> Unit)) : (FrequentlyPurchasedVO?, HttpException?) -> Unit{
    override fun invoke(vo: FrequentlyPurchasedVO?, error: HttpException?) {

        vo?.let {

            EmpModelImpl.seeMoreNextUrl = it.nextPageUrl
            // A null brandList leaves the previously set brands untouched rather than clearing
            // them.
            it.brandList?.let { brands -> EmpModelImpl.setProductBrand(brands) }
            liveData.postValue(it.data)
        }

        error?.let {
            val errorMsg = error.message()
            onError(errorMsg)
        }
    }
}
