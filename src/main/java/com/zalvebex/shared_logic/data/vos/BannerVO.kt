/*
 * A BaseProductVO that carries only an id and orderNo; its subTitle is null, its title is empty
 * and its products are SeeMoreProducts.empty().
 */
package com.zalvebex.shared_logic.data.vos

import com.zalvebex.shared_logic.network.responses.SeeMoreProducts

data class BannerVO(
    override val id: Int,
    override val orderNo: Int?
): BaseProductVO() {
    override val subTitle: String? = null
    override val title: String = ""
    override val products: SeeMoreProducts = SeeMoreProducts.empty()
}
