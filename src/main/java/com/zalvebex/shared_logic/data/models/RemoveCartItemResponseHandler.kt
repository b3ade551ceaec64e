/*
 * Handles the remove-cart API result. A successful response deletes the matching row from the
 * local cart database, and an HTTP error is logged and passed to onError. The deletion runs on the
 * io scheduler. It reports through RemoveCartItemSuccessConsumer, which posts to liveData, or
 * through RemoveCartItemErrorConsumer, which only logs.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.BaseResponse
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.utils.debugErrorLog
import com.zalvebex.shared_logic.utils.debugLog
import io.reactivex.schedulers.Schedulers

internal class RemoveCartItemResponseHandler(
    private val liveData: MutableLiveData<Any>,
    private val skuInCart: SkuInCart,
    private val onError: (String) -> Unit,
) : (BaseResponse?, HttpException?) -> Unit {
    override fun invoke(t: BaseResponse?, e: HttpException?) {
        t?.let {
            debugLog("Remove Cart Api Success", "Cart")
            EmpModelImpl.database
                .cartDao()
                .deleteById(skuInCart.id)
                .subscribeOn(Schedulers.io())
                .subscribe(RemoveCartItemSuccessConsumer(liveData,skuInCart,onError),
                    RemoveCartItemErrorConsumer(skuInCart,onError))
        }
        // This is checked separately from t, so if both arguments are non-null, both the deletion
        // and onError run.
        if (e != null) {
            debugErrorLog("Remove Cart Api Failed ${e.message()}", "Cart")
            onError(e.message())
        }
    }
}
