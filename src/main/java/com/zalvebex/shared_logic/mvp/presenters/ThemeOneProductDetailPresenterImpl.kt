/*
 * Drives the product detail screen: it loads one product by id, picks a default SKU, and then
 * handles cart, wishlist, offer, size, colour and review actions against the shared EmpModelImpl
 * object. onUIReady stores the id and starts getProductDetail. That load fills the reviews,
 * currentProductDetail and selectedSku, then either loads offer prices or hides the offer button.
 * Most handlers read the lateinit currentProductDetail and selectedSku, so they need a finished
 * load first. Offer prices are kept here divided by 100000 and multiplied back by 100000 when
 * posted.
 */
package com.zalvebex.shared_logic.mvp.presenters

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.vos.ColorsVO
import com.zalvebex.shared_logic.data.vos.SizeVO
import com.zalvebex.shared_logic.mvp.views.ThemeOneProductDetailView
import com.zalvebex.shared_logic.network.FavoriteResult
import com.zalvebex.shared_logic.network.responses.ProductDetail
import com.zalvebex.shared_logic.network.responses.Review
import com.zalvebex.shared_logic.network.responses.SkuInDetail
import com.zalvebex.shared_logic.network.responses.toSelectableSizeVO
import com.zalvebex.shared_logic.network.responses.toSelectedSizeVO
import com.zalvebex.shared_logic.network.responses.toSkuInCart
import com.zalvebex.shared_logic.network.responses.toSkuInWishlist
import com.zalvebex.shared_logic.utils.toLakh
import com.zalvebex.shared_logic.utils.UserPreference
import kotlin.properties.Delegates

