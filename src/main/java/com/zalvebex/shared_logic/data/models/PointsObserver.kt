package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.GetPointsResponse

/**
 * Posts only the points value of a successful response; an HTTP error goes to onError with its
 * message.
 */
private class PointsObserver(
        val liveData: MutableLiveData<Any?>,
        val onError: (String) -> Unit,

        ) : (GetPointsResponse?, HttpException?) -> Unit {
    override fun invoke(response: GetPointsResponse?, error: HttpException?) {
        if (response != null) {
            liveData.postValue(response.points)
        }
        error?.let {
            onError(it.message())
        }
    }
}
