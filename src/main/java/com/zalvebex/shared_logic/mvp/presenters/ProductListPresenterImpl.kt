/*
 * Drives a product list screen. onUIReady records which listing to show: a home section chosen by
 * group id and section name, or a tag, category, subcategory, banner or search listing. It then
 * loads the first page, and onListEndScrolled, onSwipeRefresh and onFilterClicked later extend or
 * reload the list through the same choice. Each load combines a model product source with the
 * local favourites and cart sources and keeps the merged result in mProductList, so later pages
 * can be merged in by product id. Cart taps add to the cart at once, open a quantity or delete
 * dialog, or queue quantity changes that a debounce sends as cart updates.
 */
package com.zalvebex.shared_logic.mvp.presenters

import android.util.Log

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.vos.BrandsVO
import com.zalvebex.shared_logic.data.vos.GenderFilterOV
import com.zalvebex.shared_logic.data.vos.SizeVO
import com.zalvebex.shared_logic.data.vos.TypesVO
import com.zalvebex.shared_logic.mvp.views.ProductListView
import com.zalvebex.shared_logic.network.HOME_SECTION_NAMES
import com.zalvebex.shared_logic.network.responses.FilterOptions
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.Sku
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.SkuInWishList
import com.zalvebex.shared_logic.network.responses.SpecificationFilterVO
import com.zalvebex.shared_logic.network.responses.toSkuInCart
import com.zalvebex.shared_logic.utils.Debounce
import com.zalvebex.shared_logic.utils.isOnLine
import com.snakydesign.livedataextensions.Lives

/**
 * onUIReady must run before any other handler. It fills the selection fields that every loader
 * reads and passes the owner on to super.onUIReady.
 */
