/*
 * Gson maps a favorites JSON entry onto this class, turning snake_case keys into camelCase
 * properties and leaving nullable timestamps as unparsed strings.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Each entry nests its ProductInFavorite alongside the separate productId and customerId integers.
 */
data class FavoriteItem(
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("customer_id")
    val customerId: Int,
    @SerializedName("deleted_at")
    val deletedAt: String?,
    @SerializedName("id")
    val id: Int,
    @SerializedName("product")
    val product: ProductInFavorite,
    @SerializedName("product_id")
    val productId: Int,
    @SerializedName("updated_at")
    val updatedAt: String?
)
