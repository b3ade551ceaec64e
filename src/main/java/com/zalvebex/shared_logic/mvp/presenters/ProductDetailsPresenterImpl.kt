/*
 * Runs the product details screen: it loads one product from the shared model, keeps the chosen
 * sku, quantity and review list, and turns view events into cart, wishlist, review and navigation
 * calls. onUIReady must run first, because it stores the product id and starts the load. Each
 * emission of that load passes through an ordered doOnChange chain, which fills
 * currentProductDetail, reviews, quantity and selectedSku before the view is asked to render.
 * Almost every handler reads selectedSku and currentProductDetail, so handlers must not run before
 * the first emission. Cart edits read the model's local cart cache and send updates through model
 * calls that are observed with observe.
 */
package com.zalvebex.shared_logic.mvp.presenters

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.vos.ColorsVO
import com.zalvebex.shared_logic.data.vos.SizeVO
import com.zalvebex.shared_logic.mvp.views.ProductDetailsView
import com.zalvebex.shared_logic.network.FavoriteResult
import com.zalvebex.shared_logic.network.responses.Detail
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.ProductDetail
import com.zalvebex.shared_logic.network.responses.Review
import com.zalvebex.shared_logic.network.responses.Sku
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.SkuInDetail
import com.zalvebex.shared_logic.network.responses.SkuInWishList
import com.zalvebex.shared_logic.network.responses.toSelectableSizeVO
import com.zalvebex.shared_logic.network.responses.toSelectedSizeVO
import com.zalvebex.shared_logic.network.responses.toSkuInCart
import com.zalvebex.shared_logic.network.responses.toSkuInWishlist
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.isOnLine
import com.snakydesign.livedataextensions.Lives
import kotlin.properties.Delegates

/**
 * Keeps all state in the fields below; each model call returns a LiveData that goes to observe
 * together with a callback.
 */
class ProductDetailsPresenterImpl : BaseFavoritePresenter<ProductDetailsView>(), ProductDetailPresenter {

    /**
     * Holds -1 until onUIReady stores the real id; getProductDetail reads it on every load,
     * including reloads.
     */
    private var productId = -1
    /**
     * Set by each load and by the color, size and sku handlers. Reading it before the first of
     * these throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedSku: SkuInDetail
    private lateinit var currentProductDetail: ProductDetail
    /**
     * The observer callback is empty, so this acts as a plain var that starts at 1. It is the
     * count used when the cart, delete and photo handlers build a SkuInCart.
     */
    var quantity by Delegates.observable(1) { _, _, _ -> }
    /**
     * Rebuilt from the model's local cart cache at the start of clickAddToCartInDialog and
     * onChangeCount.
     */
    lateinit var mCartItemList: List<SkuInCart>

    /**
     * Each load replaces it, and onSubmitReview appends to it; showReviews forwards every value to
     * the view.
     */
    val reviews = MutableLiveData<List<Review>>()
    val model = EmpModelImpl

    /**
     * Stores the id before the load starts, because getProductDetail reads productId.
     */
    fun onUIReady(owner: LifecycleOwner, id: Int) {
        super.onUIReady(owner)
        productId = id
        showLoading()
        getProductDetail()
    }

    private fun getProductDetail() {
        // The doOnChange steps run in the listed order for each emission. currentProductDetail is
        // assigned before getFavoriteStatus, which reads its id, so that step must stay after the
        // assignment.
        observe(
            model.getProductDetail(productId, onError = {
                showError(it)
            })
                .doOnChange {
                    reviews.value = it.reviews
                }
                .doOnChange { showReviews() }
                .doOnChange {
                    currentProductDetail = it
                }
                .doOnChange { getOtherAlsoBoughts(it) }
                .doOnChange { getFavoriteStatus() }
                .doOnChange { quantity = it.cartCount ?: 1 }
                .doOnChange {
                    // Default to the smallest size of the first color when it has several skus
                    selectedSku = if (it.skusByColor.first().size == 1) {
                        // A color group with a single sku uses that sku.
                        it.skusByColor.first().first()
                    } else {
                        // Only the first sku's size is checked. If it is non-null, every sku in
                        // the group needs a size, or the !! below throws.
                        if (it.skusByColor.first().first().size != null) {
                            // Picks the sku with the smallest us size. For example, us sizes 9, 7
                            // and 8 give the sku with 7.
                            it.skusByColor.first().minBy { it.size!!.us }!!
                        } else {
                            it.skusByColor.first().first()
                        }
                    }
                }, { mView.showProductDetail(it) }
        )

    }



