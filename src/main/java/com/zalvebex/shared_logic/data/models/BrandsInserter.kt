/*
 * Inserts a brand list through the shared database's brand DAO, turning the list into a Single of
 * the returned Long ids.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.Brand
import io.reactivex.Single
import io.reactivex.functions.Function

object BrandsInserter : Function<List<Brand>, Single<List<Long>>> {
    override fun apply(it: List<Brand>): Single<List<Long>> {
        return EmpModelImpl.database.brandDao().insertBrands(it)
    }
}
