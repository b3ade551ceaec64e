/*
 * Orders SKUs by size?.us using compareValues, so a missing size sorts first.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.network.responses.SkuInDetail

class SkuSizeComparator<T> : Comparator<T> {
    /**
     * Both arguments must be SkuInDetail, because the casts throw ClassCastException for any other
     * type.
     */
    override fun compare(o1: T, o2: T) = compareValues((o1 as SkuInDetail).size?.us, (o2 as SkuInDetail).size?.us)
}