    fun onTapDelete() {
        if (!isOnLine(mView.getAppContext())) {
            mView.showConnectionError()
            return
        }
        // The sku id finds the cached cart row, and its cartId is passed as cardId. The other
        // toSkuInCart calls in this presenter pass null.
        val cartItemIdExist = model.getCartById(selectedSku.id)
        val cartId = cartItemIdExist.cartId
        val cart = selectedSku.toSkuInCart(
            currentProductDetail.hasTax,
            quantity,
            currentProductDetail.name,
            currentProductDetail.brand.name,
            sizeType = currentProductDetail.category?.sizeType ?: "",
            isWholeSale = currentProductDetail.isWholeSale ?: false,
            cardId = cartId
        )
        // The removal runs only if the user confirms the dialog, and its result is ignored.
        mView.showDeleteDialog(cart) {
            observe(model.removeCartItem(cart, onError = { showError(it) }), { })
        }
    }


    /**
     * The dialog returns the chosen count. A count of 0 goes through onTapDelete, which also
     * checks connectivity. Any other count updates the matching cart row or adds a new one.
     */
    override fun clickAddToCartInDialog() {
        mView.showAddQuantityDialog(
            imageUrl = selectedSku.skuImages.firstOrNull()?.mediumImage ?: "",
            name = currentProductDetail.name,
            brand = currentProductDetail.brand.name,
            price = if (selectedSku.isDiscountNow) selectedSku.discountNewPrice
                ?: 0.0 else selectedSku.price,
            quantity = quantity,
            displayStock = selectedSku.displayStock
        ) {
            if (it == 0) {
                onTapDelete()
            } else {
                val cart = selectedSku.toSkuInCart(
                    currentProductDetail.hasTax,
                    it,
                    currentProductDetail.name,
                    currentProductDetail.brand.name,
                    sizeType = currentProductDetail.category?.sizeType ?: "",
                    isWholeSale = currentProductDetail.isWholeSale ?: false,
                    cardId = null
                )
                // toMutableList copies the list but not the items. Setting item.quantity below
                // therefore changes the same objects that localCartCache holds.
                mCartItemList = model.getLocalCartCache().toMutableList()
                // With an empty cache there is nothing to update, so the sku is added directly.
                if (mCartItemList.size == 0) {
                    observe(
                        model.addToCart(cart, onError = { showError(it) }),
                        { mView.showViewMyCart() }
                    )
                } else {
                    // A matching id sends a copy with the new count and also sets the count on the
                    // cached item. addToCart runs only once, at the last item, when no item
                    // matches. Example: cache [A, B] with C selected adds C when the loop reaches
                    // B; with A selected, A is updated and B adds nothing.
                    for (item in mCartItemList) {
                        if (item.id == selectedSku.id) {
                            var cartItem = mCartItemList.first { it.id == selectedSku.id }
                            cartItem = cartItem.copy(quantity = it)
                            observe(
                                model.updateQuantityToCart(
                                    cartItem,
                                    onError = { showError(it) }
                                ),
                                { }
                            )
                            item.quantity = it
                        } else if (item === mCartItemList.last() && mCartItemList.none { c -> c.id == selectedSku.id }) {
                            observe(
                                model.addToCart(cart, onError = { showError(it) }),
                                { mView.showViewMyCart() }
                            )
                        }
                    }
                }

            }
        }
    }

