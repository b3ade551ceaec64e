/*
 * Caches FilterOptions rows: inserts overwrite on primary key clashes, reads skip rows with
 * deleted set, and deleteAll clears the whole filter_options table.
 */
package com.zalvebex.shared_logic.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalvebex.shared_logic.network.responses.FilterOptions
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface FilterOptionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFilter(filter: FilterOptions): Single<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFilters(filters: List<FilterOptions>): Single<List<Long>>

    /**
     * The Maybe and LiveData reads run the same query; the LiveData version re-emits each time
     * filter_options changes.
     */
    @Query("SELECT * FROM filter_options WHERE deleted = 0")
    fun getAllFiltersMaybe(): Maybe<List<FilterOptions>>

    @Query("SELECT * FROM filter_options WHERE deleted = 0")
    fun getAllFilters(): LiveData<List<FilterOptions>>

    @Query("DELETE FROM filter_options")
    fun deleteAll(): Single<Int>
}
