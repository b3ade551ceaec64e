/*
 * Describes one SKU image record that Gson fills through the SerializedName keys: an active flag,
 * timestamps, a pivot link, and medium, full and thumbnail image strings.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

/**
 * pivot is the only property without a default, so Kotlin callers must always pass it, even as
 * null.
 */
data class SkuImagesItemVO(

	@SerializedName("is_active")
	val isActive: Int? = 0,

	@SerializedName("updated_at")
	val updatedAt: String? = "",

	@SerializedName("medium_image")
	val mediumImage: String? = "",

	@SerializedName("created_at")
	val createdAt: String? = "",

	@SerializedName("pivot")
	val pivot: PivotVO?,

	@SerializedName("id")
	val id: Int? = 0,

	@SerializedName("full_image")
	val fullImage: String? = "",

	@SerializedName("deleted_at")
	val deletedAt: String? = null,

	@SerializedName("thumbnail_image")
	val thumbnailImage: String? = ""
)
