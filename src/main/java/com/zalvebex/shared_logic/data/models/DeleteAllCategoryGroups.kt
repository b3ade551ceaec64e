/*
 * Ignores its Int input and calls the category group DAO's deleteAll, passing on the Single Int
 * that it returns.
 */
package com.zalvebex.shared_logic.data.models

import io.reactivex.Single
import io.reactivex.functions.Function

object DeleteAllCategoryGroups : Function<Int, Single<Int>> {
    override fun apply(it: Int): Single<Int> {
        return EmpModelImpl.database.categoryGroupDao().deleteAll()
    }
}
