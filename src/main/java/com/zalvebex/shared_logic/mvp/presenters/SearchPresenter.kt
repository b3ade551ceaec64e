/*
 * Presents product search for a screen, turning item taps, cart buttons, count changes and typed
 * queries into calls on the shared model and results on the view. Most actions follow one path:
 * build a SkuInCart, show loading, pass the model's result to observe, then update the view in the
 * callback. Count changes share state: onChangeCount rewrites mProductItemList, and the per-item
 * debounced runnable reads that list later. Full searches combine search results with local
 * favorites and cart; quick suggestions show only the search results.
 */
package com.zalvebex.shared_logic.mvp.presenters

import android.util.Log
import com.zalvebex.shared_logic.data.models.EmpModel
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.delegates.ProductItemDelegate
import com.zalvebex.shared_logic.delegates.QuickSuggestionItemDelegate
import com.zalvebex.shared_logic.mvp.views.SearchView
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.Sku
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.SkuInWishList
import com.zalvebex.shared_logic.network.responses.toSkuInCart
import com.zalvebex.shared_logic.utils.Debounce
import com.zalvebex.shared_logic.utils.debugLog
import com.zalvebex.shared_logic.utils.isOnLine
import com.snakydesign.livedataextensions.combineLatest

class SearchPresenter : BaseFavoritePresenter<SearchView>() , ProductItemDelegate, QuickSuggestionItemDelegate {

    /**
     * EmpModelImpl is assigned without a constructor call, so it is a Kotlin object and every
     * presenter shares the same model instance.
     */
    val model: EmpModel = EmpModelImpl
    /**
     * Replaced with a fresh copy of the local cart cache on every count change, so it only holds
     * what that cache held at the last change.
     */
    var mProductItemList: MutableList<SkuInCart> = arrayListOf()

    override fun onClickItem(product: Product) {
        // A normal item tap stores one search point, while a quick-suggestion tap stores five.
        model.storeOneSearchPoint(product.id)
        mView.navigateToDetail(product)
    }


    override fun onTapDirectAddToCartForWholeSale(
        sku: Sku,
        hasTax: Int,
        quantity: Int,
        product: String,
        brand: String,
        sizeType: String,
        isWholeSale: Boolean
    ) {

        // Uses the first image's medium size, or an empty string when the SKU has no images; the
        // lambda gets the quantity chosen in the dialog.
        mView.showAddQuantityDialog(
            sku.skuImages?.firstOrNull()?.mediumImage ?: "",
            product,
            brand,
            sku.discountNewPrice,
            quantity,
            sku.displayStock
        ) {
            // A chosen quantity of zero or less closes the flow with no cart request and no
            // loading shown.
            if (it > 0) {
                val skuInCart = sku.toSkuInCart(hasTax, it, product, brand, sizeType, isWholeSale, null)

                mView.displayLoading()
                observe(
                    model.addToCart(skuInCart) {
                        showError(it)
                    }) {
                    mView.hideLoading()
                    mView.showAddToCartSuccess()
                    Log.d("inserting cart", it)
                }
            }
        }

    }

    override fun onTapDirectAddToCart(
        sku: Sku,
        hasTax: Int,
        quantity: Int,
        product: String,
        brand: String,
        sizeType: String,
        isWholeSale: Boolean
    ) {

        // Unlike the wholesale path, the quantity is used as passed, without asking the user.
        val skuInCart = sku.toSkuInCart(hasTax, quantity, product, brand, sizeType, isWholeSale, null)

        mView.displayLoading()
        observe(
            model.addToCart(skuInCart) {
                showError(it)
            }) {
            mView.hideLoading()
            mView.showAddToCartSuccess()
            Log.d("inserting cart", it)
        }

    }

    override fun onTapDelete(
        sku: Sku,
        hasTax: Int,
        quantity: Int,
        product: String,
        brand: String,
        sizeType: String,
        isWholeSale: Boolean
    ) {
        // The connectivity check runs before the dialog, so offline users never see the delete
        // prompt.
        if (!mView.getAppContext().isOnLine()){
            mView.displayError("No Internet Connection!")
            return
        }
        val skuInCart = sku.toSkuInCart(hasTax, quantity, product, brand, sizeType, isWholeSale, null)

        // The removal request is sent only when the dialog runs this lambda.
        mView.showDeleteDialog(skuInCart) {

            mView.displayLoading()
            observe(model.removeCartItem(skuInCart) {
                showError(it)
            }) {
                mView.hideLoading()
                mView.showRemoveSuccess()

            }
        }
    }

    override fun onTapDirectAddToCart(skuInWishList: SkuInWishList) {

    }

    override fun onTapDirectAddToCartForWholeSale(skuInWishList: SkuInWishList) {

    }

    override fun onTapDelete(skuInWishList: SkuInWishList) {

    }

    /**
     * Bursts of count taps are funnelled through one Debounce(900) instance per item.
     */
    private val itemDebounces = mutableMapOf<Int, Debounce>()

    override fun onChangeCount(data: Pair<Int, Int>) {

        if (!mView.getAppContext().isOnLine()){
            mView.displayError("No Internet Connection!")
            return
        }

        // Applying the new count to the local copy right away keeps the list current while the
        // network update waits on the debounce.
        mProductItemList = model.getLocalCartCache().toMutableList()

        for (item in mProductItemList) {
            if (item.id == data.first) {
                item.quantity = data.second
            }
        }

        // Keyed by item id, so taps on different items never share one Debounce; the map keeps one
        // instance per id ever changed.
        itemDebounces.getOrPut(data.first) { Debounce(900) }.attempt(Runnable {
            // The lookup runs when the runnable fires, against whatever list the latest call
            // stored; if the id is not in the cache, no update is sent.
            mProductItemList.find { it.id == data.first }?.let { skuInCart ->
                observe(
                    model.updateQuantityToCart(skuInCart.copy(quantity = data.second), ::showError)
                ) {
                    debugLog("Update Success", "Cart")
                }

            }
        })


    }

    override fun onCountOverFlow() {
        mView.showItemCountOverFlow()
    }

    override fun onQuickSuggestionClicked(data: Product) {
        model.storeFiveSearchPoints(data.id)
        mView.navigateToDetail(data)
    }


    fun onSearchEntered(query: String) {
        // Only a truly empty query is skipped; a query of spaces is still sent.
        if (query.isEmpty())
            return

        showLoading()
        // combineLatest recomputes the list whenever search results, favorites or cart emit, so
        // marks stay current as the cart changes.
        observe(
            combineLatest(
                model
                    .searchProducts(::showError, query),
                model
                    .getLocalFavorites(),
                model
                    .getLocalCart()
            ) { products, favorites, cartList ->
                toFavoriteProducts(products, favorites).toFavouriteCartProducts(cartList)
            }
        ) { products ->
            mView
                .showSearchResults(
                    products.sortedBy { it.orderNo },
                    query
                )
        }

    }

    fun onSearchQuickSuggestion(query: String) {
        if (query.isEmpty())
            return

        mView.showQuickSuggestionLoading()
        // Suggestions skip the favorites and cart merge, sorting raw search results by orderNo
        // ascending.
        observe(
            model
                .searchProducts(::showError, query)
        ) { products ->
            mView.hidQuickSuggestionLoading()
            mView
                .showSearchSuggestions(
                    products.sortedBy { it.orderNo }
                )
        }
    }
}
