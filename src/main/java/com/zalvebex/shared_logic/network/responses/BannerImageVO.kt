/*
 * Gson model for one banner entry that maps JSON keys to fields and fits banners into the
 * BaseProductVO shape shared with product sections.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.data.vos.BaseProductVO

data class BannerImageVO(
    override val id: Int,
    @SerializedName("mobile_image")
    val image: Image,
    @SerializedName("link")
    val link: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("external_link")
    val externalLink: String?,
    @SerializedName("banner_type_id")
    val bannerTypeId: Int?,
    @SerializedName("banner_collection_id")
    val bannerCollectionId: Int?,
    @SerializedName("category")
    val category: CategoryInProduct?,
    @SerializedName("category_group_id")
    val categoryGroupId: Int?,
    @SerializedName("order_no")
    override val orderNo: Int?
) : BaseProductVO() {
    /**
     * Banners carry no title, so this always reports an empty one.
     */
    override val title: String = ""
    @SerializedName("sub_title")
    override var subTitle: String? = null
        private set
    /**
     * Banners hold no product list, so an empty SeeMoreProducts fills the required member.
     */
    override val products: SeeMoreProducts = SeeMoreProducts.empty()
}
