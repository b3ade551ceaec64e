package com.zalvebex.shared_logic.network.responses

/**
 * isChecked is mutable so a selection can be toggled without copying the item.
 */
data class FilterOptionTwo(
    val nameEn: String,          // English name
    var isChecked: Boolean = false    // User selection state
)
