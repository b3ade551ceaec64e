/*
 * Gson model pairing a collection id with its name.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class CollectionVO(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String
)
