/*
 * Callbacks for a browsing screen. It shows premium tags, categories and category groups, and
 * opens product listings by tag, category, sub-category, see-more, or a category with no
 * sub-category.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.data.vos.CategoryGroupVO
import com.zalvebex.shared_logic.network.responses.Category
import com.zalvebex.shared_logic.network.responses.PremiumTagVO
import com.zalvebex.shared_logic.network.responses.SubCategory

interface ListView : BaseView {

    fun showPremiumTags(vo: List<PremiumTagVO>)

    fun showCategories(data: List<Category>)

    fun showCategoryGroups(data: List<CategoryGroupVO>)

    fun navigateToAllProductsByTag(premiumTagVO: PremiumTagVO)

    fun navigateToAllProductsByCategory(category: Category)

    /**
     * The SubCategory is passed together with a Category.
     */
    fun navigateToAllProductsBySubCategory(data: SubCategory, category: Category)

    fun navigateToAllProductsByCategorySeeMore(data: Category)

    fun navigateToAllProductsByNoSubCategory(data:Category)

}
