/*
 * Groups a list of items under an ID and a name, mapped from grp_id, name_mm and products.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

data class BestSellerProductVO(
    @SerializedName("grp_id")
    val id: Int,
    @SerializedName("name_mm")
    val nameMM: String,
    @SerializedName("products")
    val products : List<BaseItemsVO>
)
