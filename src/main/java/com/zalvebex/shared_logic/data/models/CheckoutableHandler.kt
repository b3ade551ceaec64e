/*
 * Posts any checkoutable response it receives to liveData and sends an HTTP error's message to
 * onError; if both arguments are non-null, both branches run.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.CheckoutableResponse

class CheckoutableHandler(
    private val liveData: MutableLiveData<CheckoutableResponse>,
    private val onError: (String) -> Unit
) : (CheckoutableResponse?, HttpException?) -> Unit {
    override fun invoke(response: CheckoutableResponse?, e: HttpException?) {
        response?.let {
            liveData.postValue(it)
        }

        e?.let { onError(it.message()) }
    }
}
