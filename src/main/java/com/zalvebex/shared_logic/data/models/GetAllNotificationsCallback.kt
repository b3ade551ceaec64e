/*
 * Posts one page of notifications to the caller's LiveData and keeps the next-page link in
 * UserModelImpl.nextUrl. An HTTP error passes its message to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.BaseNotificationVO
import com.zalvebex.shared_logic.network.responses.GetAllNotificationsResponse

internal class GetAllNotificationsCallback(
    private val liveData: MutableLiveData<List<BaseNotificationVO.NotificationVO>>,
    private val onError: (String) -> Unit
) :
    Function2<GetAllNotificationsResponse?, HttpException?, Unit> {
    override fun invoke(
        response: GetAllNotificationsResponse?,
        e: HttpException?
    ) {
        response?.let {
            // nextUrl is overwritten on every response and becomes null when meta or nextPages is
            // missing. It is set before the data is posted.
            UserModelImpl.nextUrl = it.meta?.nextPages
            liveData.postValue(it.data)
        }

        e?.let {
            onError.invoke(it.message())
        }
    }
}
