/*
 * Routes a sale centres result. A non-null response posts its data field to the Any-typed
 * LiveData, and a non-null HTTP error sends its status message to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.GetSaleCentresResponse

class SaleCentresResultHandler(
    private val liveData: MutableLiveData<Any>,
    private val onError: (String) -> Unit)
    : Function2<GetSaleCentresResponse?, HttpException?, Unit> {
    override fun invoke(response: GetSaleCentresResponse?, e: HttpException?) {
        response?.let {
            liveData.postValue(response.data) }
        e?.let {
            onError(it.message())
        }
    }

}
