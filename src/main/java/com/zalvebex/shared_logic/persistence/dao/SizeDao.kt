/*
 * Inserts Size rows, replacing any with the same primary key, and reads back those whose deleted
 * column is 0; it has no delete operation.
 */
package com.zalvebex.shared_logic.persistence.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalvebex.shared_logic.network.responses.Size
import io.reactivex.Single

@Dao
interface SizeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSize(brand: Size): Single<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSizes(brands: List<Size>): Single<List<Long>>

    @Query("SELECT * FROM size WHERE deleted = 0")
    fun getAllSizes(): Single<List<Size>>
}
