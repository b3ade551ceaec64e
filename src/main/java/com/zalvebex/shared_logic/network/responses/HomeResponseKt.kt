/*
 * Extension functions that turn network response objects into view objects and compute SKU prices
 * and tax. Color and size each have a pair of converters that differ only in the selected flag
 * they set. Size labels come from getSizeName, picked by the caller's sizeType string.
 * toHomeProductList flattens HomeData into the ordered section list the home screen shows.
 */
package com.zalvebex.shared_logic.network.responses

import com.zalvebex.shared_logic.data.vos.BaseProductVO
import com.zalvebex.shared_logic.data.vos.BrandsVO
import com.zalvebex.shared_logic.data.vos.ColorsVO
import com.zalvebex.shared_logic.data.vos.SizeVO

/**
 * A missing color or size becomes id 0, null images become an empty list, and deletedAt and
 * updatedAt are always null whatever the SKU holds.
 */
fun com.zalvebex.shared_logic.network.responses.Sku.toSkuInDetail(productId : Int) : SkuInDetail {
    return SkuInDetail(
        actualStock = actualStock,
        alertStock = alertStock,
        color = color,
        colorId = color?.id ?: 0,
        createdAt = createdAt,
        deletedAt = null,
        discountAmount = this.discountAmount,
        displayStockChild = displayStock,
        id = id,
        isActive = isActive,
        isDiscountTypePercentage = isDiscountTypePercentage,
        isOnSales = isOnSales,
        price = price,
        productId = productId,
        size = size,
        sizeId = size?.id ?: 0,
        skuImages = skuImages?: listOf(),
        updatedAt = null,
    )
}

fun com.zalvebex.shared_logic.network.responses.Color.toSelectableColorVO() : ColorsVO {
    return ColorsVO(this.id, this.name, this.colorCode, false)
}

fun com.zalvebex.shared_logic.network.responses.Color.toSelectedColorVO() : ColorsVO {
    return ColorsVO(this.id, this.name, this.colorCode, true)
}

/**
 * The second argument is always the us value; only the label follows sizeType, and isInStock is
 * passed through unchanged.
 */
fun com.zalvebex.shared_logic.network.responses.Size.toSelectableSizeVO(sizeType : String, isInStock : Boolean) : SizeVO {
    return SizeVO(this.id, us, getSizeName(sizeType, this), false, isInStock)
}

fun com.zalvebex.shared_logic.network.responses.Size.toSelectedSizeVO(sizeType : String, isInStock : Boolean) : SizeVO {
    return SizeVO(id, us, getSizeName(sizeType, this), true, isInStock)
}

/**
 * Example: "uk" gives size.uk.toString(); any unmatched value, "intl" included, gives size.intl,
 * or the literal "intl" when that is null.
 */
fun getSizeName(sizeType : String, size : Size) : String {
    return when (sizeType) {
        "us" -> size.us.toString()
        "uk" -> size.uk.toString()
        "eu" -> size.eu.toString()
        "year_based_size" -> size.yearBasedSize.toString()
        else -> size.intl ?: "intl"
    }
}

fun com.zalvebex.shared_logic.network.responses.Brand.toBrandsVO() : BrandsVO {
    // Image fallback order is medium, then full, then thumbnail, then an empty string; the brand
    // always starts unselected.
    return BrandsVO(id, name, image?.mediumImage ?: image?.fullImage ?: image?.thumbnailImage ?: "", false)
}

/**
 * Sections are added in a fixed order: banner, frequently purchased, hot items, new arrivals, just
 * for you, discount, then each premium tag. A banner is added whenever bannerImage is non-null,
 * with empty products.
 */
fun com.zalvebex.shared_logic.network.responses.HomeData.toHomeProductList() : List<BaseProductVO> {
    val list = mutableListOf<BaseProductVO>()
    bannerImage?.let {
        list.add(BannersProductVO(images = it, products = SeeMoreProducts.empty()))
    }
    // `isEmpty() == false` holds only when every link is non-null and the list has items, so null
    // or empty sections are skipped.
    if(frequentlyPurchasedVO?.products?.data?.isEmpty() == false)
        list.add(frequentlyPurchasedVO)
    if(hotItems?.products?.data?.isEmpty() == false)
        list.add(hotItems)
    if(newArrives?.products?.data?.isEmpty() == false)
        list.add(newArrives)
    if(justForU?.products?.data?.isEmpty() == false)
        list.add(justForU)
    if(discount?.products?.data?.isEmpty() == false)
        list.add(discount)
    premiumTags?.forEach {
        list.add(it)
    }
    return list
}

/**
 * A null receiver counts as not discounted.
 */
fun BaseSku?.isDiscount() : Boolean {
    return this?.isDiscountNow ?: false
}

/**
 * Type 1 is a percentage: price 200, discount 10 gives 200 − 20 = 180. Otherwise the discount,
 * converted to Int, is subtracted: 200 − 10 = 190. Zero or negative discounts leave price
 * unchanged.
 */
val SkuInWishList.discountNewPrice : Double
    get() = if (discountAmount > 0)
        if (isDiscountTypePercentage == 1)
            price - price * (discountAmount / 100.0)
        else
            price - discountAmount.toInt()
    else
        price

/**
 * Same rule as the wishlist version; the two must change together.
 */
val SkuInCart.discountNewPrice : Double
    get() = if (discountAmount > 0)
        if (isDiscountTypePercentage == 1)
            price - price * (discountAmount / 100.0)
        else
            price - discountAmount.toInt()
    else
        price

/**
 * 5% of the unit price is cut to an Int before multiplying: price 99, quantity 3 gives 4.95 → 4,
 * then 12.
 */
val SkuInCart.taxAmount : Int
    get() = if(hasTax == 1) (price * 0.05).toInt() * quantity else 0

/**
 * With displayStock 5, quantity 5 is not flagged but 6 is; cartId stays null unless given.
 */
fun com.zalvebex.shared_logic.network.responses.Sku.toSkuInCart(
    hasTax : Int,
    quantity : Int,
    product : String,
    brand : String,
    sizeType : String?,
    isWholeSale : Boolean,
    cartId : Int? = null
) : SkuInCart {
    // Missing color or size maps to id 0. isQuantityExceeded flags a quantity above displayStock.
    return SkuInCart(
        id = id,
        color = color,
        hasTax = hasTax,
        productName = product,
        brandName =  brand,
        colorId = color?.id ?: 0,
        createdAt = createdAt,
        discountAmount = discountAmount,
        displayStock = displayStock,
        price = price,
        productId = productId,
        size = size,
        sizeId = size?.id ?: 0,
        skuImages = skuImages ?: mutableListOf(),
        quantity = quantity,
        sizeType = sizeType,
        isQuantityExceeded = quantity > displayStock,
        isOnSales = isOnSales,
        isDiscountTypePercentage = isDiscountTypePercentage,
        isWholeSale = isWholeSale,
        cartId = cartId
    )
}
