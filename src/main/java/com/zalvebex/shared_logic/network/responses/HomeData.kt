/*
 * Describes one entry of home content read from JSON: its display colours, theme and url, plus
 * optional banner images, brands, premium tags and product groups such as hot items, new arrivals
 * and discounts.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

/**
 * The nullable fields may be missing from the reply. When the constructor is called without them,
 * each product group defaults to null and premium tags default to an empty list.
 */
data class HomeData(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("background_color")
    val backgroundColor: String,
    @SerializedName("banner_image")
    val bannerImage: List<BannerImageVO>?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("foreground_color")
    val foregroundColor: String,
    @SerializedName("hot_items")
    val hotItems: HotItems? = null,
    @SerializedName("new_arrives")
    val newArrives: NewArrives? = null,
    @SerializedName("just_for_u")
    val justForU: JustForU? = null, // This can be `null` if not present/null in the API response
    @SerializedName("discount")
    val discount: Discount? = null,
    @SerializedName("frequently_purchased")
    val frequentlyPurchasedVO: FrequentlyPurchasedVO? = null,
    @SerializedName("brands")
    val brands: List<Brand>?,
    @SerializedName("premium_tags")
    val premiumTags: List<PremiumTag>? = emptyList(),
    @SerializedName("theme")
    val theme: String,
    @SerializedName("url")
    val url: String
)
