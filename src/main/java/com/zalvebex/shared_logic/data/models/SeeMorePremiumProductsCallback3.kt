/*
 * Handles one premium-tag page response. It saves the next page URL in EmpModelImpl.seeMoreNextUrl
 * and passes a brand list, when one is present, to EmpModelImpl.setProductBrand. It then posts the
 * page data to the LiveData.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.SeeMorePremiumTag

class SeeMorePremiumProductsCallback3(private val liveData: MutableLiveData<Any>, private val params: String, val groupId : Int, private val onError: (String) -> Unit) : (SeeMorePremiumTag?, HttpException?) -> Unit {
    override fun invoke(result: SeeMorePremiumTag?, t: HttpException?) {
        result?.let {
            EmpModelImpl.seeMoreNextUrl = it.nextPageUrl
            it.brandList?.let { brands->
                EmpModelImpl.setProductBrand(brands)
            }
            liveData.postValue(it.data)
        }
        // The exception's own text is not passed on; onError receives the same fixed string for
        // every failure.
        t?.let {
            onError("Server Error!")
        }
    }

}
