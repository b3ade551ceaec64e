/*
 * Pairs each size with the captured category's sizeType and keeps the list order.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.network.responses.Category
import com.zalvebex.shared_logic.network.responses.Size

import io.reactivex.functions.Function

internal class SizesByCategory(private val category: Category) : Function<List<Size>, List<Pair<String, Size>>> {
    override fun apply(sizes: List<Size>): List<Pair<String, Size>> {
        // The !! throws NullPointerException when sizeType is null, but only if sizes is
        // non-empty, because map never runs the lambda on an empty list.
        return sizes.map { size -> Pair(category.sizeType!!, size) }
    }
}