    /**
     * Adds the selected sku at the current quantity without reading the local cache, then shows
     * the view-cart action.
     */
    override fun onAddToCartClicked() {
        val cart = selectedSku.toSkuInCart(
            currentProductDetail.hasTax,
            quantity,
            currentProductDetail.name,
            currentProductDetail.brand.name,
            sizeType = currentProductDetail.category?.sizeType ?: "",
            isWholeSale = currentProductDetail.isWholeSale ?: false,
            cardId = null
        )
        observe(model.addToCart(cart, onError = {
            showError(it)
        }), { mView.showViewMyCart() })
    }


    /**
     * Reloads everything. This re-runs the whole chain, so selectedSku goes back to the default
     * sku and quantity to cartCount.
     */
    override fun onSwipeRefreshed() {
        getProductDetail()
    }

    /**
     * Stores the images and a cart-form copy of the selected sku on the shared model object before
     * navigating.
     */
    override fun onTheme2PhotoClicked() {
        model.productImages = selectedSku.skuImages
        model.selectedSku = selectedSku.toSkuInCart(
                currentProductDetail.hasTax,
                quantity,
                currentProductDetail.name,
                currentProductDetail.brand.name,
                sizeType = currentProductDetail.category?.sizeType ?: "",
                isWholeSale = currentProductDetail.isWholeSale ?: false,
                cardId = null
            )
        mView.navigateToProductListImages()
    }

    /**
     * Resets the count to 1 and finds the color group by the color of its first sku. first throws
     * if no group matches. selectedSku becomes the group's sku with the smallest us size, and
     * sortedBy places null sizes first.
     */
    override fun onChooseColor(color: ColorsVO) {
        onCountChange(1)
        val skuList = currentProductDetail.skusByColor.first { it.first().color?.id == color.id }
        selectedSku = skuList.sortedBy { it.size?.us }.first()
        if (skuList.first().size != null) {
            // Gives one entry per size id, in us order, and marks the first one selected. For
            // example, skus with us sizes 8, 6 and 8 (the two 8s sharing a size id) give [6
            // selected, 8 selectable].
            val sizeList =
                skuList.asSequence().sortedBy { it.size?.us }.distinctBy { it.size?.id }.mapIndexed { index, sku ->
                    if (index == 0) {
                        sku.size?.toSelectedSizeVO(
                            currentProductDetail.category?.sizeType ?: "",
                            isInStock = !sku.isOutOfStock
                        )
                    } else {
                        sku.size?.toSelectableSizeVO(
                            currentProductDetail.category?.sizeType ?: "",
                            isInStock = !sku.isOutOfStock
                        )
                    }
                }.filterNotNull().toList()
            mView.updateSizes(sizeList)
        } else {
            mView.updateSizes(emptyList())
        }

        mView.handleColorChooseAction(color)
        mView.showSelectedSku(selectedSku, currentProductDetail)
    }

    /**
     * Takes the tapped sku as the selection without resetting the count.
     */
    override fun onChooseSku(position: Int, data: SkuInDetail) {
        val skuBySize = currentProductDetail.skusByColor.firstOrNull { it.firstOrNull()?.id == data.id }
        selectedSku = data
        if (selectedSku.size != null) {
            // Builds the size list from the skus of every color flattened together: sorted by us,
            // one per size id, with the smallest marked selected.
            val sizeList = currentProductDetail.skusByColor.flatten().asSequence().sortedBy { it.size?.us }
                .distinctBy { it.size?.id }.mapIndexed { index, sku ->
                    if (index == 0) {
                        sku.size?.toSelectedSizeVO(
                            currentProductDetail.category?.sizeType ?: "",
                            isInStock = !sku.isOutOfStock
                        )
                    } else {
                        sku.size?.toSelectableSizeVO(
                            currentProductDetail.category?.sizeType ?: "",
                            isInStock = !sku.isOutOfStock
                        )
                    }
                }.filterNotNull().toList()
            mView.updateSizes(sizeList)
        } else {
            mView.updateSizes(emptyList())
        }

        mView.showSelectedSku(selectedSku, currentProductDetail)
        mView.updateProductSkus(data, position)
    }


    /**
     * quantity is changed only by assignment, so this only stores the count.
     */
    override fun onCountChange(count: Int) {
        quantity = count
    }

