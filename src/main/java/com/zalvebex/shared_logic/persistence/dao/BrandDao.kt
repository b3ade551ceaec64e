/*
 * Writes and reads Brand rows; REPLACE inserts overwrite a row with the same primary key, and
 * every read hides rows whose deleted column is nonzero.
 */
package com.zalvebex.shared_logic.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalvebex.shared_logic.network.responses.Brand
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface BrandDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBrand(brand: Brand): Single<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBrands(brands: List<Brand>): Single<List<Long>>

    /**
     * The same query appears in three wrappers: Single and Maybe emit once, while LiveData
     * re-emits whenever the brand table changes.
     */
    @Query("SELECT * FROM brand WHERE deleted = 0")
    fun getAllBrandsSingle(): Single<List<Brand>>

    @Query("SELECT * FROM brand WHERE deleted = 0")
    fun getAllBrandsMaybe(): Maybe<List<Brand>>

    @Query("SELECT * FROM brand WHERE deleted = 0")
    fun getAllBrands(): LiveData<List<Brand>>
}
