/*
 * Fills the shared category and subcategory id maps straight from a flat category list, replacing
 * whatever the maps held before.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.Category
import com.zalvebex.shared_logic.network.responses.allSubcategories
import io.reactivex.functions.Consumer

object StoreCategoriesAndSubcategories : Consumer<List<Category>> {
    override fun accept(categories: List<Category>) {
        // For duplicate ids the later category wins.
        EmpModelImpl.categories =
            categories.associateBy { it.id }.toMutableMap()

        // allSubcategories gathers subcategories across every category before they are keyed by
        // id.
        EmpModelImpl.subCategories =
            categories.allSubcategories.associateBy { it.id }.toMutableMap()
    }
}
