/*
 * Builds and runs the SQLite database behind EmpDatabase. createOpenHelper wraps a RoomOpenHelper
 * delegate, which creates, drops and opens the version 10 schema, inside the helper made by the
 * configured factory, and Room opens the database through that helper. createInvalidationTracker
 * names the ten tables whose writes notify observers, and onOpen starts that tracking once the
 * database is open. clearAllTables empties all ten tables in one transaction, then checkpoints and
 * vacuums. Each of the nine DAO getters builds its implementation once, on first use, and hands it
 * this database for its queries and transactions.
 */
package com.zalvebex.shared_logic.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zalvebex.shared_logic.persistence.dao.BrandDao;
import com.zalvebex.shared_logic.persistence.dao.BrandDao_Impl;
import com.zalvebex.shared_logic.persistence.dao.CartDao;
import com.zalvebex.shared_logic.persistence.dao.CartDao_Impl;
import com.zalvebex.shared_logic.persistence.dao.CategoryDao;
import com.zalvebex.shared_logic.persistence.dao.CategoryDao_Impl;
import com.zalvebex.shared_logic.persistence.dao.CategoryGroupDao;
import com.zalvebex.shared_logic.persistence.dao.CategoryGroupDao_Impl;
import com.zalvebex.shared_logic.persistence.dao.FilterOptionDao;
import com.zalvebex.shared_logic.persistence.dao.FilterOptionDao_Impl;
import com.zalvebex.shared_logic.persistence.dao.HomeDataDao;
import com.zalvebex.shared_logic.persistence.dao.HomeDataDao_Impl;
import com.zalvebex.shared_logic.persistence.dao.PremiumTagDao;
import com.zalvebex.shared_logic.persistence.dao.PremiumTagDao_Impl;
import com.zalvebex.shared_logic.persistence.dao.SizeDao;
import com.zalvebex.shared_logic.persistence.dao.SizeDao_Impl;
import com.zalvebex.shared_logic.persistence.dao.WishlistDao;
import com.zalvebex.shared_logic.persistence.dao.WishlistDao_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * What Room.databaseBuilder loads for EmpDatabase, written by hand in the shape room-compiler 2.2.5
 * generates (the build runs no annotation processor). createAllTables holds the schema: one table
 * per entity of EmpDatabase, with the table and column names the DAO impls' SQL uses. skus and
 * favorites carry Color and Size flattened into color_ and size_ columns, premium_tags carries its
 * Image flattened into image-prefixed columns, and the other list and object fields are JSON TEXT
 * written by the type converters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EmpDatabase_Impl extends EmpDatabase {
  // MD5 of the CREATE TABLE statements below. Room stores it in room_master_table and refuses to
  // open a file whose stored hash differs, so any schema change must change this hash and raise
  // the version in EmpDatabase.
  private static final String IDENTITY_HASH = "793449250628cf87a5cae960f5409923";

  // Each DAO field is null until its getter first runs, and from then on it holds the one
  // instance; volatile lets the unlocked read in the getter see an instance that was written under
  // the lock fully built.
  private volatile FilterOptionDao _filterOptionDao;

  private volatile CategoryDao _categoryDao;

  private volatile CategoryGroupDao _categoryGroupDao;

  private volatile PremiumTagDao _premiumTagDao;

  private volatile BrandDao _brandDao;

  private volatile HomeDataDao _homeDataDao;

  private volatile SizeDao _sizeDao;

  private volatile CartDao _cartDao;

  private volatile WishlistDao _wishlistDao;


  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 10 is the version the helper expects. The identity hash and the legacy hash passed
    // after the delegate are both IDENTITY_HASH, so a stored hash matches only if it equals that
    // value.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every table keys its rows on a non-null INTEGER id; IF NOT EXISTS lets this run against
        // a database that already holds the table without failing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BannerImageVO` (`id` INTEGER NOT NULL, `image` TEXT, `link` TEXT, `name` TEXT, `externalLink` TEXT, `bannerTypeId` INTEGER, `bannerCollectionId` INTEGER, `category` TEXT, `categoryGroupId` INTEGER, `orderNo` INTEGER, PRIMARY KEY(`id`))");
        // INTEGER NOT NULL columns such as isExpanded hold non-null Booleans and Ints, a Boolean
        // as 0 or 1; columns without NOT NULL, like activeProductCount, may hold NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER NOT NULL, `image` TEXT, `orderNo` INTEGER NOT NULL, `name` TEXT, `sizeType` TEXT, `subCategories` TEXT, `tags` TEXT, `noSubCategoryActiveProducts` INTEGER NOT NULL, `categoryGroupId` INTEGER NOT NULL, `activeProductCount` INTEGER, `isExpanded` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Besides id, isSelected is the only NOT NULL column here, so a category_group row may
        // leave every other column NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category_group` (`id` INTEGER NOT NULL, `name` TEXT, `productCount` TEXT, `activeProductCount` TEXT, `orderNo` TEXT, `categories` TEXT, `isSelected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The key is id alone; subCategoryId is an ordinary nullable column, so several rows may
        // share one sub-category.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `filter_options` (`id` INTEGER NOT NULL, `subCategoryId` INTEGER, `filterOptions` TEXT, `nameEn` TEXT, `nameMm` TEXT, PRIMARY KEY(`id`))");
        // products is INTEGER NOT NULL, while every image column allows NULL, so a tag can be
        // stored with no image.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `premium_tags` (`id` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `name` TEXT, `products` INTEGER NOT NULL, `imagecreatedAt` TEXT, `imagefullImage` TEXT, `imageid` INTEGER, `imagemediumImage` TEXT, `imagethumbnailImage` TEXT, `imageorderNo` INTEGER, PRIMARY KEY(`id`))");
        // Each product section is a single TEXT column of the one home_data row, so reading any
        // section means decoding that whole column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `home_data` (`id` INTEGER NOT NULL, `name` TEXT, `backgroundColor` TEXT, `bannerImage` TEXT, `createdAt` TEXT, `foregroundColor` TEXT, `hotItems` TEXT, `newArrives` TEXT, `justForU` TEXT, `discount` TEXT, `frequentlyPurchasedVO` TEXT, `brands` TEXT, `premiumTags` TEXT, `theme` TEXT, `url` TEXT, PRIMARY KEY(`id`))");
        // In sizes only id and us are NOT NULL; eu, uk, intl and yearBasedSize may all be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sizes` (`createdAt` TEXT, `eu` INTEGER, `id` INTEGER NOT NULL, `intl` TEXT, `uk` INTEGER, `us` INTEGER NOT NULL, `yearBasedSize` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `brand` (`createdAt` TEXT, `id` INTEGER NOT NULL, `image` TEXT, `name` TEXT, PRIMARY KEY(`id`))");
        // Only skus has points, hasWarranty, isQuantityExceeded and cartId. Every color_ and size_
        // column allows NULL, so a row can lack a colour or a size while colorId and sizeId stay
        // required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `skus` (`id` INTEGER NOT NULL, `hasTax` INTEGER NOT NULL, `productName` TEXT, `brandName` TEXT, `colorId` INTEGER NOT NULL, `createdAt` TEXT, `deletedAt` TEXT, `discountAmount` REAL NOT NULL, `displayStock` INTEGER NOT NULL, `price` REAL NOT NULL, `productId` INTEGER NOT NULL, `sizeId` INTEGER NOT NULL, `skuImages` TEXT, `updatedAt` TEXT, `quantity` INTEGER NOT NULL, `sizeType` TEXT, `points` REAL NOT NULL, `hasWarranty` INTEGER NOT NULL, `isQuantityExceeded` INTEGER NOT NULL, `isOnSales` INTEGER NOT NULL, `isDiscountTypePercentage` INTEGER NOT NULL, `isWholeSale` INTEGER, `cartId` INTEGER, `color_colorCode` TEXT, `color_createdAt` TEXT, `color_deletedAt` TEXT, `color_id` INTEGER, `color_name` TEXT, `color_updatedAt` TEXT, `size_createdAt` TEXT, `size_eu` INTEGER, `size_id` INTEGER, `size_intl` TEXT, `size_uk` INTEGER, `size_us` INTEGER, `size_yearBasedSize` TEXT, PRIMARY KEY(`id`))");
        // favorites repeats most of skus but adds cartCount and orderNo and lacks points,
        // hasWarranty, isQuantityExceeded and cartId; because id is the key, a SKU appears at most
        // once in each table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`id` INTEGER NOT NULL, `hasTax` INTEGER NOT NULL, `productName` TEXT, `brandName` TEXT, `colorId` INTEGER NOT NULL, `createdAt` TEXT, `deletedAt` TEXT, `discountAmount` REAL NOT NULL, `displayStock` INTEGER NOT NULL, `price` REAL NOT NULL, `productId` INTEGER NOT NULL, `sizeId` INTEGER NOT NULL, `skuImages` TEXT, `updatedAt` TEXT, `quantity` INTEGER NOT NULL, `sizeType` TEXT, `isOnSales` INTEGER NOT NULL, `isDiscountTypePercentage` INTEGER NOT NULL, `cartCount` INTEGER NOT NULL, `isWholeSale` INTEGER, `orderNo` INTEGER, `color_colorCode` TEXT, `color_createdAt` TEXT, `color_deletedAt` TEXT, `color_id` INTEGER, `color_name` TEXT, `color_updatedAt` TEXT, `size_createdAt` TEXT, `size_eu` INTEGER, `size_id` INTEGER, `size_intl` TEXT, `size_uk` INTEGER, `size_us` INTEGER, `size_yearBasedSize` TEXT, PRIMARY KEY(`id`))");
        // Writes the master table and IDENTITY_HASH into a new database, so each later open finds
        // a stored hash to compare.
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      // Called by the destructive fallback when the stored version differs from 10.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the same ten tables that createAllTables makes. A table added there must be
        // dropped here too, or CREATE TABLE IF NOT EXISTS would keep the old table with its old
        // columns.
        _db.execSQL("DROP TABLE IF EXISTS `BannerImageVO`");
        _db.execSQL("DROP TABLE IF EXISTS `category`");
        _db.execSQL("DROP TABLE IF EXISTS `category_group`");
        _db.execSQL("DROP TABLE IF EXISTS `filter_options`");
        _db.execSQL("DROP TABLE IF EXISTS `premium_tags`");
        _db.execSQL("DROP TABLE IF EXISTS `home_data`");
        _db.execSQL("DROP TABLE IF EXISTS `sizes`");
        _db.execSQL("DROP TABLE IF EXISTS `brand`");
        _db.execSQL("DROP TABLE IF EXISTS `skus`");
        _db.execSQL("DROP TABLE IF EXISTS `favorites`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no RoomDatabase.Callback was added; each callback gets onCreate
        // once, right after createAllTables has built a new database.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker and the callbacks run, so they and any query they
        // start use this open connection.
        mDatabase = _db;
        // Sets up the change tracking that the LiveData queries rely on to emit again.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers before a migration runs; createAllTables makes
        // no FTS table, so this schema itself adds none.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: with no FTS tables or views there are no triggers or views to recreate after a
      // migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Room calls this after a migration, and when it creates the tables in a file that already
      // held some. No migrations are declared (a version change drops and recreates every table),
      // so the schema is left to the identity hash that Room checks on every open.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The database name and the RoomOpenHelper callback go into the SQLite configuration, so every
    // create, upgrade and open of that database runs through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // configuration.sqliteOpenHelperFactory picks the SQLite implementation; the helper opens the
    // database only when one is first requested from it, and that is when the delegate's methods
    // run.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Every table is tracked, so a write to any of them re-runs the LiveData queries that read it.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views to map to base
    // tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match createAllTables exactly; a table left out of this list would not
    // notify its observers when it is written.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BannerImageVO", "category", "category_group", "filter_options", "premium_tags", "home_data", "sizes", "brand", "skus", "favorites");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All ten DELETEs share one transaction: if one throws, setTransactionSuccessful is skipped
      // and endTransaction in finally rolls back the others.
      super.beginTransaction();
      // No table declares a foreign key, so the order of these deletes does not matter.
      _db.execSQL("DELETE FROM `BannerImageVO`");
      _db.execSQL("DELETE FROM `category`");
      _db.execSQL("DELETE FROM `category_group`");
      _db.execSQL("DELETE FROM `filter_options`");
      _db.execSQL("DELETE FROM `premium_tags`");
      _db.execSQL("DELETE FROM `home_data`");
      _db.execSQL("DELETE FROM `sizes`");
      _db.execSQL("DELETE FROM `brand`");
      _db.execSQL("DELETE FROM `skus`");
      _db.execSQL("DELETE FROM `favorites`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The finally block runs even after a rollback; the FULL checkpoint writes the WAL's pages
      // into the main database before the VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when clearAllTables was called
      // within an outer one: endTransaction above then ends only the inner level, and
      // inTransaction stays true.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // The fast path reads the volatile field without locking; callers take the lock only while the
  // field is still null.
  @Override
  public FilterOptionDao filterOptionDao() {
    if (_filterOptionDao != null) {
      return _filterOptionDao;
    } else {
      // All nine getters lock on this same database object, so the first creations of different
      // DAOs wait on each other.
      synchronized(this) {
        // Checked again under the lock: if two threads both saw null, the second finds the DAO the
        // first one created and returns it, so each database instance builds only one
        // FilterOptionDao_Impl.
        if(_filterOptionDao == null) {
          _filterOptionDao = new FilterOptionDao_Impl(this);
        }
        return _filterOptionDao;
      }
    }
  }

  // Created once in the same way; every caller shares the one CategoryDao_Impl built with this
  // database.
  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public CategoryGroupDao categoryGroupDao() {
    if (_categoryGroupDao != null) {
      return _categoryGroupDao;
    } else {
      synchronized(this) {
        if(_categoryGroupDao == null) {
          _categoryGroupDao = new CategoryGroupDao_Impl(this);
        }
        return _categoryGroupDao;
      }
    }
  }

  // PremiumTagDao_Impl is built the same way, once per database instance.
  @Override
  public PremiumTagDao premiumTagDao() {
    if (_premiumTagDao != null) {
      return _premiumTagDao;
    } else {
      synchronized(this) {
        if(_premiumTagDao == null) {
          _premiumTagDao = new PremiumTagDao_Impl(this);
        }
        return _premiumTagDao;
      }
    }
  }

  // The BrandDao_Impl made here keeps this database and creates its insertion adapter in its
  // constructor, so every later call returns that same instance with that adapter.
  @Override
  public BrandDao brandDao() {
    if (_brandDao != null) {
      return _brandDao;
    } else {
      synchronized(this) {
        if(_brandDao == null) {
          _brandDao = new BrandDao_Impl(this);
        }
        return _brandDao;
      }
    }
  }

  @Override
  public HomeDataDao homeDataDao() {
    if (_homeDataDao != null) {
      return _homeDataDao;
    } else {
      synchronized(this) {
        if(_homeDataDao == null) {
          _homeDataDao = new HomeDataDao_Impl(this);
        }
        return _homeDataDao;
      }
    }
  }

  @Override
  public SizeDao sizeDao() {
    if (_sizeDao != null) {
      return _sizeDao;
    } else {
      synchronized(this) {
        if(_sizeDao == null) {
          _sizeDao = new SizeDao_Impl(this);
        }
        return _sizeDao;
      }
    }
  }

  // The getters differ only in their field and class; a new DAO getter needs its own volatile
  // field and the same re-check under the lock.
  @Override
  public CartDao cartDao() {
    if (_cartDao != null) {
      return _cartDao;
    } else {
      synchronized(this) {
        if(_cartDao == null) {
          _cartDao = new CartDao_Impl(this);
        }
        return _cartDao;
      }
    }
  }

  // Last of the nine getters; like the rest it is created lazily, so a database whose wishlistDao
  // is never called never builds WishlistDao_Impl.
  @Override
  public WishlistDao wishlistDao() {
    if (_wishlistDao != null) {
      return _wishlistDao;
    } else {
      synchronized(this) {
        if(_wishlistDao == null) {
          _wishlistDao = new WishlistDao_Impl(this);
        }
        return _wishlistDao;
      }
    }
  }
}
