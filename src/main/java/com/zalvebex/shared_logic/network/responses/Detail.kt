package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

/**
 * isShow is a var that the detail screen flips to show one description at a time.
 */
data class Detail(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    var isShow: Boolean = false
)
