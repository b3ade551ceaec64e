/*
 * Handles one premium-tag page response without touching brands: it saves the next page URL in
 * EmpModelImpl.seeMoreNextUrl and posts the page data to the LiveData.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.SeeMorePremiumTag
import com.zalvebex.shared_logic.utils.debugErrorLog

class SeeMorePremiumProductsCallback4(private val liveData: MutableLiveData<Any>, private val params: String, val groupId : Int, private val onError: (String) -> Unit) : (SeeMorePremiumTag?, HttpException?) -> Unit {
    override fun invoke(result: SeeMorePremiumTag?, t: HttpException?) {
        result?.let {
            EmpModelImpl.seeMoreNextUrl = it.nextPageUrl
            liveData.postValue(it.data)
        }
        // On failure, message() goes to onError and localizedMessage goes to debugErrorLog; when
        // both arguments are null, nothing changes.
        t?.let {
            onError(it.message())
            debugErrorLog(it.localizedMessage)
        }
    }

}
