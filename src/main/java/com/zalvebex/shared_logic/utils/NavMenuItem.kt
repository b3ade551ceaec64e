/*
 * Holds one navigation menu entry: an integer id, label and icon value.
 */
package com.zalvebex.shared_logic.utils

data class NavMenuItem(
    val id: Int,
    val name: String,
    val icon: Int
)
