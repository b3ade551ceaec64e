/*
 * Takes a nullable key and a nullable HTTP error. It posts a present recent-search key to the
 * LiveData and passes a present error's message to onError, handling each one independently.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.RecentSearchKey

internal class RecentSearchKeyHandler(
    private val onError: (String) -> Unit,
    private val liveData: MutableLiveData<RecentSearchKey>
) : (RecentSearchKey?, HttpException?) -> Unit {
    override fun invoke(key: RecentSearchKey?, e: HttpException?){
        key?.let {
            liveData.postValue(it)
        }
        e?.let { onError(it.message()) }
    }
}
