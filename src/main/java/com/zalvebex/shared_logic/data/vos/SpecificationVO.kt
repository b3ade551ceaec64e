/*
 * Gson-mapped specification entry: a key, a value and an image URL read from JSON.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

data class SpecificationVO(
    @SerializedName("key")
    val key: String,

    @SerializedName("value")
    val value: String,

    @SerializedName("image_url")
    val imageUrl: String

)
