/*
 * Warranty field label from JSON; value is nullable, mutable and defaulted.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

data class WarrantyInfo(
    @SerializedName("name") val name: String,
    @SerializedName("value") var value:String? = ""
)
