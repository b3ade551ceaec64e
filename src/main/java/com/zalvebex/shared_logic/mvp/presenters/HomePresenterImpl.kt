/*
 * Drives the home screen. It loads the home sections merged with the locally stored favourites and
 * cart, and turns taps on products and banners into the view's navigation calls. Cart additions,
 * removals and quantity changes go to the model, and failures are passed to showError. onUIReady
 * and onForceRefreshed both start the merged home-data stream. Quick quantity changes are
 * collected in mProductItemList and sent through a Debounce kept for each cart item in
 * itemDebounces.
 */
package com.zalvebex.shared_logic.mvp.presenters

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.vos.BannerVO
import com.zalvebex.shared_logic.data.vos.BaseProductVO
import com.zalvebex.shared_logic.mvp.views.HomeView
import com.zalvebex.shared_logic.network.HOME_SECTION_NAMES
import com.zalvebex.shared_logic.network.responses.BannerImageVO
import com.zalvebex.shared_logic.network.responses.HomeData
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.Sku
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.SkuInWishList
import com.zalvebex.shared_logic.network.responses.toHomeProductList
import com.zalvebex.shared_logic.network.responses.toSkuInCart
import com.zalvebex.shared_logic.utils.BANNER_CATEGORY
import com.zalvebex.shared_logic.utils.BANNER_COLLECTION
import com.zalvebex.shared_logic.utils.BANNER_EXTERNAL_LINK
import com.zalvebex.shared_logic.utils.BANNER_PRODUCT
import com.zalvebex.shared_logic.utils.BANNER_SUB_CATEGORY
import com.zalvebex.shared_logic.utils.BANNER_TAG
import com.zalvebex.shared_logic.utils.Debounce
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.debugLog
import com.zalvebex.shared_logic.utils.isOnLine
import com.snakydesign.livedataextensions.combineLatest

class HomePresenterImpl : BaseFavoritePresenter<HomeView>(), HomePresenter {

    private val model = EmpModelImpl
    /**
     * When false, products inside each section are sorted by orderNo during the home-data merge.
     * It is set through isCarsNetSortProductByDate and read only when the merged stream next
     * emits.
     */
    var sortProductByDate = false
    override fun onUIReady(owner: LifecycleOwner) {
        super.onUIReady(owner)
        getAllHomeData(owner)
        model.fetchAllConfigs()
        // The catalogue names that the banners' category lists are asked for by.
        model.fetchAllCategories()
    }

    override fun loadOfferList() {
        // Offers are fetched only for logged-in users, and the empty error lambda means failures
        // are not reported to the view.
        if (UserPreference.isLoginUser()) {
            observe(model.getMyOffers { }) { offerList ->
                UserPreference.saveOfferList(offerList)
            }
        }
    }

    override fun onClickSeeMore(group: BaseProductVO, sectionName: HOME_SECTION_NAMES) {
        mView.navigateToSeeMoreProductList(group, sectionName)
    }

    fun isCarsNetSortProductByDate(sortProduct: Boolean) {
        sortProductByDate = sortProduct
    }

    override fun onForceRefreshed(owner: LifecycleOwner) {
        getAllHomeData(owner)
        model.fetchAllConfigs()
    }

    override fun onResume() {
        super.onResume()
        // Resets the model's detail and bag favourite state on every resume, after the base
        // class's onResume has run.
        model.favoriteInDetail = null
        model.favoritesInMyBag.clear()
    }

    override fun onPremiumTagItemClicked(data: Product) {
        mView.navigateToProductDetails(data.id)
    }

    override fun onJustForYouItemClicked(data: Product) {
        mView.navigateToProductDetails(data.id)
    }

    override fun onClickItem(product: Product) {
        mView.navigateToProductDetails(product.id)
    }

