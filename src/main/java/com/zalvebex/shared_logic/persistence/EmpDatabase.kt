/*
 * Defines the app's single Room database. It lists the ten entity tables and registers the
 * Gson-backed converters that store nested objects and lists as JSON text. It hands out one DAO
 * per table family. Callers get the database through getDatabase, which builds it once per process
 * and then returns that same instance; every table is reached through the DAO accessors on it.
 */
package com.zalvebex.shared_logic.persistence

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.zalvebex.shared_logic.data.vos.CategoryGroupVO
import com.zalvebex.shared_logic.network.responses.BannerImageVO
import com.zalvebex.shared_logic.network.responses.Brand
import com.zalvebex.shared_logic.network.responses.Category
import com.zalvebex.shared_logic.network.responses.FilterOptions
import com.zalvebex.shared_logic.network.responses.HomeData
import com.zalvebex.shared_logic.network.responses.PremiumTagVO
import com.zalvebex.shared_logic.network.responses.Size
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.SkuInWishList
import com.zalvebex.shared_logic.persistence.dao.BrandDao
import com.zalvebex.shared_logic.persistence.dao.CartDao
import com.zalvebex.shared_logic.persistence.dao.CategoryDao
import com.zalvebex.shared_logic.persistence.dao.CategoryGroupDao
import com.zalvebex.shared_logic.persistence.dao.FilterOptionDao
import com.zalvebex.shared_logic.persistence.dao.HomeDataDao
import com.zalvebex.shared_logic.persistence.dao.PremiumTagDao
import com.zalvebex.shared_logic.persistence.dao.SizeDao
import com.zalvebex.shared_logic.persistence.dao.WishlistDao
import com.zalvebex.shared_logic.persistence.typeconverter.BannerImageListTypeConverter
import com.zalvebex.shared_logic.persistence.typeconverter.BrandListTypeConverter
import com.zalvebex.shared_logic.persistence.typeconverter.BrandTypeConverter
import com.zalvebex.shared_logic.persistence.typeconverter.CategoryInProductTypeConverter
import com.zalvebex.shared_logic.persistence.typeconverter.CategoryTypeConverter
import com.zalvebex.shared_logic.persistence.typeconverter.DiscountTypeConverter
import com.zalvebex.shared_logic.persistence.typeconverter.FilterOptionTypeConverter
import com.zalvebex.shared_logic.persistence.typeconverter.FrequentlyPurchasedTypeConverter
import com.zalvebex.shared_logic.persistence.typeconverter.HotItemTypeConverter
import com.zalvebex.shared_logic.persistence.typeconverter.ImageObjectTypeConverter

/**
 * Raising version above 10 without a migration triggers the destructive fallback below, so every
 * table, cart and wishlist rows included, is dropped and recreated empty; exportSchema = false
 * means no schema file is written at build time.
 */
@Database(
    entities = [BannerImageVO::class, Category::class, CategoryGroupVO::class,
        FilterOptions::class, PremiumTagVO::class, HomeData::class, Size::class, Brand::class,
        SkuInCart::class, SkuInWishList::class],
    version = 10,
    exportSchema = false
)
/**
 * Registered at database level, these converters apply to every entity and DAO here, so a field of
 * any of their types is stored as a JSON string column.
 */
@TypeConverters(
    BannerImageListTypeConverter::class, CategoryTypeConverter::class,
    CategoryInProductTypeConverter::class, DiscountTypeConverter::class,
    FilterOptionTypeConverter::class, FrequentlyPurchasedTypeConverter::class,
    HotItemTypeConverter::class, ImageObjectTypeConverter::class, BrandListTypeConverter::class,
    BrandTypeConverter::class
)
abstract class EmpDatabase : RoomDatabase() {

    abstract fun filterOptionDao(): FilterOptionDao
    abstract fun categoryDao(): CategoryDao
    abstract fun categoryGroupDao(): CategoryGroupDao
    abstract fun premiumTagDao(): PremiumTagDao
    abstract fun brandDao(): BrandDao
    abstract fun homeDataDao(): HomeDataDao
    abstract fun sizeDao(): SizeDao
    abstract fun cartDao(): CartDao
    abstract fun wishlistDao(): WishlistDao

    companion object {
        /**
         * Once built it is kept for the life of the process, and it is only read or written inside
         * the synchronized getDatabase.
         */
        private var INSTANCE: EmpDatabase? = null
        private const val DB_NAME = "Emp.DB"
        /**
         * The lock on the companion object covers both the null check and the assignment, so
         * concurrent first calls build one instance, and later calls ignore their context
         * argument.
         */
        @Synchronized
        fun getDatabase(context: Context): EmpDatabase {
            if (INSTANCE == null) {
                // allowMainThreadQueries lets the blocking DAO methods that return plain lists or
                // entities run on the UI thread without Room throwing.
                val builder = Room.databaseBuilder(
                    context, EmpDatabase::class.java, DB_NAME
                )
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                INSTANCE = builder.allowMainThreadQueries().build()
            }

            return INSTANCE!!
        }
    }
}
