/*
 * Gson maps a product JSON record into this data class, which also serves as a Productable through
 * its overridden hasTax. Nested brand, category, SKU and tag objects are converted into their own
 * response types.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

/**
 * The single sku comes from the "first_sku" key, separate from the skus list. cartCount is marked
 * transient, so Gson neither reads nor writes it.
 */
data class Product(
    @SerializedName("brand")
    val brand: Brand?,
    @SerializedName("category")
    val category: CategoryInProduct?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("shop_id")
    val shopId: Int,
    @SerializedName("first_sku")
    val sku: Sku?,
    @SerializedName("skus")
    val skus: List<Sku>?,
    @SerializedName("specification")
    val specification: String?,
    @SerializedName("what_is_in_the_box")
    val whatIsInTheBox: String?,
    @SerializedName("tags")
    val tags: List<Tag>?,
    @SerializedName("has_tax")
    override val hasTax: Int,
    @SerializedName("is_favourite")
    var isFavourite: Boolean = false,
    @SerializedName("is_active")
    val isActive: Int?,
    @SerializedName("is_whole_sale")
    val isWholeSale: Boolean? = false,
    @Transient
    var cartCount: Int = 0,
    @SerializedName("order_no")
    val orderNo: Int? = 0
) : Productable
