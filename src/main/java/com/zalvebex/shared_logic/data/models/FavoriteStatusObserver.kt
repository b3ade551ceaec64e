/*
 * Pushes each wish-list SKU emitted by an Rx stream into the LiveData with postValue, so any
 * thread may emit.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData

import com.zalvebex.shared_logic.network.responses.SkuInWishList

import io.reactivex.functions.Consumer

class FavoriteStatusObserver(private val liveData: MutableLiveData<SkuInWishList>) :Consumer<SkuInWishList> {
    override fun accept(favList: SkuInWishList) {
       liveData.postValue(favList)
    }

}