    override fun onClickBanner(banner: BannerImageVO) {
        // Banner types not matched by any branch are ignored.
        when (banner.bannerTypeId) {
            BANNER_PRODUCT -> {
                // An empty link opens a list of the banner's products. Otherwise the last path
                // segment is read as a product id, so a link ending "items/42" opens product 42,
                // and a segment that is not a number does nothing.
                if (banner.link.isEmpty()) {
                    mView.navigateToMultiProductsByBanner(banner.name, banner.id)
                } else {
                    banner.link.split("/")
                        .last().toIntOrNull()?.let { mView.navigateToProductDetails(it) }
                }
            }
            BANNER_EXTERNAL_LINK -> banner.externalLink?.let { mView.navigateToExternalLink(it, banner.name) }
            BANNER_CATEGORY -> {
                // A missing group or category id falls back to 0 and a missing name to an empty
                // string.
                mView.navigateToAllProductsByCategory(
                    banner.categoryGroupId ?: 0,
                    banner.category?.id ?: 0,
                    banner.category?.name ?: ""
                )
            }
            BANNER_SUB_CATEGORY -> {
                // Unlike the other ids, a missing parent category falls back to -1.
                mView.navigateToAllProductsBySubCategory(
                    banner.categoryGroupId ?: 0,
                    banner.category?.parentCategoryInProduct?.id ?: -1,
                    banner.category?.id ?: 0,
                    banner.category?.name ?: ""
                )
            }
            BANNER_COLLECTION -> {
                // Collection and tag banners both pass bannerCollectionId together with the
                // PREMIUM section name.
                mView.navigateToAllProductsByCollections(
                    banner.bannerCollectionId ?: 0,
                    HOME_SECTION_NAMES.PREMIUM.name,
                    banner.name
                )
            }
            BANNER_TAG -> {
                mView.navigateToAllProductsByTag(
                    banner.bannerCollectionId ?: 0,
                    HOME_SECTION_NAMES.PREMIUM.name,
                    banner.name
                )
            }
        }
    }

    private fun getAllHomeData(owner: LifecycleOwner) {
        showLoading()
        // combineLatest recomputes the merged list whenever the home data, the favourites or the
        // cart emits. A change to favourites or the cart therefore re-marks the sections that are
        // already loaded.
        observe(
            combineLatest(
                model.getAllHomeProducts(::showError),
                model.getLocalFavorites(),
                model.getLocalCart()
            ) { homeList: HomeData, favouriteList: List<SkuInWishList>, cartList: List<SkuInCart> ->
                // Marks favourites and cart counts on every product of each home section
                homeList.toHomeProductList().map { vo ->
                    val favouriteIds = favouriteList.map { it.productId }
                    vo.products.data.forEach { product ->
                        product.isFavourite = favouriteIds.contains(product.id)
                        // Cart entries are matched by SKU id, not product id. A product without a
                        // sku uses id 0, and a product with no cart entry gets a count of 0.
                        val cart =
                            cartList.find { it.id == (product.sku?.id ?: 0) }
                        product.cartCount = cart?.quantity ?: 0
                        Log.d("cartcount", product.cartCount.toString())
                        Log.d("productname", product.name)
                    }
                    // Products at orderNo 3, 1, 2 are shown as 1, 2, 3 unless sortProductByDate is
                    // true, in which case the order received is kept.
                    if (!sortProductByDate) {
                        vo.products.apply {
                            data = data.sortedBy { it.orderNo }
                        }
                    }
                    vo
                }
            }
        ) {
            // The sections themselves are always sorted by orderNo, whatever sortProductByDate is.
            mView.displayMainScreenData(it.sortedBy { it.orderNo })
        }
    }

