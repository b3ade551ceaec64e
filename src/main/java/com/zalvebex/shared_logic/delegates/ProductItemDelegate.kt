/*
 * Product-card callback contract that combines FavoriteItemDelegate and DirectAddToCartDelegate
 * with an item click. It also adds a see-more action that carries the product group and its
 * HOME_SECTION_NAMES section.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.data.vos.BaseProductVO
import com.zalvebex.shared_logic.network.HOME_SECTION_NAMES
import com.zalvebex.shared_logic.network.responses.Product

interface ProductItemDelegate : FavoriteItemDelegate, DirectAddToCartDelegate {

    fun onClickItem(product: Product)

    fun onClickSeeMore(group: BaseProductVO, sectionName: HOME_SECTION_NAMES)

}
