/*
 * Passes the Size list unchanged to the size DAO's insertSizes and returns that Single of Long
 * results.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.Size
import io.reactivex.Single
import io.reactivex.functions.Function

object SizesInserter : Function<List<Size>, Single<List<Long>>> {
    override fun apply(it: List<Size>): Single<List<Long>> {
        return EmpModelImpl.database.sizeDao().insertSizes(it)
    }
}
