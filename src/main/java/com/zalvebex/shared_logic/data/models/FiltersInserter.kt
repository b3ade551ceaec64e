/*
 * Passes the FilterOptions list unchanged to the filter-option DAO's insertFilters and returns
 * that Single of Long results.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.FilterOptions
import io.reactivex.Single
import io.reactivex.functions.Function

object FiltersInserter: Function<List<FilterOptions>, Single<List<Long>>> {
    override fun apply(it: List<FilterOptions>): Single<List<Long>> {
        return EmpModelImpl.database.filterOptionDao().insertFilters(it)
    }

}
