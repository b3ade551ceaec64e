/*
 * Handles the failure of an earlier wishlist step by logging it and adding the sku as a favourite.
 * For a logged-in user, the favourite is first toggled on the server, and the local insert happens
 * only after a response. Otherwise the item is inserted locally at once. Each successful insert
 * posts ADDED.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.zalvebex.shared_logic.network.FavoriteResult
import com.zalvebex.shared_logic.network.responses.SkuInWishList
import com.zalvebex.shared_logic.utils.debugErrorLog
import com.zalvebex.shared_logic.utils.debugLog
import com.zalvebex.shared_logic.utils.subscribeApi
import io.reactivex.functions.Consumer

internal class FavoriteInsertFallback(
    private val liveData: MutableLiveData<FavoriteResult>, private val sku: SkuInWishList,
    val onError: (String) -> Unit,
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        debugErrorLog("empty Error: ${e.message}", "Room: Wishlist: ${sku.id}")
        // If the user has logged in and a token exists try to register this change on the server
        if (EmpModelImpl.hasLoggedIn) {
            // If no token is stored, nothing else happens: no API call, no insert and no LiveData
            // update.
            EmpModelImpl.preferences.getToken()?.let { token ->
                "Bearer $token".let { authToken ->
                    subscribeApi(
                        EmpModelImpl.apiService.addOrRemoveFavorite(authToken, sku.productId),
                        onError
                    ) { response, e ->
                        response?.let {
                            // The local row is written only after the server call returns a
                            // response.
                            EmpModelImpl.database.wishlistDao().insert(sku)
                                .subscribe({
                                    liveData.postValue(FavoriteResult.ADDED)
                                    debugLog("insert id: $it", "Room: Wishlist")
                                }, {
                                    debugErrorLog(
                                        "inserting ${it.message}",
                                        "Room: Wishlist: ${sku.id}"
                                    )
                                })
                        }
                        // API errors are turned into a readable message by parseErrorResponse
                        // before they reach onError.
                        e?.let { onError(EmpModelImpl.parseErrorResponse(it).message) }
                    }
                }
            }
        } else
            EmpModelImpl.database.wishlistDao().insert(sku)
                .subscribe({
                    // On the not-logged-in path, the item is stored only locally.
                    liveData.postValue(FavoriteResult.ADDED)
                    debugLog("insert id: $it", "Room: Wishlist")
                }, { debugErrorLog("inserting ${it.message}", "Room: Wishlist: ${sku.id}") })

    }
}
