/*
 * Tap callbacks for a category list: a category, its see-more link, a subcategory with its parent,
 * a childless category, and expand or collapse.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.network.responses.Category
import com.zalvebex.shared_logic.network.responses.SubCategory

interface CategoriesListDelegate {
    fun onTapCategory(data: Category)
    fun onTapCategorySeeMore(data: Category)
    fun onTapSubCategory(data: SubCategory, category: Category)
    fun onTapNoSubCategory(data: Category)
    fun onTapExpandOrCollapseCategory(data: Category)
}
