/*
 * Drives a product search screen: it loads recent search keys and products when the UI is ready,
 * fetches quick suggestions as the user types, and on a submitted query requests the search
 * through the model while opening a socket whose search event delivers the results. Search results
 * and recent products are merged with the locally stored favorites before reaching the view. Two
 * flags, isRecentSearch and isSearchResult, decide which of these overlapping streams may still
 * update the view. setSocketData must run before any submitted search because the socket fields
 * are lateinit.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.zalvebex.shared_logic.data.models.EmpModel
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.mvp.views.Theme3SearchView
import com.zalvebex.shared_logic.network.HOME_SECTION_NAMES
import com.zalvebex.shared_logic.network.responses.Category
import com.zalvebex.shared_logic.network.responses.CollectionVO
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.SearchData
import com.zalvebex.shared_logic.network.responses.SearchResponse
import com.zalvebex.shared_logic.network.responses.Sku
import com.zalvebex.shared_logic.network.responses.SkuInWishList
import com.zalvebex.shared_logic.network.responses.SubCategory
import com.zalvebex.shared_logic.network.responses.Tag
import com.zalvebex.shared_logic.utils.debugErrorLog
import com.zalvebex.shared_logic.utils.debugLog
import com.snakydesign.livedataextensions.combineLatest

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlin.Pair

import net.mrbin99.laravelechoandroid.Echo
import net.mrbin99.laravelechoandroid.EchoCallback
import net.mrbin99.laravelechoandroid.EchoOptions
import net.mrbin99.laravelechoandroid.channel.SocketIOChannel

class Theme3SearchPresenterImpl : BaseFavoritePresenter<Theme3SearchView>(),Theme3SearchPresenter {

    private val model: EmpModel = EmpModelImpl
    val keyLiveData = MutableLiveData<List<String>>()

    private var echo: Echo? = null
    private lateinit var hostName: String
    private lateinit var channelName: String
    private lateinit var listenerId: String
    private lateinit var searchEvent: String
    /**
     * Set true once a full search starts or its socket results arrive, so a quick-suggestion
     * response that lands afterwards is dropped instead of overwriting the results.
     */
    private var isSearchResult = false
    /**
     * True while the recent-search view is active; getRecentSearchKey sets it and onSearchEnter
     * clears it, and each of the two combined streams reaches the view only in its own state.
     */
    private var isRecentSearch = true

    override fun onUIReady(owner: LifecycleOwner) {
        super.onUIReady(owner)
        getRecentSearchKey()
    }

    /**
     * Must be called before onSearchEnter, because listenerId is read there and the other three
     * values are read when the socket connects; reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    fun setSocketData(hostName: String, channelName: String, udId: String, searchEvent: String) {
        this.hostName = hostName
        this.channelName = channelName
        this.listenerId = udId
        this.searchEvent = searchEvent
    }

    private fun getDataFromSocketSearch(query: String) {
        val options = EchoOptions()
        options.host = hostName
        // Disconnects the connection from any earlier query first, so it is not left open
        // alongside the new one.
        echo?.disconnect()
        echo = Echo(options)
        debugLog("Socket search called")
        echo?.let { echo ->
            echo.connect(
                EchoCallback { _ ->
                    listenEvent(query)
                    debugLog("Connect success socket")
                },
                EchoCallback { _ ->
                    debugLog("Fail to connect Socket")
                }
            )
        }
    }

    private fun listenEvent(query: String) {
        echo?.let { echo ->
            val channel: SocketIOChannel = echo.channel(channelName)
            channel.listen(searchEvent, EchoCallback { args ->
                if (args != null) {
                    // The search payload arrives as the second event argument
                    val response = Gson().fromJson(args[1].toString(), SearchResponse::class.java)
                    displaySearchData(response, query)
                }
            })
        }
    }

    /**
     * Runs from the socket callback, so the data is re-emitted on the Android main thread before
     * it reaches LiveData and the view; a response without data changes only the flag.
     */
    private fun displaySearchData(searchResponse: SearchResponse?, query: String) {
        isSearchResult = true
        searchResponse?.data?.let { searchData ->
            Observable.just(searchData)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                // Each result gets a fresh LiveData so showCombinedData can merge
                                // it with favorites; postValue sets it asynchronously, and the
                                // merged observer reads it back through value.
                                val searchLiveData = MutableLiveData<SearchData>()
                                searchLiveData.postValue(it)
                                showCombinedData(searchLiveData, query)
                            },
                            {
                                debugErrorLog(it.localizedMessage)
                            }
                    )
        }

    }

    /**
     * On each merged emission, the result's product list is replaced with the favorite-marked
     * list, mutating the same SearchData object before it goes to the view with the query; nothing
     * is shown while the recent-search state is active.
     */
    fun showCombinedData(searchData: LiveData<SearchData>, query: String) {
       observe(
               searchData.combineLatest(model.getLocalFavorites()) { data, fav ->
                   toFavoriteProducts(data.products, fav)
               }
       ) {
           if (!isRecentSearch) {
               val value = searchData.value
               value?.products = it
               mView.showSearchResults(value, query)
           }
       }
    }

    fun onSearchEnter(query: String) {
        isSearchResult = true
        isRecentSearch = false
        mView.displayLoading()
        // The observer body is empty; the displayed results come from the socket event opened
        // below, and listenerId is passed along with the request.
        observe(model.searchProductsSocket(::showError, query, listenerId)) {
        }
        getDataFromSocketSearch(query)
    }

    fun onSearchQuickSuggestion(query: String) {
        isSearchResult = false
        mView.showQuickSuggestionLoading(query)
        // The loading indicator is hidden on every response, but suggestions are shown only if no
        // full search has started since this call reset isSearchResult.
        observe(model.searchProductsV2(::showError, query)) {
            mView.hidQuickSuggestionLoading()
            it.products?.let {
                if (!isSearchResult) {
                    mView.showSearchSuggestions(it, query)
                }
            }
        }
    }

    override fun onQuickSuggestionClicked(data: Product) {
        // Records search points for the chosen product before navigating to its detail.
        model.storeFiveSearchPoints(data.id)
        mView.navigateToProductDetail(data.id)
    }

    override fun onTapCategory(category: Category) {
        mView.navigateToAllProductsByCategory(category.id, category.name)
    }

    override fun onTapSubCategory(subCategory: SubCategory) {
        // A subcategory without a parent category passes -1 as the category id.
        mView.navigateToAllProductsBySubCategory(
                subCategory.parentCategoryInProduct?.id ?: -1, subCategory.id, subCategory.name
        )
    }

    override fun onTapTag(tag: Tag) {
        mView.navigateToAllProductsByTag(tag.id, HOME_SECTION_NAMES.PREMIUM.name, tag.name)
    }

    override fun onTapCollections(collection: CollectionVO) {
        mView.navigateToAllProductsByCollections(collection.id, HOME_SECTION_NAMES.PREMIUM.name, collection.name)
    }

    override fun onTapProduct(product: Product) {
        model.storeFiveSearchPoints(product.id)
        mView.navigateToProductDetail(product.id)
    }

    override fun onTapDirectAddToCart(sku: Sku, hasTax: Int, quantity: Int, product: String, brand: String, sizeType: String, isWholeSale: Boolean) {

    }

    override fun onTapDirectAddToCartForWholeSale(sku: Sku, hasTax: Int, quantity: Int, product: String, brand: String, sizeType: String, isWholeSale: Boolean) {

    }

    override fun onTapDelete(sku: Sku, hasTax: Int, quantity: Int, product: String, brand: String, sizeType: String, isWholeSale: Boolean) {

    }

    override fun onTapDirectAddToCart(skuInWishList: SkuInWishList) {

    }

    override fun onTapDirectAddToCartForWholeSale(skuInWishList: SkuInWishList) {

    }

    override fun onTapDelete(skuInWishList: SkuInWishList) {

    }

    override fun onClickItem(product: Product) {

    }

    override fun onCountOverFlow() {

    }

    override fun getRecentSearchKey() {
        isRecentSearch = true
        observe(
                model.getRecentSearchKey(::showError)
                        .combineLatest(model.getLocalFavorites()) { recentSearchKey, favList ->
                            keyLiveData.postValue(recentSearchKey.recentKeyList)
                            toFavoriteProducts(recentSearchKey.recentProductList, favList)
                        }
        ) {
            if (isRecentSearch) {
                mView.showRecentSearchProducts(it)
            }
        }
        observe(keyLiveData) {
            it?.let { list ->
                mView.showRecentSearchKey(list)
            }
        }
    }

    override fun onChangeCount(data: Pair<Int, Int>) {

    }

    override fun onTapKeySearch(key: String) {
        mView.showQueryInTextBox(key)
    }

    override fun onTapSearchProduct(product: Product) {
        mView.navigateToProductDetail(product.id)
    }

    fun discountFromSocket() {
        echo?.disconnect()
    }
}