class ThemeOneProductDetailPresenterImpl : BasePresenter<ThemeOneProductDetailView>(),
    ThemeOneProductDetailPresenter {

    /**
     * EmpModelImpl is used as an object, so anything written to it here (productImages,
     * selectedSku, favoriteInDetail) is the same instance any other code using EmpModelImpl sees.
     */
    private val model = EmpModelImpl
    lateinit var currentProductDetail: ProductDetail
    /**
     * Reading this before getProductDetail delivers a product throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectedSku: SkuInDetail
    private var productId: Int = -1
    /**
     * Holds the offer in the scaled-down unit; 0.0 or less means no offer has been typed.
     */
    var offerPrice: Double = 0.0
    val offerPriceLD = MutableLiveData<Double>()

    val reviews = MutableLiveData<List<Review>>()

    /**
     * Every assignment, even of the same value, pushes the new quantity to the view; the initial 1
     * does not trigger the callback.
     */
    private var quantity by Delegates.observable(1) { _, _, newValue ->
        mView.showCurrentQuantity(newValue)
    }

    /**
     * Must run before any other handler, since productId stays -1 and the lateinit fields stay
     * empty until the load completes.
     */
    fun onUIReady(owner: LifecycleOwner, id: Int) {
        super.onUIReady(owner)
        productId = id
        showLoading()
        getProductDetail()
    }

    override fun clickAddToCartInDialog() {
        // Falls back to an empty image when the SKU has no images.
        val image = selectedSku.skuImages.firstOrNull()?.mediumImage ?: ""
        val price = if (selectedSku.isDiscountNow) selectedSku.discountNewPrice else selectedSku.price

        // The dialog's callback receives the quantity the user picked, which replaces the
        // presenter's quantity for this cart item only.
        mView.showAddQuantityDialog(
            image, currentProductDetail.name, currentProductDetail.brand.name,
            price, quantity, selectedSku.displayStock
        ) {
            val cart = selectedSku.toSkuInCart(
                currentProductDetail.hasTax, it,
                currentProductDetail.name, currentProductDetail.brand.name,
                currentProductDetail.category?.sizeType ?: "",
                currentProductDetail.isWholeSale == true,
                null
            )

            // Errors go through showError; a successful result is handed to showAddToCartSuccess.
            observe(
                model.addToCart(cart, ::showError),
                mView::showAddToCartSuccess
            )
        }
    }


    override fun onAddToCartClicked() {

        // Same cart item as the dialog path, but it uses the quantity held in the observable
        // field.
        val cart = selectedSku.toSkuInCart(
            currentProductDetail.hasTax, quantity,
            currentProductDetail.name, currentProductDetail.brand.name,
            currentProductDetail.category?.sizeType ?: "",
            currentProductDetail.isWholeSale == true,
            null
        )

        observe(model.addToCart(cart, ::showError), mView::showAddToCartSuccess)
    }

    override fun onSwipeRefreshed() {
        getProductDetail()
    }

    override fun onTheme2PhotoClicked() {
        // Stores the images and the built SKU in the shared model before navigating, so the images
        // screen can read them from there.
        model.productImages = selectedSku.skuImages
        val sku = selectedSku.toSkuInCart(
            currentProductDetail.hasTax, quantity,
            currentProductDetail.name, currentProductDetail.brand.name,
            currentProductDetail.category?.sizeType ?: "",
            currentProductDetail.isWholeSale == true,
            null
        )
        model.selectedSku = sku
        mView.navigateToProductListImages()
    }

    override fun saveCurrentOfferPrice(data: Int) {
        // Only stores the value locally; it neither posts to offerPriceLD nor contacts the server.
        val newPrice = data.toDouble()
        if (newPrice != offerPrice) {
            offerPrice = newPrice
        }
    }

    override fun onClickRemoveOfferPrice() {
        // Both the failure lambda and the success block hide loading, so the spinner clears on
        // either outcome.
        showLoading()
        observe(
            model.removeOfferPrice(
                selectedSku.id, {
                    hideLoading()
                    showError(it)
                },
                {}
            ),
            {
                hideLoading()
                // Resets the offer and posts 0.0 so observers of offerPriceLD clear any displayed
                // offer.
                offerPrice = 0.0
                offerPriceLD.postValue(offerPrice)
                mView.showOfferView()
                mView.showSelectedSku(selectedSku, currentProductDetail)
                mView.showRemoveOffer("Successfully deleted")
            }
        )
    }

    override fun onClickConfirmOfferPrice() {
        if (UserPreference.isLoginUser()) {
            showLoading()
            // With no typed offer, the SKU's discount price converted by toLakh is used; for
            // example, an offerPrice of 12.5 is posted as 1250000.0.
            if (offerPrice <= 0) offerPrice = selectedSku.discountNewPrice.toLakh().toDouble()

            observe(
                model.postCustomCarOffer(
                    selectedSku.id,
                    offerPrice * 100000, {
                        // A failed offer post hides loading and shows the error.
                        hideLoading()
                        showError(it)
                    }
                ),
                {
                    hideLoading()
                    mView.showOfferSuccess("Item has been offered price successfully")
                    // Reloads the user's offers so the view reflects the newly stored offer and
                    // its accepted state.
                    loadOfferPrice()
                }
            )
        } else {
            mView.navigateToLogin()
        }
    }

    override fun onChooseColor(color: ColorsVO) {
        // Resets quantity to 1, which also refreshes the quantity shown.
        onCountChange(1)
        // Picks the first colour group whose first SKU has this colour id; first throws
        // NoSuchElementException if no group matches.
        val skusByColor = currentProductDetail.skusByColor
            .first { it.first().color?.id == color.id }

        selectedSku = skusByColor.first()
        if (selectedSku.size != null) {
            // The size list spans the SKUs of every colour, not just the chosen one. It is sorted
            // by US size with null sizes first, deduplicated by SKU id, and the first entry is
            // marked selected; for example, sizes 9, 7, 8 become 7 selected and 8, 9 selectable.
            // Availability is the negation of isOutOfStock, and null sizes are dropped after
            // indexing.
            val newSizes = currentProductDetail.skusByColor
                .flatMap { it.asIterable() }
                .asSequence()
                .sortedBy { it.size?.us }
                .distinctBy { it.id }
                .mapIndexed { i, sku ->
                    if (i == 0) {
                        sku.size?.toSelectedSizeVO(
                            currentProductDetail.category?.sizeType ?: "",
                            !sku.isOutOfStock
                        )
                    } else {
                        sku.size?.toSelectableSizeVO(
                            currentProductDetail.category?.sizeType ?: "", !sku.isOutOfStock
                        )
                    }
                }
                .filterNotNull()
                .toList()
            mView.updateSizes(newSizes)
        } else {
            mView.updateSizes(listOf())
        }

        mView.handleColorChooseAction(color)
        mView.showSelectedSku(selectedSku, currentProductDetail)
    }

    override fun onCountChange(count: Int) {
        quantity = count
    }

    override fun onCountOverFlow() {
        mView.showCartItemOutOfStockIncrementError(selectedSku)
    }

    override fun onFavoriteClicked() {
        // Favouriting always uses the first SKU of the first colour group rather than selectedSku,
        // so the wishlist entry is the same whichever SKU is shown.
        val sku = currentProductDetail.skusByColor.first().first()
            .toSkuInWishlist(
                currentProductDetail.hasTax, currentProductDetail.name,
                currentProductDetail.brand.name,
                currentProductDetail.category?.sizeType ?: "",
                currentProductDetail.isWholeSale == true,
                currentProductDetail.orderNo ?: 0
            )
        observe(model.addOrRemoveFavorite(sku, ::showError)
        ) {
            // The non-null assertion throws if the result is null; results other than ADDED and
            // REMOVED change nothing.
            when (it!!) {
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
        }
    }

    override fun onChooseSize(data: SizeVO) {
        onCountChange(1)
        // Searches every colour's SKUs for the first one with this size id; size!! throws on any
        // SKU without a size that is checked before the match.
        val skuFound = currentProductDetail.skusByColor
            .flatMap { it.asIterable() }
            .first { it.size!!.id == data.id }
        selectedSku = skuFound
        mView.showSelectedSku(selectedSku, currentProductDetail)
        mView.handleSizeChooseAction(data)
    }

    override fun onTapDeleteReview(data: Review) {
        Log.d("Delete_review", data.id.toString())
        observe(
            model.deleteProductReview(data.id, ::showError)
        ) {
            // After a deletion the whole product is reloaded, which refreshes reviews from the
            // server.
            getProductDetail()
        }
    }

    private fun getProductDetail() {
        // The callbacks are registered in this order: getFavoriteStatus reads
        // currentProductDetail.id and loadOfferPrice reads selectedSku, so both rely on the
        // earlier callbacks having already run.
        observe(
            model.getProductDetail(productId, ::showError)
                .doOnChange { reviews.value = it.reviews }
                .doOnChange {
                    currentProductDetail = it
                }
                .doOnChange {
                    getFavoriteStatus()
                }
                .doOnChange {
                    // Default SKU of the first colour group: a single SKU is taken as is, a sized
                    // group gives the smallest US size (sizes 8, 6, 7 pick 6), and otherwise the
                    // first SKU is used.
                    selectedSku = when {
                        it.skusByColor.first().size == 1 ->
                            it.skusByColor.first().first()
                        it.skusByColor.first().first().size != null ->
                            it.skusByColor.first().minBy { it.size!!.us }!!
                        else ->
                            it.skusByColor.first().first()
                    }

                    if (UserPreference.isLoginUser()) {
                        loadOfferPrice()
                    } else {
                        // Guests get no offer request, so loading is hidden here instead of by
                        // loadOfferPrice.
                        hideLoading()
                        mView.hideOfferButton()
                    }
                },
            mView::showProductDetail
        )
    }

    private fun loadOfferPrice() {
        if (UserPreference.isLoginUser()) {
            showLoading()
            // The failure callback hides loading; the success block does not, so the spinner stays
            // up after a successful fetch.
            observe(
                model.getMyOffers {
                    showError(it)
                    hideLoading()
                },
                {
                    // Caches the full offer list in UserPreference before looking up the offer for
                    // the selected SKU.
                    UserPreference.saveOfferList(it)
                    val offerData = it.filter { offer ->
                        offer.skuId == selectedSku.id
                    }.firstOrNull()
                    if (offerData != null) {
                        // Scales the stored offer down; for example, 2500000.0 becomes 25.0.
                        offerPrice = offerData.offerPrice / 100000
                        // An accepted offer (isAccepted == 1) locks further offers; any other
                        // value leaves the offer button available.
                        if (offerData.isAccepted == 1) {

                            mView.disableOffers()
                            offerPriceLD.postValue(offerPrice)
                            mView.showSelectedSku(selectedSku, currentProductDetail)
                        } else {
                            offerPriceLD.postValue(offerPrice)
                            mView.showOfferButton()
                            mView.showSelectedSku(selectedSku, currentProductDetail)
                        }
                    } else {
                        // Without an existing offer, offerPrice becomes the scaled regular price,
                        // while offerPriceLD receives 0.0 below, so the two can differ.
                        offerPrice = selectedSku.price / 100000

                        mView.showOfferView()
                        mView.showSelectedSku(selectedSku, currentProductDetail)
                    }
                    if (offerData == null)
                        offerPriceLD.postValue(0.0)

                }
            )
        }

    }

    /**
     * No error handler is passed, and only a successful fetch marks the product as favourited; the
     * view is not told otherwise.
     */
    private fun getFavoriteStatus() {
        observe(
            model.getFavoriteStatus(
                currentProductDetail.id
            )
        ) {
            //If getting favorite model then server already have
            mView.showFavoriteAddedView()
        }
    }

    override fun onChooseSku(position: Int, data: SkuInDetail) {
        val skusByColor = currentProductDetail.skusByColor
            .firstOrNull { it.firstOrNull()?.id == data.id }
        // Unlike onChooseColor, this keeps the current quantity and reloads offers for the newly
        // chosen SKU.
        selectedSku = data
        if (selectedSku.size != null) {
            val newSizes = currentProductDetail.skusByColor
                .flatMap { it.asIterable() }
                .asSequence()
                .sortedBy { it.size?.us }
                .distinctBy { it.id }
                .mapIndexed { i, sku ->
                    if (i == 0) {
                        sku.size?.toSelectedSizeVO(
                            currentProductDetail.category?.sizeType ?: "",
                            !sku.isOutOfStock
                        )
                    } else {
                        sku.size?.toSelectableSizeVO(
                            currentProductDetail.category?.sizeType ?: "", !sku.isOutOfStock
                        )
                    }
                }
                .filterNotNull()
                .toList()
            mView.updateSizes(newSizes)
        } else {
            mView.updateSizes(listOf())
        }
        mView.showSelectedSku(selectedSku, currentProductDetail)
        mView.updateProductSkus(data, position)

        loadOfferPrice()
    }


    private fun saveFavoritedToModel() {
        // Records the product id with its favourite flag in the shared model so other code reading
        // favoriteInDetail sees the change.
        model.favoriteInDetail = Pair(
                currentProductDetail.id,
                true
            )
    }

    private fun saveUnFavoritedToModel() {
        model.favoriteInDetail = Pair(
                currentProductDetail.id,
                false
            )
    }

    override fun onOfferPriceClicked() {
        mView.showOfferView()
    }

    fun onSubmitReview(ratings: Float, review: String) {
        // Reviews submitted before the product has loaded are silently ignored.
        if (::currentProductDetail.isInitialized) {
            observe(
                model.postReview(
                    currentProductDetail.id, ratings, review, ::showError
                ),
                {
                    // Appends the review returned by the server; the non-null assertion relies on
                    // getProductDetail having set reviews.
                    val newReviews = reviews.value!! + listOf(it)
                    reviews.value = newReviews
                    mView.showUpdateReviews(newReviews)
                }
            )
        }
    }

    override fun onClickImage() {
        mView.showFullScreenImage()
    }
}
