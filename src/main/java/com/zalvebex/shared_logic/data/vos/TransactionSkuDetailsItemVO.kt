/*
 * Maps one transaction line item from JSON and converts it into a cart entry or a warranty
 * registration request. Most nullable fields fall back to zero, empty or fixed defaults, so the
 * outputs get concrete values. The exception is toSkuInCart, which needs sku and sku.id to be
 * present.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.network.requests.WarrantyRegisterRequest
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.utils.or0

data class TransactionSkuDetailsItemVO(
    @SerializedName("transaction_id")
    val transactionId: Int? = 0,

    @SerializedName("quantity")
    val quantity: Int? = 0,

    @SerializedName("price")
    val price: Double? = 0.0,

    @SerializedName("discount")
    val discount: Double? = null,

    @SerializedName("sku_id")
    val skuId: Int? = 0,

    @SerializedName("id")
    val id: Int? = 0,

    @SerializedName("sku")
    val sku: SkuInTransaction?,

    @SerializedName("points")
    val points: String?,
) {
    /**
     * Throws NullPointerException if sku or sku.id is null. The tax, sale and percentage flags are
     * fixed at 0, and the cart id and timestamp fields are left null.
     */
    fun toSkuInCart(): SkuInCart {

        return SkuInCart(
            id = sku!!.id!!,
            color = sku.color,
            hasTax = 0,
            productName = sku.product?.name.orEmpty(),
            brandName = sku.product?.brand?.name.orEmpty(),
            colorId = sku.colorId ?: 0,
            createdAt = null,
            deletedAt = null,
            discountAmount = discount ?: 0.0,
            displayStock = sku.displayStock ?: 0,
            price = price ?: 0.0,
            productId = sku.productId ?: 0,
            size = sku.size,
            sizeId = sku.sizeId ?: 0,
            skuImages = sku.skuImages ?: listOf(),
            updatedAt = null,
            quantity = quantity ?: 0,
            sizeType = getSizeType(),
            points = sku.points?.toDouble() ?: 0.0,
            hasWarranty = or0(sku.product?.hasWarranty),
            isQuantityExceeded = false,
            isOnSales = 0,
            isDiscountTypePercentage = 0,
            cartId = null
        )
    }

    /**
     * Uses the size type of the first category size shop, or "intl" if any link in that chain is
     * null or the list is empty.
     */
    fun getSizeType() = sku?.product?.category?.categorySizeShops?.firstOrNull()?.sizeType ?: "intl"
    fun getContainsWarranty()= sku?.product?.hasWarranty != null&& sku.product.hasWarranty==1

    /**
     * Converts the active warranty infos to request form, or uses an empty list if they are
     * missing, and passes each id through or0.
     */
    fun toWarrantyRequest() = WarrantyRegisterRequest(
        sku?.product?.activeWarrantyInfos?.map { it.toRequestInfo() }.orEmpty(),
        or0(sku?.productId),
        or0(skuId),
        or0(transactionId)
    )
}
