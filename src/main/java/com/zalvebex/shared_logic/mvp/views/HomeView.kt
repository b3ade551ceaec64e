/*
 * Callbacks for a home screen built from BaseProductVO sections. Through BaseFavoriteView it also
 * receives favourite updates. It adds navigation to product details, banner groups, external links
 * and see-more lists. It also opens product listings by category, sub-category, collection or tag,
 * and shows add-to-cart and delete dialogs.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.data.vos.BaseProductVO
import com.zalvebex.shared_logic.network.HOME_SECTION_NAMES
import com.zalvebex.shared_logic.network.responses.SkuInCart

interface HomeView:BaseFavoriteView {

    fun displayMainScreenData(data: List<BaseProductVO>)

    fun navigateToMultiProductsByBanner(name: String, carouselGroupId: Int)

    fun navigateToProductDetails(productId: Int)

    fun navigateToExternalLink(url: String, carouselName: String)

    /**
     * The HOME_SECTION_NAMES value is passed along with the group.
     */
    fun navigateToSeeMoreProductList(group: BaseProductVO, sectionName: HOME_SECTION_NAMES)

    fun navigateToDirectAddToCart()

    /**
     * Has the same shape as FavourtiteView's dialog.
     */
    fun showAddQuantityDialog(
        imageUrl: String,
        name: String,
        brand: String,
        price: Double,
        quantity: Int,
        displayStock: Int,
        addToCart: (quantity: Int) -> Unit
    )

    /**
     * Unlike FavourtiteView's method of the same name, this one takes no message.
     */
    fun showAddToCartSuccess()

    fun showRemoveSuccess()

    fun showConnectionError()

    fun showItemCountOverflow()

    /**
     * This has the same signature as FavourtiteView's delete dialog.
     */
    fun showDeleteDialog(skuInCart: SkuInCart, onTapDelete: () -> Unit)

    fun navigateToAllProductsByCategory(
        categoryGroupId: Int,
        categoryId: Int,
        categoryName: String
    )

    fun navigateToAllProductsByCollections(collectionId: Int, collectionName: String, subCategoryName: String)

    fun navigateToAllProductsByTag(tagId: Int, tagName: String, subCategoryName: String)

    /**
     * This needs both the group id and the category id as well as the sub-category id.
     */
    fun navigateToAllProductsBySubCategory(
        categoryGroupId: Int,
        categoryId: Int,
        subCategoryId: Int,
        subCategoryName: String
    )
}
