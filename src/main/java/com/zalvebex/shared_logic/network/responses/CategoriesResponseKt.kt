package com.zalvebex.shared_logic.network.responses

import com.zalvebex.shared_logic.data.vos.TypesVO

/**
 * Categories with null subCategories are skipped, and results keep category order, then
 * subcategory order.
 */
val List<Category>.allSubcategories: List<SubCategory>
    get() = this.mapNotNull { item ->
        item.subCategories
    }.flatten().toList()

// The fourth constructor argument keeps its default value
fun Tag.toTypesVO(): TypesVO = TypesVO(
    id,
    name,
    emptyList(),
    isSelected = false
)
