/*
 * Two callbacks, each taking one TransactionSkuDetailsItemVO: one for the remaining-register
 * action and one for tapping the product.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.data.vos.TransactionSkuDetailsItemVO

interface OrderTranscItemDelegate {

    fun onOrderItemRemainingRegisterClicked(data: TransactionSkuDetailsItemVO)

    fun onTapProductItem(data: TransactionSkuDetailsItemVO)

}
