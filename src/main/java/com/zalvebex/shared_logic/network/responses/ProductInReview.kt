/*
 * Holds one product record parsed by Gson, each property bound to a snake_case JSON key via
 * @SerializedName.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class ProductInReview(

    @SerializedName("brand_id")
    val brandId: Int,

    @SerializedName("category_id")
    val categoryId: Int,

    @SerializedName("description")
    val description: Any?,

    @SerializedName("gender")
    val gender: Any?,

    @SerializedName("has_tax")
    val hasTax: Int,

    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("shop_id")
    val shopId: Int,

    @SerializedName("specification")
    val specification: String?,

    @SerializedName("what_is_in_the_box")
    val whatIsInTheBox: String?

)
