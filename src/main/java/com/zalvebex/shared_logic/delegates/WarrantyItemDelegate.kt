/*
 * Single-method callback that receives the TransactionSkuDetailsItemVO whose warranty input was
 * entered.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.data.vos.TransactionSkuDetailsItemVO

interface WarrantyItemDelegate {

    fun onWarrantyInputEnter(data: TransactionSkuDetailsItemVO)

}
