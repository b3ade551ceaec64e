/*
 * Adapts a selectable brand to BaseProductVO, and only id and orderNo come from the constructor.
 */
package com.zalvebex.shared_logic.data.vos

import com.zalvebex.shared_logic.network.responses.SeeMoreProducts

data class BrandsVO(
    override val id: Int,
    val name: String,
    val url: String? = null,
    var isSelected: Boolean,
    override val orderNo: Int? = null
) : BaseProductVO() {
    override var subTitle: String? = null
    override val title: String = ""

    /**
     * Each instance gets SeeMoreProducts.empty() rather than loaded products.
     */
    override val products: SeeMoreProducts = SeeMoreProducts.empty()

}