    /**
     * data is (productId, new count). Each cached item with that productId gets a copied update
     * sent through the model, and the cached item is set as well. Every other item sets quantity
     * instead. Example: cache [P1, P2] with (P1, 3) updates P1 to 3, then sets quantity to 3 at
     * P2.
     */
    override fun onChangeCount(data: Pair<Int, Int>) {
        mCartItemList = model.getLocalCartCache().toMutableList()
        if (mCartItemList.isNotEmpty()) {
            for (item in mCartItemList) {
                if (item.productId == data.first) {
                    var cartItem = mCartItemList.first { it.productId == data.first }
                    cartItem = cartItem.copy(quantity = data.second)
                    observe(
                        model.updateQuantityToCart(
                            cartItem,
                            onError = {
                                showError(it)
                            }
                        ),
                        { }
                    )
                    item.quantity = data.second
                } else {
                    quantity = data.second
                }
            }
        } else {
            // With no cached items, only the presenter's count changes.
            quantity = data.second
        }
    }

    override fun onCountOverFlow() {
        mView.showCartItemOutOfStockIncrementError(selectedSku)
    }

    /**
     * The wishlist entry is always built from the first sku of the first color, not from
     * selectedSku.
     */
    override fun onFavoriteClicked() {
        val skuInWishList = currentProductDetail.skusByColor.first().first().toSkuInWishlist(
            currentProductDetail.hasTax,
            currentProductDetail.name,
            currentProductDetail.brand.name,
            sizeType = currentProductDetail.category?.sizeType ?: "",
            isWholeSale = currentProductDetail.isWholeSale ?: false,
            orderNo = currentProductDetail.orderNo ?: 0
        )
        observe(model.addOrRemoveFavorite(skuInWishList, onError = {
            showError(it)
        }), {
            // ADDED and REMOVED update the view and record the (product id, state) pair on the
            // model; other results do nothing.
            when(it) {
                FavoriteResult.ADDED -> {
                    mView.showFavoriteAddedView()
                    saveFavoritedToModel()
                }
                FavoriteResult.REMOVED -> {
                    mView.showFavoriteRemovedView()
                    saveUnFavoritedToModel()
                }
                else -> {}
            }
        })
    }

    /**
     * Searches the skus of every color for the first one whose size id matches. !! throws if a sku
     * reached before the match has no size, or if data.id is null.
     */
    override fun onChooseSize(data: SizeVO) {
        onCountChange(1)
        selectedSku = currentProductDetail.skusByColor.flatten().first { it.size!!.id == data.id!! }
        mView.showSelectedSku(selectedSku, currentProductDetail)
        mView.handleSizeChooseAction(data)
    }

    /**
     * The two passes leave only the tapped detail (matched by id) shown. They change the Detail
     * objects held by currentProductDetail in place.
     */
    override fun onTapProductDescription(detail: Detail) {
        val details = currentProductDetail.details
        details.forEach {
            it.isShow = false
        }

        details.forEach {
            it.isShow = it.id == detail.id
        }

        mView.showSelectedProductData(details)
    }

