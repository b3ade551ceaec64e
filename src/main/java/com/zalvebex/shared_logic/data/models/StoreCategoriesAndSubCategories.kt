/*
 * Builds in-memory id lookups from category groups. It flattens the groups into their categories
 * and subcategories and replaces the shared category and subcategory maps on EmpModelImpl.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.data.vos.CategoryGroupVO
import com.zalvebex.shared_logic.data.vos.getAllCategoriesFromCategoryGroupList
import com.zalvebex.shared_logic.data.vos.getAllSubCategoriesFromCategoryGroupList
import io.reactivex.functions.Consumer

object StoreCategoriesAndSubCategories : Consumer<List<CategoryGroupVO>> {
    override fun accept(t: List<CategoryGroupVO>) {
        // associateBy keeps the last item for a repeated id. Each call replaces the map rather
        // than merging into it.
        EmpModelImpl.categories =
            t.getAllCategoriesFromCategoryGroupList().associateBy { it.id }.toMutableMap()

        // Subcategories get their own map, so a subcategory id never overwrites a category entry.
        EmpModelImpl.subCategories =
            t.getAllSubCategoriesFromCategoryGroupList().associateBy { it.id }.toMutableMap()
    }
}
