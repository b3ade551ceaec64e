/*
 * Keeps SkuInWishList rows, read as a LiveData stream or once through Singles, and removed one at
 * a time, by id, or all together.
 */
package com.zalvebex.shared_logic.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.zalvebex.shared_logic.network.responses.SkuInWishList
import io.reactivex.Single

@Dao
interface WishlistDao {
    @Query("SELECT * FROM SkuInWishList")
    fun getAll(): LiveData<List<SkuInWishList>>

    @Query("SELECT * FROM SkuInWishList")
    fun getAllSingle(): Single<List<SkuInWishList>>

    @Query("SELECT * FROM SkuInWishList WHERE id = :id")
    fun getById(id: Int): Single<SkuInWishList>

    /**
     * Fails with EmptyResultSetException when no row has this product_id, and maps only the first
     * row when several do.
     */
    @Query("SELECT * FROM SkuInWishList WHERE product_id = :productId")
    fun getByProductId(productId: Int): Single<SkuInWishList>

    @Query("DELETE FROM SkuInWishList")
    fun deleteAll(): Single<Int>

    @Query("DELETE FROM SkuInWishList WHERE id = :id")
    fun deleteById(id: Int): Single<Int>

    /**
     * Plain inserts abort on an existing id, so the Single fails rather than overwriting the row.
     */
    @Insert
    fun insert(sku: SkuInWishList): Single<Long>

    @Insert
    fun insertAll(skus: List<SkuInWishList>): Single<List<Long>>

    @Delete
    fun delete(sku: SkuInWishList): Single<Int>
}
