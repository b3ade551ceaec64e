/*
 * Derives a transaction line's warranty status, remaining warranty count and tax from its quantity
 * and sku data.
 */
package com.zalvebex.shared_logic.data.vos

import com.zalvebex.shared_logic.utils.or0
import com.zalvebex.shared_logic.utils.orVal

fun TransactionSkuDetailsItemVO.isWarrantyRegistered(): Boolean {
    return (sku?.product?.hasWarranty == 0 || or0(quantity) <= or0(sku?.warranties?.size))
}

val TransactionSkuDetailsItemVO.remainingWarrantiesCount: Int
    get() = orVal(quantity, 1) - or0(sku?.warranties?.size)

val TransactionSkuDetailsItemVO.taxAmount: Int
    get() = if (sku?.product?.has_tax==1) (or0(sku.price) * 0.05).toInt() * orVal(quantity,1) else 0
