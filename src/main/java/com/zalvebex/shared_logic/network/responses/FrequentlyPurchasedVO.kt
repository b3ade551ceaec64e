/*
 * Holds one titled, paged product section parsed by Gson, filling the BaseProductVO contract
 * through overridden properties and adding paging fields plus an optional brand list.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.data.vos.BaseProductVO

/**
 * id has no SerializedName, so Gson matches it by the property name; data is a var, so its product
 * list can be swapped after parsing.
 */
data class FrequentlyPurchasedVO(

    override val id: Int,

    @SerializedName("products")
    override val products: SeeMoreProducts,

    @SerializedName("title")
    override val title: String,

    @SerializedName("sub_title")
    override val subTitle: String?,

    @SerializedName("order_no")
    override val orderNo: Int?,

    @SerializedName("data")
    override var data: List<Product>,

    @SerializedName("current_page")
    val currentPage: Int,

    @SerializedName("next_page_url")
    val nextPageUrl: String?,

    @SerializedName("prev_page_url")
    val prevPageUrl: String?,

    @SerializedName("total_page")
    val totalPage: Int,

    @SerializedName("brands")
    val brandList: List<Brand>?

) : BaseProductVO()
