/*
 * RxJava predicate that passes a brands list on only when it holds at least one item.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.data.vos.BrandsVO
import io.reactivex.functions.Predicate

internal object NonEmptyBrandsFilter : Predicate<List<BrandsVO>> {
    override fun test(it: List<BrandsVO>): Boolean {
        return !it.isEmpty()
    }
}