    /**
     * Marks favourites the same way as the home merge but sets no cart counts. It changes the
     * products in place and returns the same section objects.
     */
    fun List<BaseProductVO>.toFavoritedProducts(
        favorites: List<SkuInWishList>
    ): List<BaseProductVO> {
        return map { vo ->
            val favouriteIds = favorites.map { it.productId }
            vo.products.data.forEach { product ->
                product.isFavourite = favouriteIds.contains(product.id)
            }
            vo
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
        val cartData =
            sku.toSkuInCart(hasTax, quantity, product, brand, sizeType, isWholeSale)
        mView.displayLoading()
        // Loading is hidden and success shown only in the success observer; errors go through
        // showError.
        observe(model.addToCart(cartData) { showError(it) }) {
            mView.hideLoading()
            mView.showAddToCartSuccess()
            Log.d("inserting cart", it)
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
        // Asks the view for a quantity first, passing the first SKU image (empty when there is
        // none), the price and the stock. The cart is changed only if the chosen quantity is above
        // zero.
        mView.showAddQuantityDialog(
            sku.skuImages?.firstOrNull()?.mediumImage ?: "",
            product,
            brand,
            sku.discountNewPrice,
            quantity,
            sku.displayStock
        ) { quantity ->
            if (quantity > 0) {
                val cartData =
                    sku.toSkuInCart(hasTax, quantity, product, brand, sizeType, isWholeSale)
                mView.displayLoading()
                observe(model.addToCart(cartData) { showError(it) }) {
                    mView.hideLoading()
                    mView.showAddToCartSuccess()
                    Log.d("inserting cart", it)
                }
            }
        }

    }

    override fun onTapDirectAddToCart(skuInWishList: SkuInWishList) {

    }

    override fun onTapDirectAddToCartForWholeSale(skuInWishList: SkuInWishList) {

    }

    override fun onTapDelete(sku: Sku, hasTax: Int, quantity: Int, product: String, brand: String, sizeType: String, isWholeSale: Boolean) {
        // Removal is refused while offline, before any dialog is shown.
        if (!isOnLine(mView.getAppContext())) {
            mView.showConnectionError()
            return
        }
        // The cartId is taken from the model's cart entry found by sku.id.
        val cartData = sku.toSkuInCart(hasTax,quantity,product,brand,sizeType,isWholeSale,model.getCartById(sku.id).cartId)
        // The remove request is sent only from the dialog's confirm callback.
        mView.showDeleteDialog(cartData) {
            mView.displayLoading()
            observe(model.removeCartItem(cartData) { showError(it) }) {
                mView.hideLoading()
                mView.showRemoveSuccess()
            }
        }
    }

    override fun onTapDelete(skuInWishList: SkuInWishList) {

    }

    override fun onClickAdsView(data: BannerVO?) {

    }

    /**
     * Holds the latest cart snapshot with the edited quantity, and the debounced runnable reads it
     * later.
     */
    var mProductItemList: List<SkuInCart> = ArrayList()

    /**
     * Holds one Debounce per cart item id, created on the first change and then reused. Changes to
     * different items therefore go through separate Debounce objects.
     */
    private val itemDebounces = mutableMapOf<Int, Debounce>()

    override fun onChangeCount(data: Pair<Int, Int>) {
        if (!isOnLine(mView.getAppContext())) {
            mView.showConnectionError()
            return
        }
        // toMutableList copies the list but not its items, so setting quantity below also changes
        // the entries held in localCartCache.
        mProductItemList = model.getLocalCartCache().toMutableList()
        mProductItemList.forEach {
            if (it.id == data.first) {
                it.quantity = data.second
            }
        }
        // Repeated changes to the same item, such as item 5 set to 2 and then to 3, share item 5's
        // Debounce. Each runnable carries its own data.second.
        itemDebounces.getOrPut(data.first) { Debounce(900) }.attempt(object : Runnable {
            override fun run() {
                // If the item is no longer in the snapshot, nothing is sent. Otherwise a copy
                // carrying the new quantity is sent to the model.
                mProductItemList.find { it.id == data.first }
                    ?.let { cartItem ->
                        observe(
                            model.updateQuantityToCart(
                                cartItem.copy(quantity = data.second),
                                ::showError
                            )
                        ) {
                            debugLog("Update Success", "Cart")
                        }
                    }
            }
        })
    }

    override fun onCountOverFlow() {
        mView.showItemCountOverflow()
    }

    var firstTime = true
}
