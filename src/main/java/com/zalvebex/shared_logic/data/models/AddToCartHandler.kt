/*
 * Stores the cart item locally once the add-to-cart API answers and reports the outcome. It is
 * passed as a callback that takes an optional response and an optional HTTP error. A response
 * starts a Room lookup followed by an insert, and success posts a confirmation message to the
 * LiveData. An error goes to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.AddToCartResponse
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.utils.debugErrorLog
import com.zalvebex.shared_logic.utils.debugLog
import io.reactivex.schedulers.Schedulers

/**
 * Handles the add to cart API result: on success the [SkuInCart] gets its cart id and is
 * updated in the local room database, or inserted when it isn't stored there yet.
 */
internal class AddToCartHandler(
    private val liveData: MutableLiveData<String>, private val sku: SkuInCart,
    private val onError: (String) -> Unit,
) : Function2<AddToCartResponse?, HttpException?, Unit> {
    override fun invoke(response: AddToCartResponse?, e: HttpException?) {
        response?.let { res ->
            debugLog("Success Add To Cart Api", "Network")
            // The server's cart id is written onto the shared sku before it is copied below, so
            // the stored row carries it and the caller's object changes too.
            sku.cartId = res.data.cartId
            // The lookup runs on the io scheduler, but its row is ignored: flatMap inserts a copy
            // of sku whatever was found. A failure in the lookup or that insert goes to the error
            // branch.
            EmpModelImpl.database.cartDao().getById(sku.id).subscribeOn(Schedulers.io())
                .flatMap { prodInDb ->
                    EmpModelImpl.database.cartDao().insert(sku.copy(quantity = sku.quantity))
                        .doOnSuccess(CartInsertedIdLogger)
                        .doOnError { e ->
                            debugErrorLog(
                                "updating ${e.localizedMessage}",
                                "Room: Cart: ${sku.id}"
                            )
                        }
                }
                .subscribe(
                    {
                        // postValue is used because this callback can run on a background thread.
                        liveData.postValue("Item has been successfully added to cart.")
                        debugLog("insert id: $it", "Room: Cart")
                    },
                    {
                        // Fallback for any failure above: it logs the error and inserts sku
                        // directly, posting the same message on success.
                        debugErrorLog("empty Error ${it.localizedMessage}", "Room: Cart: ${sku.id}")
                        EmpModelImpl.database.cartDao().insert(sku)
                            .subscribe(
                                {
                                    liveData.postValue("Item has been successfully added to cart.")
                                    debugLog("insert id: $it", "Room: Cart")
                                }, {
                                    debugErrorLog(
                                        "inserting ${it.message}",
                                        "Room: Cart: ${sku.id}"
                                    )
                                }
                            )
                    }
                )
        }
        // This check is separate from the response check, so it runs whenever e is non-null.
        // message() is the HTTP status message.
        e?.let { onError(it.message()) }
    }
}
