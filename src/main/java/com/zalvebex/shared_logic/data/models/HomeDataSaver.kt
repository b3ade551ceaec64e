/*
 * Replaces stored home data: the table is cleared before the new data is inserted, and the
 * insert's Single yields a Long.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.HomeData

import io.reactivex.Single
import io.reactivex.functions.Function

object HomeDataSaver :
    Function<HomeData, Single<Long>> {
    override fun apply(it: HomeData): Single<Long> {
        EmpModelImpl.database.homeDataDao().deleteAll()
        return EmpModelImpl.database.homeDataDao().insertHomeData(it)
    }

}
