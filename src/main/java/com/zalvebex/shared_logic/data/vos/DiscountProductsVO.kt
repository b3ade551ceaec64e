/*
 * Groups discounted items under the id read from grp_id, with a Myanmar group name.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

data class DiscountProductsVO(
    @SerializedName("grp_id")
    val id: Int,

    @SerializedName("name_mm")
    val nameMM: String,

    @SerializedName("products")
    val products: List<BaseItemsVO>,
)
