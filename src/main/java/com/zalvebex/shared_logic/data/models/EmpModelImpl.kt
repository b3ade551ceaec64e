/*
 * Serves catalog, home, cart, wishlist, checkout, search and warranty data by combining a remote
 * apiService with Room DAOs and handing results to callers as LiveData, Single or Maybe. Some
 * calls fetch from the network into Room and return a live Room query, so screens show the cached
 * rows first and then the refreshed ones. Other calls publish the network response straight into a
 * fresh MutableLiveData. The login state picks between auth and public endpoints. Shared in-memory
 * state ties calls together: category and premium-tag maps must be filled before name-based
 * product queries, and each see-more first page sets the seeMoreNextUrl cursor that the matching
 * load-more call reads.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // printStackTrace under -Xuse-old-class-files-reading
package com.zalvebex.shared_logic.data.models

import android.os.AsyncTask

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zalvebex.shared_logic.data.vos.BrandsVO
import com.zalvebex.shared_logic.data.vos.CarOfferPostResponse
import com.zalvebex.shared_logic.data.vos.CarOfferRemoveReq
import com.zalvebex.shared_logic.data.vos.CarOfferRequest
import com.zalvebex.shared_logic.data.vos.CarOfferResponse
import com.zalvebex.shared_logic.data.vos.CarOfferVO
import com.zalvebex.shared_logic.data.vos.CategoryGroupVO
import com.zalvebex.shared_logic.data.vos.getCorrespondingCategoryGroupIdForNetwork
import com.zalvebex.shared_logic.data.vos.CheckOutRequestVO
import com.zalvebex.shared_logic.data.vos.CouponVO
import com.zalvebex.shared_logic.data.vos.DeliverableDateAndTimeVO
import com.zalvebex.shared_logic.data.vos.DeliveryChargeVO
import com.zalvebex.shared_logic.data.vos.DeliveryTimeSlotVO
import com.zalvebex.shared_logic.data.vos.OrderDetailsVO
import com.zalvebex.shared_logic.data.vos.OrderVO
import com.zalvebex.shared_logic.data.vos.PurchaseStepsVO
import com.zalvebex.shared_logic.data.vos.TransactionSkuDetailsItemVO
import com.zalvebex.shared_logic.network.FavoriteResult
import com.zalvebex.shared_logic.network.requests.LatestSkuRequest
import com.zalvebex.shared_logic.network.requests.WarrantyRegisterRequest
import com.zalvebex.shared_logic.network.responses.Brand
import com.zalvebex.shared_logic.network.responses.Category
import com.zalvebex.shared_logic.network.responses.CheckoutableResponse
import com.zalvebex.shared_logic.network.responses.FavoriteItem
import com.zalvebex.shared_logic.network.responses.FilterOptions
import com.zalvebex.shared_logic.network.responses.HomeData
import com.zalvebex.shared_logic.network.responses.Image
import com.zalvebex.shared_logic.network.responses.PaymentMediaVO
import com.zalvebex.shared_logic.network.responses.PremiumTagVO
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.ProductDetail
import com.zalvebex.shared_logic.network.responses.toSkuInWishlist
import com.zalvebex.shared_logic.network.responses.RecentSearchKey
import com.zalvebex.shared_logic.network.responses.Review
import com.zalvebex.shared_logic.network.responses.SaleCentreVO
import com.zalvebex.shared_logic.network.responses.SearchData
import com.zalvebex.shared_logic.network.responses.SearchResponse
import com.zalvebex.shared_logic.network.responses.Size
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.SkuInDetail
import com.zalvebex.shared_logic.network.responses.SkuInWishList
import com.zalvebex.shared_logic.network.responses.Specification
import com.zalvebex.shared_logic.network.responses.SubCategory
import com.zalvebex.shared_logic.utils.toStringOrNull
import com.zalvebex.shared_logic.utils.subscribeApi
import com.zalvebex.shared_logic.utils.subscribeByLiveData
import com.zalvebex.shared_logic.utils.subscribeDataResponse
import com.zalvebex.shared_logic.utils.SingleLiveEvent
import com.zalvebex.shared_logic.utils.UserPreference

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * As an object, a single instance is shared by every caller, so the mutable fields below carry
 * state from one call, and one screen, to the next.
 */
object EmpModelImpl : BaseModel(), EmpModel {

    var selectedSku: SkuInCart? = null
    /**
     * Replaced by getProductDetail with the SKU built from the last loaded product detail. Any
     * later detail load overwrites it.
     */
    var selectedDetail : SkuInDetail? = null
    var favoriteInDetail : Pair<Int, Boolean>? = null
    /**
     * Images of the product most recently loaded by getProductDetail. Holds an empty list until
     * the first detail load.
     */
    var productImages : List<Image> = emptyList()
    var favoritesInMyBag: MutableList<Pair<Int, Boolean>> = arrayListOf()
    /**
     * One pagination cursor shared by every see-more and load-more list in this object. Each
     * first-page call and each load-more replaces it with the response's next URL. Opening a
     * second list therefore overwrites the first list's cursor. A null cursor makes most load-more
     * methods call onError(""), while the category and sub-category ones return a LiveData that
     * never receives a value.
     */
    var seeMoreNextUrl: String? = null
    /**
     * Group id to group. fetchAllCategoriesV2 replaces the whole map on each run.
     */
    var categoryGroups: Map<Int, CategoryGroupVO> = emptyMap()
    /**
     * Category id to category. nameFrom and categoryGroupIdFrom read it. fetchAllCategoriesV2
     * replaces it, and search responses merge more entries into it.
     */
    var categories: MutableMap<Int, Category> = mutableMapOf()
    /**
     * Sub-category id to sub-category. Search responses fill it by merging. nameFrom(categoryId,
     * subCategoryId) looks it up by the sub-category id alone.
     */
    var subCategories: MutableMap<Int, SubCategory> = mutableMapOf()
    /**
     * Tag id to tag. fetchAllPremiumTags fills it, and getProductsByTag needs the tag's entry to
     * be present.
     */
    var premiumTags: Map<Int, PremiumTagVO> = emptyMap()

    var warrantyList : List<TransactionSkuDetailsItemVO> = emptyList()
    /**
     * Filled by setProductBrand with every brand unselected.
     */
    var productsBrand : List<BrandsVO> = emptyList()

    /**
     * When Room holds no home row yet, the network call itself drives the returned LiveData.
     * Otherwise a background refresh rewrites the Room row and the live Room query is returned at
     * once. On the cached path a refresh error is only printed and onError is never called.
     */
    override fun getAllHomeProducts(onError: (String) -> Unit): LiveData<HomeData> {

        // A null here means no home data has been stored yet, which is the case on first launch.
        if (database.homeDataDao().getHomeDataSimple() == null) {
            return getAllHomeInNoDB(onError)
        }

        // The auth or public home endpoint is chosen through ifLoggedIn. The response's data is
        // stored, and the Room LiveData returned below re-emits once the insert finishes.
        apiService.getAllHomeList().ifLoggedIn { apiService.getAllHomeListAuth(it) }.map {
            it.data
        }.flatMapSingle { homeData ->
            database.homeDataDao()
                .insertHomeData(homeData)
                .map { homeData }
        }.subscribeOn(Schedulers.io())
            .subscribe({

            }, {
                it.printStackTrace()
            })

        // Returned before the refresh completes, so observers first get the cached row and then
        // the updated one.
        return database.homeDataDao().getHomeDataLive()
    }

    /**
     * Used when nothing is cached. The response is stored in Room before its data is published, so
     * the next getAllHomeProducts call takes the cached path.
     */
    fun getAllHomeInNoDB(onError: (String) -> Unit): LiveData<HomeData> {

        return subscribeByLiveData(
            apiService.getAllHomeList().ifLoggedIn { apiService.getAllHomeListAuth(it) }
                .flatMapSingle { response -> database.homeDataDao().insertHomeData(response.data).map { response } },
            onError
        ) {
            it.data
        }
    }

    /**
     * Reads Room only. The table is filled by fetchAllCategories or fetchAllCategoriesV2.
     */
    override fun getAllCategories(onError: (String) -> Unit): LiveData<List<Category>> {

        return database.categoryDao().getAllCategoriesLive()
    }

    override fun getAllCategoryGroups(onError: (String) -> Unit): LiveData<List<CategoryGroupVO>> {

        // Reads Room only. In this object, the category-group table is written only by
        // fetchAllCategoriesV2.
        return database.categoryGroupDao().getAllCategoryGroupsLive()
    }

    override fun getCategoryById(id: Int): Maybe<Category> {

        // A Room Maybe, which completes without a value when no category has that id.
        return database.categoryDao().getCategoryByIdMaybe(id)
    }

    override fun getAllPremiumTags(onError: (String) -> Unit): LiveData<List<PremiumTagVO>> {
        // Reads Room only. The table is filled by fetchAllPremiumTags.
        return database.premiumTagDao().getAllPremiumTagsLive()
    }

    /**
     * The server can answer without a success flag. In that case its message, or "" when the
     * message is null, goes to onError and the LiveData stays empty.
     */
    override fun receivePurchase(purchaseId: Int, onError: (String) -> Unit) : LiveData<String> {
        val data = MutableLiveData<String>()

        subscribeApi(
            apiService.receivePurchase(requireToken,purchaseId),
            onError,
            onSuccess = {
                if (it.isSuccess()) data.value = it.message
                else onError(it.message.orEmpty())
            }
        )

        return data
    }

