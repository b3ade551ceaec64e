/*
 * Unwraps a GetAllFavoritesResponse to its data list, which has the List<FavoriteItem> type that
 * FavoritesInserter takes as input.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.FavoriteItem
import com.zalvebex.shared_logic.network.responses.GetAllFavoritesResponse
import io.reactivex.functions.Function

object FavoritesExtractor : Function<GetAllFavoritesResponse, List<FavoriteItem>> {
    override fun apply(it: GetAllFavoritesResponse): List<FavoriteItem> {
        return it.data
    }
}
