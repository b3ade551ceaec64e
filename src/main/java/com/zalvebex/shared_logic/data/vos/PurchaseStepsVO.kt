/*
 * One purchase step: Gson fills id and both names, while code supplies iconResId and the completed
 * and cancelled flags.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

data class PurchaseStepsVO(
    @SerializedName("id")
    var id: Int? = 0,

    @SerializedName("name_en")
    var nameEN: String? = "",

    @SerializedName("name_mm")
    var nameMM: String? = "",

    val iconResId: Int,

    var isCompleted: Boolean = false,

    var isCancelled: Boolean = false

){

}
