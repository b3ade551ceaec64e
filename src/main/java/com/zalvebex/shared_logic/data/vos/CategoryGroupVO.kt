/*
 * Holds one category group read from JSON: its id and name, its counts and order number kept as
 * strings, its nested categories, and a selection flag.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.network.responses.Category

/**
 * Every parameter has a default, so missing JSON keys keep these values; isSelected has no
 * annotation and is matched by its own name.
 */
data class CategoryGroupVO(

        @SerializedName("id")
        var id: Int = 0,

        @SerializedName("name")
        var name: String? = "",

        @SerializedName("product_count")
        var productCount: String? = "",

        @SerializedName("active_product_count")
        var activeProductCount: String? = "",

        @SerializedName("order_number")
        var orderNo: String? = "",

        @SerializedName("categories")
        var categories: List<Category>? = arrayListOf(),

        var isSelected : Boolean = false
)
