/*
 * Region record parsed by Gson; createdAt may be null, while id and name are typed non-null.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class Region(

    @SerializedName("created_at")
    val createdAt: String?,

    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String

)