    /**
     * Toggles the tapped detail and hides all others, so tapping the open one closes it.
     */
    override fun onTapMinusButton(detail: Detail) {
        val details = currentProductDetail.details
        details.forEach {
            if (it.id == detail.id) {
                it.isShow = !it.isShow
            } else {
                it.isShow = false
            }
        }
        mView.showSelectedProductData(details)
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

    override fun onTapDirectAddToCart(skuInWishList: SkuInWishList) {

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

    override fun onTapDirectAddToCartForWholeSale(skuInWishList: SkuInWishList) {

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

    override fun onTapDelete(skuInWishList: SkuInWishList) {

    }

    /**
     * After the delete, the whole product reloads, which refreshes the reviews.
     */
    override fun onTapDeleteReview(data: Review) {
        Log.d("Delete_review", data.id.toString())
        observe(model.deleteProductReview(data.id, onError = { showError(it) }), onChange = {
            getProductDetail()
        })
    }

    /**
     * The emitted value is not inspected; any emission shows the favorited view.
     */
    private fun getFavoriteStatus() {
        observe(model.getFavoriteStatus(currentProductDetail.id), {
            mView.showFavoriteAddedView()
        })
    }

    /**
     * Without a parent category, related products are fetched by category id. Otherwise the
     * product's category id goes in as subCategoryId and the parent's id as categoryId. A missing
     * category gives -1.
     */
    private fun getOtherAlsoBoughts(detail: ProductDetail) {
        val parent = detail.category?.parentCategoryInProduct
        if (parent == null) {
            getProductsByCategory(detail.category?.id ?: -1)
        } else {
            getProductsBySubCategory(detail.category?.id ?: -1, parent.id)
        }
    }

    private fun getProductsByCategory(categoryId: Int) {
        // combineLatest rebuilds the list when products, favorites or the cart emit. The cart list
        // is not used by the combiner. The loading shown in onUIReady is hidden only here, once
        // related products arrive.
        observe(Lives.combineLatest(
            model.getProductsByCategory(onError = { showError(it) }, categoryId = categoryId),
            model.getLocalFavorites(),
            model.getLocalCart()
        ) { products: List<Product>, favourites: List<SkuInWishList>, cartList: List<SkuInCart> ->
            toFavoriteProducts(products, favourites)
        }, {
            hideLoading()
            mView.showOtherAlsoBoughtsProducts(it)
        })
    }

    private fun getProductsBySubCategory(subCategoryId: Int, categoryId: Int) {
        observe(Lives.combineLatest(
            model.getProductsBySubCategory(
                onError = { showError(it) },
                categoryId = categoryId,
                subCategoryId = subCategoryId
            ),
            model.getLocalFavorites(),
            model.getLocalCart()
        ) { products: List<Product>, favorites: List<SkuInWishList>, cartList: List<SkuInCart> ->
            toFavoriteProducts(products, favorites)
        }, {
            hideLoading()
            mView.showOtherAlsoBoughtsProducts(it)
        })
    }

    override fun onClickItem(product: Product) {
        mView.navigateToOtherAlsoBoughtsProductDetail(product.id)
    }

    override fun onClickImage() {
        mView.showFullScreenImage()
    }

    /**
     * map is used only for its side effects: each cart entry for this product sets the count and
     * hides the add-to-cart button.
     */
    override fun getLocalCart() {
        observe(model.getLocalCart(), {
            it.map {
                if (it.productId == currentProductDetail.id) {
                    onCountChange(it.quantity)
                    mView.hideAddToCartButton()
                }
            }
        })
    }

    private fun getItemCountInCart() {
        observe(model.getItemInCart(currentProductDetail.id), {
            quantity = it.quantity
            mView.showViewMyCart()
        })
    }


    /**
     * Stores the pair (product id, true) on the shared model; saveUnFavoritedToModel stores false.
     */
    private fun saveFavoritedToModel() {
        model.favoriteInDetail = currentProductDetail.id to true
    }

    private fun saveUnFavoritedToModel() {
        model.favoriteInDetail = currentProductDetail.id to false
    }


    /**
     * Nothing happens when offline. On success the returned review is appended, so a list of two
     * reviews becomes three. reviews.value!! throws if no load has set the list yet.
     */
    fun onSubmitReview(ratings: Float, review: String) {
        if (isOnLine(mView.getAppContext())) {
            showLoading()
            observe(model.postReview(currentProductDetail.id, ratings, review, onError = {
                showError(it)
            }), onChange = {
                hideLoading()
                reviews.value = reviews.value!! + listOf(it)
                mView.showUpdateReviews(reviews.value!!)
            })
        }
    }

    /**
     * mView is the lifecycle owner. The container is hidden for users who are not logged in, but
     * updates are still forwarded to the view.
     */
    private fun showReviews() {
        reviews.observe(mView, Observer { mView.showUpdateReviews(it) })
        if (!UserPreference.isLoginUser()) {
            mView.hideReviewContainer()
        }
    }
}
