/*
 * Declares the app's HTTP endpoints as a Retrofit interface: each method's annotations give the
 * HTTP verb, the path relative to the base URL, the body encoding and any headers, and Retrofit
 * builds the request from them. Every method returns an RxJava Observable, so the Retrofit
 * instance that creates this interface must have an RxJava call adapter registered. Many endpoints
 * come in pairs that hit the same path, a public form and a WithAuth form that adds only the
 * Authorization header. The loadMore methods take a URL supplied by the caller instead of a fixed
 * path. The interface holds no state: tokens, ids and page URLs all arrive as arguments on each
 * call.
 */
package com.zalvebex.shared_logic.network

import com.zalvebex.shared_logic.data.models.getTextPlainOriginRequestBody
import com.zalvebex.shared_logic.data.vos.CarOfferPostResponse
import com.zalvebex.shared_logic.data.vos.CarOfferRemoveReq
import com.zalvebex.shared_logic.data.vos.CarOfferRequest
import com.zalvebex.shared_logic.data.vos.CarOfferResponse
import com.zalvebex.shared_logic.data.vos.CouponVO
import com.zalvebex.shared_logic.data.vos.DeliverableDateAndTimeVO
import com.zalvebex.shared_logic.data.vos.DeliveryChargeVO
import com.zalvebex.shared_logic.data.vos.DeliveryTimeSlotVO
import com.zalvebex.shared_logic.network.requests.CheckCustomerDataRequest
import com.zalvebex.shared_logic.network.requests.CheckoutAsGuestRequest
import com.zalvebex.shared_logic.network.requests.ConnectWithFacebookRequest
import com.zalvebex.shared_logic.network.requests.FacebookLoginRequest
import com.zalvebex.shared_logic.network.requests.LatestSkuRequest
import com.zalvebex.shared_logic.network.requests.PhoneLoginRequest
import com.zalvebex.shared_logic.network.requests.SavePasswordRequest
import com.zalvebex.shared_logic.network.requests.SignUpWithPhoneNumberRequest
import com.zalvebex.shared_logic.network.requests.UserAccountRequest
import com.zalvebex.shared_logic.network.requests.WarrantyRegisterRequest
import com.zalvebex.shared_logic.network.responses.AddToCartResponse
import com.zalvebex.shared_logic.network.responses.BaseResponse
import com.zalvebex.shared_logic.network.responses.BrandsResponse
import com.zalvebex.shared_logic.network.responses.CategoriesResponse
import com.zalvebex.shared_logic.network.responses.CategoryGroupResponse
import com.zalvebex.shared_logic.network.responses.CheckCustomerDataResponse
import com.zalvebex.shared_logic.network.responses.CheckoutableResponse
import com.zalvebex.shared_logic.network.responses.DataResponse
import com.zalvebex.shared_logic.network.responses.Discount
import com.zalvebex.shared_logic.network.responses.FilterOptions
import com.zalvebex.shared_logic.network.responses.FrequentlyPurchasedVO
import com.zalvebex.shared_logic.network.responses.GetAllFavoritesResponse
import com.zalvebex.shared_logic.network.responses.GetAllNotificationsResponse
import com.zalvebex.shared_logic.network.responses.GetAllTownshipResponse
import com.zalvebex.shared_logic.network.responses.GetConfigResponse
import com.zalvebex.shared_logic.network.responses.GetCustomerCartResponse
import com.zalvebex.shared_logic.network.responses.GetDeliveryAddressResponse
import com.zalvebex.shared_logic.network.responses.GetOrderDetailsResponse
import com.zalvebex.shared_logic.network.responses.GetOrderResponse
import com.zalvebex.shared_logic.network.responses.GetPaymentMediaResponse
import com.zalvebex.shared_logic.network.responses.GetPointsResponse
import com.zalvebex.shared_logic.network.responses.GetSaleCentresResponse
import com.zalvebex.shared_logic.network.responses.HomeResponse
import com.zalvebex.shared_logic.network.responses.HotItems
import com.zalvebex.shared_logic.network.responses.JustForU
import com.zalvebex.shared_logic.network.responses.LatestSkuResponse
import com.zalvebex.shared_logic.network.responses.LoginResponse
import com.zalvebex.shared_logic.network.responses.NewArrives
import com.zalvebex.shared_logic.network.responses.OtpResponse
import com.zalvebex.shared_logic.network.responses.OtpVerifyResponse
import com.zalvebex.shared_logic.network.responses.PaginationResponse
import com.zalvebex.shared_logic.network.responses.PremiumTagsResponse
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.ProductDetailResponse
import com.zalvebex.shared_logic.network.responses.ProfilePictureResponse
import com.zalvebex.shared_logic.network.responses.PurchaseStepsResponse
import com.zalvebex.shared_logic.network.responses.RecentSearchKey
import com.zalvebex.shared_logic.network.responses.ReuploadPaymentSlipResponse
import com.zalvebex.shared_logic.network.responses.Review
import com.zalvebex.shared_logic.network.responses.SearchResponse
import com.zalvebex.shared_logic.network.responses.SeeMorePremiumTag
import com.zalvebex.shared_logic.network.responses.SizesResponse
import com.zalvebex.shared_logic.network.responses.Specification

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {

    /**
     * signUpWithPhoneNumber and forgetPassword take the same request type and decode the same
     * LoginResponse. Only the path differs, so the caller chooses the flow by choosing the method.
     */
    @POST("v1/public/sign-up-with-phone")
    fun signUpWithPhoneNumber(@Body request: SignUpWithPhoneNumberRequest): Observable<LoginResponse>

    @POST("v1/public/forget-password")
    fun forgetPassword(@Body request: SignUpWithPhoneNumberRequest): Observable<LoginResponse>

    @FormUrlEncoded
    @POST("v1/public/verifyOtp")
    fun verifyOtp(
        @Field("phone") phone: String,
        @Field("otp") otp: String,
        @Field("customer_id") customerId: Int?
    ): Observable<OtpVerifyResponse>

    /**
     * Only the new password is sent. The account is chosen by the token alone, and no old password
     * field exists in this request.
     */
    @FormUrlEncoded
    @POST("v1/change_password")
    fun changePassword(
        @Header("Authorization") token: String,
        @Field("new_password") password: String
    ): Observable<BaseResponse>

    @FormUrlEncoded
    @POST("v1/customerRequestOtpForPhChange")
    fun otpForPhoneChange(
        @Header("Authorization") token: String,
        @Field("new_phone_number") phone: String
    ): Observable<BaseResponse>

    @FormUrlEncoded
    @POST("v1/customerPhAndPasswordConfirm")
    fun confirmOldPhoneAndPwd(
        @Header("Authorization") token: String,
        @Field("old_phone_number") phone: String,
        @Field("password") password: String
    ): Observable<BaseResponse>

    /**
     * phoneChange sends the new number together with an otp. It decodes LoginResponse, while the
     * two phone endpoints above decode BaseResponse.
     */
    @FormUrlEncoded
    @Headers("Accept: application-json")
    @POST("v1/customerPhoneNumberChange")
    fun phoneChange(
        @Header("Authorization") token: String,
        @Field("new_phone_number") phone: String,
        @Field("otp") otp: String,
    ): Observable<LoginResponse>

    /**
     * Both name and phone are non-null and always sent together, so a caller changing only one
     * must still pass the current value of the other.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("v1/customerUpdate")
    fun updateCustomer(
        @Header("Authorization") authorization: String,
        @Field("name") name: String,
        @Field("phone") phone: String
    ): Observable<BaseResponse>

    @POST("v1/check-facebook-account")
    fun connectWithFacebook(
        @Header("Authorization") token: String,
        @Body request: ConnectWithFacebookRequest
    ): Observable<LoginResponse>

    /**
     * No Authorization header is declared, so this call can be made before the user has a token.
     */
    @POST("v1/save-phone")
    fun checkoutAsGuest(@Body data: CheckoutAsGuestRequest): Observable<LoginResponse>

    @FormUrlEncoded
    @POST("v1/save-name")
    fun saveChangedNameViaFbLogin(
        @Header("Authorization") token: String,
        @Field("name") name: String
    ): Observable<LoginResponse>

    /**
     * hasRetailView is an Int rather than a Boolean, so the caller passes the numeric form, for
     * example 1, which is sent as has_retail_view=1.
     */
    @FormUrlEncoded
    @POST("v1/update-retail-view")
    fun updateRetailView(
        @Header("Authorization") token: String,
        @Field("id") id: Int,
        @Field("has_retail_view") hasRetailView: Int
    ): Observable<LoginResponse>

    @POST("v1/check-customer-data")
    fun checkCustomerData(
        @Header("Authorization") token: String,
        @Body request: CheckCustomerDataRequest
    ): Observable<CheckCustomerDataResponse>

    /**
     * Reviews are fetched by a form POST rather than a GET. The body is decoded as a bare JSON
     * array into List<Review>, not wrapped in a response object.
     */
    @FormUrlEncoded
    @POST("v1/mobileRatingIndex")
    fun getReviews(@Field("product_id") id: Int): Observable<List<Review>>

    /**
     * rating is a Float sent through toString, so 4.5f goes out as "4.5" and 4f as "4.0".
     */
    @FormUrlEncoded
    @POST("v1/customer-ratings")
    fun postReview(
        @Header("Authorization") token: String,
        @Field("product_id") id: Int,
        @Field("rating") rating: Float,
        @Field("review") review: String
    ): Observable<Review>

    @FormUrlEncoded
    @POST("v1/delete-review")
    fun deleteProductReview(
        @Header("Authorization") authorization: String,
        @Field("id") id: Int,
    ): Observable<BaseResponse>

    @GET("v1/get-customer-data")
    @Headers("Accept: application/json")
    fun getCustomer(
        @Header("Authorization") authorization: String
    ): Observable<GetPointsResponse>

    /**
     * The default device_type of 1 applies only when a Kotlin caller omits the argument. Retrofit
     * itself always receives whatever value the call supplies.
     */
    @FormUrlEncoded
    @POST("v1/customerDeviceInfoInsert")
    fun postDeviceId(
        @Header("Authorization") token: String,
        @Field("device_info") id: String,
        @Field("device_id") udID: String,
        @Field("device_type") type: Int = 1
    ): Observable<Review>

    @Headers("Accept: application/json")
    @POST("v1/customer-logout")
    fun logout(
        @Header("Authorization") authorization: String
    ): Observable<BaseResponse>

    /**
     * No add/remove flag is sent, only product_id, so the same call both adds and removes. The
     * caller learns which happened only from the response.
     */
    @FormUrlEncoded
    @POST("v1/add-or-remove-favourite-product")
    @Headers("Accept: application/json")
    fun addOrRemoveFavorite(
        @Header("Authorization") authorization: String,
        @Field("product_id") id: Int
    ): Observable<BaseResponse>

    /**
     * addToCart and updateToCart send identical fields to different paths. Only addToCart decodes
     * the richer AddToCartResponse.
     */
    @FormUrlEncoded
    @POST("v1/add-to-carts")
    fun addToCart(
        @Header("Authorization") authorization: String,
        @Field("sku_id") id: Int,
        @Field("quantity") quantity: Int
    ): Observable<AddToCartResponse>

    @FormUrlEncoded
    @POST("v1/mobileUpdateCart")
    fun updateToCart(
        @Header("Authorization") authorization: String,
        @Field("sku_id") id: Int,
        @Field("quantity") quantity: Int
    ): Observable<BaseResponse>

    /**
     * cartId is nullable; when null, the cart_id field is left out of the form and only sku_id
     * identifies the item.
     */
    @FormUrlEncoded
    @POST("v1/deleteSku")
    fun removeFromCart(
        @Header("Authorization") authorization: String,
        @Field("sku_id") id: Int,
        @Field("cart_id") cartId: Int?
    ): Observable<BaseResponse>

    /**
     * This takes the same fields as addNewDeliveryAddress plus address_id, and the township id is
     * sent under the key "township". Null wardId or addressId drops that field from the form.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("v1/update-address")
    fun updateDeliveryAddress(
        @Header("Authorization") authorization: String,
        @Field("address") address: String,
        @Field("primary") primary: Int,
        @Field("phone") phone: String,
        @Field("name") name: String,
        @Field("township") id: Int,
        @Field("email") email: String,
        @Field("zip_code") zip: String,
        @Field("ward_id") wardId: Int?,
        @Field("address_id") addressId: Int?
    ): Observable<BaseResponse>

    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("v1/add-new-address")
    fun addNewDeliveryAddress(
        @Header("Authorization") authorization: String,
        @Field("address") address: String,
        @Field("primary") primary: Int,
        @Field("phone") phone: String,
        @Field("name") name: String,
        @Field("township") id: Int,
        @Field("email") email: String,
        @Field("zip_code") zip: String,
        @Field("ward_id") wardId: Int?
    ): Observable<BaseResponse>

    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("v1/delete-address")
    fun deleteDeliveryAddress(
        @Header("Authorization") authorization: String,
        @Field("address_id") id: Int
    ): Observable<BaseResponse>

    /**
     * The shop-id header is fixed in the annotation, so every home request carries shop-id: 1.
     * getAllHomeListAuth differs only by adding Authorization.
     */
    @GET("v1/public/get-all-home-page-data")
    @Headers("shop-id: 1")
    fun getAllHomeList(): Observable<HomeResponse>

    @GET("v1/public/get-all-home-page-data")
    @Headers("shop-id: 1")
    fun getAllHomeListAuth(
        @Header("Authorization") authorization: String
    ): Observable<HomeResponse>

    /**
     * Just-for-you has only an authenticated form, and its paging goes through
     * loadMoreJustForUItems.
     */
    @GET("v1/en/just-for-you")
    fun getAllJustForUItems(
        @Header("Authorization") authorization: String,
    ): Observable<JustForU>

    @GET
    fun loadMoreJustForUItems(
        @Header("Authorization") authorization: String,
        @Url url: String
    ): Observable<JustForU>

    @GET("v1/public/en/new-arrivals")
    fun getAllSeeMoreArrivalItems(): Observable<NewArrives>

    @GET("v1/public/en/new-arrivals")
    fun getAllSeeMoreArrivalItemsWithAuth(
        @Header("Authorization") authorization: String
    ): Observable<NewArrives>

    @GET
    fun loadMoreSeeMoreArrivalItems(@Url url: String): Observable<NewArrives>

    @GET
    fun loadMoreSeeMoreArrivalItemsWithAuth(
        @Header("Authorization") authorization: String,
        @Url url: String
    ): Observable<NewArrives>

    @GET("v1/public/en/hot-items")
    fun getAllSeeMoreHotItems(): Observable<HotItems>

    @GET("v1/public/en/hot-items")
    fun getAllSeeMoreHotItemsWithAuth(
        @Header("Authorization") authorization: String
    ): Observable<HotItems>

    @GET
    fun loadMoreAllSeeMoreHotItems(@Url url: String): Observable<HotItems>

    @GET
    fun loadMoreAllSeeMoreHotItemsWithAuth(
        @Header("Authorization") authorization: String,
        @Url url: String
    ): Observable<HotItems>

    /**
     * Frequently-purchased items have only authenticated forms, for both the first page and later
     * pages.
     */
    @GET("v1/en/frequently-purchased")
    fun getAllSeeMoreFrequentlyPurchasedWithAuth(
        @Header("Authorization") authorization: String
    ): Observable<FrequentlyPurchasedVO>

    @GET
    fun loadMoreAllSeeMoreFrequentlyPurchasedWithAuth(
        @Header("Authorization") authorization: String,
        @Url url: String
    ): Observable<FrequentlyPurchasedVO>

    @GET("v1/public/en/discounts")
    fun getAllSeeMoreDiscountItems(): Observable<Discount>

    @GET("v1/public/en/discounts")
    fun getAllSeeMoreDiscountItemsWithAuth(
        @Header("Authorization") authorization: String
    ): Observable<Discount>

    @GET
    fun loadMoreSeeMoreDiscountItems(@Url url: String): Observable<Discount>

    @GET
    fun loadMoreSeeMoreDiscountItemsWithAuth(
        @Header("Authorization") authorization: String,
        @Url url: String
    ): Observable<Discount>

    /**
     * The Int id is sent as the "name" query parameter, so 7 produces
     * v1/public/en/collections?name=7.
     */
    @GET("v1/public/en/collections")
    fun getAllSeeMorePremiumTagItems(@Query("name") id: Int): Observable<SeeMorePremiumTag>

    @GET("v1/public/en/collections")
    fun getAllSeeMorePremiumTagItemsWithAuth(
        @Header("Authorization") authorization: String,
        @Query("name") id: Int
    ): Observable<SeeMorePremiumTag>

    /**
     * Query parameters are appended to the given URL. For example, url …/collections?page=2 with
     * id 7 becomes …/collections?page=2&name=7. If url already carries name=7, the request will
     * hold it twice, because Retrofit adds the parameter rather than replacing it.
     */
    @GET
    fun loadMoreSeeMorePremiumTagItems(
        @Url url: String,
        @Query("name") id: Int
    ): Observable<SeeMorePremiumTag>

    @GET
    fun loadMoreSeeMorePremiumTagItemsWithAuth(
        @Header("Authorization") authorization: String,
        @Url url: String,
        @Query("name") id: Int
    ): Observable<SeeMorePremiumTag>

    /**
     * The filter options are decoded as a bare JSON array into List<FilterOptions>.
     */
    @GET("v1/public/mobile/get-filters")
    fun getAllFilterOptions(): Observable<List<FilterOptions>>

    @GET("v1/get-delivery-status")
    fun getPurchaseSteps(): Observable<PurchaseStepsResponse>

    /**
     * Phone login and Facebook login both post a JSON body and decode the same LoginResponse.
     */
    @POST("v1/login-process")
    fun loginWithPhone(@Body request: PhoneLoginRequest): Observable<LoginResponse>

    @POST("v1/facebook-login-v2")
    fun loginWithFacebook(@Body request: FacebookLoginRequest): Observable<LoginResponse>

    /**
     * The v2 and v1 category endpoints decode into different types, CategoryGroupResponse and
     * CategoriesResponse, so the two results are not interchangeable.
     */
    @GET("v2/public/categories")
    fun getCategoriesV2(): Observable<CategoryGroupResponse>

    @GET("v1/public/categories")
    fun getCategories(): Observable<CategoriesResponse>

    @GET("v1/public/sizes")
    fun getAllSizes(): Observable<SizesResponse>

    @GET("v1/public/brands")
    fun getAllBrands(): Observable<BrandsResponse>

    @GET("v1/public/en/sale-centers")
    fun getAllSaleCentres(): Observable<GetSaleCentresResponse>

    /**
     * The id fills the {id} segment and is URL-encoded by Retrofit, so "12" requests
     * v1/public/products/12.
     */
    @GET("v1/public/products/{id}")
    @Headers("Content-Type: application/json")
    fun getProductDetail(@Path("id") id: String): Observable<ProductDetailResponse>

    /**
     * The banner id narrows the shared products endpoint. The paged result is PaginationResponse
     * wrapping a List<Product>.
     */
    @GET("v1/public/en/products")
    fun getMultiProductsByBanner(@Query("banner") bannerId: Int): Observable<PaginationResponse<List<Product>>>

    @GET("v1/public/en/products")
    fun getMultiProductsByBannerWithAuth(
        @Header("Authorization") authorization: String,
        @Query("banner") bannerId: Int
    ): Observable<PaginationResponse<List<Product>>>

    @GET("v1/public/en/tags")
    @Headers("Accept: application-json")
    fun getProductsByTag(@Query("tag")tag: String): Observable<PaginationResponse<List<Product>>>

    @GET("v1/public/en/tags")
    @Headers("Accept: application-json")
    fun getProductsByTagWithAuth(
        @Header("Authorization") authorization: String,
        @Query("tag") tag: String
    ): Observable<PaginationResponse<List<Product>>>

    /**
     * A null categoryGroupId is left out of the query. With url …/products?page=3, category
     * "shoes" and null, the request is …/products?page=3&category=shoes.
     */
    @GET
    @Headers("Accept: application-json")
    fun loadMoreProductsByCategory(
        @Url loadMoreUrl: String,
        @Query("category") category: String,
        @Query("category-group-id") categoryGroupId: String?
    ): Observable<PaginationResponse<List<Product>>>

    /**
     * noSubCategory is sent as the text "true" or "false", for example no-sub-category=true.
     */
    @GET
    @Headers("Accept: application-json")
    fun loadMoreProductsByCategoryNoSubCategory(
        @Url loadMoreUrl: String,
        @Query("category") category: String,
        @Query("no-sub-category") noSubCategory: Boolean,
        @Query("category-group-id") categoryGroupId: String?
    ): Observable<PaginationResponse<List<Product>>>

    @GET
    @Headers("Accept: application-json")
    fun loadMoreProductsBySubCategory(
        @Url loadMoreUrl: String,
        @Query("category") category: String,
        @Query("sub-category") subCategory: String,
        @Query("category-group-id") categoryGroupId: String?
    ): Observable<PaginationResponse<List<Product>>>

    @GET
    @Headers("Accept: application-json")
    fun loadMoreProductsByCategoryWithAuth(
        @Header("Authorization") authorization: String,
        @Url loadMoreUrl: String,
        @Query("category") category: String,
        @Query("category-group-id") categoryGroupId: String?
    ): Observable<PaginationResponse<List<Product>>>

    @GET
    @Headers("Accept: application-json")
    fun loadMoreProductsByCategoryNoSubCategoryWithAuth(
        @Header("Authorization") authorization: String,
        @Url loadMoreUrl: String,
        @Query("category") category: String,
        @Query("no-sub-category") noSubCategory: Boolean,
        @Query("category-group-id") categoryGroupId: String?
    ): Observable<PaginationResponse<List<Product>>>

    @GET
    @Headers("Accept: application-json")
    fun loadMoreProductsBySubCategoryWithAuth(
        @Header("Authorization") authorization: String,
        @Url loadMoreUrl: String,
        @Query("category") category: String,
        @Query("sub-category") subCategory: String,
        @Query("category-group-id") categoryGroupId: String?
    ): Observable<PaginationResponse<List<Product>>>

    /**
     * No parameter besides the URL is sent, so every filter criterion must already be encoded in
     * url by the caller.
     */
    @GET
    fun filter(@Url url: String): Observable<PaginationResponse<List<Product>>>

    /**
     * filterAuth and filterWithAuth have the same annotations and parameters, so they produce the
     * same request.
     */
    @GET
    fun filterAuth(
        @Header("Authorization") authorization: String,
        @Url url: String
    ): Observable<PaginationResponse<List<Product>>>

    @GET
    fun filterWithAuth(
        @Header("Authorization") authorization: String,
        @Url url: String
    ): Observable<PaginationResponse<List<Product>>>

    /**
     * The six category getters below all use v1/public/en/products. They differ only in which of
     * category, no-sub-category, sub-category and category-group-id they add, and whether
     * Authorization is sent.
     */
    @GET("v1/public/en/products")
    @Headers("Accept: application-json")
    fun getProductsByCategory(
        @Query("category") category: String,
        @Query("category-group-id") categoryGroupId: String?
    ): Observable<PaginationResponse<List<Product>>>

    @GET("v1/public/en/products")
    @Headers("Accept: application-json")
    fun getProductsByCategoryNoSubCategory(
        @Query("category") category: String,
        @Query("no-sub-category") noSubCategory: Boolean,
        @Query("category-group-id") categoryGroupId: String?
    ): Observable<PaginationResponse<List<Product>>>

    @GET("v1/public/en/products")
    @Headers("Accept: application-json")
    fun getProductsBySubCategory(
        @Query("category") category: String,
        @Query("sub-category") subCategory: String,
        @Query("category-group-id") categoryGroupId: String?
    ): Observable<PaginationResponse<List<Product>>>

    @GET("v1/public/en/products")
    @Headers("Accept: application-json")
    fun getProductsByCategoryWithAuth(
        @Header("Authorization") authorization: String,
        @Query("category") category: String,
        @Query("category-group-id") categoryGroupId: String?
    ): Observable<PaginationResponse<List<Product>>>

    @GET("v1/public/en/products")
    @Headers("Accept: application-json")
    fun getProductsByCategoryNoSubCategoryWithAuth(
        @Header("Authorization") authorization: String,
        @Query("category") category: String,
        @Query("no-sub-category") noSubCategory: Boolean,
        @Query("category-group-id") categoryGroupId: String?
    ): Observable<PaginationResponse<List<Product>>>

    @GET("v1/public/en/products")
    @Headers("Accept: application-json")
    fun getProductsBySubCategoryWithAuth(
        @Header("Authorization") authorization: String,
        @Query("category") category: String,
        @Query("sub-category") subCategory: String,
        @Query("category-group-id") categoryGroupId: String?
    ): Observable<PaginationResponse<List<Product>>>

    /**
     * The query text is sent as q and URL-encoded, so "red bag" becomes q=red%20bag.
     */
    @GET("v1/elastic-search/products")
    fun elasticSearch(@Query("q") query: String): Observable<PaginationResponse<List<Product>>>

    @GET("v1/elastic-search/products")
    fun elasticSearchWithAuth(
        @Header("Authorization") authorization: String,
        @Query("q") query: String
    ): Observable<PaginationResponse<List<Product>>>

    /**
     * Records a product view for the authenticated customer; only the product id is sent.
     */
    @FormUrlEncoded
    @POST("v1/product-view-counts")
    fun viewProduct(
        @Header("Authorization") authorization: String,
        @Field("product_id") id: Int
    ): Observable<BaseResponse>

    /**
     * storeFiveSearchPoints and storeOneSearchPoint send the same single id field. Which one is
     * called is decided only by the path.
     */
    @FormUrlEncoded
    @POST("v1/storeSearchPoint")
    fun storeFiveSearchPoints(
        @Header("Authorization") authorization: String,
        @Field("id") id: Int
    ): Observable<BaseResponse>

    @FormUrlEncoded
    @POST("v1/storeSearchOnePoint")
    fun storeOneSearchPoint(
        @Header("Authorization") authorization: String,
        @Field("id") id: Int
    ): Observable<BaseResponse>

    /**
     * Recent search keys and recent search products are separate calls. The products are paged
     * through loadMoreRecentSearchProducts.
     */
    @GET("v1/get-recent-search-items")
    fun recentSearchKey(
        @Header("Authorization") authorization: String
    ): Observable<RecentSearchKey>

    @GET("v1/recent-search")
    fun recentSearchProducts(
        @Header("Authorization") authorization: String
    ): Observable<PaginationResponse<List<Product>>>

    @GET
    fun loadMoreRecentSearchProducts(
        @Header("Authorization") authorization: String,
        @Url url: String
    ): Observable<PaginationResponse<List<Product>>>

    /**
     * savePassword is authenticated and takes a JSON body, while setupAccount below sends its body
     * without any Authorization header.
     */
    @POST("v1/save-password")
    fun savePassword(
        @Header("Authorization") authorization: String,
        @Body data: SavePasswordRequest
    ): Observable<BaseResponse>

    /**
     * The Content-Type header is declared here explicitly; the body itself is still serialized by
     * the registered converter.
     */
    @Headers("Content-Type: application/json")
    @POST("v1/public/verifyPassword")
    fun setupAccount(@Body user: UserAccountRequest): Observable<BaseResponse>

    /**
     * When the caller omits isForgetPassword, is_forget_password=0 is sent. A caller on the
     * forgotten-password path must pass 1 explicitly.
     */
    @FormUrlEncoded
    @POST("v1/otp")
    fun sendOtp(
        @Field("phone") phone: String,
        @Field("is_forget_password") isForgetPassword: Int = 0
    ): Observable<OtpResponse>

    /**
     * Posts a LatestSkuRequest body to the public endpoint, with no Authorization header, and
     * decodes LatestSkuResponse.
     */
    @POST("v1/public/latest-sku-info")
    fun getLatestSkuInfo(@Body data: LatestSkuRequest): Observable<LatestSkuResponse>

    /**
     * This search uses v1/public/en/search with the parameter name "query", unlike the
     * elastic-search endpoints that use "q".
     */
    @GET("v1/public/en/search")
    fun search(@Query ("query") name: String): Observable<PaginationResponse<List<Product>>>

    @GET("v1/get-all-customer-notifications")
    fun getAllNotifications(
        @Header("Authorization") authorization: String
    ): Observable<GetAllNotificationsResponse>

    /**
     * The URL comes first here and the header second. The order of these parameters does not
     * change the request.
     */
    @GET
    fun loadMoreNotifications(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Observable<GetAllNotificationsResponse>

    @GET("v1/get-favourite-products")
    fun getAllFavorites(
        @Header("Authorization") authorization: String
    ): Observable<GetAllFavoritesResponse>

    @GET("v1/get-cart")
    @Headers("Accept: application/json")
    fun getCustomerCart(
        @Header("Authorization") authorization: String
    ): Observable<GetCustomerCartResponse>

    @GET("v1/payment-media-mobile")
    fun getPaymentBanks(
        @Header("Authorization") authorization: String
    ): Observable<GetPaymentMediaResponse>

    @GET("v1/get-transaction-record")
    fun getTransactionRecord(
        @Header("Authorization") authorization: String
    ): Observable<GetOrderResponse>

    /**
     * Order details are fetched by a form POST that carries the order id.
     */
    @FormUrlEncoded
    @POST("v1/get-order-detail")
    fun getTransactionDetails(
        @Header("Authorization") authorization: String,
        @Field("order_id") id: Int
    ): Observable<GetOrderDetailsResponse>

    @GET("v1/delivery-address")
    @Headers("Accept: application/json")
    fun getDeliveryAddress(
        @Header("Authorization") authorization: String
    ): Observable<GetDeliveryAddressResponse>

    /**
     * The part has no name in the annotation, so the MultipartBody.Part must carry its own name
     * and filename in its headers.
     */
    @Multipart
    @POST("v1/customerProfileUpdate")
    fun updateProfilePicture(
        @Header("Authorization") authorization: String,
        @Part profileImg: MultipartBody.Part
    ): Observable<ProfilePictureResponse>

    /**
     * "address" carries an address id, not text. couponId and deliveryTimeId are always sent,
     * while a null remark, deliveryTime, pickTimeId or pickUpTime is dropped from the form.
     * isPickUp goes out as "true" or "false", and paymentType defaults to "Cash On Delivery" when
     * omitted.
     */
    @FormUrlEncoded
    @POST("v1/checkout")
    fun checkOutCashOnDelivery(
        @Header("Authorization") authorization: String,
        @Field("address") id: Int,
        @Field("store_id") storeId: Int,
        @Field("isPickUp") isPickUp: Boolean,
        @Field("delivery_fees") fees: Int,
        @Field("paymentType") type: String = "Cash On Delivery",
        @Field("coupon_id") couponId: String,
        @Field("remark") remark: String?,
        @Field("delivery_time_slot_id") deliveryTimeId: String,
        @Field("deliveryDate") deliveryTime: String?,
        @Field("pick_time_slot_id") pickTimeId: String?,
        @Field("pick_date") pickUpTime: String?
    ): Observable<BaseResponse>

    /**
     * Every named part is a non-null RequestBody, so the caller must build each one even when it
     * has no value to send. The slip is an unnamed MultipartBody.Part. When paymentType is
     * omitted, its default is built by getTextPlainOriginRequestBody("Indirect Pay") on each such
     * call.
     */
    @Multipart
    @POST("v1/indirect")
    fun checkOutIndirectPay(
        @Header("Authorization") authorization: String,
        @Part("address") address: RequestBody,
        @Part("payment_medium") payment_medium: RequestBody,
        @Part pay_slip: MultipartBody.Part,
        @Part("store_id") store_id: RequestBody,
        @Part("isPickUp") isPickUp: RequestBody,
        @Part("delivery_fees") delivery_fees: RequestBody,
        @Part("coupon_id") coupon_id: RequestBody,
        @Part("remark") remark: RequestBody,
        @Part("delivery_time_slot_id") deliverable_slot_id: RequestBody,
        @Part("deliveryDate") deliveryDate: RequestBody,
        @Part("pick_time_slot_id") pick_time_slot_id: RequestBody,
        @Part("pick_date") pick_date: RequestBody,
        @Part("paymentType") paymentType: RequestBody = getTextPlainOriginRequestBody("Indirect Pay"),
    ): Observable<BaseResponse>

    /**
     * orderId is a RequestBody part rather than an Int, so the caller wraps the id as text before
     * calling.
     */
    @Multipart
    @POST("v1/re-upload-payment-slip")
    fun reuploadPaySlip(
        @Header("Authorization") authorization: String,
        @Part("order_id") orderId: RequestBody,
        @Part slip: MultipartBody.Part
    ): Observable<ReuploadPaymentSlipResponse>

    /**
     * Sends the purchase id to changePurchaseStatus; no target status is part of the request.
     */
    @FormUrlEncoded
    @POST("v1/changePurchaseStatus")
    fun receivePurchase(
        @Header("Authorization") authorization: String,
        @Field("purchase_id") purchaseId: Int
    ): Observable<BaseResponse>

    @GET("v1/get-address")
    @Headers("Accept: application/json")
    fun getAllTownship(
        @Header("Authorization") authorization: String
    ): Observable<GetAllTownshipResponse>

    @GET("v1/public/tags")
    @Headers("Accept: application-json")
    fun getPremiumTags(): Observable<PremiumTagsResponse>

    @GET("v1/available-time-slots")
    fun loadDeliverableDateAndTime(
        @Header("Authorization") authorization: String?
    ): Observable<DataResponse<List<DeliverableDateAndTimeVO>>>

    @GET("v1/available-pick-time-slots")
    fun loadAvailablePickUpTime(
        @Header("Authorization") authorization: String?
    ): Observable<DataResponse<List<DeliverableDateAndTimeVO>>>

    /**
     * The shop configuration is public; no token is needed.
     */
    @GET("v1/public/shop-configurations")
    @Headers("Accept: application/json")
    fun getAllConfigs(): Observable<GetConfigResponse>

    /**
     * registerSale takes a serial number and decodes the same GetOrderDetailsResponse type as
     * getTransactionDetails.
     */
    @FormUrlEncoded
    @POST("v1/register-sale")
    fun registerSale(
        @Header("Authorization") authorization: String,
        @Field("serial_number") serialNo: String
    ): Observable<GetOrderDetailsResponse>

    @Headers("Content-Type: application/json")
    @POST("v1/register-warranty")
    fun registerWarranty(
        @Header("Authorization") authorization: String,
        @Body data: WarrantyRegisterRequest
    ): Observable<BaseResponse>

    /**
     * The charge is looked up by township id alone, with no Authorization header.
     */
    @GET("v1/public/delivery-information?")
    fun getDeliveryCharges(
        @Query("township_id") townshipId: String
    ): Observable<DeliveryChargeVO>

    @GET("v1/check-serial-number")
    fun checkSerialNo(
        @Header("Authorization") authorization: String,
        @Query("serial_number") serial: String
    ): Observable<BaseResponse>

    /**
     * A path that starts with "/" replaces the whole path of the base URL, while one without it is
     * appended. With a base URL whose path is /shop/api/, "/api/v1/check-coupon-code" resolves to
     * /api/v1/check-coupon-code but "v1/check-coupon-code" resolves to
     * /shop/api/v1/check-coupon-code. carry_mode takes its value from the picked argument.
     */
    @GET("/api/v1/check-coupon-code")
    fun applyCouponCode(
        @Header("Authorization") authorization: String,
        @Query("coupon_code") couponCode: String,
        @Query("carry_mode") picked: String
    ): Observable<DataResponse<CouponVO>>

    /**
     * This also uses the absolute /api/ path form. It returns the slots for the single date passed
     * as slot_date.
     */
    @GET("/api/v1/delivery-times")
    fun getDeliveryTimeSlot(
        @Header("Authorization") authorization: String,
        @Query("slot_date") deliveryTimeSlot: String
    ): Observable<DataResponse<List<DeliveryTimeSlotVO>>>

    @GET("v1/check-checkoutable")
    fun checkoutable(
        @Header("Authorization") authorization: String
    ): Observable<CheckoutableResponse>

    /**
     * GET and POST share the v1/customer-car-offer path, and the verb selects between reading the
     * offers and posting one.
     */
    @GET("v1/customer-car-offer")
    fun getCustomerCarOffers(
        @Header("Authorization") token: String
    ): Observable<CarOfferResponse>

    @POST("v1/customer-car-offer")
    fun postCustomCarOffer(
        @Header("Authorization") token: String,
        @Body req: CarOfferRequest
    ): Observable<CarOfferPostResponse>

    /**
     * Removing an offer decodes the same CarOfferResponse that getCustomerCarOffers returns.
     */
    @POST("v1/customer-car-offer-remove")
    fun removeOfferPrice(
        @Header("Authorization") token: String,
        @Body data: CarOfferRemoveReq
    ): Observable<CarOfferResponse>

    /**
     * This uses the same path and query as elasticSearch but decodes into SearchResponse. The two
     * methods differ only in the type the body is read into.
     */
    @GET("v1/elastic-search/products")
    fun elasticSearchV2(@Query("q") query: String): Observable<SearchResponse>

    @GET("v1/elastic-search/products")
    fun elasticSearchV2WithAuth(
        @Header("Authorization") authorization: String,
        @Query("q") query: String
    ): Observable<SearchResponse>

    /**
     * Adds a listen query value to the elastic search request, decoded as SearchResponse.
     */
    @GET("v1/elastic-search/products")
    fun elasticSearchSocket(
        @Query("q") query: String,
        @Query("listen") listen: String
    ): Observable<SearchResponse>

    /**
     * Two credentials travel here: the Authorization header and a separate token query value. Both
     * are passed by the caller and need not be the same string.
     */
    @GET("v1/elastic-search/products")
    fun elasticSearchSocketWithAuth(
        @Header("Authorization") authorization: String,
        @Query("q") query: String,
        @Query("token") token: String,
        @Query("listen") listen: String
    ): Observable<SearchResponse>

    /**
     * The specification filters are decoded as a bare JSON array into List<Specification>.
     */
    @GET("v1/public/mobile/get-specification-filters-associate-with-category")
    fun specificationFilter(): Observable<List<Specification>>
}
