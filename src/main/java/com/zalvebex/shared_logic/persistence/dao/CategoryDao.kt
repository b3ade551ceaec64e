/*
 * Stores Category rows with overwriting inserts and reads them either singly by id or as the
 * home-keyed list; only the list reads hide soft-deleted rows.
 */
package com.zalvebex.shared_logic.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalvebex.shared_logic.network.responses.Category
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface CategoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCategory(brand: Category): Single<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCategories(brands: List<Category>): Single<List<Long>>

    /**
     * Blocking and not filtered by deleted, so a flagged row is still returned; the Maybe variant
     * below completes empty when no row matches.
     */
    @Query("SELECT * FROM category where id = :id")
    fun getCategoryById(id: Int): Category

    @Query("SELECT * FROM category where id = :id")
    fun getCategoryByIdMaybe(id: Int): Maybe<Category>

    @Query("SELECT * FROM category WHERE deleted = 0 AND urlKey = 'home'")
    fun getAllCategoriesLive(): LiveData<List<Category>>

    @Query("SELECT * FROM category WHERE deleted = 0 AND urlKey = 'home'")
    fun getAllCategories(): Single<List<Category>>

    @Query("DELETE FROM category")
    fun deleteAll(): Single<Int>
}
