/*
 * Size option; isSelected is mutable, and all other fields are fixed.
 */
package com.zalvebex.shared_logic.data.vos

data class SizeVO (
    val id : Int,
    val us : Int,
    val name: String,
    var isSelected: Boolean = false,
    val isInStock: Boolean
)
