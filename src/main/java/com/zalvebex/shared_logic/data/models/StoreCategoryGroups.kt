/*
 * Replaces the shared category group lookup with a map keyed by group id.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.data.vos.CategoryGroupVO
import io.reactivex.functions.Consumer

object StoreCategoryGroups : Consumer<List<CategoryGroupVO>> {
    override fun accept(categoryGroupList: List<CategoryGroupVO>) {
        // If ids repeat, the last group in the list is kept.
        EmpModelImpl.categoryGroups = categoryGroupList.associateBy { it.id }
    }
}
