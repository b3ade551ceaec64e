package com.zalvebex.shared_logic.data.vos

import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.SeeMoreProducts

/**
 * orderNo and subTitle may be null; title and products never are.
 */
abstract class BaseProductVO {
    abstract val products: SeeMoreProducts
    abstract val id: Int
    abstract val orderNo: Int?
    abstract val subTitle: String?
    abstract val title: String

    /**
     * The page of products and the next page's URL, as the "see more" lists read them.
     */
    open val data: List<Product>
        get() = products.data

    fun seeMoreNextUrl() = products.nextPageUrl
}