class ProductListPresenterImpl
:
    BaseFavoritePresenter<ProductListView>(),
    ProductListPresenter {
    // Filter option lists, one LiveData per filter kind, for the filter UI to observe.
    val genderFilters = MutableLiveData<List<GenderFilterOV>>()
    val tagFilters = MutableLiveData<List<TypesVO>>()
    val brandFilters = MutableLiveData<List<BrandsVO>>()
    val sizeFilters = MutableLiveData<List<SizeVO>>()
    val priceFilters = MutableLiveData<List<String>>()
    val specificationFilters = MutableLiveData<List<SpecificationFilterVO>>()
    val milesListFilters = MutableLiveData<List<SpecificationFilterVO>>()

    // Snapshot of the local cart cache, reloaded on every onChangeCount. The debounced block looks
    // rows up in it by sku id.
    var mProductItemList = mutableListOf<SkuInCart>()
    // Maps a sku id to its latest requested quantity. A second change for the same sku before the
    // debounced block runs overwrites the first, so only the newest count is sent.
    private val pendingCounts = mutableMapOf<Int, Int>()
    // Created with 900L. onChangeCount routes every cart quantity update through its attempt block
    // instead of calling the model directly.
    private val debounce = Debounce(900L)
    val model = EmpModelImpl
    // -1 means unset for tagId, categoryId, subCategoryId, groupId and bannerMultiProductId.
    // getProducts and loadMoreProducts compare these against -1 to pick a source, while
    // categoryGroupId uses 0 as unset.
    private var tagId = -1
    var categoryId = -1
    var subCategoryId = -1
    private var noSubCategory = false
    private var categoryGroupId = 0
    // Nullable in type, but onUIReady maps null to -1, so groupId!! in the premium loaders holds
    // once onUIReady has run. Any value other than -1 sends every load through the home-section
    // branch.
    private var groupId: Int? = -1
    // Must equal a HOME_SECTION_NAMES constant name whenever groupId is not -1. Enum valueOf
    // throws IllegalArgumentException for any other string, including this empty default.
    private var sectionName : String = ""
    private var bannerMultiProductId = -1
    private var searchShowAll = false
    // True while a next-page request is in flight. Each loadMore loader sets it, and its success
    // observer or hideLoadMoreLoading clears it. onListEndScrolled checks it to drop scroll events
    // in between.
    private var loadMoreLoading = false

    // Section heading taken from the first product's first tag in getPremiumTagProducts. It stays
    // null if that list is empty or the product has no tags.
    private var title: String? = null
    // Products currently shown. A first-page or filtered load replaces it with a fresh copy, and
    // load-more merges into it by id.
    private var mProductList = mutableListOf<Product>()
    // The filters source and its single observer, kept so that getProductBrand can detach the old
    // observer before attaching a new one.
    private var productBrandSource: LiveData<List<FilterOptions>>? = null
    private var productBrandObserver: ProductBrandObserver? = null

    override fun onUIReady(
        owner: LifecycleOwner,
        categoryId: Int,
        subCategoryId: Int,
        tagId: Int,
        groupId: Int?,
        sectionName: String,
        bannerId :Int,
        searchShowAll: Boolean,
        noSubCategory: Boolean,
        categoryGroupId : Int
    ) {
        super.onUIReady(owner)
        this.tagId = tagId
        this.categoryId = categoryId
        this.subCategoryId = subCategoryId
        // Normalising null to -1 here turns every later groupId check into a plain comparison with
        // -1.
        this.groupId = groupId ?: -1
        this.sectionName = sectionName.orEmpty()
        this.bannerMultiProductId = bannerId
        this.searchShowAll = searchShowAll
        this.noSubCategory = noSubCategory
        this.categoryGroupId = categoryGroupId
        model.productsBrand = listOf()

        // A group id means the screen came from a home section, so sectionName picks the first
        // page. Otherwise getProducts picks by tag, category, banner or search.
        if (this.groupId != -1) {
            getSeeMoreProducts()
        } else getProducts()
        // Filter options are requested whichever product source was chosen above.
        getFilterableData()
    }

    override fun onListEndScrolled() {
        // Ignores the scroll while an earlier page request is pending, so fast scrolling does not
        // ask for the same page twice.
        if (loadMoreLoading) return

        if (this.groupId != -1) {
            loadMoreSeeMoreProducts()
        } else {
            loadMoreProducts()
        }
    }

    override fun onClickItem(product: Product) {
        mView.navigateToProductDetails(product.id)
    }

    override fun onTapDirectAddToCart(sku: Sku, hasTax: Int, quantity: Int, product: String, brand: String, sizeType: String, isWholeSale: Boolean) {


        // Builds the cart row straight from the sku with the given quantity. The last argument,
        // the cart id, is null here, whereas onTapDelete passes the existing row's cart id.
        val cart = sku.toSkuInCart(
            hasTax = hasTax,
            quantity = quantity,
            product = product,
            brand = brand,
            sizeType = sizeType,
            isWholeSale = isWholeSale,
            null
        )
        mView.displayLoading()
        // Loading stays visible until the model's result arrives. Failures are passed to showError
        // as the model's error callback.
        observe(
            model.addToCart(cart, ::showError)
        ) {
            mView.hideLoading()
            mView.showAddToCartSuccess()
            Log.d("inserting cart", it)
        }
    }

    override fun onTapDirectAddToCartForWholeSale(sku: Sku, hasTax: Int, quantity: Int, product: String, brand: String, sizeType: String
                                                  , isWholeSale: Boolean) {
        // Nothing is added here. The dialog gets discountNewPrice as its multiplier and the first
        // sku image's medium image, or an empty string. The cart change is left to the
        // WholeSaleQuantityPicked callback, which is given this presenter and the sku details.
        val multiplier =
            sku.discountNewPrice
        val image = sku.skuImages?.firstOrNull()?.mediumImage.orEmpty()
            mView.showAddQuantityDialog(
                image,
                product,
                brand,
                multiplier,
                quantity,
                sku.displayStock,
                WholeSaleQuantityPicked(
                    this, sku, hasTax, product, brand, sizeType, isWholeSale
                )
            )
    }

    override fun onTapDelete(sku: Sku, hasTax: Int, quantity: Int, product: String, brand: String, sizeType: String, isWholeSale: Boolean) {
        // The offline check comes before the cart lookup, so no delete dialog appears without a
        // connection.
        if (!mView.getAppContext().isOnLine()) {
            mView.displayError("No Internet Connection!")
            return
        }
        // Looks up the existing cart row by sku id so the dialog's row carries its cartId. The
        // removal itself is left to ProductListRemoveCartItemAction.
        val cart = sku.toSkuInCart(hasTax, quantity, product, brand, sizeType, isWholeSale, model.getCartById(sku.id).cartId)


        mView.showDeleteDialog(cart, ProductListRemoveCartItemAction(this, cart))
    }

    override fun onChangeCount(data: Pair<Int, Int>) { // sku id , qty

        // With no connection, the change is dropped before it touches the snapshot or the pending
        // map.
        if (!mView.getAppContext().isOnLine()) {
            mView.displayError("No Internet Connection!")
            return
        }
        // Reloads the snapshot from the cache and applies the new quantity to the matching sku, so
        // the debounced block copies from current rows.
        mProductItemList = model.getLocalCartCache().toMutableList()
        mProductItemList.forEach {
            if (it.id == data.first) {
                it.quantity = data.second
            }
        }


        // Example: changes (7, 2) and then (7, 3) before the debounced block runs leave {7=3}, so
        // one update with quantity 3 is sent. A change for sku 9 in between adds its own entry.
        pendingCounts[data.first] = data.second
        debounce.attempt {
            // Every count changed within the window is sent with its latest value. If no cached
            // item has a sku id, nothing is sent for it.
            val pending = pendingCounts.toMap()
            // The loop runs over a fixed copy, and clearing leaves the map empty for counts that
            // belong to the next batch.
            pendingCounts.clear()
            pending.forEach { (skuId, qty) ->
                val cartInsert = mProductItemList.firstOrNull { it.id == skuId }
                // copy keeps every other field of the cached row and sets only the quantity.
                // CartUpdateLogCallback receives model errors, and UpdateSuccessLogger observes
                // the result.
                cartInsert?.copy(quantity = qty)?.let {
                    observe(
                        model.updateQuantityToCart(
                            it, CartUpdateLogCallback
                        ),
                        UpdateSuccessLogger
                    )
                }
            }
        }

    }

    override fun onCountOverFlow() {
        mView.showItemCountOverflow()
    }

    override fun onClickFilter() {
        // Passes the current category and subcategory ids, either of which may be -1.
        mView.showFilterBottomSheet(categoryId, subCategoryId)
    }

    override fun onFilterClicked(params: String) {
        // A query equal to the baseline reloads the unfiltered first page by the same branch as
        // onUIReady. Otherwise the section check takes precedence over searchShowAll, and
        // everything else goes to filterProducts.
        if (isEmpty(params)) {
            if (this.groupId != -1) {
                getSeeMoreProducts()
            } else getProducts()
        } else {
            if (this.groupId != -1) {
                filterMoreProducts(params)
            } else if (searchShowAll) {
                filterSearch(params)
            } else filterProducts(params)
        }
    }

    private fun filterProducts(params: String) {
        showLoading()
        // combineLatest re-runs the transform when products, favourites or the cart emit again.
        // Each emission sends a complete list to the view and replaces mProductList, discarding
        // pages loaded earlier.
        observe(
            Lives.combineLatest(model.getFilterProducts(this::showError, params),
                model.getLocalFavorites(),
                model.getLocalCart(),
            transform = { products, favorites, cartList ->
                products.toFavoriteProducts(favorites).toFavouriteCartProducts(cartList)
            })
        ) {
            mProductList = it.toMutableList()
            mView.showProducts(it)
        }
    }

    // Same flow as filterProducts, except that the search endpoint takes params first and the
    // error callback second.
    private fun filterSearch(params: String) {
        showLoading()
        observe(
            Lives.combineLatest(model.getFilterSearch(params, this::showError),
                model.getLocalFavorites(),
                model.getLocalCart(),
                transform = { products, favorites, cartList ->
                    products.toFavoriteProducts(favorites).toFavouriteCartProducts(cartList)
                })
        ) {
            mProductList = it.toMutableList()
            mView.showProducts(it)
        }
    }

    override fun onSwipeRefresh(owner: LifecycleOwner) {
        // A refresh repeats the first-page load, so mProductList is replaced rather than merged.
        if (this.groupId != -1) {
            getSeeMoreProducts()
        } else getProducts()
    }

    private fun getProducts() {

        // Branch order sets priority. A tag beats any category, a subcategory beats the
        // category-only cases, noSubCategory chooses between the two category loaders, and banner
        // and search apply only without a category. Example: tagId 4 with categoryId 2 loads by
        // tag. If nothing matches, no request is made.
        when {
            tagId != -1 -> getProductsByTags(tagId)
            categoryId != -1 && subCategoryId != -1 -> getProductsBySubCategory(categoryGroupId, subCategoryId, categoryId)
            categoryId != -1 && noSubCategory -> getProductsByCategoryNoSubCategory(categoryGroupId,categoryId)
            categoryId != -1 && !noSubCategory -> getProductsByCategory(categoryGroupId, categoryId)
            bannerMultiProductId != -1 -> getProductsByBanner(bannerMultiProductId)
            searchShowAll -> getProductsBySearch()
        }

    }

    private fun loadMoreProducts() {

        // Follows the same priority as getProducts to fetch the next page of the current listing.
        when {
            tagId != -1 -> loadMoreProductsByTags(tagId)
            categoryId != -1 && subCategoryId != -1 -> loadMoreProductsBySubCategory(subCategoryId, categoryId)
            categoryId != -1 && noSubCategory -> loadMoreProductsByCategoryNoSubCategory(categoryId)
            categoryId != -1 && !noSubCategory -> loadMoreProductsByCategory(categoryId)
            searchShowAll -> loadMoreProductsBySearch()
        }
    }

    private fun getSeeMoreProducts() {
        // Any constant other than the five listed falls to the premium tag loader, which depends
        // on groupId.
        when (HOME_SECTION_NAMES.valueOf(sectionName)) {
            HOME_SECTION_NAMES.HOT_ITEM -> getHotProducts()
            HOME_SECTION_NAMES.NEW_ARRIVAL -> getArrivalProducts()
            HOME_SECTION_NAMES.JUST_FOR_YOU -> getJustForUProducts()
            HOME_SECTION_NAMES.DISCOUNT-> getDiscountProducts()
            HOME_SECTION_NAMES.FREQUENTLY_PURCHASED-> getFrequentlyPurchasedProducts()
            else -> getPremiumTagProducts()
        }
    }

    // Reuses the section first-page loaders with params, so a filtered result replaces the list
    // exactly as a first load does.
    private fun filterMoreProducts(params: String) {
        showLoading()
        when (HOME_SECTION_NAMES.valueOf(sectionName)) {
            HOME_SECTION_NAMES.HOT_ITEM ->
                getHotProducts(params)
            HOME_SECTION_NAMES.NEW_ARRIVAL ->
                getArrivalProducts(params)
            HOME_SECTION_NAMES.JUST_FOR_YOU ->
                getJustForUProducts(params)

            HOME_SECTION_NAMES.DISCOUNT->
                getDiscountProducts(params)

            HOME_SECTION_NAMES.FREQUENTLY_PURCHASED ->
                getFrequentlyPurchasedProducts(params)
            else ->
                getPremiumTagProducts(params)
        }
    }

    private fun loadMoreSeeMoreProducts() {

        when (HOME_SECTION_NAMES.valueOf(sectionName)) {
            HOME_SECTION_NAMES.HOT_ITEM ->
                loadMoreHotProducts()
            HOME_SECTION_NAMES.NEW_ARRIVAL ->
                loadMoreArrivalProducts()
            HOME_SECTION_NAMES.JUST_FOR_YOU ->
                loadMoreJustForUProducts()
            HOME_SECTION_NAMES.DISCOUNT ->
                loadMoreDiscountProducts()

            HOME_SECTION_NAMES.FREQUENTLY_PURCHASED ->
                loadMoreFrequentlyPurchasedProducts()
            else ->
                loadMorePremiumTagProducts()
        }
    }

    // The default empty params requests the unfiltered first page, and filterMoreProducts passes
    // its query through the same function.
    private fun getDiscountProducts(params: String ="") {
        showLoading()
        observe(
            Lives.combineLatest(model.getSeeMoreDiscountProducts(this::showError,params),
                model.getLocalFavorites(), model.getLocalCart(), transform = { products, favorites, cartList ->
                    products.toFavoriteProducts(favorites).toFavouriteCartProducts(cartList)
                })
        ) {
            // The first page replaces mProductList with a copy and then re-observes the brand
            // filters.
            mProductList = it.toMutableList()
            getProductBrand()
            mView.showProducts(it)
        }
    }
    private fun getProductBrand(){
        // Every first-page emission calls this again, so the previous observer is removed first to
        // keep at most one ProductBrandObserver on the filters source. The view is the lifecycle
        // owner of the new one.
        productBrandObserver?.let { productBrandSource?.removeObserver(it) }
        val source = model.getAllFiltersFromDB()
        val observer = ProductBrandObserver(this)
        source.observe(mView, observer)
        productBrandSource = source
        productBrandObserver = observer
    }

    private fun loadMoreDiscountProducts() {
        // Set before the request so that onListEndScrolled ignores scrolls meanwhile.
        // hideLoadMoreLoading is the model's error callback and resets the flag on failure.
        loadMoreLoading = true
        observe(
            Lives.combineLatest(model.loadMoreDiscountProducts(this::hideLoadMoreLoading),
                model.getLocalFavorites(), model.getLocalCart(), transform = { products, favorites, cartList ->
                    products.toFavoriteProducts(favorites).toFavouriteCartProducts(cartList)
                })
        ) {
            // Every emission, including those caused by a favourite or cart change, merges the
            // page into mProductList by id.
            loadMoreLoading = false
            showAllProductsSortedWithOrderNo(it)
        }
    }

    private fun loadMoreArrivalProducts() {
        // Same next-page flow as the discount loader, for the new-arrivals section.
        loadMoreLoading = true
        observe(
            Lives.combineLatest(model.loadMoreArrivalProducts(this::hideLoadMoreLoading),
                model.getLocalFavorites(), model.getLocalCart(), transform = { products, favorites, cartList ->
                    products.toFavoriteProducts(favorites).toFavouriteCartProducts(cartList)
                })
        ) {
            loadMoreLoading = false
            showAllProductsSortedWithOrderNo(it)
        }
    }

    private fun loadMoreJustForUProducts() {
        loadMoreLoading = true
        observe(
            Lives.combineLatest(model.loadMoreJustForUProducts(this::hideLoadMoreLoading),
                model.getLocalFavorites(), model.getLocalCart(), transform = { products, favorites, cartList ->
                    products.toFavoriteProducts(favorites).toFavouriteCartProducts(cartList)
                })
        ) {
            loadMoreLoading = false
            showAllProductsSortedWithOrderNo(it)
        }
    }

    private fun loadMoreHotProducts() {
        loadMoreLoading = true
        observe(
            Lives.combineLatest(model.loadMoreSeeMoreHotProducts(this::hideLoadMoreLoading),
                model.getLocalFavorites(), model.getLocalCart(), transform = { products, favorites, cartList ->
                    products.toFavoriteProducts(favorites).toFavouriteCartProducts(cartList)
                })
        ) {
            loadMoreLoading = false
            showAllProductsSortedWithOrderNo(it)
        }
    }

    private fun loadMoreFrequentlyPurchasedProducts(){
        // Same next-page flow, for the frequently purchased section.
        loadMoreLoading =true
        observe(Lives.combineLatest(model.loadMoreSeeMoreFrequentlyPurchased(this::hideLoadMoreLoading),
            model.getLocalFavorites(),model.getLocalCart(),transform ={products,favorites,cartList->
                products.toFavoriteProducts(favorites).toFavouriteCartProducts(cartList)
            })
        ){
            loadMoreLoading = false
            showAllProductsSortedWithOrderNo(it)
        }
    }

    private fun loadMorePremiumTagProducts() {
        loadMoreLoading = true
        observe(
            Lives.combineLatest(model.loadMorePremiumProducts(groupId!!, this::hideLoadMoreLoading),
                model.getLocalFavorites(), model.getLocalCart(), transform = { products, favorites, cartList ->
                    products.toFavoriteProducts(favorites).toFavouriteCartProducts(cartList)
                })
        ) {
            loadMoreLoading = false
            showAllProductsSortedWithOrderNo(it)
        }
    }

    private fun loadMoreProductsByTags(tagId: Int) {}

    private fun loadMoreProductsBySubCategory(subCategoryId: Int, categoryId: Int) {
        loadMoreLoading = true
        observe(
            Lives.combineLatest(model.loadMoreProductsBySubCategory(
                categoryGroupId,
                subCategoryId,
                categoryId,
                this::hideLoadMoreLoading
            ),
                model.getLocalFavorites(), model.getLocalCart(), transform = { products, favorites, cartList ->
                    products.toFavoriteProducts(favorites).toFavouriteCartProducts(cartList)
                }
            )
        ) {
            loadMoreLoading = false
            showAllProductsSortedWithOrderNo(it)
        }
    }

    private fun getPremiumTagProducts(params: String="") {
        showLoading()
        observe(
            Lives.combineLatest(model.getSeeMorePremiumProducts(groupId!!,params, this::showError),
                model.getLocalFavorites(), model.getLocalCart(), transform = { products, favorites, cartList ->
                    title = products.firstOrNull()?.tags?.firstOrNull()?.name
                    products.toFavoriteProducts(favorites).toFavouriteCartProducts(cartList)
                })
        ) {
            mProductList = it.toMutableList()
            getProductBrand()
            mView.showProducts(it, title)
        }
    }

    private fun getJustForUProducts(params: String="") {
        showLoading()
        observe(
            Lives.combineLatest(model.getSeeMoreJustProducts(this::showError,params), model.getLocalFavorites(),
                model.getLocalCart(), transform = { products, favorites, cartList ->
                    products.toFavoriteProducts(favorites).toFavouriteCartProducts(cartList)
                })
        ) {
            getProductBrand()
            mProductList = it.toMutableList()
            mView.showProducts(it)
        }
    }

    private fun getArrivalProducts(params: String="") {
        showLoading()
        observe(
            Lives.combineLatest( model.getSeeMoreArrivalProducts(this::showError,params),
                model.getLocalFavorites(), model.getLocalCart(), transform = { products, favorites, cartList ->
                    products.toFavoriteProducts(favorites).toFavouriteCartProducts(cartList)
                })
        ) {
            getProductBrand()
            mProductList = it.toMutableList()
            mView.showProducts(it)
        }
    }

    private fun getHotProducts(params: String = ""){
        showLoading()
        observe(
            Lives.combineLatest(model.getSeeMoreHotProducts(this::showError,params),
                model.getLocalFavorites(),model.getLocalCart(), transform = { products, favorites, cartList ->
                    products.toFavoriteProducts(favorites).toFavouriteCartProducts(cartList)
                })
        ){
            mProductList = it.toMutableList()
            getProductBrand()
            mView.showProducts(it)
        }
    }

    private fun getFrequentlyPurchasedProducts(params: String =""){
        showLoading()
        observe(
            Lives.combineLatest(model.getSeeMoreFrequentlyPurchasedProducts(this::showError,params),
                model.getLocalFavorites(),model.getLocalCart(), transform = {products,favorites,cartList->
                    products.toFavoriteProducts(favorites).toFavouriteCartProducts(cartList)
                })
        ){
            mProductList = it.toMutableList()
            getProductBrand()
            mView.showProducts(it)
        }
    }

    private fun getProductsByTags(tagId: Int) {
        showLoading()

        observe(
            Lives.combineLatest( model.getProductsByTag(tagId, this::showError),
                model.getLocalFavorites(), model.getLocalCart(), transform = { products, favorites, cartList ->
                    products.toFavoriteProducts(favorites).toFavouriteCartProducts(cartList)
                })
        ) {
            // Loading is hidden in the observer itself, as the category, banner and search
            // first-page loaders also do.
            hideLoading()
            mProductList = it.toMutableList()
            getProductBrand()
            mView.showProducts(it)
        }
    }

    private fun getProductsBySubCategory(categoryGroupId: Int=0, subCategoryId: Int, categoryId: Int) {
        showLoading()
        observe(
            Lives.combineLatest(model.getProductsBySubCategory(if(categoryGroupId==0) null else categoryGroupId,subCategoryId, categoryId,
                this::showError),
                model.getLocalFavorites(), model.getLocalCart(), transform = { products, favorites, cartList ->
                    products.toFavoriteProducts(favorites).toFavouriteCartProducts(cartList)
                })
        ) {
            hideLoading()
            mProductList = it.toMutableList()
            getProductBrand()
            mView.showProducts(it)
        }
    }

    private fun getProductsByBanner(bannerId: Int) {
        showLoading()
        // The banner id comes from onUIReady. This branch is reached only when no tag or category
        // is set.
        observe(
            Lives.combineLatest( model.getProductsByBanner(bannerId, this::showError),
                model.getLocalFavorites(), model.getLocalCart(), transform = { products, favourite, cartList ->
                    products.toFavoriteProducts(favourite).toFavouriteCartProducts(cartList)
                })
        ){
            hideLoading()
            mProductList = it.toMutableList()
            getProductBrand()
            mView.showProducts(it)
        }
    }

    private fun getProductsBySearch() {
        showLoading()
        observe(
             Lives.combineLatest( model.getRecentSearchProducts(this::showError),
                 model.getLocalFavorites(), model.getLocalCart(), transform = { products, favourite, cartList ->
                     products.toFavoriteProducts(favourite).toFavouriteCartProducts(cartList)
                 })
        ) {
            hideLoading()
            mProductList = it.toMutableList()
            getProductBrand()
            mView.showProducts(it)
        }
    }

    private fun getProductsByCategory(categoryGroupId : Int = 0,categoryId: Int) {
        showLoading()
        observe(
            Lives.combineLatest(model.getProductsByCategory(if(categoryGroupId==0) null else categoryGroupId,categoryId, this::showError),
                model.getLocalFavorites(),
                model.getLocalCart(), transform = { products, favourites, cartList ->
                    products.toFavoriteProducts(favourites).toFavouriteCartProducts(cartList)
                })
        ) {
            hideLoading()
            mProductList = it.toMutableList()
            getProductBrand()
            mView.showProducts(it)
        }
    }

    private fun getProductsByCategoryNoSubCategory(categoryGroupId :Int = 0,categoryId: Int) {
        showLoading()
        observe(
            Lives.combineLatest( model.getProductsByCategoryNoSubCategory(if(categoryGroupId==0) null else categoryGroupId,categoryId, this::showError),
                model.getLocalFavorites(), model.getLocalCart(), transform = { products, favourites, cartList ->
                    products.toFavoriteProducts(favourites).toFavouriteCartProducts(cartList)
                }
            )
        ) {

            hideLoading()
            mProductList = it.toMutableList()
            getProductBrand()
            mView.showProducts(it)
        }
    }

    private fun loadMoreProductsByCategoryNoSubCategory(categoryId: Int) {
        loadMoreLoading = true
        observe (
            Lives.combineLatest(model.loadMoreProductsByCategoryNoSubCategory(
                if(categoryGroupId==0) null else categoryGroupId, categoryId,this::hideLoadMoreLoading),
                model.getLocalFavorites(), model.getLocalCart(), transform = { products, favorites, cartList ->
                    products.toFavoriteProducts(favorites).toFavouriteCartProducts(cartList)
                })
        ){
            loadMoreLoading = false
            showAllProductsSortedWithOrderNo(it)
        }
    }

    private fun loadMoreProductsByCategory(categoryId: Int) {
        loadMoreLoading = true
        observe(
            Lives.combineLatest(model.loadMoreProductsByCategory(categoryGroupId,categoryId,this::hideLoadMoreLoading),
                model.getLocalFavorites(), model.getLocalCart(), transform = { products, favorites, cartList ->
                    products.toFavoriteProducts(favorites).toFavouriteCartProducts(cartList)
                })
        ) {
            loadMoreLoading = false
            showAllProductsSortedWithOrderNo(it)
        }
    }

    private fun loadMoreProductsBySearch() {
        loadMoreLoading = true
        observe(
            Lives.combineLatest( model.loadMoreRecentSearchProducts(this::hideLoadMoreLoading),
                model.getLocalFavorites(), model.getLocalCart(), transform = { products, favorites, cartList ->
                    products.toFavoriteProducts(favorites).toFavouriteCartProducts(cartList)
                })
        ) {
            loadMoreLoading = false
            showAllProductsSortedWithOrderNo(it)
        }
    }

    private fun getFilterableData() {
        // Observes every filter option with the view as lifecycle owner, and
        // FilterableDataObserver is given this presenter.
        model.getAllFilters().observe(mView, FilterableDataObserver(this))
    }



    override fun onTapDelete(skuInWishList: SkuInWishList) {}
    override fun onTapDirectAddToCart(skuInWishList: SkuInWishList) {}
    override fun onTapDirectAddToCartForWholeSale(skuInWishList: SkuInWishList) {}

    private fun isEmpty(query: String): Boolean {
        // Builds the baseline query with no extra filter and compares it exactly. Example: with
        // categoryId 2 and subCategoryId 5 named A and B, only "?category=A&sub-category=B" counts
        // as empty. Unless both ids are set, only "?" does.
        val builder = StringBuilder()
        builder.append("?")

        if (categoryId != -1 && subCategoryId != -1) {
            val categoryName = model.nameFrom(categoryId = categoryId)
            val subCategoryName = model.nameFrom(categoryId = categoryId, subCategoryId = subCategoryId)
            builder.append("category").append("=").append(categoryName)
                .append("&").append("sub-category").append("=").append(subCategoryName)
        }


        return query == builder.toString()
    }

    private fun hideLoadMoreLoading(msg: String) {
        // An empty message means there is no error to show. Resetting the flag lets the next
        // scroll request the page again.
        if (msg.isNotEmpty()) showError(msg)
        loadMoreLoading = false
        hideLoading()
    }

    // Appends the page's new products in the order they arrived, with no sorting, replacing any
    // already in the list, then re-sends the whole accumulated list to the view.
    private fun showAllProductsSortedWithOrderNo(data: List<Product>) {
        // Example: a list [1, 2] and a page [2, 3] become [1, 2', 3], with 2 replaced at its
        // position and 3 appended.
        data.forEach { product ->
            val index = mProductList.indexOfFirst { it.id == product.id }
            if (index >= 0) mProductList[index] = product else mProductList.add(product)
        }
        mView.showProducts(mProductList)
    }


}
