/*
 * Writes downloaded categories to the local database through the category DAO. The Single it
 * returns carries the row ids the DAO reports.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.Category
import io.reactivex.Single
import io.reactivex.functions.Function

object InsertCategories : Function<List<Category>, Single<List<Long>>> {
    override fun apply(t: List<Category>): Single<List<Long>> {
        val categoryDao = EmpModelImpl.database.categoryDao()
        return categoryDao.insertCategories(t)
    }
}
