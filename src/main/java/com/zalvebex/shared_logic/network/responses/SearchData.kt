/*
 * Groups the lists one search returns: categories, collections, products, sub-categories and tags,
 * each bound by Gson to its JSON key.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Only products is a var, so its list can be replaced after parsing.
 */
data class SearchData(
    @SerializedName("categories")
    val categories: List<Category>,
    @SerializedName("collections")
    val collection: List<CollectionVO>,
    @SerializedName("products")
    var products: List<Product>,
    @SerializedName("sub_categories")
    val subCategories: List<SubCategory>,
    @SerializedName("tags")
    val tag: List<Tag>
)
