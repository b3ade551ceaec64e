/*
 * Flattens category groups into their categories, then writes both the categories and the groups
 * through their DAOs. The result is a single Observable of inserted row ids, so a flatMap step can
 * chain it.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.data.vos.CategoryGroupVO
import com.zalvebex.shared_logic.data.vos.getAllCategoriesFromCategoryGroupList
import io.reactivex.Observable
import io.reactivex.functions.Function

object SaveCategoryGroupsAndCategories :
    Function<List<CategoryGroupVO>, Observable<List<Long>>> {
    override fun apply(t: List<CategoryGroupVO>): Observable<List<Long>> {
        val categories = t.getAllCategoriesFromCategoryGroupList()
        // mergeWith subscribes to both inserts and emits two id lists, one per table, in whichever
        // order the inserts finish.
        return EmpModelImpl.database.categoryDao()
            .insertCategories(categories)
            .mergeWith(EmpModelImpl.database.categoryGroupDao().insertCategoryGroups(t))
            .toObservable()
    }
}