    override fun getTransactionDetails(
        onError: (String) -> Unit,
        orderId: Int
    ): LiveData<OrderDetailsVO> {
        // Without a stored token, onError fires at once, before the caller can observe, and the
        // returned LiveData never receives a value.
        return UserPreference.getToken()?.let { token ->
            subscribeByLiveData(
                apiService.getTransactionDetails("Bearer $token", orderId),
                onError
            ) {
                it.data
            }
        } ?: MutableLiveData<OrderDetailsVO>().apply {
            onError("Invalid token. Please try logging in again.")
        }
    }

    override fun getTransactionRecord(onError: (String) -> Unit): LiveData<List<OrderVO>> {
        // Without a token this returns an empty LiveData and, unlike getTransactionDetails,
        // reports no error.
        return UserPreference.getToken()?.let { token ->
            subscribeByLiveData(
                apiService.getTransactionRecord(
                    "Bearer $token"
                ),
                onError
            ) {
                it.data
            }
        } ?: MutableLiveData<List<OrderVO>>()
    }

    /**
     * Maps each Brand to an unselected BrandsVO and stores the list in productsBrand. No scheduler
     * is set, so this runs synchronously on the calling thread.
     */
    fun setProductBrand(it : List<Brand>){
        Observable.fromIterable(it)
            .map {
                BrandsVO(it.id,it.name, isSelected = false)
            }
            .toList()
            .filter {
                // The assignment happens before the emptiness test, so an empty input also clears
                // productsBrand. The test only decides whether the Maybe emits.
                productsBrand = it
                it.isNotEmpty()
            }
            .subscribe({
            },{
                it.printStackTrace()
            })
    }

    /**
     * Resolves the category name from the in-memory categories map and queries by that name. When
     * the id isn't cached, the name is "", no request is made and the LiveData never gets a value.
     * The result handlers fill the returned LiveData.
     */
    override fun getProductsByCategory(
        categoryGroupId: Int?,
        categoryId: Int,
        onError: (String) -> Unit
    ): LiveData<List<Product>> {
        val data = MutableLiveData<List<Product>>()
        val categoryName = nameFrom(categoryId)
        if (categoryName.isNotEmpty()) {
            if (UserPreference.isLoginUser()) {
                subscribeByLiveData(
                    apiService.getProductsByCategoryWithAuth(
                        requireToken,
                        categoryName,
                        getCorrespondingCategoryGroupIdForNetwork(categoryGroupId)
                    ),
                    onError,
                    ProductsByCategoryHandler1(data)
                )
            } else {
                subscribeByLiveData(
                    apiService.getProductsByCategory(
                        categoryName,
                        getCorrespondingCategoryGroupIdForNetwork(categoryGroupId)
                    ),
                    onError,
                    ProductsByCategoryHandler2(data)
                )
            }
        }
        return data
    }

    /**
     * Unlike getProductsByCategory, this method has no empty-name guard. An uncached id is sent as
     * "", and the true argument is passed to both the auth and public endpoints.
     */
    override fun getProductsByCategoryNoSubCategory(
        categoryGroupId: Int?,
        categoryId: Int,
        onError: (String) -> Unit
    ): LiveData<List<Product>> {
        val categoryName = nameFrom(categoryId)
        return if (UserPreference.isLoginUser()) {
            subscribeByLiveData(
                apiService.getProductsByCategoryNoSubCategoryWithAuth(
                    requireToken,
                    categoryName,
                    true,
                    getCorrespondingCategoryGroupIdForNetwork(categoryGroupId)
                ),
                onError
            ) {
                it.data
            }
        } else {
            subscribeByLiveData(
                apiService.getProductsByCategoryNoSubCategory(
                    categoryName,
                    true,
                    getCorrespondingCategoryGroupIdForNetwork(categoryGroupId)
                ),
                onError
            ) {
                it.data
            }
        }
    }

    /**
     * Products attached to one banner id. The auth endpoint is used for logged-in users and the
     * public one otherwise.
     */
    override fun getProductsByBanner(bannerId: Int, onError: (String) -> Unit): LiveData<List<Product>> {
        return if (UserPreference.isLoginUser()) {
            subscribeByLiveData(
                apiService.getMultiProductsByBannerWithAuth(requireToken, bannerId),
                onError
            ) {
                it.data
            }
        } else {
            subscribeByLiveData(
                apiService.getMultiProductsByBanner(bannerId),
                onError
            ) {
                it.data
            }
        }
    }

    /**
     * Both names must resolve from the in-memory maps. If either is "", the request is skipped and
     * an empty list is posted, so observers get [] rather than nothing.
     */
    override fun getProductsBySubCategory(
        categoryGroupId: Int?,
        subCategoryId: Int,
        categoryId: Int,
        onError: (String) -> Unit
    ): LiveData<List<Product>> {
        val categoryName = nameFrom(categoryId)
        // Only subCategoryId is used for this lookup. The categoryId argument plays no part in
        // choosing the name.
        val subCategoryName = nameFrom(categoryId, subCategoryId)
        val data = MutableLiveData<List<Product>>()
        if (categoryName.isNotEmpty() && subCategoryName.isNotEmpty()) {
            if (UserPreference.isLoginUser()) {
                subscribeByLiveData(
                    apiService.getProductsBySubCategoryWithAuth(
                        requireToken,
                        categoryName,
                        subCategoryName,
                        getCorrespondingCategoryGroupIdForNetwork(categoryGroupId)
                    ),
                    onError,
                    ProductsBySubCategoryHandler1(data)
                )
            } else {
                subscribeByLiveData(
                    apiService.getProductsBySubCategory(
                        categoryName,
                        subCategoryName,
                        getCorrespondingCategoryGroupIdForNetwork(categoryGroupId)
                    ),
                    onError,
                    ProductsBySubCategoryHandler2(data)
                )
            }
        } else {
            data.postValue(arrayListOf())
        }
        return data
    }

    /**
     * Continues the list that getProductsBySubCategory or a see-more call started, by requesting
     * seeMoreNextUrl. With a null cursor nothing is requested and the LiveData stays empty without
     * an error. Each page stores the response's seeMoreNextUrl(), so a null from it ends paging.
     */
    override fun loadMoreProductsBySubCategory(
        categoryGroupId: Int?,
        subCategoryId: Int,
        categoryId: Int,
        onError: (String) -> Unit
    ): LiveData<List<Product>> {
        val data = MutableLiveData<List<Product>>()
        seeMoreNextUrl?.let { nextUrl ->
            val categoryName = nameFrom(categoryId)
            val subCategoryName = nameFrom(categoryId, subCategoryId)
            if (UserPreference.isLoginUser()) {
                subscribeApi(
                    apiService.loadMoreProductsBySubCategoryWithAuth(
                        requireToken,
                        nextUrl,
                        categoryName,
                        subCategoryName, getCorrespondingCategoryGroupIdForNetwork(categoryGroupId)
                    ),
                    onError
                ) {
                    data.value = it.data
                    // This replaces the shared cursor. The next call then fetches the page after
                    // this one.
                    seeMoreNextUrl = it.seeMoreNextUrl()
                }
            } else {
                subscribeApi(
                    apiService.loadMoreProductsBySubCategory(
                        nextUrl,
                        categoryName,
                        subCategoryName,
                        getCorrespondingCategoryGroupIdForNetwork(categoryGroupId)
                    ),
                    onError
                ) {
                    data.value = it.data
                    seeMoreNextUrl = it.seeMoreNextUrl()
                }
            }
        }

        return data
    }

    /**
     * Same paging rule as loadMoreProductsBySubCategory, but filters by category name only. A null
     * cursor yields an empty LiveData and no error.
     */
    override fun loadMoreProductsByCategory(
        categoryGroupId: Int?,
        categoryId: Int,
        onError: (String) -> Unit
    ): LiveData<List<Product>> {
        val data = MutableLiveData<List<Product>>()
        seeMoreNextUrl?.let { nextUrl ->
            val categoryName = nameFrom(categoryId)
            if (UserPreference.isLoginUser()) {
                subscribeApi(
                    apiService.loadMoreProductsByCategoryWithAuth(
                        requireToken,
                        nextUrl,
                        categoryName, getCorrespondingCategoryGroupIdForNetwork(categoryGroupId)
                    ),
                    onError
                ) {
                    data.value = it.data
                    seeMoreNextUrl = it.seeMoreNextUrl()
                }
            } else {
                subscribeApi(
                    apiService.loadMoreProductsByCategory(
                        nextUrl,
                        categoryName,
                        getCorrespondingCategoryGroupIdForNetwork(categoryGroupId)
                    ),
                    onError
                ) {
                    data.value = it.data
                    seeMoreNextUrl = it.seeMoreNextUrl()
                }
            }
        }
        return data
    }

