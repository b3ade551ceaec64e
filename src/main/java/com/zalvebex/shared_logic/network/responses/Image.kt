package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

/**
 * All image sizes are optional. Each reader picks a fallback order among them.
 */
data class Image @JvmOverloads constructor(
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("full_image")
    val fullImage: String?,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("medium_image")
    val mediumImage: String?,
    @SerializedName("thumbnail_image")
    val thumbnailImage: String?,
    @SerializedName("order_no")
    val orderNo: Int? = null,
    /** Id of the colour the image shows, when the image belongs to one colour. */
    @SerializedName("color_id")
    val color: Int? = null
)
