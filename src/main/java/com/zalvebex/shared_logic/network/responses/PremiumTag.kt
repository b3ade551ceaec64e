/*
 * Premium tag section that fills BaseProductVO's id, products, title, subTitle and orderNo; title
 * has no SerializedName and defaults to empty, while subTitle and orderNo may be null.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.data.vos.BaseProductVO

data class PremiumTag(

    @SerializedName("id")
    override val id: Int,

    @SerializedName("products")
    override val products: SeeMoreProducts,

    override val title: String = "",

    @SerializedName("sub_title")
    override val subTitle: String?,

    @SerializedName("order_no")
    override val orderNo: Int?

) : BaseProductVO()
