/*
 * Describes one SKU as it appears inside a transaction, read by Gson through the SerializedName
 * keys. It carries the parent product, registered warranties, stock counts, price and discount
 * fields, color, size, images, serial number and points. Kotlin callers must pass product,
 * warranties, color, skuImages, serialNo and points, since these have no defaults.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.network.responses.Color
import com.zalvebex.shared_logic.network.responses.Image
import com.zalvebex.shared_logic.network.responses.Size

/**
 * warranties is the only var, so it can be replaced after parsing. points arrives as a String,
 * price as an Int and discountAmount as a Double, so callers must convert them before mixing them.
 */
data class SkuInTransaction(

	@SerializedName("product")
	val product: ProductInTransaction?,

	@SerializedName("warranties")
    var warranties:List<RegisteredWarranty>,

	@SerializedName("is_active")
	val isActive: Int? = 0,

	@SerializedName("color")
	val color: Color?,

	@SerializedName("discount_amount")
	val discountAmount: Double? = null,

	@SerializedName("created_at")
	val createdAt: String? = "",

	@SerializedName("display_stock")
	val displayStock: Int? = 0,

	@SerializedName("actual_stock")
	val actualStock: Int? = 0,

	@SerializedName("deleted_at")
	val deletedAt: String? = null,

	@SerializedName("alert_stock")
	val alertStock: Int? = 0,

	@SerializedName("color_id")
	val colorId: Int? = 0,

	@SerializedName("updated_at")
	val updatedAt: String? = "",

	@SerializedName("size")
	val size: Size? = null,

	@SerializedName("is_discount_type_percentage")
	val isDiscountTypePercentage: Int? = 0,

	@SerializedName("price")
	val price: Int? = 0,

	@SerializedName("sku_images")
	val skuImages: List<Image>?,

	@SerializedName("product_id")
	val productId: Int? = 0,

	@SerializedName("size_id")
	val sizeId: Int? = null,

	@SerializedName("id")
	val id: Int? = 0,

	@SerializedName("is_on_sales")
	val isOnSales: Int? = 0,

	@SerializedName("serial_number")
	val serialNo:String?,

	@SerializedName("points")
	val points: String?
)
