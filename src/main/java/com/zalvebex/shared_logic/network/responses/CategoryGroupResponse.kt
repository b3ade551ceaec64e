/*
 * Wraps the list of category groups that Gson reads from the JSON "data" array.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.data.vos.CategoryGroupVO

data class CategoryGroupResponse(
    @SerializedName("data")
    val data: List<CategoryGroupVO>
)
