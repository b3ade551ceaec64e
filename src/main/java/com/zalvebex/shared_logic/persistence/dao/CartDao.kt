/*
 * Reads and edits SkuInCart rows through blocking calls, RxJava Singles and LiveData streams; the
 * LiveData readers re-emit after any write made here, including the single-column updates.
 */
package com.zalvebex.shared_logic.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.zalvebex.shared_logic.network.responses.SkuInCart
import io.reactivex.Single

@Dao
interface CartDao {
    @Query("SELECT * FROM SkuInCart")
    fun getAllSimple(): List<SkuInCart>

    @Query("SELECT * FROM SkuInCart")
    fun getAll(): LiveData<List<SkuInCart>>

    /**
     * Returns only rows whose isBeamPrice column equals the passed flag.
     */
    @Query("select * from SkuInCart where isBeamPrice = :hasWholeSale")
    fun getAllRetailView(hasWholeSale: Boolean): LiveData<List<SkuInCart>>

    @Query("SELECT * FROM SkuInCart")
    fun getAllSingle(): Single<List<SkuInCart>>

    /**
     * The Single fails with Room's EmptyResultSetException when no row has this id.
     */
    @Query("SELECT * FROM SkuInCart WHERE id = :id")
    fun getById(id: Int): Single<SkuInCart>

    @Query("SELECT * FROM SkuInCart WHERE id = :id")
    fun getCartItemById(id: Int): LiveData<SkuInCart>

    @Query("SELECT * FROM SkuInCart WHERE id = :id")
    fun getCartById(id: Int): SkuInCart

    /**
     * Emits the number of rows removed, or 0 when the id is absent.
     */
    @Query("DELETE FROM SkuInCart WHERE id = :id")
    fun deleteById(id: Int): Single<Int>

    @Query("DELETE FROM SkuInCart")
    fun deleteAll(): Single<Int>

    @Query("UPDATE SkuInCart SET isQuantityExceeded = :isQuantityExceeded WHERE id = :id")
    fun updateQuantityExceed(isQuantityExceeded: Boolean, id: Int)

    @Query("UPDATE SkuInCart SET displayStock = :displayStock WHERE id = :id")
    fun updateDisplayStock(displayStock: Int, id: Int)

    /**
     * Unlike the two updates above, this one takes the id first and the value second; all three
     * block and change nothing when the id is absent.
     */
    @Query("UPDATE SkuInCart SET price =:price WHERE id = :skuId")
    fun updatePrice(skuId: Int, price: Int)

    /**
     * With no conflict strategy Room uses its default abort, so inserting an id that is already
     * present makes the Single fail instead of replacing the row.
     */
    @Insert
    fun insert(sku: SkuInCart): Single<Long>

    @Insert
    fun insertAll(sku: List<SkuInCart>): Single<List<Long>>

    @Delete
    fun delete(sku: SkuInCart): Single<Int>

    @Query("SELECT * FROM SkuInCart")
    fun getAllSKUCache(): List<SkuInCart>

    /**
     * Writes every field of sku over the row with the same id. Emits the number of rows changed;
     * when no row has that id it emits 0 and inserts nothing.
     */
    @Update
    fun update(sku: SkuInCart): Single<Int>

    /**
     * Blocking delete of the given rows, matched on their ids only.
     */
    @Delete
    fun deleteAllCache(cache: List<SkuInCart>)
}
