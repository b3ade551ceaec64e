/*
 * Gson-mapped ward with EN and MM name fields and its township's id.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

data class WardVO(
    @SerializedName("id") val id: Int,
    @SerializedName("ward_name_en") val wardNameEN: String,
    @SerializedName("ward_name_mm") val wardNameMM: String,
    @SerializedName("township_id") val townshipId: Int,
)
