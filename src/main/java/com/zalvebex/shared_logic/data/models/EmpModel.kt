/*
 * Declares the data-access contract for favorites, cart, catalogue browsing, search, reviews,
 * checkout, warranty and order history, with no implementation. Most queries take an onError
 * callback that receives a String message and return a LiveData to observe. Results therefore
 * arrive asynchronously, and failures come through the callback rather than the returned stream. A
 * few members instead return an RxJava Single or Maybe, a plain List, a SingleLiveEvent or
 * nothing. Several Unit-returning fetch methods share their subject with a getter, such as
 * fetchAllSizes and getAllSizes. The mutable carryMode property is the only state the contract
 * itself exposes.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.LiveData

import com.zalvebex.shared_logic.data.vos.CarOfferPostResponse
import com.zalvebex.shared_logic.data.vos.CarOfferResponse
import com.zalvebex.shared_logic.data.vos.CarOfferVO
import com.zalvebex.shared_logic.data.vos.CategoryGroupVO
import com.zalvebex.shared_logic.data.vos.CheckOutRequestVO
import com.zalvebex.shared_logic.data.vos.CouponVO
import com.zalvebex.shared_logic.data.vos.DeliverableDateAndTimeVO
import com.zalvebex.shared_logic.data.vos.DeliveryChargeVO
import com.zalvebex.shared_logic.data.vos.DeliveryTimeSlotVO
import com.zalvebex.shared_logic.data.vos.OrderDetailsVO
import com.zalvebex.shared_logic.data.vos.OrderVO
import com.zalvebex.shared_logic.data.vos.PurchaseStepsVO
import com.zalvebex.shared_logic.network.FavoriteResult
import com.zalvebex.shared_logic.network.requests.WarrantyRegisterRequest
import com.zalvebex.shared_logic.network.responses.Brand
import com.zalvebex.shared_logic.network.responses.Category
import com.zalvebex.shared_logic.network.responses.CheckoutableResponse
import com.zalvebex.shared_logic.network.responses.FilterOptions
import com.zalvebex.shared_logic.network.responses.HomeData
import com.zalvebex.shared_logic.network.responses.PaymentMediaVO
import com.zalvebex.shared_logic.network.responses.PremiumTagVO
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.ProductDetail
import com.zalvebex.shared_logic.network.responses.RecentSearchKey
import com.zalvebex.shared_logic.network.responses.Review
import com.zalvebex.shared_logic.network.responses.SaleCentreVO
import com.zalvebex.shared_logic.network.responses.SearchData
import com.zalvebex.shared_logic.network.responses.Size
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.SkuInWishList
import com.zalvebex.shared_logic.network.responses.Specification
import com.zalvebex.shared_logic.utils.SingleLiveEvent

import io.reactivex.Maybe
import io.reactivex.Single

import java.io.File

/**
 * Any implementation must supply every member, including both a getter and a setter for carryMode.
 * Default argument values declared here are inherited by implementations, and Kotlin forbids
 * overriding functions from restating them.
 */
interface EmpModel {

  /**
   * Unlike getAllFavorites, this takes no onError, so callers of this variant get no failure
   * callback.
   */
  fun getLocalFavorites(): LiveData<List<SkuInWishList>>

  fun getAllFavorites(onError: (String) -> Unit): LiveData<List<SkuInWishList>>

  fun addOrRemoveFavorite(
    sku: SkuInWishList,
    onError: (String) -> Unit
  ): LiveData<FavoriteResult>

  /**
   * It is keyed by productId yet returns a single SkuInCart, so an observer sees at most one cart
   * entry per emission.
   */
  fun getQuantityInCount(productId: Int): LiveData<SkuInCart>

  fun getFavoriteStatus(
    productId: Int
  ): LiveData<SkuInWishList>

  fun getLocalCart(): LiveData<List<SkuInCart>>

  fun getCart(onError: (String) -> Unit): LiveData<List<SkuInCart>>

  /**
   * It returns nothing and takes no error callback, so a caller cannot learn through this call
   * whether the deletion succeeded.
   */
  fun deleteCartById(skuID: Int)

  fun addToCart(sku: SkuInCart, onError: (String) -> Unit): LiveData<String>

  fun updateQuantityToCart(sku: SkuInCart, onError: (String) -> Unit): LiveData<String>

  fun removeCartItem(skuInCart: SkuInCart, onError: (String) -> Unit): LiveData<String>

  fun fetchAllConfigs()

  fun getAllHomeProducts(onError: (String) -> Unit): LiveData<HomeData>

  fun getAllBrands(): LiveData<List<Brand>>

  fun getAllCategories(onError: (String) -> Unit): LiveData<List<Category>>

  /**
   * A Maybe can complete without emitting, so subscribers must handle the no-match completion as
   * well as success and error.
   */
  fun getCategoryById(id: Int): Maybe<Category>

