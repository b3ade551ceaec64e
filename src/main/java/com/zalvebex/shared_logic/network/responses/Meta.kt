package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

/**
 * nextPages is the URL of the next page, null on the last one.
 */
data class Meta(
    @SerializedName("next_pages")
    val nextPages: String?
)
