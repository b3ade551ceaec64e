/*
 * Unwraps a CategoryGroupResponse into its list of CategoryGroupVO items, so a stream of responses
 * becomes a stream of plain category group lists.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.data.vos.CategoryGroupVO
import com.zalvebex.shared_logic.network.responses.CategoryGroupResponse
import io.reactivex.functions.Function

object CategoryGroupsExtractor : Function<CategoryGroupResponse, List<CategoryGroupVO>> {
    override fun apply(it: CategoryGroupResponse): List<CategoryGroupVO> {
        return it.data
    }
}
