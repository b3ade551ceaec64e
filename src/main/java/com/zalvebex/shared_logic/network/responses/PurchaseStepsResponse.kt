/*
 * Wraps the JSON data array, which Gson parses into a list of PurchaseStepsVO.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.data.vos.PurchaseStepsVO

data class PurchaseStepsResponse(
    @SerializedName("data")
    val data : List<PurchaseStepsVO>
)
