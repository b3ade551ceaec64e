/*
 * Holds one product's detail payload as Gson maps it from JSON, along with values derived from it.
 * SKUs arrive grouped by colour as a list of lists. The image, first-SKU and category accessors
 * walk those groups or the category list in the order received, and they recompute on every access
 * instead of caching. cartCount carries no @SerializedName and is the only mutable field.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.data.vos.SpecificationVO

data class ProductDetail(
    @SerializedName("brand")
    val brand: Brand,
    @SerializedName("brand_id")
    val brandId: Int,
    @SerializedName("categories")
    val categories: List<CategoryInProductDetail>,
    @SerializedName("category_id")
    val categoryId: Int,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("deleted_at")
    val deletedAt: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("details")
    val details: List<Detail>,
    @SerializedName("favorite_products")
    val favoriteProducts: List<Product>?,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("shop_id")
    val shopId: Int,
    @SerializedName("skus")
    val skusByColor: List<List<SkuInDetail>>,
    @SerializedName("specification")
    val specification: String?,
    @SerializedName("specifications")
    val specifications: List<SpecificationVO>,
    @SerializedName("tags")
    val tags: List<Tag>,
    @SerializedName("updated_at")
    val updatedAt: String?,
    @SerializedName("what_is_in_the_box")
    val whatIsInTheBox: String?,
    @SerializedName("has_tax")
    override val hasTax: Int,
    @SerializedName("reviews")
    val reviews: List<Review>,
    @SerializedName("is_whole_sale")
    val isWholeSale: Boolean? = false,
    @SerializedName("delar_information")
    val dealerInfo: DealerInfo? = null,
    @SerializedName("order_no")
    val orderNo: Int? = 0,
    var cartCount: Int? = 0
): Productable {
    // First category that has at least one size-shop entry
    val category: CategoryInProductDetail?
        get() = this.categories.firstOrNull { it.categorySizeShops?.firstOrNull() != null }

    // Sums the ratings as floats and divides by the review count: ratings 4 and 5 give 9 / 2 =
    // 4.5. With no reviews this is 0f / 0, which yields NaN and does not throw.
    val avgRatings: Float get() = this.reviews.map { it.rating.toFloat() }.sum() / this.reviews.size

    /**
     * Every SKU's images, colour by colour, and the first SKU, which the detail screen starts on.
     */
    val images: List<Image>
        get() = skusByColor.flatten().flatMap { it.skuImages }

    // Returns the first SKU of the first non-empty colour group, or null when every group is empty
    // or there are none.
    fun convertDetailSkuItem(): SkuInDetail? = skusByColor.flatten().firstOrNull()
}
