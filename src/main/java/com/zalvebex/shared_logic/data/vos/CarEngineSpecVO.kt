/*
 * Pairs an engine spec name and value with an Int icon, and id defaults to 0.
 */
package com.zalvebex.shared_logic.data.vos

data class CarEngineSpecVO(
    val id:Int = 0,
    val specName: String,
    val specValue: String,
    val icon: Int
)
