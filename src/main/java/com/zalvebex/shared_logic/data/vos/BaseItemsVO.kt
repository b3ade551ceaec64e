/*
 * Holds the fields shared by item types mapped from JSON through Gson names. Every field is
 * mutable and starts at zero, false or an empty string.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

abstract class BaseItemsVO {
    /**
     * Mapped from the JSON key counzInCart, which differs from the property name.
     */
    @SerializedName("counzInCart")
    var countInCart: Int = 0

    @SerializedName("discountAmt")
    var discountAmt: Int = 0

    @SerializedName("discountPercent")
    var discountPercent: Int = 0

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("isDiscounted")
    var isDiscounted: Boolean = false

    @SerializedName("price")
    var price: Int = 0

    @SerializedName("name")
    var name: String = ""

    @SerializedName("url")
    var url: String = ""

    @SerializedName("productType")
    var productType: String = ""
}
