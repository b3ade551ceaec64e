package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.GetPointsResponse
import com.zalvebex.shared_logic.network.responses.Point

/**
 * Posts only the points value of a successful response (nothing when it has none); an HTTP error
 * goes to onError with its message.
 */
class PointsObserver(
        val liveData: MutableLiveData<Point>,
        val onError: (String) -> Unit,

        ) : (GetPointsResponse?, HttpException?) -> Unit {
    override fun invoke(response: GetPointsResponse?, error: HttpException?) {
        response?.points?.let {
            liveData.postValue(it)
        }
        error?.let {
            onError(it.message())
        }
    }
}
