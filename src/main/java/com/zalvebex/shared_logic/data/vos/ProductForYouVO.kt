/*
 * Maps a JSON group whose id comes from the grp_id key, with a name and its product items.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

data class ProductForYouVO(
    @SerializedName("grp_id")
    val id: Int,
    @SerializedName("name_mm")
    val nameMM: String,
    @SerializedName("products")
    val products: List<BaseItemsVO>
)