  fun fetchAllBrands()

  fun fetchAllCategories()

  fun fetchAllCategoriesV2()

  fun getProductDetail(productId: Int, onError: (String) -> Unit): LiveData<ProductDetail>

  /**
   * categoryGroupId is nullable but defaults to 0, not null, so omitting it and passing null are
   * different calls. The matching loadMore method has no default, so callers must pass the group
   * id explicitly there.
   */
  fun getProductsByCategory(
    categoryGroupId: Int? = 0,
    categoryId: Int,
    onError: (String) -> Unit
  ): LiveData<List<Product>>

  fun loadMoreProductsByCategory(
    categoryGroupId: Int?,
    categoryId: Int,
    onError: (String) -> Unit
  ): LiveData<List<Product>>

  fun getProductsByCategoryNoSubCategory(
    categoryGroupId: Int? = 0,
    categoryId: Int,
    onError: (String) -> Unit
  ): LiveData<List<Product>>

  fun loadMoreProductsByCategoryNoSubCategory(
    categoryGroupId: Int?,
    categoryId: Int,
    onError: (String) -> Unit
  ): LiveData<List<Product>>

  fun getProductsBySubCategory(
    categoryGroupId: Int? = 0,
    subCategoryId: Int,
    categoryId: Int,
    onError: (String) -> Unit
  ): LiveData<List<Product>>

  fun loadMoreProductsBySubCategory(
    categoryGroupId: Int?,
    subCategoryId: Int,
    categoryId: Int,
    onError: (String) -> Unit
  ): LiveData<List<Product>>

  fun getProductsByBanner(bannerId: Int, onError: (String) -> Unit): LiveData<List<Product>>

  fun getProductsByTag(tagId: Int, onError: (String) -> Unit): LiveData<List<Product>>

  /**
   * onError comes before query, so trailing-lambda syntax cannot supply it; callers pass it inside
   * the parentheses or by name. getTransactionDetails has the same ordering.
   */
  fun searchProducts(
    onError: (String) -> Unit,
    query: String
  ): LiveData<List<Product>>

  fun searchProductsV2(
    onError: (String) -> Unit,
    query: String,
  ): LiveData<SearchData>

  /**
   * It returns the same type as searchProductsV2 but adds listenId, which callers must supply
   * alongside the query.
   */
  fun searchProductsSocket(
    onError: (String) -> Unit,
    query: String,
    listenId: String
  ): LiveData<SearchData>

  fun getSpecificationFilter(
    categoryId: Int,
    subCategoryId: Int,
    onError: (String) -> Unit
  ): LiveData<Specification>

  /**
   * This is the only see-more method whose params argument has a default; the other see-more
   * variants require it.
   */
  fun getSeeMoreHotProducts(
    onError: (String) -> Unit,
    params: String = ""
  ): LiveData<List<Product>>

  fun loadMoreSeeMoreHotProducts(
    onError: (String) -> Unit
  ): LiveData<List<Product>>

  fun getSeeMoreJustProducts(
    onError: (String) -> Unit,
    params: String
  ): LiveData<List<Product>>

  fun loadMoreJustForUProducts(
    onError: (String) -> Unit
  ): LiveData<List<Product>>

  fun fetchAllSizes()

  fun getAllSizes(): Single<List<Size>>

  fun getAllBrandsSingle(): Single<List<Brand>>

  fun getRecentSearchKey(onError: (String) -> Unit): LiveData<RecentSearchKey>

  fun getRecentSearchProducts(onError: (String) -> Unit): LiveData<List<Product>>

  fun getSeeMoreArrivalProducts(
    onError: (String) -> Unit,
    params: String
  ): LiveData<List<Product>>

  fun getSeeMoreDiscountProducts(
    onError: (String) -> Unit,
    params: String
  ): LiveData<List<Product>>

  fun loadMoreRecentSearchProducts(
    onError: (String) -> Unit
  ): LiveData<List<Product>>

  fun loadMoreDiscountProducts(
    onError: (String) -> Unit
  ): LiveData<List<Product>>

  fun loadMoreArrivalProducts(
    onError: (String) -> Unit
  ): LiveData<List<Product>>

  fun getAllFilters(): LiveData<List<FilterOptions>>

  fun fetchAllFilters()

  fun getSeeMorePremiumProducts(
    groupId: Int,
    params: String,
    onError: (String) -> Unit
  ): LiveData<List<Product>>

  fun loadMorePremiumProducts(
    groupId: Int,
    onError: (String) -> Unit
  ): LiveData<List<Product>>

  fun getSeeMoreFrequentlyPurchasedProducts(
    onError: (String) -> Unit,
    params: String
  ): LiveData<List<Product>>

  fun loadMoreSeeMoreFrequentlyPurchased(
    onError: (String) -> Unit
  ): LiveData<List<Product>>

