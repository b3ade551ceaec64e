/*
 * Saves and reads the home_data row, replacing it on a key clash.
 */
package com.zalvebex.shared_logic.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalvebex.shared_logic.network.responses.HomeData
import io.reactivex.Single

@Dao
interface HomeDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHomeData(homeData: HomeData): Single<Long>

    /**
     * Room maps only the first row when several exist, and this LiveData emits null while the
     * table is empty.
     */
    @Query("SELECT * FROM home_data")
    fun getHomeDataLive(): LiveData<HomeData>

    @Query("SELECT * FROM home_data")
    fun getHomeDataSimple(): HomeData

    @Query("DELETE FROM home_data")
    fun deleteAll(): Single<Int>
}
