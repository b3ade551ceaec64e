package com.zalvebex.shared_logic.data.vos

import com.zalvebex.shared_logic.utils.or0

/**
 * This matches the English status name, ignoring case, while the checks below compare status ids.
 */
fun OrderDetailsVO.isPaymentConfirmed(): Boolean =
    this.deliveryStatus.nameEn.equals("Payment Confirmed", ignoreCase = true)

fun OrderDetailsVO.isDelivered(): Boolean =
    this.deliveryStatus.id == 4

fun OrderDetailsVO.isPackaged(): Boolean =
    this.deliveryStatus.id == 1

val OrderDetailsVO.totalPoints: Double
    get() {
        // A parseable order-level points value wins over the SKU sum.
        points?.toDoubleOrNull()?.let { return it }
        // A SKU without parseable points adds 0. For example, 2.5 × 2 plus 1.0 × 1 gives 6.0.
        val fromSkus = transactionSkuDetails?.sumOf { vo ->
            (vo.sku?.points?.toDoubleOrNull() ?: 0.0) * vo.quantity.or0()
        }
        return fromSkus.or0()
    }
