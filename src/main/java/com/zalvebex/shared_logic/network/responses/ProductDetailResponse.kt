/*
 * Wraps the product detail in a code/message envelope and adds helpers around it. Car
 * specifications get labels and icons from a fixed key table, ratings are averaged, amounts are
 * shown in lakhs, and SKUs are copied into wishlist and cart shapes. The mappers copy fields one
 * by one, so a field added to a SKU type reaches only the mappers that list it.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.R
import com.zalvebex.shared_logic.data.vos.CarEngineSpecVO

data class ProductDetailResponse(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val data: ProductDetail
)

/**
 * Holds the same eight keys that CAR_SPEC_DIC maps, with wheel-drive placed before seaters here.
 */
val CAR_SPEC_KEYS = listOf("engine", "mileage", "gear", "fuel", "LHD-RHD", "license", "wheel-drive", "seaters")

/**
 * Each entry is a key, a display label and a drawable id. Lookups match the key exactly and by
 * case, so a spec key of "Engine" finds no entry.
 */
val CAR_SPEC_DIC = listOf(
    Triple("engine", "Engine power", R.drawable.ic_engine),
    Triple("mileage", "Mileage", R.drawable.ic_mileage),
    Triple("gear", "Gear", R.drawable.ic_shift),
    Triple("fuel", "Fuel", R.drawable.ic_fuel),
    Triple("LHD-RHD", "LHD-RHD", R.drawable.ic_lhd),
    Triple("license", "License", R.drawable.ic_plate),
    Triple("seaters", "Seaters", R.drawable.ic_seat),
    Triple("wheel-drive", "Wheel drive", R.drawable.ic_wheel)
)

/**
 * Keeps the order of the specifications and gives each result id 0. A key missing from
 * CAR_SPEC_DIC gets icon 0 and does not fail.
 */
fun ProductDetail.getFormattedSpecsForCars() = specifications.map { it ->
    CarEngineSpecVO(0, it.key, it.value, CAR_SPEC_DIC.find { dic -> dic.first == it.key }?.third ?: 0)
}

fun List<Review>.getAvgRatings(): Float {
    val allRatings = this.map { it.rating.toFloat() }
    // Float divided by Int is float division, so an empty list gives 0f / 0 = NaN, and ratings 3,
    // 4 and 4 give 11 / 3 ≈ 3.67.
    return allRatings.sum() / this.size
}

// Expresses the amount in lakhs (1 lakh = 100,000)
fun formatIntoLakhs(data: Double): String {
    // The quotient is printed with Double's own formatting and no rounding: 250000.0 gives "2.5
    // Lakhs" and 100000.0 gives "1.0 Lakhs".
    return "${data / 100000} Lakhs"
}

/**
 * Unlike the SkuInDetail version, this sets colorId and sizeId to 0, sets deletedAt and updatedAt
 * to null, and turns null skuImages into an empty list. productId comes from the caller.
 */
fun Sku.toSkuInWishlist(
    hasTax: Int, productId: Int, product: String, brand: String,
    sizeType: String?, isWholeSale: Boolean, orderNo: Int
) = SkuInWishList(
    id = id, color = color, hasTax = hasTax, productName = product, brandName = brand, colorId = 0, createdAt = createdAt, deletedAt = null, discountAmount = discountAmount, displayStock = displayStock, price = price, productId = productId, size = size, sizeId = 0, skuImages = skuImages
        ?: listOf(),
    updatedAt = null, sizeType = sizeType, isDiscountTypePercentage = isDiscountTypePercentage,
    isOnSales = isOnSales, isWholeSale = isWholeSale, orderNo = orderNo
)

fun SkuInDetail.toSkuInWishlist(
    hasTax: Int, product: String, brand: String, sizeType: String?, isWholeSale: Boolean, orderNo: Int
) = SkuInWishList(
    id = id, color = color, hasTax = hasTax, productName = product, brandName = brand, colorId = colorId, createdAt = createdAt, deletedAt = deletedAt, discountAmount = discountAmount, displayStock = displayStock, price = price, productId = productId, size = size, sizeId = sizeId, skuImages = skuImages,
    updatedAt = updatedAt, sizeType = sizeType, isDiscountTypePercentage = isDiscountTypePercentage,
    isOnSales = isOnSales, isWholeSale = isWholeSale, orderNo = orderNo
)

/**
 * isQuantityExceeded is true when the requested quantity exceeds displayStock. cardId is stored as
 * cartId.
 */
fun SkuInDetail.toSkuInCart(
    hasTax: Int, quantity: Int, product: String, brand: String, sizeType: String?, isWholeSale: Boolean, cardId: Int?
) = SkuInCart(
    id = id, color = color, hasTax = hasTax, productName = product, brandName = brand, colorId = colorId, createdAt = createdAt, deletedAt = deletedAt, discountAmount = discountAmount, displayStock = displayStock, price = price, productId = productId, size = size, sizeId = sizeId, skuImages = skuImages,
    updatedAt = updatedAt, sizeType = sizeType, quantity = quantity, isDiscountTypePercentage = isDiscountTypePercentage,
    cartId = cardId, isOnSales = isOnSales, isWholeSale = isWholeSale, isQuantityExceeded = quantity > displayStock
)

/**
 * isOnSales is carried over from the wishlist item.
 */
fun SkuInWishList.toSkuInCart(cartId: Int? = null) = SkuInCart(
    id = id, color = color, hasTax = hasTax, productName = productName, brandName = brandName, colorId = colorId, createdAt = createdAt, deletedAt = deletedAt, discountAmount = discountAmount, displayStock = displayStock, price = price, productId = productId, size = size, sizeId = sizeId, skuImages = skuImages,
    updatedAt = updatedAt, sizeType = sizeType, quantity = quantity, isDiscountTypePercentage = isDiscountTypePercentage,
    isOnSales = isOnSales, isWholeSale = isWholeSale, cartId = cartId, isQuantityExceeded = quantity > displayStock
)

/**
 * Each line total goes through toInt() before it is added, so any fractional part is dropped per
 * line and not once on the sum.
 */
fun List<SkuInCart>.getTotalAmount() = this.sumBy {
    it.discountNewPrice.times(it.quantity).toInt()
}
