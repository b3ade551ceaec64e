/*
 * Sub-item callbacks: one fires on a ProductVO click and the other on an ItemVO tag click.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.data.vos.ItemVO
import com.zalvebex.shared_logic.data.vos.ProductVO

interface SubItemDelegate {

    fun onClickProduct(item: ProductVO)

    fun onClickTag(data: ItemVO)

}
