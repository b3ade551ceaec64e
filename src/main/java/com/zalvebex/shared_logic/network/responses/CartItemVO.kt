/*
 * Gson-mapped cart line joining display text, price, quantity, the chosen SKU and an optional
 * customer offer.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.data.vos.CarOfferVO

/**
 * offer is the only nullable field and reads the customer_offer key; cartId and hasTax default to
 * 0 for Kotlin construction.
 */
data class CartItemVO(
    @SerializedName("brand")
    val brand: String,
    @SerializedName("cart_id")
    val cartId: Int = 0,
    @SerializedName("color")
    val color: String,
    @SerializedName("image")
    val image: Image,
    @SerializedName("name")
    val name: String,
    @SerializedName("price")
    val price: Int,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("size")
    val size: String,
    @SerializedName("sku_id")
    val skuId: Int,
    @SerializedName("sku")
    val sku: SkuInDetail,
    @SerializedName(value = "customer_offer")
    val offer: CarOfferVO?,
    @SerializedName("has_tax")
    val hasTax: Int = 0
)
