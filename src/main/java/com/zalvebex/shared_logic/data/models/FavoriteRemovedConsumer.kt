/*
 * Ends a wishlist delete chain by posting REMOVED to the LiveData and logging the DAO's Int,
 * whatever its value, including zero.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.zalvebex.shared_logic.network.FavoriteResult
import com.zalvebex.shared_logic.utils.debugLog
import io.reactivex.functions.Consumer

internal class FavoriteRemovedConsumer(private val liveData: MutableLiveData<FavoriteResult>) :
    Consumer<Int> {
    override fun accept(id: Int) {
        liveData.postValue(FavoriteResult.REMOVED)
        debugLog("id: $id", "Room: Wishlist")
    }
}
