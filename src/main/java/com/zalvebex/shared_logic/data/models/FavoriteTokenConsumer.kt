package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.SkuInWishList
import com.zalvebex.shared_logic.utils.subscribeApi
import io.reactivex.functions.Consumer

/**
 * Helper class to make the Add Or Remove Favorite API call only if a token exists
 */
internal class FavoriteTokenConsumer(
    val sku: SkuInWishList, val onError: (String) -> Unit,
) : Consumer<SkuInWishList> {
    /**
     * Only the emitted item's productId is sent. The server response is ignored, and only an HTTP
     * error reaches onError.
     */
    override fun accept(it: SkuInWishList) {
        // Without a stored token nothing is sent and no callback runs.
        EmpModelImpl.preferences.getToken()?.let { token ->
            "Bearer $token".let { authToken ->
                subscribeApi(
                    EmpModelImpl.apiService.addOrRemoveFavorite(authToken, it.productId),
                    onError
                ) { response, e ->
                    e?.let { onError(it.message()) }
                }
            }
        }
    }
}
