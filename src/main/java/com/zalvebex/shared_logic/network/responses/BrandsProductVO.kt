/*
 * BaseProductVO section that carries a brand list beside its products; subTitle and orderNo read
 * snake-case JSON keys, and the other fields use their property names.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.data.vos.BaseProductVO

data class BrandsProductVO(
    override val id: Int = 0,
    override val title: String = "",
    override val products: SeeMoreProducts,
    val brands: List<Brand>,
    @SerializedName("sub_title")
    override val subTitle: String? = null,
    @SerializedName("order_no")
    override val orderNo: Int?
) : BaseProductVO()