    /**
     * Same paging rule again, passing true as for getProductsByCategoryNoSubCategory, so the
     * follow-up pages match that first-page query.
     */
    override fun loadMoreProductsByCategoryNoSubCategory(
        categoryGroupId: Int?,
        categoryId: Int,
        onError: (String) -> Unit
    ): LiveData<List<Product>> {
        val data = MutableLiveData<List<Product>>()
        seeMoreNextUrl?.let { nextUrl ->
            val categoryName = nameFrom(categoryId)
            if (UserPreference.isLoginUser()) {
                subscribeApi(
                    apiService.loadMoreProductsByCategoryNoSubCategoryWithAuth(
                        requireToken,
                        nextUrl,
                        categoryName,
                        true,
                        getCorrespondingCategoryGroupIdForNetwork(categoryGroupId)
                    ),
                    onError
                ) {
                    data.value = it.data
                    seeMoreNextUrl = it.seeMoreNextUrl()
                }
            } else {
                subscribeApi(
                    apiService.loadMoreProductsByCategoryNoSubCategory(
                        nextUrl,
                        categoryName,
                        true,
                        getCorrespondingCategoryGroupIdForNetwork(categoryGroupId)
                    ),
                    onError
                ) {
                    data.value = it.data
                    seeMoreNextUrl = it.seeMoreNextUrl()
                }
            }
        }
        return data
    }

    /**
     * The tag name comes from the premiumTags cache. If tagId isn't there, for example before
     * fetchAllPremiumTags has run, the !! below throws a NullPointerException on the calling
     * thread.
     */
    override fun getProductsByTag(tagId: Int, onError: (String) -> Unit): LiveData<List<Product>> {
        val tagName = premiumTags[tagId]?.name
        return if (UserPreference.isLoginUser()) {
            subscribeByLiveData(
                apiService.getProductsByTagWithAuth(
                    requireToken,
                    tagName!!
                ),
                onError
            ) {
                it.data
            }
        } else {
            subscribeByLiveData(
                apiService.getProductsByTag(
                    tagName!!
                ),
                onError
            ) {
                it.data
            }
        }
    }

    /**
     * A public endpoint that needs no token. Its data is published directly.
     */
    override fun fetchAllPurchaseSteps(onError: (String) -> Unit): LiveData<List<PurchaseStepsVO>> {

        return subscribeByLiveData(
            apiService.getPurchaseSteps(),
            onError
        ) {
            it.data
        }
    }

    /**
     * Saves every configuration in UserPreference, where the screens read them, then the logistic,
     * bank-transfer and gender settings kept apart. Errors are only printed.
     */
    override fun fetchAllConfigs() {

        // The doOnNext steps run in order on the io thread for each emission, before the gender
        // mapping. A throw in any step skips the later steps and ends in the print-only error
        // handler.
        apiService.getAllConfigs()
            .subscribeOn(Schedulers.io())
            .map(ExtractConfigs)
            .doOnNext(SaveAllConfigs)
            .doOnNext(SaveLogisticEnabled)
            .doOnNext(SaveLogisticCharge)
            .doOnNext(SaveBankTransferEnabled)
            .map(FindGenderConfig)
            .flatMapSingle(SaveGenderConfig)
            .subscribe({
            },{
                it.printStackTrace()
            })
    }

    override fun fetchAllFilters() {

        // The table is emptied before the network call. If the fetch fails, it stays empty until
        // the next successful run, and observers of getAllFilters see an empty list in between.
        database.filterOptionDao()
            .deleteAll()
            .flatMapObservable {
                apiService.getAllFilterOptions()
            }
            .flatMapSingle { response ->
                database.filterOptionDao().insertFilters(response)
                    .map { response }
            }
            .subscribeOn(Schedulers.io())
            .subscribe({

            }, {
                it.printStackTrace()
            })
    }

    /**
     * Starts a refresh and returns the live Room query at once. Observers see the old rows, then
     * an empty list after the delete, then the new rows.
     */
    override fun getAllFilters(): LiveData<List<FilterOptions>> {
        fetchAllFilters()
        return database.filterOptionDao().getAllFilters()
    }

    /**
     * Same Room query without starting a refresh.
     */
    fun getAllFiltersFromDB() : LiveData<List<FilterOptions>> {
        return database.filterOptionDao().getAllFilters()
    }

    override fun fetchAllBrands() {
        // There is no deleteAll before the insert, unlike fetchAllFilters. Rows the server no
        // longer returns stay in the table unless the DAO's insert replaces them.
        apiService.getAllBrands()
            .subscribeOn(Schedulers.io())
            .map { it.data }
            .flatMapSingle { brands ->
                database.brandDao().insertBrands(brands).map { it }
            }
            .subscribe({

            }, {
                it.printStackTrace()
            })
    }

    /**
     * Live Room query of the brand table that fetchAllBrands fills.
     */
    override fun getAllBrands(): LiveData<List<Brand>> {
        return database.brandDao().getAllBrands()
    }

    /**
     * One-shot Room read of the same brand table.
     */
    override fun getAllBrandsSingle(): Single<List<Brand>> {

        return database.brandDao().getAllBrandsSingle()
    }

    override fun fetchAllSizes() {

        // Same pattern as fetchAllBrands: fetch, insert into the size table, print errors. Nothing
        // is deleted first.
        apiService.getAllSizes()
            .subscribeOn(Schedulers.io())
            .map { it.data }
            .flatMapSingle { sizes ->
                database.sizeDao().insertSizes(sizes).map { sizes }
            }
            .subscribe({


            }, {
                it.printStackTrace()
            })
    }

    override fun getAllSizes(): Single<List<Size>> {

        // One-shot Room read of the table that fetchAllSizes fills.
        return database.sizeDao().getAllSizes()
    }

