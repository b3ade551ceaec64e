/*
 * Search screen contract that extends BaseFavoriteView. It shows results, quick suggestions with a
 * loading state, recent products and recent keys, and puts a query into the text box. It can
 * navigate to a product or to full lists by collection, category, tag or subcategory.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.SearchData

interface Theme3SearchView : BaseFavoriteView {

    /**
     * data is nullable, so a null SearchData must be handled together with the query.
     */
    fun showSearchResults(data: SearchData?, query: String)
    fun showQuickSuggestionLoading(query: String)
    fun hidQuickSuggestionLoading()
    fun showSearchSuggestions(data: List<Product>, query: String)
    fun showRecentSearchProducts(recentSearchProduct: List<Product>)
    fun navigateToProductDetail(id: Int)
    fun showRecentSearchKey(recentSearchKey: List<String>)
    fun navigateToAllProductsByCollections(collectionId: Int, sectionName: String, title: String)
    fun navigateToAllProductsByCategory(id: Int, categoryName: String)
    fun navigateToAllProductsByTag(collectionId: Int, sectionName: String, title: String)
    fun navigateToAllProductsBySubCategory(categoryId: Int, subCategoryId: Int, subCategoryName: String)
    fun showQueryInTextBox(query: String)

}
