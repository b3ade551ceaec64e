/*
 * Keeps CategoryGroupVO rows in category_group; REPLACE inserts overwrite by primary key, and the
 * list reads drop rows flagged deleted, while the id lookups and deleteAll ignore that flag.
 */
package com.zalvebex.shared_logic.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalvebex.shared_logic.data.vos.CategoryGroupVO
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface CategoryGroupDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCategoryGroup(brand: CategoryGroupVO): Single<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCategoryGroups(brands: List<CategoryGroupVO>): Single<List<Long>>

    @Query("SELECT * FROM category_group where id = :id")
    fun getCategoryGroupById(id: Int): CategoryGroupVO

    @Query("SELECT * FROM category_group where id = :id")
    fun getCategoryGroupByIdMaybe(id: Int): Maybe<CategoryGroupVO>

    @Query("SELECT * FROM category_group WHERE deleted = 0")
    fun getAllCategoryGroups(): Single<List<CategoryGroupVO>>

    /**
     * Blocking one-off read for callers that need the list on the current thread; it runs on the
     * main thread only because the database allows that.
     */
    @Query("SELECT * FROM category_group WHERE deleted = 0")
    fun getAllCategoryGroupsOneShotWithoutObserving(): List<CategoryGroupVO>

    @Query("SELECT * FROM category_group WHERE deleted = 0")
    fun getAllCategoryGroupsLive(): LiveData<List<CategoryGroupVO>>

    /**
     * Physically removes every row, flagged or not, and emits the count removed.
     */
    @Query("DELETE FROM category_group")
    fun deleteAll(): Single<Int>
}
