/*
 * A named group of products with mutable collapsed and selected flags, both starting true.
 */
package com.zalvebex.shared_logic.data.vos

data class TypesVO(
    val id: Int,
    val name: String,
    val itemList: List<ProductVO>,
    var isCollapsed: Boolean = true,
    var isSelected: Boolean = true

)