    override fun fetchAllCategories() {
        // Clears the category table, fetches categories, sorts them by orderNo on the computation
        // scheduler, runs StoreCategoriesAndSubcategories, then inserts on io. A failed fetch
        // leaves the table empty.
        database.categoryDao().deleteAll()
            .subscribeOn(Schedulers.io())
            .flatMapObservable {
                apiService.getCategories()
            }
            .observeOn(Schedulers.computation())
            .map { response ->
                response.data.sortedBy { it.orderNo }
            }
            .doOnNext(StoreCategoriesAndSubcategories)
            .observeOn(Schedulers.io())
            .flatMapSingle { newCategories ->
                database.categoryDao().insertCategories(newCategories)
                        .map { newCategories }
            }
            .subscribe({
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Clears the category and category-group tables, then fetches grouped categories. Both
     * in-memory maps are replaced and both tables refilled. subscribeOn still moves the deleteAll
     * calls to io even though it sits after flatMapObservable, because subscribeOn applies to the
     * whole upstream subscription.
     */
    override fun fetchAllCategoriesV2() {
        database.categoryDao().deleteAll()
            .flatMap { database.categoryGroupDao().deleteAll() }
            .flatMapObservable {
                apiService.getCategoriesV2()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map { response ->
                response
            }
            .doOnNext { response ->
                val categoryGroups = response.data.map { it.id to it }.toMap()
                // The whole map is replaced, so groups missing from this response disappear from
                // the cache.
                this.categoryGroups = categoryGroups
            }
            .doOnNext { response ->
                val newCategories = response.data.flatMap { it.categories.orEmpty() }.sortedBy { it.orderNo }
                // The categories of every group are flattened and sorted by orderNo, then the map
                // is replaced. Entries merged in from earlier searches are dropped. If two groups
                // share a category id, toMap keeps the later one. For example, a category with
                // order 1 in group B and order 2 in group A: after sorting, A's copy comes last
                // and is kept.
                this.categories = newCategories.map { it.id to it }.toMap(mutableMapOf<Int, Category>())
            }
            .observeOn(Schedulers.io())
            .flatMap { response ->
                val newCategories = response.data.flatMap { it.categories.orEmpty() }.sortedBy { it.orderNo }
                val flowable1 = database.categoryDao().insertCategories(newCategories)
                        .map { newCategories }
                val flowable2 = database.categoryGroupDao().insertCategoryGroups(response.data)
                        .map { response.data }
                // zip waits for both inserts and emits only the category list. If either insert
                // fails, the error goes to the print handler.
                Single.zip(flowable1, flowable2, BiFunction{
                    v1, v2 -> v1
                }).toObservable()
            }
            .subscribe({
            }, {
                it.printStackTrace()
            })
    }

    override fun fetchAllPremiumTags() {
        // Clears the tag table, fetches tags, replaces premiumTags on the computation scheduler,
        // then inserts on io. The in-memory map is set before the insert, so getProductsByTag can
        // resolve names even if the insert fails.
        database.premiumTagDao().deleteAll()
            .subscribeOn(Schedulers.io())
            .flatMapObservable {
                apiService.getPremiumTags()
            }
            .observeOn(Schedulers.computation())
            .map { response ->
                response.data
            }
            .doOnNext { premiumTags ->
                this.premiumTags = premiumTags.map { it.id to it }.toMap()
            }
            .observeOn(Schedulers.io())
            .flatMapSingle { premiumTags ->
                database.premiumTagDao().insertPremiumTags(premiumTags)
                        .map { premiumTags }
            }
            .subscribe({
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Before publishing the detail, the method stores its images and converted SKU in the shared
     * fields. For logged-in users it also reports a view through updateProductViewCount, whose
     * result is ignored.
     */
    override fun getProductDetail(productId: Int, onError: (String) -> Unit): LiveData<ProductDetail> {
        val liveData = MutableLiveData<ProductDetail>()
        subscribeApi(
            apiService.getProductDetail(productId.toString()),
            onError,
            onSuccess = {
                it.data.also {
                    productImages = it.images
                    selectedDetail = it.convertDetailSkuItem()
                    if (UserPreference.isLoginUser()){
                        updateProductViewCount(productId)
                    }
                }

                liveData.value = it.data
            }
        )
        return liveData
    }

    /**
     * Without a token nothing is sent and no error is reported. A non-success answer sends a fixed
     * message to onError instead of the server's text.
     */
    override fun deleteProductReview(reviewId: Int, onError: (String) -> Unit): LiveData<String> {
        val data = MutableLiveData<String>()
        UserPreference.getToken()?.let { token ->
            subscribeApi(
                apiService.deleteProductReview(
                    "Bearer $token",
                    reviewId
                ),
                onError,
                onSuccess = {
                    if (it.isSuccess()) data.value = it.message
                    else onError("Fail to like selected review")
                }
            )
        }
        return data
    }

    /**
     * Add or remove is decided by whether the SKU is already in the local wishlist table.
     * Logged-in users change the server list only, and guests change only the local table. The
     * result is ADDED for an add and REMOVED for a remove.
     */
    override fun addOrRemoveFavorite(sku: SkuInWishList, onError: (String) -> Unit): LiveData<FavoriteResult> {
        val data = MutableLiveData<FavoriteResult>()

        // A lookup that errors, as a Room Single does when no row matches, is treated as "not in
        // the wishlist" by the onErrorReturnItem below.
        database.wishlistDao()
            .getById(sku.id)
            .subscribeOn(Schedulers.io())
            .map { true }
            .onErrorReturnItem(false)
            .flatMap {
                if (!it) {
                    if (UserPreference.isLoginUser()) {
                        // The same server call serves add and remove, and the local table decides
                        // which one the result reports. The local insert runs only after the
                        // server answers. If the server call fails, the local table is left
                        // unchanged and the error reaches onError.
                        apiService.addOrRemoveFavorite(requireToken, sku.productId).map {
                            FavoriteResult.ADDED
                        }.firstOrError().flatMap { result -> database.wishlistDao().insert(sku).map { result } }
                    } else {
                        database.wishlistDao().insert(sku).map {
                            FavoriteResult.ADDED
                        }
                    }
                } else {
                    if (UserPreference.isLoginUser()) {
                        // The remove path mirrors the add path: the local row is deleted only
                        // after the server call succeeds.
                        apiService.addOrRemoveFavorite(requireToken, sku.productId).map {
                            FavoriteResult.REMOVED
                        }.firstOrError().flatMap { result -> database.wishlistDao().deleteById(sku.id).map { result } }
                    } else {
                        database.wishlistDao().deleteById(sku.id).map {
                            FavoriteResult.REMOVED
                        }
                    }
                }
            }
            .subscribe({
                // postValue is used because this callback runs on the io thread.
                data.postValue(it)
            }, {
                // onError receives the throwable's toString() and is invoked on a background
                // thread, since no observeOn is applied.
                onError(it.toString())
            })

        return data
    }

    /**
     * Logged in, the server receives the SKU id and quantity, and AddToCartHandler handles the
     * answer; with no token nothing happens. As a guest, the local row is inserted or, if it
     * exists, updated with this sku. The quantity is replaced, not added: a row holding 2 becomes
     * 3 when sku.quantity is 3.
     */
    override fun addToCart(sku: SkuInCart, onError: (String) -> Unit): LiveData<String> {
        val data = MutableLiveData<String>()
        if (hasLoggedIn) {
            UserPreference.getToken()?.let { token ->
                subscribeApi(
                    apiService.addToCart("Bearer $token", sku.id, sku.quantity),
                    onError,
                    AddToCartHandler(data, sku, onError)
                )
            }
        }
        else {
            database.cartDao()
                .getById(sku.id)
                .subscribeOn(Schedulers.io())
                .map { true }
                .onErrorReturnItem(false)
                .flatMap {
                    if (!it) {
                        database.cartDao().insert(sku).map {
                            sku
                        }
                    }
                    else {
                        database.cartDao().update(sku).map {
                            sku
                        }
                    }
                }
                .subscribe({
                    // Guests always get this fixed text, whether the row was inserted or updated.
                    data.postValue("Add item to cart successfully")
                }, {
                    onError(it.toString())
                })
        }


        return data
    }

    fun getItemInCart(id : Int) : LiveData<SkuInCart> {
        // Live Room query of one cart row by id.
        return this.database.cartDao().getCartItemById(id)
    }

    fun getCartById(id : Int) : SkuInCart {
        // Returns the row directly, so the caller waits until Room answers.
        return this.database.cartDao().getCartById(id)
    }


    /**
     * Reads the local wishlist by product id. When no row matches, the LiveData receives no value
     * and any error is only printed.
     */
    override fun getFavoriteStatus(productId: Int): LiveData<SkuInWishList> {
        val liveData = MutableLiveData<SkuInWishList>()
        database.wishlistDao()
            .getByProductId(productId)
            .subscribeOn(Schedulers.io())
            .subscribe({
                liveData.postValue(it)
            }, {
                it.printStackTrace()
            })
        return liveData
    }

    override fun getQuantityInCount(productId: Int): LiveData<SkuInCart> {
        val liveData = MutableLiveData<SkuInCart>()
        // The product id is passed to the same cartDao().getById that addToCart calls with sku.id.
        database.cartDao()
            .getById(productId)
            .subscribeOn(Schedulers.io())
            .subscribe({
                liveData.value = it
            }, {
                it.printStackTrace()
            })
        return liveData
    }

    /**
     * The server update is sent only when a token exists. On success its message is posted;
     * otherwise onError receives a fixed text.
     */
    override fun updateQuantityToCart(sku: SkuInCart, onError: (String) -> Unit): LiveData<String> {
        val liveData = MutableLiveData<String>()
        UserPreference.getToken()?.let { token ->
            subscribeApi(apiService.updateToCart(authorization = "Bearer $token",
                id = sku.id,quantity = sku.quantity),onError,
                {
                    if (it.isSuccess()) {
                       liveData.postValue(it.message)
                    } else {
                        onError("Fail to add cart")
                    }
                })
        }

        // The local row is written regardless of the token and of the server's answer. The cart
        // table therefore shows the new quantity even if the server call fails.
        database.cartDao()
            .insert(sku)
            .subscribeOn(Schedulers.io())
            .subscribe({
            }, {
               onError(it.toString())
            })

        AsyncTask.execute {
            database.cartDao().insert(sku)
        }
        return liveData
    }

    /**
     * Logged in, the server line is removed using both the SKU id and the cartId, and on success
     * the cart is reloaded. As a guest, only the local row is deleted and the product name is
     * posted as the result.
     */
    override fun removeCartItem(skuInCart: SkuInCart, onError: (String) -> Unit): LiveData<String> {
        val liveData = MutableLiveData<String>()
        if (hasLoggedIn) {
            UserPreference.getToken()?.let { token ->
                subscribeApi(
                    apiService.removeFromCart(
                        "Bearer $token",
                        skuInCart.id,
                        skuInCart.cartId
                    ),
                    onError,
                    {
                        if (it.isSuccess()) {
                            liveData.postValue(it.message)
                            // Called for its side effect: getCart pulls the server cart into Room.
                            // Its returned LiveData is discarded here.
                            getCart(onError)
                        } else {
                            onError("Fail to add cart")
                        }
                    }
                )
            }
        }
        else {
            database.cartDao()
                .deleteById(skuInCart.id)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    liveData.postValue(skuInCart.productName)
                }, {
                    onError(it.toString())
                })
        }

        return liveData
    }

    /**
     * With a token, the server wishlist replaces the local table in the background, and errors are
     * dropped silently. Either way the live Room query is returned at once, so observers see the
     * old rows and then the synced ones.
     */
    override fun getAllFavorites(onError: (String) -> Unit): LiveData<List<SkuInWishList>> {

        UserPreference.getToken()?.let { token ->

            apiService.getAllFavorites(
                authorization = "Bearer $token"
            ).map {
                it.data
            }.flatMapSingle { list ->
                val favList = list.map { toSkuInWishlist(it) }
                // The table is emptied before inserting, so an empty server list leaves the local
                // wishlist empty.
                database.wishlistDao().deleteAll().flatMap {
                    database.wishlistDao().insertAll(favList).map { favList }
                }
            }.subscribeOn(Schedulers.io())
                    .subscribe({

                    }, {

                    })

        }

        return getLocalFavorites()
    }

    override fun getLocalFavorites(): LiveData<List<SkuInWishList>> {
        return database.wishlistDao().getAll()
    }

    override fun getLocalCart(): LiveData<List<SkuInCart>> {
        // Wholesale users without a retail view get getAllRetailView(true). Everyone else,
        // including no stored user or a null isWholeSale or hasRetailView, gets the full cart.
        if (UserPreference.getUser() != null && (UserPreference.getUser()!!.isWholeSale != null && UserPreference.getUser()!!.hasRetailView != null )) {
            return if (UserPreference.getUser()!!.isWholeSale!!  && !UserPreference.getUser()!!.hasRetailView!!) {
                database.cartDao().getAllRetailView(true)
            }
            else {
                database.cartDao().getAll()
            }
        }
        else {
            return database.cartDao().getAll()
        }
    }

    /**
     * Builds a wishlist row from the product's first SKU. The size type falls back to "uk" when
     * the category isn't in Room or has no sizeType. A null isWholeSale becomes false and a null
     * orderNo becomes 0. The category query is synchronous, so this must run off the main thread,
     * as getAllFavorites does.
     */
    fun toSkuInWishlist(item: FavoriteItem): SkuInWishList {
        item.product.apply {
            return firstSku.toSkuInWishlist(hasTax, name, brand.name, database.categoryDao().getCategoryById(categoryId)?.sizeType?: "uk" , isWholeSale ?: false, orderNo ?: 0)
        }
    }

    /**
     * Logged in: server cart lines are written to Room, then refreshed from the latest SKU info.
     * Guest: the cart is already the cart table. In both cases the caller observes Room, not the
     * network response.
     */
    override fun getCart(onError: (String) -> Unit): LiveData<List<SkuInCart>> {

        // Without a token, only the local table below is returned.
        val token = UserPreference.getToken()
        if (token != null) {

            subscribeApi(
                apiService.getCustomerCart(
                    authorization = "Bearer $token"
                ),
                onError,
            ) { body, error ->
                CartResponseHandler(onError)(body, error)
                // body is null when the request failed, so the SKU refresh runs only after a
                // successful cart fetch and covers exactly the SKU ids it returned.
                body?.let { updateCartCache(it.data.map { item -> item.skuId }, onError) }
            }
        }

        // Same wholesale and retail-view rule as getLocalCart. Both methods must be changed
        // together.
        if (UserPreference.getUser() != null  && (UserPreference.getUser()!!.isWholeSale != null && UserPreference.getUser()!!.hasRetailView != null )) {
            return if (UserPreference.getUser()!!.isWholeSale!!  && !UserPreference.getUser()!!.hasRetailView!!) {
                database.cartDao().getAllRetailView(true)
            }
            else {
                database.cartDao().getAll()
            }
        }
        else {
            return database.cartDao().getAll()
        }


    }

    /**
     * Refreshes the cart rows of the given SKU ids with the latest price and stock; SKUs out of
     * stock leave the cart.
     */
    fun updateCartCache(sku: List<Int>, onError: (String) -> Unit) {

        // The latest-SKU request carries no token.
        subscribeApi(apiService.getLatestSkuInfo(LatestSkuRequest(sku)), onError, UpdateCartCacheCallback(onError))
    }

    override fun getPaymentBanks(onError: (String) -> Unit): LiveData<List<PaymentMediaVO>> {
        val data = MutableLiveData<List<PaymentMediaVO>>()
        // requireToken is read here, before the request exists.
        subscribeApi(
            apiService.getPaymentBanks(requireToken),
            onError,
            onSuccess = { data.value = it.data }
        )
        return data
    }

    override fun getLocalCartCache(): List<SkuInCart> {
        // Synchronous read of the cart table's rows.
        return database.cartDao().getAllSKUCache()
    }

    override fun getSpecificationFilter(
        categoryId: Int,
        subCategoryId: Int,
        onError: (String) -> Unit
    ): LiveData<Specification> {
        val data = MutableLiveData<Specification>()
        // -1 in either id skips the request and publishes null. Otherwise all specifications are
        // fetched and the first whose category equals the sub-category name is published, or null
        // when none matches. Request errors go to the empty handler, not to onError.
        if (categoryId != -1 && subCategoryId != -1) {
            val subCatName = nameFrom(categoryId, subCategoryId)
            subscribeApi(
                apiService.specificationFilter(),
                onError = { },
                onSuccess = {
                    data.value = it.find { specification -> specification.category == subCatName }
                }
            )
        } else {
            data.value = null
        }
        return data
    }

    override fun getReviews(productId: Int, onError: (String) -> Unit): LiveData<List<Review>> {
        val data = MutableLiveData<List<Review>>()
        // The response body is the review list itself, so it is published without unwrapping.
        subscribeApi(
            apiService.getReviews(productId),
            onError,
            onSuccess = {
                data.value = it
            }
        )
        return data
    }

    override fun getAllSaleCentres(onError: (String) -> Unit): LiveData<List<SaleCentreVO>> {
        val liveData = MutableLiveData<List<SaleCentreVO>>()

        // postValue lets this publish from whatever thread subscribeApi calls back on.
        subscribeApi(apiService.getAllSaleCentres(),onError,
            {
                liveData.postValue(it.data)
            })

        return liveData
    }

    override fun postReview(
        productId: Int,
        ratings: Float,
        review: String,
        onError: (String) -> Unit
    ): LiveData<Review> {
        val data = MutableLiveData<Review>()
        // The product id, rating and text are sent with the user's token, and the created review
        // is published as the server returns it.
        subscribeApi(
            apiService.postReview(
                token = requireToken,
                id = productId,
                rating = ratings,
                review = review
            ),
            onError,
            onSuccess = {
                data.value = it
            }
        )
        return data
    }

    override fun reuploadPaySlip(
        orderId: Int,
        file: File,
        onError: (String) -> Unit): LiveData<String> {
        val data = MutableLiveData<String>()
        // The file becomes the multipart part named "pay_slip", and the order id is sent as a
        // plain-text request body.
        val imageBody = prepareFilePart(file, "pay_slip")
        subscribeApi(
            apiService.reuploadPaySlip(
                requireToken,
                orderId.toString().getTextPlainOriginRequestBody(),
                imageBody
            ),onError,{
                // Observers receive either the success message or, on a non-success answer, the
                // response's newUrl. The two share one LiveData, so the caller must tell them
                // apart.
                if (it.isSuccess()) {
                    data.value = it.message
                }else {
                    data.value = it.newUrl
                }
            })
        return data
    }

    override fun registerSaleWithSerial(serial: String, onError: (String) -> Unit): LiveData<OrderDetailsVO> {
        val liveData = MutableLiveData<OrderDetailsVO>()

        // Published with postValue, so this works from whatever thread subscribeApi calls back on.
        subscribeApi(apiService.registerSale(requireToken,serial),onError,{
            liveData.postValue(it.data)
        })
        return liveData
    }

    override fun checkSerial(
        serial: String,
        onError: (String) -> Unit
    ): SingleLiveEvent<String> {
        // A serial counts as registered only when the response has a message that doesn't contain
        // the lower-case substring "not". "Serial not found" gives onError with that text,
        // "another serial" also fails because it contains "not", and a null message gives onError
        // "Unregistered Serial Number". A registered serial is posted back unchanged.
        return SingleLiveEvent<String>().also {
            subscribeApi(
                apiService.checkSerialNo(requireToken, serial),
                onError,
                onSuccess = { response ->
                    (response.message?.let {
                        !it.contains("not")
                    } ?: false).also { registered->
                        if (registered) it.postValue(serial)
                        else onError(response.message?: "Unregistered Serial Number")
                    }
                }
            )
        }
    }

    override fun registerWarranty(request: WarrantyRegisterRequest, onError: (String) -> Unit): LiveData<String> {
        val data = MutableLiveData<String>()
        // The server message is published on success. Failures go to onError through subscribeApi.
        subscribeApi(
            apiService.registerWarranty(requireToken, request),
            onError,
            onSuccess = { data.value = it.message }
        )
        return data
    }

    override fun getDeliveryCharge(townShipId: Int, onError: (String) -> Unit): LiveData<DeliveryChargeVO> {
        val data = MutableLiveData<DeliveryChargeVO>()
        // A public call: the township id is sent as a string without a token.
        subscribeApi(
            apiService.getDeliveryCharges(townShipId.toString()),
            onError,
            onSuccess = { data.value = it }
        )
        return data
    }

    override fun checkoutable(onError: (String) -> Unit): LiveData<CheckoutableResponse> {
        val data = MutableLiveData<CheckoutableResponse>()
        // The whole response is published, so the caller reads the checkout decision from it.
        subscribeApi(
            apiService.checkoutable(requireToken),
            onError,
            onSuccess = { data.value = it }
        )
        return data
    }

    override fun getMyOffers(onError: (String) -> Unit): LiveData<List<CarOfferVO>> {
        val data = MutableLiveData<List<CarOfferVO>>()
        // The user's car offers come from the list inside the response.
        subscribeApi(
            apiService.getCustomerCarOffers(requireToken),
            onError,
            onSuccess = { data.value = it.data }
        )
        return data
    }

    override fun postCustomCarOffer(skuId: Int, price: Double, onError: (String) -> Unit): LiveData<CarOfferPostResponse> {
        val data = MutableLiveData<CarOfferPostResponse>()
        // The SKU id and price are wrapped in a CarOfferRequest, and the full response is
        // published.
        subscribeApi(
            apiService.postCustomCarOffer(requireToken, CarOfferRequest(skuId, price)),
            onError,
            onSuccess = { data.value = it }
        )
        return data
    }

    override fun removeOfferPrice(skuID: Int, onError: (String) -> Unit,onSuccess: (String) -> Unit): LiveData<CarOfferResponse> {
        val data = MutableLiveData<CarOfferResponse>()
        // The SKU id is wrapped in a CarOfferRemoveReq, and the full response is published to the
        // LiveData.
        subscribeApi(
            apiService.removeOfferPrice(requireToken, CarOfferRemoveReq(skuID)),
            onError,
            onSuccess = { data.value = it
            }
        )
        return data
    }

    override fun deleteCartById(skuID: Int) {
        database.cartDao().deleteById(skuID)
    }

    override fun applyCoupon(couponCode: String,carryMode : String, onError: (String) -> Unit): LiveData<CouponVO> {
        val data = MutableLiveData<CouponVO>()
        // Without a token, nothing is sent, no error is reported and the LiveData stays empty.
        UserPreference.getToken()?.let { token ->

            apiService.applyCouponCode("Bearer $token",couponCode,carryMode)
                .subscribeDataResponse(
                    failure = {
                        onError(it)
                    },
                    success = {
                        data.value = it
                    }
                )
        }
        return data
    }

    override fun getDeliveryTimeSlot(slotDate: String,onError: (String) -> Unit): LiveData<List<DeliveryTimeSlotVO>> {
        val data = MutableLiveData<List<DeliveryTimeSlotVO>>()
        // The time slots for the given date string. The same no-token rule applies as in
        // applyCoupon.
        UserPreference.getToken()?.let { token ->
            apiService.getDeliveryTimeSlot("Bearer $token",slotDate)
                .subscribeDataResponse(
                    failure = {
                        onError(it)
                    },
                    success = {
                        data.value = it
                    }
                )
        }
        return data
    }

    /**
     * Results go to the callbacks instead of a LiveData. Without a token, neither callback is
     * called.
     */
    override fun getDeliverableDateAndTime(onSuccess: (List<DeliverableDateAndTimeVO>?) -> Unit, onError: (String) -> Unit) {
        UserPreference.getToken()?.let { token ->
            apiService.loadDeliverableDateAndTime(authorization = "Bearer $token")
                .subscribeDataResponse(
                    failure = {
                        onError(it)
                    },
                    success = {
                        onSuccess(it)
                    }
                )
        }

    }

    /**
     * Same callback and no-token rule as getDeliverableDateAndTime, using the pick-up endpoint.
     */
    override fun getAvailablePickUpTime(onSuccess: (List<DeliverableDateAndTimeVO>?) -> Unit, onError: (String) -> Unit) {

        UserPreference.getToken()?.let { token ->
            apiService.loadAvailablePickUpTime(authorization = "Bearer $token")
                .subscribeDataResponse(
                    failure = {
                        onError(it)
                    },
                    success = {
                        onSuccess(it)
                    }
                )
        }
    }

    /**
     * Returns "" when the id is not cached, for example before fetchAllCategories or
     * fetchAllCategoriesV2 has run. Callers treat "" as "unknown category".
     */
    fun nameFrom(categoryId: Int) = categories[categoryId]?.name ?: ""
    /**
     * Returns "" when the category isn't cached or toStringOrNull yields null for its group id.
     */
    fun categoryGroupIdFrom(categoryId: Int) = categories[categoryId]?.categoryGroupId.toStringOrNull() ?: ""
    /**
     * Only subCategoryId is used for the lookup. An uncached id gives "", which
     * getProductsBySubCategory treats as unknown.
     */
    fun nameFrom(categoryId: Int, subCategoryId: Int) = subCategories[subCategoryId]?.name ?: ""

    override fun checkOutCashOnDelivery(request: CheckOutRequestVO, onError: (String) -> Unit): LiveData<String> {
        val data = MutableLiveData<String>()
        // Null couponId and deliveryTimeSlotId are sent as "". The LiveData is set only on a
        // success answer. A non-success answer publishes nothing and doesn't call onError.
        subscribeApi(
            apiService.checkOutCashOnDelivery(
                requireToken,
                request.addressId,request.storeId,
                request.isPickUp,request.deliveryFees,
                request.paymentType,
                request.couponId ?: "",request.remark,
                request.deliveryTimeSlotId ?: "",request.deliveryDate,
                request.pickUpTimeSlot,request.pickUpDate),onError,{
                if (it.isSuccess()) {
                    data.value = it.message
                }
            })
        return data
    }

    override fun checkOutIndirectPay(request: CheckOutRequestVO, onError: (String) -> Unit): LiveData<String> {
        val data = MutableLiveData<String>()
        // paySlip and paymentMedium must be non-null for this payment type. Otherwise the !!
        // throws before any request is built.
        val imageBody = prepareFilePart(request.paySlip!!, "pay_slip")
        // Every field travels as a plain-text multipart body. couponId, remark, deliveryTimeSlotId
        // and pickUpTimeSlot fall back to "". deliveryDate and pickUpDate go through toString()
        // with no fallback. As with cash on delivery, only a success answer reaches the LiveData.
        subscribeApi(
            apiService
                .checkOutIndirectPay(requireToken
                    ,request.addressId.toString().getTextPlainOriginRequestBody(),
                    request.paymentMedium!!.getTextPlainOriginRequestBody(),
                    imageBody,request.storeId.toString().getTextPlainOriginRequestBody(),
                    request.isPickUp.toString().getTextPlainOriginRequestBody(),
                    request.deliveryFees.toString().getTextPlainOriginRequestBody(),
                    (request.couponId ?: "").getTextPlainOriginRequestBody(),
                    (request.remark ?: "").getTextPlainOriginRequestBody(),
                    (request.deliveryTimeSlotId ?: "").getTextPlainOriginRequestBody(),
                    request.deliveryDate.toString().getTextPlainOriginRequestBody(),
                    (request.pickUpTimeSlot ?: "").getTextPlainOriginRequestBody(),
                    request.pickUpDate.toString().getTextPlainOriginRequestBody()),onError,{
                if (it.isSuccess()) {
                    data.value = it.message
                }
            })
        return data
    }

    override fun getSeeMoreHotProducts(onError: (String) -> Unit, params: String): LiveData<List<Product>> {
        val data = MutableLiveData<List<Product>>()
        // Empty params request the first page. Non-empty params are appended to a URL built from
        // baseUrl up to its first "/" plus the hot-items path. Errors in the params branch go to
        // an empty handler instead of onError. Every branch stores the next-page cursor.
        if (UserPreference.isLoginUser()) {
            // auth when loading from the initial params
            if (params.isEmpty()) {
                subscribeApi(
                    apiService.getAllSeeMoreHotItemsWithAuth(requireToken),
                    onError,
                    onSuccess = {
                        data.value = it.data
                        seeMoreNextUrl = it.seeMoreNextUrl()
                    }
                )
            } else { // auth when loading with query params
                subscribeApi(
                    apiService.loadMoreAllSeeMoreHotItemsWithAuth(requireToken, baseUrl.split("/").first() + "v1/public/en/hot-items" + params),
                    onError = { },
                    onSuccess = {
                        data.value = it.data
                        seeMoreNextUrl = it.seeMoreNextUrl()
                    }
                )
            }
        } else {
            // no auth when loading from the initial params
            if (params.isEmpty()) {
                subscribeApi(
                        apiService.getAllSeeMoreHotItems(),
                        onError,
                        onSuccess = {
                            data.value = it.data
                            seeMoreNextUrl = it.seeMoreNextUrl()
                        }
                )
            } else { // not auth when loading with query params
                subscribeApi(
                        apiService.loadMoreAllSeeMoreHotItems(baseUrl.split("/").first() + "v1/public/en/hot-items" + params),
                        onError = { },
                        onSuccess = {
                            data.value = it.data
                            seeMoreNextUrl = it.seeMoreNextUrl()
                        }
                )
            }
        }
        return data
    }

    override fun getSeeMoreFrequentlyPurchasedProducts( onError: (String) -> Unit, params: String): LiveData<List<Product>> {
        val data = MutableLiveData<List<Product>>()
        // Only callers with a token are served; otherwise the LiveData stays empty. The first-page
        // branch builds the header from the token, while the params branch passes requireToken.
        UserPreference.getToken()?.let { token ->
            // auth when loading from the initial params
            if (params.isEmpty()) {
                subscribeApi(
                        apiService.getAllSeeMoreFrequentlyPurchasedWithAuth("Bearer $token"),
                        onError,
                        onSuccess = {
                            data.value = it.data
                            seeMoreNextUrl = it.seeMoreNextUrl()
                        }
                )
            }
            else { // auth when loading with query params
                subscribeApi(
                    apiService.loadMoreAllSeeMoreFrequentlyPurchasedWithAuth(requireToken, baseUrl.split("/").first() + "v1/en/frequently-purchased" + params),
                    onError = { },
                    onSuccess = {
                        data.value = it.data
                        seeMoreNextUrl = it.seeMoreNextUrl()
                    }
                )
            }
        }
        return data
    }

    override fun loadMoreSeeMoreHotProducts(onError: (String) -> Unit): LiveData<List<Product>> {
        val data = MutableLiveData<List<Product>>()
        // A null cursor calls onError("") at once. Request errors go to the empty handler. The
        // login state picks the auth or public endpoint for the stored URL.
        if (UserPreference.isLoginUser()) {
            seeMoreNextUrl?.let { nextUrl ->
                subscribeApi(
                    apiService.loadMoreAllSeeMoreHotItemsWithAuth(requireToken, nextUrl),
                    onError = { },
                    onSuccess = {
                        data.value = it.data
                        seeMoreNextUrl = it.seeMoreNextUrl()
                    }
                )
            } ?: onError("")
        } else {
            seeMoreNextUrl?.let { nextUrl ->
                subscribeApi(
                        apiService.loadMoreAllSeeMoreHotItems(nextUrl),
                        onError = { },
                        onSuccess = {
                            data.value = it.data
                            seeMoreNextUrl = it.seeMoreNextUrl()
                        }
                )
            } ?: onError("")
        }
        return data
    }

    override fun loadMoreSeeMoreFrequentlyPurchased(onError: (String) -> Unit): LiveData<List<Product>> {
        val data = MutableLiveData<List<Product>>()
        // Always uses the auth endpoint. A null cursor calls onError("") and request errors are
        // ignored.
        seeMoreNextUrl?.let { nextUrl ->
            subscribeApi(
                    apiService.loadMoreAllSeeMoreFrequentlyPurchasedWithAuth(requireToken, nextUrl),
                    onError = { },
                    onSuccess = {
                        data.value = it.data
                        seeMoreNextUrl = it.seeMoreNextUrl()
                    }
            )
        } ?: onError("")
        return data
    }

    override fun getSeeMoreJustProducts(onError: (String) -> Unit, params: String): LiveData<List<Product>> {
        val data = MutableLiveData<List<Product>>()
        // Needs a token; without one the LiveData stays empty. Paging follows the same pattern as
        // the hot items, with the just-for-you path.
        UserPreference.getToken()?.let { token ->
            if (params.isEmpty()) {
                subscribeApi(
                    apiService.getAllJustForUItems("Bearer $token"),
                    onError,
                    onSuccess = {
                        data.value = it.data
                        seeMoreNextUrl = it.seeMoreNextUrl()
                    }
                )
            }
            else {
                subscribeApi(
                    apiService.loadMoreJustForUItems(requireToken, baseUrl.split("/").first() + "v1/en/just-for-you" + params),
                    onError = { },
                    onSuccess = {
                        data.value = it.data
                        seeMoreNextUrl = it.seeMoreNextUrl()
                    }
                )
            }
        }
        return data
    }

    override fun loadMoreJustForUProducts(onError: (String) -> Unit): LiveData<List<Product>> {
        val data = MutableLiveData<List<Product>>()
        // The cursor from getSeeMoreJustProducts is requested with the auth endpoint, and the next
        // cursor is stored.
        seeMoreNextUrl?.let { nextUrl ->
            subscribeApi(
                apiService.loadMoreJustForUItems(requireToken, nextUrl),
                onError = { },
                onSuccess = {
                    data.value = it.data
                    seeMoreNextUrl = it.seeMoreNextUrl()
                }
            )
        } ?: onError("")
        return data
    }

    override fun getSeeMoreArrivalProducts(onError: (String) -> Unit, params: String): LiveData<List<Product>> {
        val data = MutableLiveData<List<Product>>()
        // Same branching as getSeeMoreHotProducts, with the new-arrivals endpoints and path.
        if (UserPreference.isLoginUser()) {
            // auth when loading from the initial params
            if (params.isEmpty()) {
                subscribeApi(
                    apiService.getAllSeeMoreArrivalItemsWithAuth(requireToken),
                    onError,
                    onSuccess = {
                        data.value = it.data
                        seeMoreNextUrl = it.seeMoreNextUrl()
                    }
                )
            } else { // auth when loading with query params
                subscribeApi(
                    apiService.loadMoreSeeMoreArrivalItemsWithAuth(requireToken, baseUrl.split("/").first() + "v1/public/en/new-arrivals" + params),
                    onError = { },
                    onSuccess = {
                        data.value = it.data
                        seeMoreNextUrl = it.seeMoreNextUrl()
                    }
                )
            }
        } else {
            // no auth when loading from the initial params
            if (params.isEmpty()) {
                subscribeApi(
                        apiService.getAllSeeMoreArrivalItems(),
                        onError,
                        onSuccess = {
                            data.value = it.data
                            seeMoreNextUrl = it.seeMoreNextUrl()
                        }
                )
            } else { // not auth when loading with query params
                subscribeApi(
                        apiService.loadMoreSeeMoreArrivalItems(baseUrl.split("/").first() + "v1/public/en/new-arrivals" + params),
                        onError = { },
                        onSuccess = {
                            data.value = it.data
                            seeMoreNextUrl = it.seeMoreNextUrl()
                        }
                )
            }
        }
        return data
    }

    override fun loadMoreArrivalProducts(onError: (String) -> Unit): LiveData<List<Product>> {
        val data = MutableLiveData<List<Product>>()
        // Uses the public arrivals endpoint whatever the login state. A null cursor calls
        // onError("").
        seeMoreNextUrl?.let { nextUrl ->
            subscribeApi(
                    apiService.loadMoreSeeMoreArrivalItems(nextUrl),
                    onError = { },
                    onSuccess = {
                        data.value = it.data
                        seeMoreNextUrl = it.seeMoreNextUrl()
                    }
            )
        } ?: onError("")
        return data
    }

    override fun getSeeMoreDiscountProducts(onError: (String) -> Unit, params: String): LiveData<List<Product>> {
        val data = MutableLiveData<List<Product>>()
        // Same branching as getSeeMoreHotProducts, with the discount endpoints and path.
        if (UserPreference.isLoginUser()) {
            // auth when loading from the initial params
            if (params.isEmpty()) {
                subscribeApi(
                    apiService.getAllSeeMoreDiscountItemsWithAuth(requireToken),
                    onError,
                    onSuccess = {
                        data.value = it.data
                        seeMoreNextUrl = it.seeMoreNextUrl()
                    }
                )
            } else { // auth when loading with query params
                subscribeApi(
                    apiService.loadMoreSeeMoreDiscountItemsWithAuth(requireToken, baseUrl.split("/").first() + "v1/public/en/discounts" + params),
                    onError = { },
                    onSuccess = {
                        data.value = it.data
                        seeMoreNextUrl = it.seeMoreNextUrl()
                    }
                )
            }
        } else {
            // no auth when loading from the initial params
            if (params.isEmpty()) {
                subscribeApi(
                        apiService.getAllSeeMoreDiscountItems(),
                        onError,
                        onSuccess = {
                            data.value = it.data
                            seeMoreNextUrl = it.seeMoreNextUrl()
                        }
                )
            } else { // not auth when loading with query params
                subscribeApi(
                        apiService.loadMoreSeeMoreDiscountItems(baseUrl.split("/").first() + "v1/public/en/discounts" + params),
                        onError = { },
                        onSuccess = {
                            data.value = it.data
                            seeMoreNextUrl = it.seeMoreNextUrl()
                        }
                )
            }
        }
        return data
    }

    override fun loadMoreDiscountProducts(onError: (String) -> Unit): LiveData<List<Product>> {
        val data = MutableLiveData<List<Product>>()
        // Same login-dependent load-more as loadMoreSeeMoreHotProducts, with the discount
        // endpoints.
        if (UserPreference.isLoginUser()) {
            seeMoreNextUrl?.let { nextUrl ->
                subscribeApi(
                    apiService.loadMoreSeeMoreDiscountItemsWithAuth(requireToken, nextUrl),
                    onError = { },
                    onSuccess = {
                        data.value = it.data
                        seeMoreNextUrl = it.seeMoreNextUrl()
                    }
                )
            } ?: onError("")
        } else {
            seeMoreNextUrl?.let { nextUrl ->
                subscribeApi(
                        apiService.loadMoreSeeMoreDiscountItems(nextUrl),
                        onError = { },
                        onSuccess = {
                            data.value = it.data
                            seeMoreNextUrl = it.seeMoreNextUrl()
                        }
                )
            } ?: onError("")
        }
        return data
    }

    override fun getSeeMorePremiumProducts(
        groupId: Int,
        params: String,
        onError: (String) -> Unit
    ): LiveData<List<Product>> {
        val data = MutableLiveData<List<Product>>()
        // Same branching as the other see-more lists, except that groupId is sent on every
        // request, including the ones built from params.
        if (UserPreference.isLoginUser()) {
            // auth when loading from the initial params
            if (params.isEmpty()) {
                subscribeApi(
                    apiService.getAllSeeMorePremiumTagItemsWithAuth(requireToken, groupId),
                    onError,
                    onSuccess = {
                        data.value = it.data
                        seeMoreNextUrl = it.seeMoreNextUrl()
                    }
                )
            } else { // auth when loading with query params
                subscribeApi(
                    apiService.loadMoreSeeMorePremiumTagItemsWithAuth(requireToken, baseUrl.split("/").first() + "v1/public/en/collections" + params, groupId),
                    onError = { },
                    onSuccess = {
                        data.value = it.data
                        seeMoreNextUrl = it.seeMoreNextUrl()
                    }
                )
            }
        } else {
            // no auth when loading from the initial params
            if (params.isEmpty()) {
                subscribeApi(
                        apiService.getAllSeeMorePremiumTagItems(groupId),
                        onError,
                        onSuccess = {
                            data.value = it.data
                            seeMoreNextUrl = it.seeMoreNextUrl()
                        }
                )
            } else { // not auth when loading with query params
                subscribeApi(
                        apiService.loadMoreSeeMorePremiumTagItems(baseUrl.split("/").first() + "v1/public/en/collections" + params, groupId),
                        onError = { },
                        onSuccess = {
                            data.value = it.data
                            seeMoreNextUrl = it.seeMoreNextUrl()
                        }
                )
            }
        }
        return data
    }

    override fun loadMorePremiumProducts(
        groupId: Int,
        onError: (String) -> Unit
    ): LiveData<List<Product>> {
        val data = MutableLiveData<List<Product>>()
        // groupId is sent again with the stored URL, so follow-up pages stay in the same premium
        // group.
        if (UserPreference.isLoginUser()) {
            seeMoreNextUrl?.let { nextUrl ->
                subscribeApi(
                    apiService.loadMoreSeeMorePremiumTagItemsWithAuth(requireToken, nextUrl, groupId),
                    onError = { },
                    onSuccess = {
                        data.value = it.data
                        seeMoreNextUrl = it.seeMoreNextUrl()
                    }
                )
            } ?: onError("")
        } else {
            seeMoreNextUrl?.let { nextUrl ->
                subscribeApi(
                        apiService.loadMoreSeeMorePremiumTagItems(nextUrl, groupId),
                        onError = { },
                        onSuccess = {
                            data.value = it.data
                            seeMoreNextUrl = it.seeMoreNextUrl()
                        }
                )
            } ?: onError("")
        }
        return data
    }

    override fun getFilterProducts(
        onError: (String) -> Unit,
        queryParams: String
    ): LiveData<List<Product>> {
        val data = MutableLiveData<List<Product>>()
        // The query string is appended to the products path. The method publishes a single result
        // page and leaves seeMoreNextUrl untouched.
        if (UserPreference.isLoginUser()) {
            subscribeApi(
                apiService.filterWithAuth(requireToken, baseUrl.split("/").first() + "v1/public/en/products" + queryParams),
                onError,
                onSuccess = {
                    data.value = it.data
                }
            )
        } else {
            subscribeApi(
                apiService.filter(baseUrl.split("/").first() + "v1/public/en/products" + queryParams),
                onError,
                onSuccess = {
                    data.value = it.data
                }
            )
        }

        return data
    }

    override fun searchProducts(onError: (String) -> Unit, query: String): LiveData<List<Product>> {
        val data = MutableLiveData<List<Product>>()
        // The query goes to the search endpoint as given, and the list in the response is
        // published. The cursor is not changed.
        if (UserPreference.isLoginUser()) {
            subscribeApi(
                apiService.elasticSearchWithAuth(requireToken, query),
                onError,
                onSuccess = {
                    data.value = it.data
                }
            )
        } else {
            subscribeApi(
                apiService.elasticSearch(query),
                onError,
                onSuccess = {
                    data.value = it.data
                }
            )
        }
        return data
    }

    /**
     * Search results also extend the in-memory category and sub-category maps. The maps are
     * updated before publishing, so later nameFrom lookups can resolve ids that appear in the
     * results.
     */
    override fun searchProductsV2(onError: (String) -> Unit, query: String): LiveData<SearchData> {
        val data = MutableLiveData<SearchData>()
        if (UserPreference.isLoginUser()) {
            subscribeApi(
                apiService.elasticSearchV2WithAuth(requireToken, query),
                onError,
                onSuccess = {

                    saveCategoriesAndSubCategoriesFromSearchResponse(it)

                    data.value = it.data ?: SearchData(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
                }
            )
        } else {
            subscribeApi(
                apiService.elasticSearchV2(query),
                onError,
                onSuccess = {
                    saveCategoriesAndSubCategoriesFromSearchResponse(it)

                    data.value = it.data ?: SearchData(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
                }
            )
        }
        return data
    }

    /**
     * Logged in, both requireToken and the raw token, or "" if absent, are sent along with
     * listenId. Guests send only the query and listenId. The cache update and the null fallback
     * match searchProductsV2.
     */
    override fun searchProductsSocket(onError: (String) -> Unit, query: String, listenId : String): LiveData<SearchData> {
        val data = MutableLiveData<SearchData>()
        if (UserPreference.isLoginUser()) {
            subscribeApi(
                apiService.elasticSearchSocketWithAuth(requireToken, query, UserPreference.getToken()?:"",listenId),
                onError,
                onSuccess = {

                    saveCategoriesAndSubCategoriesFromSearchResponse(it)

                    data.value = it.data ?: SearchData(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
                }
            )
        } else {
            subscribeApi(
                apiService.elasticSearchSocket(query,listenId),
                onError,
                onSuccess = {
                    saveCategoriesAndSubCategoriesFromSearchResponse(it)

                    data.value = it.data ?: SearchData(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
                }
            )
        }
        return data
    }


    /**
     * Merges categories, the sub-categories nested under them and the top-level sub-categories
     * into the caches. An entry with an existing id overwrites the old one. The top-level
     * sub-categories are merged last, so they win on an id clash. Null data changes nothing.
     */
    fun saveCategoriesAndSubCategoriesFromSearchResponse(response: SearchResponse) {
        categories.putAll(
                response.data?.categories?.toMutableList()?.map { it.id to it }?.toMap() ?: emptyMap()
        )

        subCategories.putAll(
                response.data?.categories?.map { it.subCategories }?.flatten()?.map { it.id to it }?.toMap() ?: emptyMap()
        )

        subCategories.putAll(
                response.data?.subCategories?.map { it.id to it }?.toMap() ?: emptyMap()
        )
    }

    override fun getRecentSearchKey(onError: (String) -> Unit): LiveData<RecentSearchKey> {
        val data = MutableLiveData<RecentSearchKey>()
        // The token is only checked for presence. requireToken supplies the header itself.
        UserPreference.getToken()?.let { _ ->
                subscribeApi(
                    apiService.recentSearchKey(requireToken),
                    onError,
                    onSuccess = {
                        data.value = it
                    })
        }
        return data
    }

    override fun getRecentSearchProducts(onError: (String) -> Unit): LiveData<List<Product>> {
        val data = MutableLiveData<List<Product>>()
        // The LiveData that subscribeByLiveData returns is discarded. Results reach the caller
        // only through the postValue inside the mapper.
        UserPreference.getToken()?.let { _ ->
            subscribeByLiveData(
                    apiService.recentSearchProducts(requireToken),
                    onError
            ) {
                data.postValue(it.data)
            }
        }
        return data
    }

    /**
     * Appends params to baseUrl up to its first "/" plus the recent-search path. Results are
     * delivered the same way as in getRecentSearchProducts.
     */
    fun getFilterSearch(
            params: String,
            onError: (String) -> Unit
    ): LiveData<List<Product>> {
        val data = MutableLiveData<List<Product>>()
        UserPreference.getToken()?.let { _ ->
            subscribeByLiveData(
                    apiService.loadMoreRecentSearchProducts(requireToken, baseUrl.split("/").first() + "v1/recent-search" + params),
                    onError
            ) {
                data.postValue(it.data)
            }
        }
        return data
    }

    override fun loadMoreRecentSearchProducts(onError: (String) -> Unit): LiveData<List<Product>> {
        val data = MutableLiveData<List<Product>>()
        // Reads the shared cursor without replacing it. Repeated calls request the same URL until
        // another method changes seeMoreNextUrl. With no token or a null cursor, the LiveData
        // stays empty.
        UserPreference.getToken()?.let { _ ->
            seeMoreNextUrl?.let { nextUrl ->
                subscribeApi(
                        apiService.loadMoreRecentSearchProducts(requireToken, nextUrl),
                        onError,
                        onSuccess = {
                            data.value = it.data
                        }
                )
            }
        }
        return data
    }

    override fun storeFiveSearchPoints(productId: Int) {
        // Fire-and-forget: both outcomes are ignored, and without a token nothing is sent.
        UserPreference.getToken()?.let { token ->
            subscribeApi(
                    apiService.storeFiveSearchPoints(
                            authorization = "Bearer $token",
                            id = productId
                    ),
                    onSuccess = {

                    },
                    onError = {

                    }
            )
        }
    }

    override var carryMode: String?
        get() = null
        set(value) {}

    override fun storeOneSearchPoint(productId: Int) {
        // Same fire-and-forget rule as storeFiveSearchPoints, using the one-point endpoint.
        UserPreference.getToken()?.let { token ->
            subscribeApi(
                    apiService.storeOneSearchPoint(
                            authorization = "Bearer $token",
                            id = productId
                    ),
                    onSuccess = {

                    },
                    onError = {

                    }
            )
        }
    }

    fun clearCart(onSuccess: ((Int) -> Unit)?) {
        // Deletes every cart row. onSuccess, when not null, receives the Int that deleteAll emits,
        // and errors are only printed.
        database.cartDao().deleteAll().subscribe(onSuccess, {
            it.printStackTrace()
        })
    }

    fun updateProductViewCount(productId: Int) {
        // Fire-and-forget view report, called from getProductDetail for logged-in users. Both
        // outcomes are ignored.
        UserPreference.getToken()?.let { token ->
            subscribeApi(
                apiService.viewProduct(
                    authorization = "Bearer $token",
                    id = productId
                ),
                onSuccess = {

                },
                onError = {

                }
            )
        }
    }
}
