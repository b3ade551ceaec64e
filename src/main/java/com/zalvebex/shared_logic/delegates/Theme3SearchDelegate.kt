/*
 * Search-result callbacks with one method per result kind: Product, CollectionVO, Category,
 * SubCategory and Tag. Because each kind arrives through its own method, an implementer can route
 * every kind separately without type checks.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.network.responses.Category
import com.zalvebex.shared_logic.network.responses.CollectionVO
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.SubCategory
import com.zalvebex.shared_logic.network.responses.Tag

interface Theme3SearchDelegate {
    fun onTapProduct(product: Product)
    fun onTapCollections(collection: CollectionVO)
    fun onTapCategory(category: Category)
    fun onTapSubCategory(subCategory: SubCategory)
    fun onTapTag(tag: Tag)
}