  /**
   * Because carryMode sits on the interface, every implementation must provide both a getter and a
   * setter. applyCoupon takes carryMode as its own non-null argument, so passing this nullable
   * property there needs a null check first.
   */
  var carryMode: String?

  fun getFilterProducts(
    onError: (String) -> Unit,
    queryParams: String
  ): LiveData<List<Product>>

  fun getReviews(
    productId: Int,
    onError: (String) -> Unit
  ): LiveData<List<Review>>

  fun postReview(
    productId: Int,
    ratings: Float,
    review: String,
    onError: (String) -> Unit
  ): LiveData<Review>

  /**
   * Both search-point methods return nothing and take only a product id; their signatures differ
   * only in name.
   */
  fun storeOneSearchPoint(
    productId: Int,
  )

  fun storeFiveSearchPoints(
    productId: Int,
  )

  fun getAllCategoryGroups(onError: (String) -> Unit): LiveData<List<CategoryGroupVO>>

  /**
   * It returns a plain List synchronously rather than a LiveData, so it can be read directly
   * without an observer.
   */
  fun getLocalCartCache(): List<SkuInCart>

  fun checkoutable(
    onError: (String) -> Unit
  ): LiveData<CheckoutableResponse>

  /**
   * This is the only member that returns a SingleLiveEvent instead of a plain LiveData.
   */
  fun checkSerial(
    serial: String,
    onError: (String) -> Unit
  ): SingleLiveEvent<String>

  fun registerWarranty(
    request: WarrantyRegisterRequest,
    onError: (String) -> Unit
  ): LiveData<String>

  /**
   * This method and getDeliverableDateAndTime return Unit and deliver results through onSuccess.
   * That list is nullable, so the handler must cope with null as well as an empty list.
   */
  fun getAvailablePickUpTime(
    onSuccess: (List<DeliverableDateAndTimeVO>?) -> Unit,
    onError: (String) -> Unit
  )

  fun getDeliverableDateAndTime(
    onSuccess: (List<DeliverableDateAndTimeVO>?) -> Unit,
    onError: (String) -> Unit
  )

  fun getDeliveryCharge(
    townShipId: Int,
    onError: (String) -> Unit
  ): LiveData<DeliveryChargeVO>

  fun applyCoupon(
    couponCode: String,
    carryMode: String,
    onError: (String) -> Unit
  ): LiveData<CouponVO>

  fun fetchAllPremiumTags()

  fun getAllPremiumTags(
    onError: (String) -> Unit
  ): LiveData<List<PremiumTagVO>>

  fun getAllSaleCentres(
    onError: (String) -> Unit
  ): LiveData<List<SaleCentreVO>>

  fun fetchAllPurchaseSteps(
    onError: (String) -> Unit
  ): LiveData<List<PurchaseStepsVO>>

  /**
   * The cash-on-delivery and indirect-pay checkouts share the CheckOutRequestVO request type and
   * the LiveData<String> result, so one request object can be sent to either.
   */
  fun checkOutCashOnDelivery(
    request: CheckOutRequestVO,
    onError: (String) -> Unit
  ): LiveData<String>

  fun getPaymentBanks(
    onError: (String) -> Unit
  ): LiveData<List<PaymentMediaVO>>

  fun checkOutIndirectPay(
    request: CheckOutRequestVO,
    onError: (String) -> Unit
  ): LiveData<String>

  /**
   * The slip arrives as a java.io.File, so the implementation receives a file reference to read
   * rather than bytes already in memory.
   */
  fun reuploadPaySlip(
    orderId: Int,
    file: File,
    onError: (String) -> Unit
  ): LiveData<String>

  fun getDeliveryTimeSlot(
    slotDate: String,
    onError: (String) -> Unit
  ): LiveData<List<DeliveryTimeSlotVO>>

  fun registerSaleWithSerial(
    serial: String,
    onError: (String) -> Unit
  ): LiveData<OrderDetailsVO>

  fun getMyOffers(onError: (String) -> Unit): LiveData<List<CarOfferVO>>

  fun getTransactionRecord(onError: (String) -> Unit): LiveData<List<OrderVO>>

  fun receivePurchase(
    purchaseId: Int,
    onError: (String) -> Unit
  ): LiveData<String>

  fun getTransactionDetails(onError: (String) -> Unit, orderId: Int): LiveData<OrderDetailsVO>

  fun postCustomCarOffer(
    skuId: Int,
    price: Double,
    onError: (String) -> Unit
  ): LiveData<CarOfferPostResponse>

  fun deleteProductReview(reviewId: Int, onError: (String) -> Unit): LiveData<String>

  /**
   * This method has both an onSuccess callback and a returned LiveData. Because onSuccess is the
   * last parameter, a trailing lambda binds to onSuccess, not onError.
   */
  fun removeOfferPrice(skuID: Int, onError: (String) -> Unit, onSuccess: (String) -> Unit): LiveData<CarOfferResponse>

}
