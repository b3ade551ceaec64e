/*
 * Maps a HomeResponse to its data, but first subscribes to the homeDataDao insert of that data
 * with HomeDataSavedLogger and HomeDataErrorHandler as callbacks.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.HomeData
import com.zalvebex.shared_logic.network.responses.HomeResponse

object HomeDataCacher : (HomeResponse) -> HomeData {
    override fun invoke(it: HomeResponse): HomeData {
        EmpModelImpl.database.homeDataDao().insertHomeData(it.data)
            .subscribe(HomeDataSavedLogger, HomeDataErrorHandler)

        return it.data
    }

}
