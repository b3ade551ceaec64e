/*
 * Defines a plain item with id, name and image URL, and a function that returns a fixed catalogue
 * of three items.
 */
package com.zalvebex.shared_logic.data.vos

data class ItemVO(
    val id: Int,
    val name: String,
    val url: String,
)

/**
 * Builds a fresh list on each call, with ids running 1 to 3 in list order.
 */
fun getItemsProduct(): List<ItemVO> {
    return listOf(
        ItemVO(
            1,
            "အနွေးထည်",
            "https://static-01.shop.com.mm/p/666568cc3846ee45767fed841017068c.jpg"
        ),
        ItemVO(
            2,
            "အားကစား ဝတ်စုံ",
            "https://static-01.shop.com.mm/p/051ad45da1231682e73bfde9eb26fdc0.jpg"
        ),
        ItemVO(
            3,
            "ရှပ်အင်္ကျီ",
            "https://static-01.shop.com.mm/p/fdd112debfe0a4ba6a0eb4d84de67d97.jpg_400x400q75-product.jpg"
        )

    )
}
