/*
 * Stores PremiumTagVO rows with overwriting inserts and reads the non-deleted ones either once
 * through a Maybe or as a LiveData stream.
 */
package com.zalvebex.shared_logic.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalvebex.shared_logic.network.responses.PremiumTagVO
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface PremiumTagDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPremiumTag(brand: PremiumTagVO): Single<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPremiumTags(brands: List<PremiumTagVO>): Single<List<Long>>

    @Query("SELECT * FROM premium_tag WHERE deleted = 0")
    fun getAllPremiumTags(): Maybe<List<PremiumTagVO>>

    @Query("SELECT * FROM premium_tag WHERE deleted = 0")
    fun getAllPremiumTagsLive(): LiveData<List<PremiumTagVO>>

    /**
     * Removes all rows, including those the reads above hide through the deleted flag, and emits
     * how many were removed.
     */
    @Query("DELETE FROM premium_tag")
    fun deleteAll(): Single<Int>
}
