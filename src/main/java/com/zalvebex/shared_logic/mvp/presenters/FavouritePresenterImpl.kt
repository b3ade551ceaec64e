/*
 * Drives the favourites screen: it merges the favourites stream with the local cart, narrows the
 * list for some wholesale users, and routes taps to cart and wishlist calls on the shared model.
 * Each model call goes through observe from the base presenter, with showError passed as the
 * failure callback, and each result is handed back to the view. Loading starts in onUIReady, and
 * onForceRefresh simply repeats it. Cart quantity edits are kept per item id and sent to the
 * server through that item's debounce, while add and delete actions call the model directly, some
 * only after a view dialog.
 */
package com.zalvebex.shared_logic.mvp.presenters

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.vos.BaseProductVO
import com.zalvebex.shared_logic.mvp.views.FavourtiteView
import com.zalvebex.shared_logic.network.HOME_SECTION_NAMES
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.Sku
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.SkuInWishList
import com.zalvebex.shared_logic.network.responses.discountNewPrice
import com.zalvebex.shared_logic.network.responses.toSkuInCart
import com.zalvebex.shared_logic.utils.Debounce
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.debugLog
import com.zalvebex.shared_logic.utils.isOnLine
import com.snakydesign.livedataextensions.Lives

class FavouritePresenterImpl : BasePresenter<FavourtiteView>(), FavouritePresenter {

    /**
     * This is the same model object that onClickFavoriteRemoveConfirmed also references by name
     * when it updates favoritesInMyBag.
     */
    private val model = EmpModelImpl

    override fun onUIReady(owner: LifecycleOwner) {
        super.onUIReady(owner)
        getAllFavouriteData(owner)
    }

    /**
     * Holds the local cart cache as it was at the last count change; it is rebuilt on every call
     * to onChangeCount and then read inside the debounced update.
     */
    var mProductItemList : List<SkuInCart> = arrayListOf()
    /**
     * Keyed by cart item id, and an entry is created on the first count change for that id and
     * reused afterwards, so each item keeps its own debounce state.
     */
    private val itemDebounces = mutableMapOf<Int, Debounce>()

    private fun getAllFavouriteData(owner: LifecycleOwner) {
        showLoading()
        observe(
            Lives.combineLatest(
                model.getAllFavorites(::showError),
                model.getLocalCart()
            ) { fav, cart ->
                fav.forEach {
                    // Each favourite gets the quantity of the cart entry with the same id, or 0
                    // when none matches; for example, favourite id 7 with a cart entry id 7 of
                    // quantity 2 gets cartCount 2. Because the streams are combined, this runs
                    // again whenever either source emits.
                    it.cartCount = cart.firstOrNull { pCart -> pCart.id == it.id }?.quantity ?: 0
                    Log.d("cartcount", it.cartCount.toString() )
                }
                fav
            }
        ) {
            val user = UserPreference.getUser()
            when {
                user != null -> {
                    // A null user, or a null value in either flag, shows the full list; only
                    // isWholeSale true together with hasRetailView false narrows it.
                    if(user.isWholeSale == null || user.hasRetailView == null) {
                        mView.displayFavouriteItems(it)
                    } else {
                        // check if wholesale account has retail view
                        if(user.isWholeSale == true && user.hasRetailView == false) {
                            // filter only wholesale items
                            mView.displayFavouriteItems(it.filter { item -> item.isWholeSale == true })
                        } else {
                            mView.displayFavouriteItems(it)
                        }
                    }
                }
                else -> mView.displayFavouriteItems(it)
            }
        }
    }

    override fun onClickAddToCart(data: SkuInWishList) {
        observe(model.addToCart(data.toSkuInCart(), ::showError),mView::showAddToCartSuccess)
    }

    override fun onClickFavorite(product: Product) {

    }

    override fun onClickFavoriteRemoveConfirmed(data: SkuInWishList) {
        observe(
            model.addOrRemoveFavorite(data, ::showError)
            , {
                debugLog(it.toString(), "Wishlist")
                // Runs only after the server call succeeds, and records the product as no longer a
                // favourite in the model's shared favoritesInMyBag.
                EmpModelImpl.favoritesInMyBag.add(Pair(data.productId, false))
                // A logged-in removal changes only the server list, so the list syncs from it again.
                model.getAllFavorites(::showError)
            })
    }

