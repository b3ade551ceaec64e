/*
 * New-arrivals home section that fills BaseProductVO's id, products, title, subtitle and order
 * number; id has no @SerializedName, so Gson maps it by its field name.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.data.vos.BaseProductVO

data class NewArrives(
    override val id: Int,
    @SerializedName("products")
    override val products: SeeMoreProducts,
    @SerializedName("title")
    override val title: String,
    @SerializedName("sub_title")
    override val subTitle: String?,
    @SerializedName("order_no")
    override val orderNo: Int?
) : BaseProductVO()
