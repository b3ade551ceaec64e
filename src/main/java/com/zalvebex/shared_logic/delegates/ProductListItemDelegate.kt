/*
 * Two callbacks, each taking a Product: one for the favorite toggle and one for the item itself.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.network.responses.Product

interface ProductListItemDelegate {

    fun onClickFavorite(data: Product)

    fun onClickItem(data: Product)

}
