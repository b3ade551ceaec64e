/*
 * Product value object that extends BaseProductVO; Gson maps the JSON keys "category" and "brand"
 * onto categoryVO and brandVO, and the other fields keep their property names.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.network.responses.SeeMoreProducts

data class ProductVO(
        override val id : Int,

        val name : String,

        var countInCart : Int = 0,

        var itemList: List<ItemVO> = getItemsProduct(),

        var brandList: List<BrandsVO> = emptyList(),

        @SerializedName("category")
        var categoryVO: CategoryVO? = CategoryVO(),

        @SerializedName("brand")
        var brandVO: BrandVO? = BrandVO(),

        override val orderNo : Int?
): BaseProductVO() {
    /**
     * The three inherited members are fixed here and are not constructor parameters, so every
     * ProductVO has no subtitle, an empty title and empty SeeMoreProducts.
     */
    override val subTitle: String? = null
    override val title: String = ""
    override val products: SeeMoreProducts = SeeMoreProducts.empty()
}
