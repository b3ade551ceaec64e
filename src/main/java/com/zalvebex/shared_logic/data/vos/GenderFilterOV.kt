package com.zalvebex.shared_logic.data.vos

/**
 * Only isSelected is mutable, so a filter toggles in place while id and name stay fixed.
 */
data class GenderFilterOV(
    val id: Int,
    val name: String,
    var isSelected: Boolean
)