    override fun onClickFavoriteRemove(data: SkuInWishList) {
        mView.showFavoriteItemRemoveConfirm(data)
    }

    override fun onClickItem(product: Product) {

    }

    override fun onClickSeeMore(group: BaseProductVO, sectionName: HOME_SECTION_NAMES) {
    }

    override fun onFavoriteItemClicked(data: SkuInWishList) {
        mView.navigateToDetail(data.productId)
    }

    // direct add to cart
    override fun onTapDirectAddToCartForWholeSale(skuInWishList: SkuInWishList) {
        // The dialog reports a chosen total, and a total of zero or less leaves both the wishlist
        // item and the cart untouched.
        mView.showAddQuantityDialog(skuInWishList.skuImages?.firstOrNull()?.mediumImage ?: "", skuInWishList.productName, skuInWishList.brandName, skuInWishList.discountNewPrice, skuInWishList.quantity, skuInWishList.displayStock) { total ->
            if(total > 0) {
                // The wishlist item's quantity is overwritten before conversion so that the cart
                // item carries the dialog total.
                skuInWishList.quantity = total
                mView.displayLoading()
                observe(model.addToCart(skuInWishList.toSkuInCart(), ::showError), {
                    mView.hideLoading()
                    mView.showAddToCartSuccess(it)
                    Log.d("inserting cart", it)
                })
            }
        }
    }

    // direct add to cart
    override fun onTapDirectAddToCart(skuInWishList: SkuInWishList) {
        mView.displayLoading()
        observe(model.addToCart(skuInWishList.toSkuInCart(), ::showError), {
            mView.hideLoading()
            mView.showAddToCartSuccess(it)
            Log.d("inserting cart", it)
        })
    }

    // delete from cart
    override fun onTapDelete(skuInWishList: SkuInWishList) {
        // The connection check runs before the dialog, so no confirmation appears while offline.
        if(!isOnLine(mView.getAppContext())) {
            mView.showConnectionError()
            return
        }
        // show delete dialog
        mView.showDeleteDialog(skuInWishList.toSkuInCart()) {
            mView.displayLoading()
            // The cart id is looked up only after the user confirms, and the removal request
            // carries it in the converted item.
            val cartId = model.getCartById(skuInWishList.id).cartId
            observe(model.removeCartItem(skuInWishList.toSkuInCart(cartId = cartId), ::showError), {
                mView.hideLoading()
                mView.showRemoveSuccess()
            })
        }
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
    }

    /**
     * data.first is the cart item id and data.second is its new quantity; for (42, 3), the item
     * with id 42 is set to 3 in the snapshot and later sent as a copy with quantity 3.
     */
    override fun onChangeCount(data: Pair<Int, Int>) {
        if(!isOnLine(mView.getAppContext())) {
            mView.showConnectionError()
            return
        }

        mProductItemList = model.getLocalCartCache().toMutableList()
        mProductItemList.forEach { cartItem ->
            if (cartItem.id == data.first)
                cartItem.quantity = data.second
        }

        // The server update runs inside the item's own debounce, not once per count change, and
        // sends the matching item from mProductItemList with the new quantity.
        itemDebounces.getOrPut(data.first) { Debounce(900) }.attempt {
            // If no item with that id is in mProductItemList, no request is sent.
            mProductItemList.firstOrNull { it.id == data.first }?.let {
                observe(model.updateQuantityToCart(it.copy(quantity = data.second), ::showError)) {
                    debugLog("Update Success", "Cart")
                }
            }
        }


    }

    override fun onCountOverFlow() {
        mView.showItemCountOverflow()
    }

    /**
     * A refresh reuses the whole startup path, including showLoading and super.onUIReady.
     */
    override fun onForceRefresh(owner: LifecycleOwner) {
        onUIReady(owner)
    }
}
