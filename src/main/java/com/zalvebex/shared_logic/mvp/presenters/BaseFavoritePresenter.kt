/*
 * Base presenter for product screens with favorites, backed by the shared EmpModelImpl object.
 * onClickFavorite converts a product's sku into a wishlist entry, sends it to addOrRemoveFavorite,
 * routes failures to showError and logs the result. The two list extensions change the Product
 * objects in place and keep only those whose isActive is 1. onResume gathers favoriteInDetail and
 * favoritesInMyBag from EmpModelImpl and passes them to mView.
 */
package com.zalvebex.shared_logic.mvp.presenters

import android.util.Log

import com.zalvebex.shared_logic.data.models.EmpModel
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.vos.BaseProductVO
import com.zalvebex.shared_logic.delegates.ProductItemDelegate
import com.zalvebex.shared_logic.mvp.views.BaseFavoriteView
import com.zalvebex.shared_logic.network.FavoriteResult
import com.zalvebex.shared_logic.network.HOME_SECTION_NAMES
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.SkuInWishList
import com.zalvebex.shared_logic.network.responses.toSkuInWishlist
import com.zalvebex.shared_logic.utils.debugLog

abstract class BaseFavoritePresenter<V: BaseFavoriteView> : BasePresenter<V>(),
    ProductItemDelegate {

    private val model : EmpModel = EmpModelImpl

    /**
     * Does nothing when product.sku is null. A missing brand becomes an empty string, a missing
     * isWholeSale becomes false and a missing orderNo becomes 0.
     */
    final override fun onClickFavorite(product: Product) {
        product.sku?.let {
            observe(
                model.addOrRemoveFavorite(
                    it.toSkuInWishlist(
                        hasTax = product.hasTax,
                        productId = product.id,
                        product = product.name,
                        brand = product.brand?.name ?: "",
                        sizeType = product.category?.sizeType,
                        isWholeSale = product.isWholeSale ?: false,
                        orderNo = product.orderNo ?: 0
                    ), ::showError
                )
            ) { result: FavoriteResult ->
                when (result) {
                    FavoriteResult.ADDED -> debugLog("Sku added to wishlist", TAG)
                    FavoriteResult.REMOVED -> debugLog("Sku removed to wishlist", TAG)
                    else -> {}
                }
            }
        }
    }

    @JvmName("toFavoriteProductsOf")
    protected fun List<Product>.toFavoriteProducts(favorites: List<SkuInWishList>): List<Product> {
        // Compares each product's id against every entry's productId, rebuilding that id list for
        // every product. For example, favorites with productIds 3 and 5 mark product 5 as
        // favourite but not product 4.
        return map {
            it.also { skuInProduct ->
                skuInProduct.isFavourite = favorites.map { sku ->
                    sku.productId
                }.contains(skuInProduct.id)
            }
        }.filter { it.isActive == 1 }
    }

    protected fun List<Product>.toFavouriteCartProducts(cartList: List<SkuInCart>): List<Product> {
        return map {
            // Matches cart entries by sku id, and a product without a sku is looked up with id 0.
            // When no entry matches, cartCount is set to 0.
            val remember = cartList.firstOrNull { sku ->
                sku.id == (it.sku?.id ?: 0)
            }
            it.also { skuInProduct ->
                skuInProduct.cartCount = remember?.quantity ?: 0
                Log.d("productListCount", skuInProduct.cartCount.toString())
            }
        }.filter { it.isActive == 1 }
    }


    open fun onResume() {
        // Puts the detail-screen favorite first and then the bag favorites. distinct drops only
        // pairs equal in both id and flag, so (7, true) and (7, false) both reach the view.
        val list: MutableList<Pair<Int, Boolean>> = mutableListOf()
        EmpModelImpl.favoriteInDetail?.let {
            list.add(it)
        }
        list.addAll(EmpModelImpl.favoritesInMyBag)
        mView.showUpdatedFavorites(list.distinct())
    }

    override fun onClickSeeMore(group: BaseProductVO, sectionName: HOME_SECTION_NAMES) {}

    companion object {
        private const val TAG = "BaseFavoritePresenter"
    }
}
