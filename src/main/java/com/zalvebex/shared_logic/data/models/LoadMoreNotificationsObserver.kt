/*
 * Handles one page of a paged notifications call. On a response, it stores the next-page link in
 * shared UserModelImpl state and posts that page's notifications to liveData. An HTTP error goes
 * to onError with its message.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.BaseNotificationVO
import com.zalvebex.shared_logic.network.responses.GetAllNotificationsResponse

class LoadMoreNotificationsObserver(
        val liveData: MutableLiveData<List<BaseNotificationVO.NotificationVO>>,
        val onError: (String) -> Unit,
        val onEndLoadMore : () -> Unit,
) : (GetAllNotificationsResponse?, HttpException?) -> Unit {
    override fun invoke(response: GetAllNotificationsResponse?, error: HttpException?) {
        if (response != null) {

            // A null meta sets the stored link to null.
            UserModelImpl.nextUrl = response.meta?.nextPages
            liveData.postValue(response.data)
        }
        error?.let {
            onError(it.message())
        }
    }
}
