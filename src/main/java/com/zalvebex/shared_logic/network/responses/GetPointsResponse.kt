/*
 * Wraps a reply whose optional "points" key holds a Point, otherwise null.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class GetPointsResponse(
    @SerializedName("points")
    val points: Point? = null
)
