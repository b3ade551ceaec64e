/*
 * Color option whose only mutable field is isSelected, so selection is toggled in place.
 */
package com.zalvebex.shared_logic.data.vos

data class ColorsVO(
    val id: Int,
    val name: String,
    val colorCode: String,
    var isSelected: Boolean = false
)
