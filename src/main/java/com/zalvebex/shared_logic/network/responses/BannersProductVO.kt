/*
 * Gson model for a section that lists banner images next to a SeeMoreProducts list, typed as
 * BaseProductVO so it can sit among other product sections.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.data.vos.BaseProductVO

data class BannersProductVO(
    override val id: Int = 0,
    override val title: String = "",
    @SerializedName("sub_title")
    override val subTitle: String? = null,
    val images: List<BannerImageVO>,
    override val products: SeeMoreProducts,
    @SerializedName("order_no")
    override val orderNo: Int? = null
) : BaseProductVO()
