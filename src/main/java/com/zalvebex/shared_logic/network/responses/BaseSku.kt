/*
 * Derives sale price and stock flags from raw SKU fields; flag integers count as true only at 1.
 */
package com.zalvebex.shared_logic.network.responses

interface BaseSku {

    val actualStock: Int
    val isOnSales: Int
    val discountAmount: Double
    val isDiscountTypePercentage: Int
    val realStock: Int
    val displayStock: Int
    val price: Double

    val discountNewPrice: Double
        get() = if (isOnSales == 1)
            /**
             * Percent: price 200 with amount 10 gives 180; a flat discount is truncated first, so
             * 2.5 off 200 gives 198.
             */
            if (isDiscountTypePercentage == 1) price - price * (discountAmount / 100) else price - discountAmount.toInt()
        else price

    val isDiscountNow: Boolean
        get() = isOnSales == 1 && discountAmount > 0

    val isInLowStock: Boolean
        get() = realStock in 1..5

    val isOutOfStock: Boolean
        get() = realStock <= 0

}
