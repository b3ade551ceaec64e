/*
 * Flattens a list of category groups into their categories or those categories' subcategories, and
 * turns a group id into the string sent over the network.
 */
@file:JvmName("CategoryGroupVOKt")

package com.zalvebex.shared_logic.data.vos

import com.zalvebex.shared_logic.network.responses.Category
import com.zalvebex.shared_logic.network.responses.SubCategory
import com.zalvebex.shared_logic.utils.toStringOrNull

fun List<CategoryGroupVO>.getAllCategoriesFromCategoryGroupList(): List<Category>
{
    return this.mapNotNull { it.categories }.flatten().toList()
}

fun List<CategoryGroupVO>.getAllSubCategoriesFromCategoryGroupList(): List<SubCategory>
{
    // Groups with null categories are dropped first, then each category's subCategories are joined
    // into one list.
    return this.mapNotNull { it.categories }.flatten()
        .map { it.subCategories }.flatten()
}

fun Int?.getCorrespondingCategoryGroupIdForNetwork() : String?
{
    // Elvis binds before ==, so a null id becomes 1 and only 0 returns here; null still gives null
    // through the safe call below.
    if (this?: 1 == 0)
    {
       return null
    }
    else
    {
        return this?.toStringOrNull()
    }
}

@JvmName("correspondingCategoryGroupIdForNetwork")
fun getCorrespondingCategoryGroupIdForNetwork(categoryGroupId: Int?) = categoryGroupId.getCorrespondingCategoryGroupIdForNetwork()
