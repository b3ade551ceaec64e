/*
 * Gson maps the JSON data array onto the favorite item list.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class GetAllFavoritesResponse(
    @SerializedName("data")
    val data: List<FavoriteItem>
)
