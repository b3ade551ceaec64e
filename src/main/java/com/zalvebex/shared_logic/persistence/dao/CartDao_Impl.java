/*
 * Keeps cart SKUs in the SQLite table skus through Room and turns its rows back into SkuInCart
 * objects. Each SkuInCart is flattened into 36 columns: its Color and Size are spread over color_
 * and size_ columns, and its image list is held as JSON text. Every reader rebuilds the object
 * with the same null rules the writers used. Writers either return a Single that runs only when
 * subscribed or block the calling thread, and each runs its statement inside a transaction. Once a
 * write commits, Room's invalidation tracker reruns the LiveData readers, which watch the skus
 * table.
 */
package com.zalvebex.shared_logic.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalvebex.shared_logic.network.responses.Color;
import com.zalvebex.shared_logic.network.responses.Image;
import com.zalvebex.shared_logic.network.responses.Size;
import com.zalvebex.shared_logic.network.responses.SkuInCart;
import com.zalvebex.shared_logic.persistence.typeconverter.ImageTypeConverter;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * One instance owns the adapters and shared statements below for the database given to the
 * constructor. Every method works through them, so they are reused across calls rather than
 * rebuilt each time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CartDao_Impl implements CartDao {
  // Every statement, query and transaction in the class runs against this database. Its
  // invalidation tracker is what makes the LiveData readers refresh after writes.
  private final RoomDatabase __db;

  // Backs insert and insertAll. Because its SQL is INSERT OR REPLACE, an SKU whose id already has
  // a row replaces that whole row instead of failing on the conflict.
  private final EntityInsertionAdapter<SkuInCart> __insertionAdapterOfSkuInCart;

  // Converts the image list to one JSON text column when binding and back to a List<Image> when
  // reading. The insert and update binds and all eight readers go through this one instance, so
  // stored text must be in the form fromJsonToList accepts.
  private final ImageTypeConverter __imageTypeConverter = new ImageTypeConverter();

  // Backs delete and deleteAllCache. It binds only the id, so the rest of the passed SKU can be
  // stale or partly filled without changing which row is removed.
  private final EntityDeletionOrUpdateAdapter<SkuInCart> __deletionAdapterOfSkuInCart;

  // Backs update only; it rewrites every column of the row whose id matches.
  private final EntityDeletionOrUpdateAdapter<SkuInCart> __updateAdapterOfSkuInCart;

  // Reused on every updatePrice call. Room's acquire hands back the cached compiled statement when
  // no one holds it and compiles a fresh one otherwise, so each acquire must be paired with a
  // release in a finally block, as the methods below do.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePrice;

  // Used by deleteById inside its callable, so it is acquired only when the returned Single is
  // subscribed.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Takes no arguments, so deleteAll acquires it and runs it without binding anything.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Used by updateQuantityExceed: placeholder 1 takes the flag as 1 or 0 and placeholder 2 takes
  // the id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateQuantityExceed;

  // Used by updateDisplayStock: placeholder 1 takes the new stock value and placeholder 2 takes
  // the id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDisplayStock;

  // Only builds the objects. None of the SQL strings is compiled here, because Room compiles a
  // shared statement the first time it is acquired, so constructing the DAO does no database work.
  public CartDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The subclass supplies the SQL and the mapping from an SkuInCart to its 36 parameters; the
    // Room base class handles compiling, locking and executing.
    this.__insertionAdapterOfSkuInCart = new EntityInsertionAdapter<SkuInCart>(__db) {
      @Override
      public String createQuery() {
        // Column names and placeholders pair up in order, so parameter n in bind below always
        // writes the nth column listed here. Adding a column in the middle shifts every later
        // index, both in this bind and in the update adapter's bind.
        return "INSERT OR REPLACE INTO `skus` (`id`,`hasTax`,`productName`,`brandName`,`colorId`,`createdAt`,`deletedAt`,`discountAmount`,`displayStock`,`price`,`productId`,`sizeId`,`skuImages`,`updatedAt`,`quantity`,`sizeType`,`points`,`hasWarranty`,`isQuantityExceeded`,`isOnSales`,`isDiscountTypePercentage`,`isWholeSale`,`cartId`,`color_colorCode`,`color_createdAt`,`color_deletedAt`,`color_id`,`color_name`,`color_updatedAt`,`size_createdAt`,`size_eu`,`size_id`,`size_intl`,`size_uk`,`size_us`,`size_yearBasedSize`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SkuInCart value) {
        // Primitive getters are bound directly. Each String, Integer or Boolean getter is tested
        // first and turned into bindNull, because Android's bindString rejects a null value and
        // unboxing a null Integer for bindLong would throw.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getHasTax());
        if (value.getProductName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductName());
        }
        if (value.getBrandName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBrandName());
        }
        // colorId is its own column, apart from color_id inside the embedded Color. Both are
        // written independently, and nothing here keeps them equal.
        stmt.bindLong(5, value.getColorId());
        if (value.getCreatedAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreatedAt());
        }
        if (value.getDeletedAt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeletedAt());
        }
        // discountAmount, price and points are doubles bound with bindDouble and read back with
        // getDouble, so fractional amounts such as 19.99 are kept.
        stmt.bindDouble(8, value.getDiscountAmount());
        stmt.bindLong(9, value.getDisplayStock());
        stmt.bindDouble(10, value.getPrice());
        stmt.bindLong(11, value.getProductId());
        // sizeId is stored apart from size_id in the embedded Size, and the two are never compared
        // here.
        stmt.bindLong(12, value.getSizeId());
        // The image list is stored as the JSON text the converter produces. When the converter
        // yields null, the column becomes NULL, and the readers hand that NULL straight back to
        // fromJsonToList.
        final String _tmp;
        _tmp = __imageTypeConverter.fromListToJson(value.getSkuImages());
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUpdatedAt());
        }
        // quantity is stored exactly as given. Nothing here limits it, and the isQuantityExceeded
        // flag beside it is whatever the caller set.
        stmt.bindLong(15, value.getQuantity());
        if (value.getSizeType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSizeType());
        }
        stmt.bindDouble(17, value.getPoints());
        stmt.bindLong(18, value.getHasWarranty());
        // isQuantityExceeded is a plain boolean stored as 1 for true and 0 for false. The readers
        // compare the stored value with zero, so any non-zero value reads back as true.
        final int _tmp_1;
        _tmp_1 = value.isQuantityExceeded() ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
        // isOnSales and isDiscountTypePercentage are already ints and are stored unchanged rather
        // than forced to 0 or 1: a value of 2 is written as 2 and read back as 2.
        stmt.bindLong(20, value.isOnSales());
        stmt.bindLong(21, value.isDiscountTypePercentage());
        // isWholeSale keeps three states: null is stored as NULL, true as 1 and false as 0. The
        // NULL state matters to getAllRetailView, whose equality filter matches such rows for
        // neither true nor false.
        final Integer _tmp_2;
        if (value.isWholeSale() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isWholeSale() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_2);
        }
        // cartId is a nullable Integer, so an SKU without a cart is stored with NULL rather than
        // 0. The readers check isNull to give null back.
        if (value.getCartId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getCartId());
        }
        // A present Color fills all six color_ columns. color_id comes from an int getter and is
        // bound as a number every time, so a Color written by these adapters never leaves all six
        // columns NULL and always reads back as an object.
        final Color _tmpColor = value.getColor();
        if (_tmpColor != null) {
          if (_tmpColor.getColorCode() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpColor.getColorCode());
          }
          if (_tmpColor.getCreatedAt() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpColor.getCreatedAt());
          }
          if (_tmpColor.getDeletedAt() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpColor.getDeletedAt());
          }
          // Color's getId returns an int, so this column gets a value even when every other Color
          // field is null.
          stmt.bindLong(27, _tmpColor.getId());
          if (_tmpColor.getName() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpColor.getName());
          }
          if (_tmpColor.getUpdatedAt() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpColor.getUpdatedAt());
          }
        } else {
          // A null Color is written as six NULLs. That is exactly the pattern the readers map back
          // to a null Color, so an absent Color survives the round trip.
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
        }
        // A present Size fills the seven size_ columns. size_id and size_us come from int getters
        // and are always bound, which keeps a stored Size distinguishable from a missing one on
        // read; size_eu and size_uk are nullable Integers.
        final Size _tmpSize = value.getSize();
        if (_tmpSize != null) {
          if (_tmpSize.getCreatedAt() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpSize.getCreatedAt());
          }
          if (_tmpSize.getEu() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindLong(31, _tmpSize.getEu());
          }
          stmt.bindLong(32, _tmpSize.getId());
          if (_tmpSize.getIntl() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpSize.getIntl());
          }
          if (_tmpSize.getUk() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindLong(34, _tmpSize.getUk());
          }
          // size_us is bound from an int getter, so for a present Size it is never NULL, unlike
          // size_eu and size_uk.
          stmt.bindLong(35, _tmpSize.getUs());
          if (_tmpSize.getYearBasedSize() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpSize.getYearBasedSize());
          }
        } else {
          // A null Size becomes seven NULLs, the all-NULL pattern the readers turn back into a
          // null Size.
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
        }
      }
    };
    // Rows are matched by id alone; the bind below fills that single placeholder.
    this.__deletionAdapterOfSkuInCart = new EntityDeletionOrUpdateAdapter<SkuInCart>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `skus` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SkuInCart value) {
        // Room's handle returns how many rows this statement changed, and delete passes that
        // number on as its result.
        stmt.bindLong(1, value.getId());
      }
    };
    // Update matches on id like the deletion adapter and writes every column, so the stored row
    // takes all values of the passed SkuInCart. Positions 1 to 36 bind as in the insert adapter;
    // 37 is the id of the WHERE clause.
    this.__updateAdapterOfSkuInCart = new EntityDeletionOrUpdateAdapter<SkuInCart>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint failure throw and undoes just this statement. Because
        // the exception leaves update before setTransactionSuccessful, the whole transaction is
        // then rolled back and the Single fails.
        return "UPDATE OR ABORT `skus` SET `id` = ?,`hasTax` = ?,`productName` = ?,`brandName` = ?,`colorId` = ?,`createdAt` = ?,`deletedAt` = ?,`discountAmount` = ?,`displayStock` = ?,`price` = ?,`productId` = ?,`sizeId` = ?,`skuImages` = ?,`updatedAt` = ?,`quantity` = ?,`sizeType` = ?,`points` = ?,`hasWarranty` = ?,`isQuantityExceeded` = ?,`isOnSales` = ?,`isDiscountTypePercentage` = ?,`isWholeSale` = ?,`cartId` = ?,`color_colorCode` = ?,`color_createdAt` = ?,`color_deletedAt` = ?,`color_id` = ?,`color_name` = ?,`color_updatedAt` = ?,`size_createdAt` = ?,`size_eu` = ?,`size_id` = ?,`size_intl` = ?,`size_uk` = ?,`size_us` = ?,`size_yearBasedSize` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SkuInCart value) {
        // The id is both set and matched from the same getter, so this statement never changes a
        // row's key. Giving an SKU a new id takes a delete followed by an insert.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getHasTax());
        if (value.getProductName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductName());
        }
        if (value.getBrandName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBrandName());
        }
        stmt.bindLong(5, value.getColorId());
        if (value.getCreatedAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreatedAt());
        }
        if (value.getDeletedAt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeletedAt());
        }
        // Because every column is rewritten, an update also overwrites displayStock, price and the
        // flags with whatever the passed SKU holds. The narrower statements below change one
        // column each.
        stmt.bindDouble(8, value.getDiscountAmount());
        stmt.bindLong(9, value.getDisplayStock());
        stmt.bindDouble(10, value.getPrice());
        stmt.bindLong(11, value.getProductId());
        stmt.bindLong(12, value.getSizeId());
        final String _tmp;
        // Images are encoded with the same converter instance as on insert, so an updated row
        // holds JSON in the form the readers decode.
        _tmp = __imageTypeConverter.fromListToJson(value.getSkuImages());
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUpdatedAt());
        }
        stmt.bindLong(15, value.getQuantity());
        if (value.getSizeType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSizeType());
        }
        stmt.bindDouble(17, value.getPoints());
        stmt.bindLong(18, value.getHasWarranty());
        final int _tmp_1;
        _tmp_1 = value.isQuantityExceeded() ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
        stmt.bindLong(20, value.isOnSales());
        stmt.bindLong(21, value.isDiscountTypePercentage());
        final Integer _tmp_2;
        // Like the insert bind, a null isWholeSale is written as NULL. Passing null through update
        // therefore clears a previously stored 1 or 0.
        if (value.isWholeSale() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isWholeSale() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_2);
        }
        if (value.getCartId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getCartId());
        }
        // Passing an SKU with a null Color or Size writes NULLs over the stored color_ or size_
        // columns, since the update sets all of them rather than only the changed ones.
        final Color _tmpColor = value.getColor();
        if (_tmpColor != null) {
          if (_tmpColor.getColorCode() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpColor.getColorCode());
          }
          if (_tmpColor.getCreatedAt() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpColor.getCreatedAt());
          }
          if (_tmpColor.getDeletedAt() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpColor.getDeletedAt());
          }
          stmt.bindLong(27, _tmpColor.getId());
          if (_tmpColor.getName() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpColor.getName());
          }
          if (_tmpColor.getUpdatedAt() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpColor.getUpdatedAt());
          }
        } else {
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
        }
        final Size _tmpSize = value.getSize();
        if (_tmpSize != null) {
          if (_tmpSize.getCreatedAt() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpSize.getCreatedAt());
          }
          if (_tmpSize.getEu() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindLong(31, _tmpSize.getEu());
          }
          stmt.bindLong(32, _tmpSize.getId());
          if (_tmpSize.getIntl() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpSize.getIntl());
          }
          if (_tmpSize.getUk() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindLong(34, _tmpSize.getUk());
          }
          stmt.bindLong(35, _tmpSize.getUs());
          if (_tmpSize.getYearBasedSize() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpSize.getYearBasedSize());
          }
        } else {
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
        }
        stmt.bindLong(37, value.getId());
      }
    };
    // Placeholder 1 takes the new price and placeholder 2 the id, the order in which updatePrice
    // binds them.
    this.__preparedStmtOfUpdatePrice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE skus SET price = ? WHERE  id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM skus WHERE id = ?";
        return _query;
      }
    };
    // There is no WHERE clause, so one execution removes every row in skus.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM skus";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateQuantityExceed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE skus SET isQuantityExceeded=? WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDisplayStock = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE skus SET displayStock=? WHERE id =?";
        return _query;
      }
    };
  }

  // Wrapped in Single.fromCallable, so calling insert writes nothing by itself. The row is written
  // on subscription, and each new subscription writes it again. The emitted Long is the row id
  // SQLite reports for the inserted row, including when it replaced an older row with the same id.
  @Override
  public Single<Long> insert(final SkuInCart sku) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If insertAndReturnId throws, setTransactionSuccessful is never reached and
        // endTransaction rolls the write back. The exception then reaches the subscriber as an
        // error, with no row changed.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfSkuInCart.insertAndReturnId(sku);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // All SKUs are written inside one transaction, so a failure on any of them leaves none written.
  // The ids come back in input order, and an empty list emits an empty list. Two entries with the
  // same id leave only the later one stored, because of OR REPLACE.
  @Override
  public Single<List<Long>> insertAll(final List<SkuInCart> skus) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfSkuInCart.insertAndReturnIdsList(skus);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Emits the number of rows whose id matched the SKU's id, as reported by handle. A missing row
  // gives 0 rather than an error.
  @Override
  public Single<Integer> delete(final SkuInCart sku) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          _total += __deletionAdapterOfSkuInCart.handle(sku);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // The result is the number of rows changed: 1 when a row with this id exists and 0 otherwise,
  // in which case nothing is written. It runs once per subscription.
  @Override
  public Single<Integer> update(final SkuInCart sku) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          _total += __updateAdapterOfSkuInCart.handle(sku);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // This is a blocking delete on the caller's thread. Each row is matched on its id alone, and all
  // of them go in one transaction.
  @Override
  public void deleteAllCache(final List<SkuInCart> cache) {
    // Room's guard against running this blocking call from inside a suspending transaction; it
    // throws before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one delete per list element and discards the per-row counts, so the caller cannot
      // tell how many ids matched. An empty list deletes nothing but still opens and commits a
      // transaction.
      __deletionAdapterOfSkuInCart.handleMultiple(cache);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Blocks the calling thread until the update commits. amount is an int written into price with
  // bindLong, while readers use getDouble, so 250 comes back as 250.0. No row count is returned,
  // so an id with no row changes nothing and reports nothing.
  @Override
  public void updatePrice(final int id, final int amount) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts. It is released in finally
    // after endTransaction, so it returns to the shared slot even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePrice.acquire();
    _stmt.bindLong(1, amount);
    _stmt.bindLong(2, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePrice.release(_stmt);
    }
  }

  // Emits how many rows with this id were removed, 0 when none had it. Nothing happens until
  // subscription, and each subscription runs the delete again.
  @Override
  public Single<Integer> deleteById(final int id) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Acquiring inside the callable means a Single that is never subscribed holds no
        // statement. The release in finally frees it again after each run.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    });
  }

  // Emits the number of rows executeUpdateDelete reports as removed; an already empty table emits
  // 0. Observed LiveData readers then rerun and see an empty list or null.
  @Override
  public Single<Integer> deleteAll() {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  // Blocks until committed. Like the other blocking updates it returns nothing, so an id with no
  // row goes unnoticed.
  @Override
  public void updateQuantityExceed(final boolean quantityExceeded, final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateQuantityExceed.acquire();
    int _argIndex = 1;
    final int _tmp;
    // The boolean is turned into 1 or 0, the same encoding the adapters use for
    // isQuantityExceeded, so readers see true exactly when quantityExceeded was true.
    _tmp = quantityExceeded ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateQuantityExceed.release(_stmt);
    }
  }

  // Blocks until the new displayStock is committed for the row with this id. The value is stored
  // as given, so a negative number is written unchanged, and no row count is returned.
  @Override
  public void updateDisplayStock(final int displayStock, final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDisplayStock.acquire();
    _stmt.bindLong(1, displayStock);
    _stmt.bindLong(2, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDisplayStock.release(_stmt);
    }
  }

  // The returned LiveData runs the query off the main thread while it has active observers. It
  // runs again each time the skus table is invalidated, for instance after any writer above
  // commits. Each run builds a new list, and an empty table yields an empty list, never null.
  @Override
  public LiveData<List<SkuInCart>> getAll() {
    final String _sql = "SELECT * FROM skus";
    // The pooled query has zero arguments and is kept for the LiveData's whole life, because every
    // rerun reuses it. It goes back to the pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array names what to watch, and false means the callable runs outside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"skus"}, false, new Callable<List<SkuInCart>>() {
      @Override
      public List<SkuInCart> call() throws Exception {
        // false tells DBUtil not to copy the cursor into memory first, and null means the query
        // takes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by column name on every run rather than assumed from position.
          // getColumnIndexOrThrow throws if a name is missing, so a table lacking any of these 36
          // columns fails the whole run before a row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHasTax = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTax");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
          final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
          final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "colorId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
          final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discountAmount");
          final int _cursorIndexOfDisplayStock = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStock");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfSizeId = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeId");
          final int _cursorIndexOfSkuImages = CursorUtil.getColumnIndexOrThrow(_cursor, "skuImages");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeType");
          final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
          final int _cursorIndexOfHasWarranty = CursorUtil.getColumnIndexOrThrow(_cursor, "hasWarranty");
          final int _cursorIndexOfIsQuantityExceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "isQuantityExceeded");
          final int _cursorIndexOfIsOnSales = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnSales");
          final int _cursorIndexOfIsDiscountTypePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiscountTypePercentage");
          final int _cursorIndexOfIsWholeSale = CursorUtil.getColumnIndexOrThrow(_cursor, "isWholeSale");
          final int _cursorIndexOfCartId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartId");
          final int _cursorIndexOfColor_colorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "color_colorCode");
          final int _cursorIndexOfColor_createdAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_createdAt");
          final int _cursorIndexOfColor_deletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_deletedAt");
          final int _cursorIndexOfColor_id = CursorUtil.getColumnIndexOrThrow(_cursor, "color_id");
          final int _cursorIndexOfColor_name = CursorUtil.getColumnIndexOrThrow(_cursor, "color_name");
          final int _cursorIndexOfColor_updatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_updatedAt");
          final int _cursorIndexOfSize_createdAt = CursorUtil.getColumnIndexOrThrow(_cursor, "size_createdAt");
          final int _cursorIndexOfSize_eu = CursorUtil.getColumnIndexOrThrow(_cursor, "size_eu");
          final int _cursorIndexOfSize_id = CursorUtil.getColumnIndexOrThrow(_cursor, "size_id");
          final int _cursorIndexOfSize_intl = CursorUtil.getColumnIndexOrThrow(_cursor, "size_intl");
          final int _cursorIndexOfSize_uk = CursorUtil.getColumnIndexOrThrow(_cursor, "size_uk");
          final int _cursorIndexOfSize_us = CursorUtil.getColumnIndexOrThrow(_cursor, "size_us");
          final int _cursorIndexOfSize_yearBasedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size_yearBasedSize");
          // getCount sizes the list up front, so it does not grow while rows are added.
          final List<SkuInCart> _result = new ArrayList<SkuInCart>(_cursor.getCount());
          // The cursor starts before the first row, so an empty result skips the loop and the
          // empty list is returned.
          while(_cursor.moveToNext()) {
            final SkuInCart _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpHasTax;
            _tmpHasTax = _cursor.getInt(_cursorIndexOfHasTax);
            final String _tmpProductName;
            _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            final String _tmpBrandName;
            _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
            final int _tmpColorId;
            _tmpColorId = _cursor.getInt(_cursorIndexOfColorId);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            final String _tmpDeletedAt;
            _tmpDeletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
            final double _tmpDiscountAmount;
            _tmpDiscountAmount = _cursor.getDouble(_cursorIndexOfDiscountAmount);
            final int _tmpDisplayStock;
            _tmpDisplayStock = _cursor.getInt(_cursorIndexOfDisplayStock);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            final int _tmpSizeId;
            _tmpSizeId = _cursor.getInt(_cursorIndexOfSizeId);
            final List<Image> _tmpSkuImages;
            final String _tmp;
            // The raw JSON text, possibly null, goes straight to the converter; what a NULL or
            // malformed value becomes is decided by fromJsonToList.
            _tmp = _cursor.getString(_cursorIndexOfSkuImages);
            _tmpSkuImages = __imageTypeConverter.fromJsonToList(_tmp);
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            final int _tmpQuantity;
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            final String _tmpSizeType;
            _tmpSizeType = _cursor.getString(_cursorIndexOfSizeType);
            final double _tmpPoints;
            _tmpPoints = _cursor.getDouble(_cursorIndexOfPoints);
            final int _tmpHasWarranty;
            _tmpHasWarranty = _cursor.getInt(_cursorIndexOfHasWarranty);
            final boolean _tmpIsQuantityExceeded;
            final int _tmp_1;
            // Compared with zero, so a stored 1, or any other non-zero number, yields true.
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsQuantityExceeded);
            _tmpIsQuantityExceeded = _tmp_1 != 0;
            final int _tmpIsOnSales;
            _tmpIsOnSales = _cursor.getInt(_cursorIndexOfIsOnSales);
            final int _tmpIsDiscountTypePercentage;
            _tmpIsDiscountTypePercentage = _cursor.getInt(_cursorIndexOfIsDiscountTypePercentage);
            final Boolean _tmpIsWholeSale;
            final Integer _tmp_2;
            // isNull is checked before getInt, since an int cannot express NULL. A NULL column
            // gives a null Boolean, 1 gives true and 0 gives false.
            if (_cursor.isNull(_cursorIndexOfIsWholeSale)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsWholeSale);
            }
            if (_tmp_2 == null) {
              _tmpIsWholeSale = null;
            } else {
              _tmpIsWholeSale = _tmp_2 != 0;
            }
            final Integer _tmpCartId;
            // The same check applies to cartId, so an SKU stored without a cart comes back with
            // null, not 0.
            if (_cursor.isNull(_cursorIndexOfCartId)) {
              _tmpCartId = null;
            } else {
              _tmpCartId = _cursor.getInt(_cursorIndexOfCartId);
            }
            final Color _tmpColor;
            // A Color is built when at least one of its six columns holds a value; only the
            // all-NULL pattern written for a null Color yields null. Inside, color_id is read with
            // getInt and no isNull check, since Color takes a primitive int there.
            if (!(_cursor.isNull(_cursorIndexOfColor_colorCode) && _cursor.isNull(_cursorIndexOfColor_createdAt) && _cursor.isNull(_cursorIndexOfColor_deletedAt) && _cursor.isNull(_cursorIndexOfColor_id) && _cursor.isNull(_cursorIndexOfColor_name) && _cursor.isNull(_cursorIndexOfColor_updatedAt))) {
              final String _tmpColorCode;
              _tmpColorCode = _cursor.getString(_cursorIndexOfColor_colorCode);
              final String _tmpCreatedAt_1;
              _tmpCreatedAt_1 = _cursor.getString(_cursorIndexOfColor_createdAt);
              final String _tmpDeletedAt_1;
              _tmpDeletedAt_1 = _cursor.getString(_cursorIndexOfColor_deletedAt);
              final int _tmpId_1;
              _tmpId_1 = _cursor.getInt(_cursorIndexOfColor_id);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfColor_name);
              final String _tmpUpdatedAt_1;
              _tmpUpdatedAt_1 = _cursor.getString(_cursorIndexOfColor_updatedAt);
              _tmpColor = new Color(_tmpColorCode,_tmpCreatedAt_1,_tmpDeletedAt_1,_tmpId_1,_tmpName,_tmpUpdatedAt_1);
            } else {
              _tmpColor = null;
            }
            final Size _tmpSize;
            // The Size test spans all seven columns. Within a built Size, size_eu and size_uk keep
            // NULL as null through isNull checks, while size_id and size_us are read as plain
            // ints.
            if (!(_cursor.isNull(_cursorIndexOfSize_createdAt) && _cursor.isNull(_cursorIndexOfSize_eu) && _cursor.isNull(_cursorIndexOfSize_id) && _cursor.isNull(_cursorIndexOfSize_intl) && _cursor.isNull(_cursorIndexOfSize_uk) && _cursor.isNull(_cursorIndexOfSize_us) && _cursor.isNull(_cursorIndexOfSize_yearBasedSize))) {
              final String _tmpCreatedAt_2;
              _tmpCreatedAt_2 = _cursor.getString(_cursorIndexOfSize_createdAt);
              final Integer _tmpEu;
              if (_cursor.isNull(_cursorIndexOfSize_eu)) {
                _tmpEu = null;
              } else {
                _tmpEu = _cursor.getInt(_cursorIndexOfSize_eu);
              }
              final int _tmpId_2;
              _tmpId_2 = _cursor.getInt(_cursorIndexOfSize_id);
              final String _tmpIntl;
              _tmpIntl = _cursor.getString(_cursorIndexOfSize_intl);
              final Integer _tmpUk;
              if (_cursor.isNull(_cursorIndexOfSize_uk)) {
                _tmpUk = null;
              } else {
                _tmpUk = _cursor.getInt(_cursorIndexOfSize_uk);
              }
              final int _tmpUs;
              _tmpUs = _cursor.getInt(_cursorIndexOfSize_us);
              final String _tmpYearBasedSize;
              _tmpYearBasedSize = _cursor.getString(_cursorIndexOfSize_yearBasedSize);
              _tmpSize = new Size(_tmpCreatedAt_2,_tmpEu,_tmpId_2,_tmpIntl,_tmpUk,_tmpUs,_tmpYearBasedSize);
            } else {
              _tmpSize = null;
            }
            // Arguments follow the SkuInCart constructor, not column order: the Color comes second
            // and the Size right after productId. A new field must be placed at its constructor
            // position, not its column position.
            _item = new SkuInCart(_tmpId,_tmpColor,_tmpHasTax,_tmpProductName,_tmpBrandName,_tmpColorId,_tmpCreatedAt,_tmpDeletedAt,_tmpDiscountAmount,_tmpDisplayStock,_tmpPrice,_tmpProductId,_tmpSize,_tmpSizeId,_tmpSkuImages,_tmpUpdatedAt,_tmpQuantity,_tmpSizeType,_tmpPoints,_tmpHasWarranty,_tmpIsQuantityExceeded,_tmpIsOnSales,_tmpIsDiscountTypePercentage,_tmpIsWholeSale,_tmpCartId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally on every run, failed ones included, so reruns do not pile up open
          // cursors; the pooled query itself stays held for the next run.
          _cursor.close();
        }
      }

      // Releases the pooled query once this callable is garbage-collected, which ties the query's
      // lifetime to the LiveData that reruns it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The filter value is fixed when the LiveData is made. Rows stored with 1 appear for true, rows
  // with 0 for false, and rows with NULL isWholeSale appear for neither. With three rows flagged
  // 1, 0 and NULL, true returns only the first and false only the second.
  @Override
  public LiveData<List<SkuInCart>> getAllRetailView(final boolean isWholeSale) {
    final String _sql = "SELECT * FROM skus WHERE isWholeSale= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The boolean is bound as 1 or 0 once, before the LiveData exists. Every rerun reuses this
    // same argument, so a different filter needs a new call.
    int _argIndex = 1;
    final int _tmp;
    _tmp = isWholeSale ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return __db.getInvalidationTracker().createLiveData(new String[]{"skus"}, false, new Callable<List<SkuInCart>>() {
      @Override
      public List<SkuInCart> call() throws Exception {
        // Runs with the argument bound above, again each time skus changes while the LiveData is
        // observed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * with a WHERE clause still returns all columns, so the same 36 name lookups
          // apply and fail in the same way if one is missing.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHasTax = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTax");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
          final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
          final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "colorId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
          final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discountAmount");
          final int _cursorIndexOfDisplayStock = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStock");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfSizeId = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeId");
          final int _cursorIndexOfSkuImages = CursorUtil.getColumnIndexOrThrow(_cursor, "skuImages");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeType");
          final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
          final int _cursorIndexOfHasWarranty = CursorUtil.getColumnIndexOrThrow(_cursor, "hasWarranty");
          final int _cursorIndexOfIsQuantityExceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "isQuantityExceeded");
          final int _cursorIndexOfIsOnSales = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnSales");
          final int _cursorIndexOfIsDiscountTypePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiscountTypePercentage");
          final int _cursorIndexOfIsWholeSale = CursorUtil.getColumnIndexOrThrow(_cursor, "isWholeSale");
          final int _cursorIndexOfCartId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartId");
          final int _cursorIndexOfColor_colorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "color_colorCode");
          final int _cursorIndexOfColor_createdAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_createdAt");
          final int _cursorIndexOfColor_deletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_deletedAt");
          final int _cursorIndexOfColor_id = CursorUtil.getColumnIndexOrThrow(_cursor, "color_id");
          final int _cursorIndexOfColor_name = CursorUtil.getColumnIndexOrThrow(_cursor, "color_name");
          final int _cursorIndexOfColor_updatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_updatedAt");
          final int _cursorIndexOfSize_createdAt = CursorUtil.getColumnIndexOrThrow(_cursor, "size_createdAt");
          final int _cursorIndexOfSize_eu = CursorUtil.getColumnIndexOrThrow(_cursor, "size_eu");
          final int _cursorIndexOfSize_id = CursorUtil.getColumnIndexOrThrow(_cursor, "size_id");
          final int _cursorIndexOfSize_intl = CursorUtil.getColumnIndexOrThrow(_cursor, "size_intl");
          final int _cursorIndexOfSize_uk = CursorUtil.getColumnIndexOrThrow(_cursor, "size_uk");
          final int _cursorIndexOfSize_us = CursorUtil.getColumnIndexOrThrow(_cursor, "size_us");
          final int _cursorIndexOfSize_yearBasedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size_yearBasedSize");
          // Only rows that passed the isWholeSale filter reach the cursor, so the list can be
          // empty even when the table is not.
          final List<SkuInCart> _result = new ArrayList<SkuInCart>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SkuInCart _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpHasTax;
            _tmpHasTax = _cursor.getInt(_cursorIndexOfHasTax);
            final String _tmpProductName;
            _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            final String _tmpBrandName;
            _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
            final int _tmpColorId;
            _tmpColorId = _cursor.getInt(_cursorIndexOfColorId);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            final String _tmpDeletedAt;
            _tmpDeletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
            final double _tmpDiscountAmount;
            _tmpDiscountAmount = _cursor.getDouble(_cursorIndexOfDiscountAmount);
            final int _tmpDisplayStock;
            _tmpDisplayStock = _cursor.getInt(_cursorIndexOfDisplayStock);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            final int _tmpSizeId;
            _tmpSizeId = _cursor.getInt(_cursorIndexOfSizeId);
            final List<Image> _tmpSkuImages;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfSkuImages);
            // Image JSON is decoded per row with the shared converter; a row whose column is NULL
            // passes null to it.
            _tmpSkuImages = __imageTypeConverter.fromJsonToList(_tmp);
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            final int _tmpQuantity;
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            final String _tmpSizeType;
            _tmpSizeType = _cursor.getString(_cursorIndexOfSizeType);
            final double _tmpPoints;
            _tmpPoints = _cursor.getDouble(_cursorIndexOfPoints);
            final int _tmpHasWarranty;
            _tmpHasWarranty = _cursor.getInt(_cursorIndexOfHasWarranty);
            final boolean _tmpIsQuantityExceeded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsQuantityExceeded);
            // Any non-zero value reads as true, matching how updateQuantityExceed and the adapters
            // write 1 for true.
            _tmpIsQuantityExceeded = _tmp_1 != 0;
            final int _tmpIsOnSales;
            _tmpIsOnSales = _cursor.getInt(_cursorIndexOfIsOnSales);
            final int _tmpIsDiscountTypePercentage;
            _tmpIsDiscountTypePercentage = _cursor.getInt(_cursorIndexOfIsDiscountTypePercentage);
            final Boolean _tmpIsWholeSale;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsWholeSale)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsWholeSale);
            }
            if (_tmp_2 == null) {
              _tmpIsWholeSale = null;
            } else {
              // Every row here matched isWholeSale = 1 or = 0, so in this method's results the
              // value is never null and always equals the isWholeSale argument.
              _tmpIsWholeSale = _tmp_2 != 0;
            }
            final Integer _tmpCartId;
            if (_cursor.isNull(_cursorIndexOfCartId)) {
              _tmpCartId = null;
            } else {
              _tmpCartId = _cursor.getInt(_cursorIndexOfCartId);
            }
            final Color _tmpColor;
            // A row gets a null Color only when all six color_ columns are NULL; any stored value
            // among them rebuilds one.
            if (!(_cursor.isNull(_cursorIndexOfColor_colorCode) && _cursor.isNull(_cursorIndexOfColor_createdAt) && _cursor.isNull(_cursorIndexOfColor_deletedAt) && _cursor.isNull(_cursorIndexOfColor_id) && _cursor.isNull(_cursorIndexOfColor_name) && _cursor.isNull(_cursorIndexOfColor_updatedAt))) {
              final String _tmpColorCode;
              _tmpColorCode = _cursor.getString(_cursorIndexOfColor_colorCode);
              final String _tmpCreatedAt_1;
              _tmpCreatedAt_1 = _cursor.getString(_cursorIndexOfColor_createdAt);
              final String _tmpDeletedAt_1;
              _tmpDeletedAt_1 = _cursor.getString(_cursorIndexOfColor_deletedAt);
              final int _tmpId_1;
              _tmpId_1 = _cursor.getInt(_cursorIndexOfColor_id);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfColor_name);
              final String _tmpUpdatedAt_1;
              _tmpUpdatedAt_1 = _cursor.getString(_cursorIndexOfColor_updatedAt);
              _tmpColor = new Color(_tmpColorCode,_tmpCreatedAt_1,_tmpDeletedAt_1,_tmpId_1,_tmpName,_tmpUpdatedAt_1);
            } else {
              _tmpColor = null;
            }
            final Size _tmpSize;
            // The all-NULL rule also covers the seven size_ columns, and size_eu and size_uk may
            // still be null inside a built Size.
            if (!(_cursor.isNull(_cursorIndexOfSize_createdAt) && _cursor.isNull(_cursorIndexOfSize_eu) && _cursor.isNull(_cursorIndexOfSize_id) && _cursor.isNull(_cursorIndexOfSize_intl) && _cursor.isNull(_cursorIndexOfSize_uk) && _cursor.isNull(_cursorIndexOfSize_us) && _cursor.isNull(_cursorIndexOfSize_yearBasedSize))) {
              final String _tmpCreatedAt_2;
              _tmpCreatedAt_2 = _cursor.getString(_cursorIndexOfSize_createdAt);
              final Integer _tmpEu;
              if (_cursor.isNull(_cursorIndexOfSize_eu)) {
                _tmpEu = null;
              } else {
                _tmpEu = _cursor.getInt(_cursorIndexOfSize_eu);
              }
              final int _tmpId_2;
              _tmpId_2 = _cursor.getInt(_cursorIndexOfSize_id);
              final String _tmpIntl;
              _tmpIntl = _cursor.getString(_cursorIndexOfSize_intl);
              final Integer _tmpUk;
              if (_cursor.isNull(_cursorIndexOfSize_uk)) {
                _tmpUk = null;
              } else {
                _tmpUk = _cursor.getInt(_cursorIndexOfSize_uk);
              }
              final int _tmpUs;
              _tmpUs = _cursor.getInt(_cursorIndexOfSize_us);
              final String _tmpYearBasedSize;
              _tmpYearBasedSize = _cursor.getString(_cursorIndexOfSize_yearBasedSize);
              _tmpSize = new Size(_tmpCreatedAt_2,_tmpEu,_tmpId_2,_tmpIntl,_tmpUk,_tmpUs,_tmpYearBasedSize);
            } else {
              _tmpSize = null;
            }
            // Same constructor order as in getAll; every reader has to stay in step with
            // SkuInCart's parameter list.
            _item = new SkuInCart(_tmpId,_tmpColor,_tmpHasTax,_tmpProductName,_tmpBrandName,_tmpColorId,_tmpCreatedAt,_tmpDeletedAt,_tmpDiscountAmount,_tmpDisplayStock,_tmpPrice,_tmpProductId,_tmpSize,_tmpSizeId,_tmpSkuImages,_tmpUpdatedAt,_tmpQuantity,_tmpSizeType,_tmpPoints,_tmpHasWarranty,_tmpIsQuantityExceeded,_tmpIsOnSales,_tmpIsDiscountTypePercentage,_tmpIsWholeSale,_tmpCartId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally keeps a failed run from leaving an open cursor behind.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query, with its filter argument, returns to the pool only when this callable
        // is collected.
        _statement.release();
      }
    });
  }

  // Blocking read on the caller's thread, finished when the method returns. Room's main-thread
  // check applies unless the database was built to allow main-thread queries. Unlike getAll, the
  // list is a snapshot that later writes do not refresh.
  @Override
  public List<SkuInCart> getAllSimple() {
    final String _sql = "SELECT * FROM skus";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked before the query runs, so a call from inside a suspending transaction fails before
    // touching the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved once for this call. A missing column throws, and the finally
      // block still frees the cursor and the query.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHasTax = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTax");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
      final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "colorId");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
      final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discountAmount");
      final int _cursorIndexOfDisplayStock = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStock");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfSizeId = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeId");
      final int _cursorIndexOfSkuImages = CursorUtil.getColumnIndexOrThrow(_cursor, "skuImages");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeType");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
      final int _cursorIndexOfHasWarranty = CursorUtil.getColumnIndexOrThrow(_cursor, "hasWarranty");
      final int _cursorIndexOfIsQuantityExceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "isQuantityExceeded");
      final int _cursorIndexOfIsOnSales = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnSales");
      final int _cursorIndexOfIsDiscountTypePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiscountTypePercentage");
      final int _cursorIndexOfIsWholeSale = CursorUtil.getColumnIndexOrThrow(_cursor, "isWholeSale");
      final int _cursorIndexOfCartId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartId");
      final int _cursorIndexOfColor_colorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "color_colorCode");
      final int _cursorIndexOfColor_createdAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_createdAt");
      final int _cursorIndexOfColor_deletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_deletedAt");
      final int _cursorIndexOfColor_id = CursorUtil.getColumnIndexOrThrow(_cursor, "color_id");
      final int _cursorIndexOfColor_name = CursorUtil.getColumnIndexOrThrow(_cursor, "color_name");
      final int _cursorIndexOfColor_updatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_updatedAt");
      final int _cursorIndexOfSize_createdAt = CursorUtil.getColumnIndexOrThrow(_cursor, "size_createdAt");
      final int _cursorIndexOfSize_eu = CursorUtil.getColumnIndexOrThrow(_cursor, "size_eu");
      final int _cursorIndexOfSize_id = CursorUtil.getColumnIndexOrThrow(_cursor, "size_id");
      final int _cursorIndexOfSize_intl = CursorUtil.getColumnIndexOrThrow(_cursor, "size_intl");
      final int _cursorIndexOfSize_uk = CursorUtil.getColumnIndexOrThrow(_cursor, "size_uk");
      final int _cursorIndexOfSize_us = CursorUtil.getColumnIndexOrThrow(_cursor, "size_us");
      final int _cursorIndexOfSize_yearBasedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size_yearBasedSize");
      // An empty table gives an empty list, never null.
      final List<SkuInCart> _result = new ArrayList<SkuInCart>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SkuInCart _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpHasTax;
        _tmpHasTax = _cursor.getInt(_cursorIndexOfHasTax);
        final String _tmpProductName;
        _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        final String _tmpBrandName;
        _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        final int _tmpColorId;
        _tmpColorId = _cursor.getInt(_cursorIndexOfColorId);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        final String _tmpDeletedAt;
        _tmpDeletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
        final double _tmpDiscountAmount;
        _tmpDiscountAmount = _cursor.getDouble(_cursorIndexOfDiscountAmount);
        final int _tmpDisplayStock;
        _tmpDisplayStock = _cursor.getInt(_cursorIndexOfDisplayStock);
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        final int _tmpProductId;
        _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
        final int _tmpSizeId;
        _tmpSizeId = _cursor.getInt(_cursorIndexOfSizeId);
        final List<Image> _tmpSkuImages;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSkuImages);
        // The image JSON is decoded with the same converter the writers used to encode it.
        _tmpSkuImages = __imageTypeConverter.fromJsonToList(_tmp);
        final String _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        final String _tmpSizeType;
        _tmpSizeType = _cursor.getString(_cursorIndexOfSizeType);
        final double _tmpPoints;
        _tmpPoints = _cursor.getDouble(_cursorIndexOfPoints);
        final int _tmpHasWarranty;
        _tmpHasWarranty = _cursor.getInt(_cursorIndexOfHasWarranty);
        final boolean _tmpIsQuantityExceeded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsQuantityExceeded);
        _tmpIsQuantityExceeded = _tmp_1 != 0;
        final int _tmpIsOnSales;
        _tmpIsOnSales = _cursor.getInt(_cursorIndexOfIsOnSales);
        final int _tmpIsDiscountTypePercentage;
        _tmpIsDiscountTypePercentage = _cursor.getInt(_cursorIndexOfIsDiscountTypePercentage);
        final Boolean _tmpIsWholeSale;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsWholeSale)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsWholeSale);
        }
        if (_tmp_2 == null) {
          _tmpIsWholeSale = null;
        } else {
          // isWholeSale comes back as null, true or false, mirroring the three states the adapters
          // can store.
          _tmpIsWholeSale = _tmp_2 != 0;
        }
        final Integer _tmpCartId;
        if (_cursor.isNull(_cursorIndexOfCartId)) {
          _tmpCartId = null;
        } else {
          _tmpCartId = _cursor.getInt(_cursorIndexOfCartId);
        }
        final Color _tmpColor;
        // A Color comes back null only for the all-NULL pattern; any stored value in the six
        // columns rebuilds one.
        if (!(_cursor.isNull(_cursorIndexOfColor_colorCode) && _cursor.isNull(_cursorIndexOfColor_createdAt) && _cursor.isNull(_cursorIndexOfColor_deletedAt) && _cursor.isNull(_cursorIndexOfColor_id) && _cursor.isNull(_cursorIndexOfColor_name) && _cursor.isNull(_cursorIndexOfColor_updatedAt))) {
          final String _tmpColorCode;
          _tmpColorCode = _cursor.getString(_cursorIndexOfColor_colorCode);
          final String _tmpCreatedAt_1;
          _tmpCreatedAt_1 = _cursor.getString(_cursorIndexOfColor_createdAt);
          final String _tmpDeletedAt_1;
          _tmpDeletedAt_1 = _cursor.getString(_cursorIndexOfColor_deletedAt);
          final int _tmpId_1;
          _tmpId_1 = _cursor.getInt(_cursorIndexOfColor_id);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfColor_name);
          final String _tmpUpdatedAt_1;
          _tmpUpdatedAt_1 = _cursor.getString(_cursorIndexOfColor_updatedAt);
          _tmpColor = new Color(_tmpColorCode,_tmpCreatedAt_1,_tmpDeletedAt_1,_tmpId_1,_tmpName,_tmpUpdatedAt_1);
        } else {
          _tmpColor = null;
        }
        final Size _tmpSize;
        // A Size comes back null only when all seven size_ columns are NULL.
        if (!(_cursor.isNull(_cursorIndexOfSize_createdAt) && _cursor.isNull(_cursorIndexOfSize_eu) && _cursor.isNull(_cursorIndexOfSize_id) && _cursor.isNull(_cursorIndexOfSize_intl) && _cursor.isNull(_cursorIndexOfSize_uk) && _cursor.isNull(_cursorIndexOfSize_us) && _cursor.isNull(_cursorIndexOfSize_yearBasedSize))) {
          final String _tmpCreatedAt_2;
          _tmpCreatedAt_2 = _cursor.getString(_cursorIndexOfSize_createdAt);
          final Integer _tmpEu;
          if (_cursor.isNull(_cursorIndexOfSize_eu)) {
            _tmpEu = null;
          } else {
            _tmpEu = _cursor.getInt(_cursorIndexOfSize_eu);
          }
          final int _tmpId_2;
          _tmpId_2 = _cursor.getInt(_cursorIndexOfSize_id);
          final String _tmpIntl;
          _tmpIntl = _cursor.getString(_cursorIndexOfSize_intl);
          final Integer _tmpUk;
          if (_cursor.isNull(_cursorIndexOfSize_uk)) {
            _tmpUk = null;
          } else {
            _tmpUk = _cursor.getInt(_cursorIndexOfSize_uk);
          }
          final int _tmpUs;
          _tmpUs = _cursor.getInt(_cursorIndexOfSize_us);
          final String _tmpYearBasedSize;
          _tmpYearBasedSize = _cursor.getString(_cursorIndexOfSize_yearBasedSize);
          _tmpSize = new Size(_tmpCreatedAt_2,_tmpEu,_tmpId_2,_tmpIntl,_tmpUk,_tmpUs,_tmpYearBasedSize);
        } else {
          _tmpSize = null;
        }
        // The Color goes second and the Size after productId, matching the SkuInCart constructor.
        _item = new SkuInCart(_tmpId,_tmpColor,_tmpHasTax,_tmpProductName,_tmpBrandName,_tmpColorId,_tmpCreatedAt,_tmpDeletedAt,_tmpDiscountAmount,_tmpDisplayStock,_tmpPrice,_tmpProductId,_tmpSize,_tmpSizeId,_tmpSkuImages,_tmpUpdatedAt,_tmpQuantity,_tmpSizeType,_tmpPoints,_tmpHasWarranty,_tmpIsQuantityExceeded,_tmpIsOnSales,_tmpIsDiscountTypePercentage,_tmpIsWholeSale,_tmpCartId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Unlike the LiveData and Single readers, this method frees both the cursor and the pooled
      // query right away, since nothing reruns it.
      _cursor.close();
      _statement.release();
    }
  }

  // Same SELECT and mapping as getAllSimple, and equally blocking. The SKUs it returns carry their
  // stored ids, which is all deleteAllCache needs to remove them again.
  @Override
  public List<SkuInCart> getAllSKUCache() {
    final String _sql = "SELECT * FROM skus";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails at once when called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The cursor is read to the end within this call, so the returned list no longer depends on it
    // once it is closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing column aborts with an exception before any row is built, so no partial list is
      // returned.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHasTax = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTax");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
      final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "colorId");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
      final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discountAmount");
      final int _cursorIndexOfDisplayStock = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStock");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfSizeId = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeId");
      final int _cursorIndexOfSkuImages = CursorUtil.getColumnIndexOrThrow(_cursor, "skuImages");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeType");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
      final int _cursorIndexOfHasWarranty = CursorUtil.getColumnIndexOrThrow(_cursor, "hasWarranty");
      final int _cursorIndexOfIsQuantityExceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "isQuantityExceeded");
      final int _cursorIndexOfIsOnSales = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnSales");
      final int _cursorIndexOfIsDiscountTypePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiscountTypePercentage");
      final int _cursorIndexOfIsWholeSale = CursorUtil.getColumnIndexOrThrow(_cursor, "isWholeSale");
      final int _cursorIndexOfCartId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartId");
      final int _cursorIndexOfColor_colorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "color_colorCode");
      final int _cursorIndexOfColor_createdAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_createdAt");
      final int _cursorIndexOfColor_deletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_deletedAt");
      final int _cursorIndexOfColor_id = CursorUtil.getColumnIndexOrThrow(_cursor, "color_id");
      final int _cursorIndexOfColor_name = CursorUtil.getColumnIndexOrThrow(_cursor, "color_name");
      final int _cursorIndexOfColor_updatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_updatedAt");
      final int _cursorIndexOfSize_createdAt = CursorUtil.getColumnIndexOrThrow(_cursor, "size_createdAt");
      final int _cursorIndexOfSize_eu = CursorUtil.getColumnIndexOrThrow(_cursor, "size_eu");
      final int _cursorIndexOfSize_id = CursorUtil.getColumnIndexOrThrow(_cursor, "size_id");
      final int _cursorIndexOfSize_intl = CursorUtil.getColumnIndexOrThrow(_cursor, "size_intl");
      final int _cursorIndexOfSize_uk = CursorUtil.getColumnIndexOrThrow(_cursor, "size_uk");
      final int _cursorIndexOfSize_us = CursorUtil.getColumnIndexOrThrow(_cursor, "size_us");
      final int _cursorIndexOfSize_yearBasedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size_yearBasedSize");
      // Capacity comes from getCount, and the loop adds one SkuInCart per row.
      final List<SkuInCart> _result = new ArrayList<SkuInCart>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SkuInCart _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpHasTax;
        _tmpHasTax = _cursor.getInt(_cursorIndexOfHasTax);
        final String _tmpProductName;
        _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        final String _tmpBrandName;
        _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        final int _tmpColorId;
        _tmpColorId = _cursor.getInt(_cursorIndexOfColorId);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        final String _tmpDeletedAt;
        _tmpDeletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
        final double _tmpDiscountAmount;
        _tmpDiscountAmount = _cursor.getDouble(_cursorIndexOfDiscountAmount);
        final int _tmpDisplayStock;
        _tmpDisplayStock = _cursor.getInt(_cursorIndexOfDisplayStock);
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        final int _tmpProductId;
        _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
        final int _tmpSizeId;
        _tmpSizeId = _cursor.getInt(_cursorIndexOfSizeId);
        final List<Image> _tmpSkuImages;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSkuImages);
        // The image list is rebuilt from the stored JSON text, or from null when the column is
        // NULL.
        _tmpSkuImages = __imageTypeConverter.fromJsonToList(_tmp);
        final String _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        final String _tmpSizeType;
        _tmpSizeType = _cursor.getString(_cursorIndexOfSizeType);
        final double _tmpPoints;
        _tmpPoints = _cursor.getDouble(_cursorIndexOfPoints);
        final int _tmpHasWarranty;
        _tmpHasWarranty = _cursor.getInt(_cursorIndexOfHasWarranty);
        final boolean _tmpIsQuantityExceeded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsQuantityExceeded);
        // A non-zero stored value reads as true.
        _tmpIsQuantityExceeded = _tmp_1 != 0;
        final int _tmpIsOnSales;
        _tmpIsOnSales = _cursor.getInt(_cursorIndexOfIsOnSales);
        final int _tmpIsDiscountTypePercentage;
        _tmpIsDiscountTypePercentage = _cursor.getInt(_cursorIndexOfIsDiscountTypePercentage);
        final Boolean _tmpIsWholeSale;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsWholeSale)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsWholeSale);
        }
        if (_tmp_2 == null) {
          _tmpIsWholeSale = null;
        } else {
          _tmpIsWholeSale = _tmp_2 != 0;
        }
        final Integer _tmpCartId;
        // A NULL cartId stays null instead of becoming 0.
        if (_cursor.isNull(_cursorIndexOfCartId)) {
          _tmpCartId = null;
        } else {
          _tmpCartId = _cursor.getInt(_cursorIndexOfCartId);
        }
        final Color _tmpColor;
        // The Color is null only when all six color_ columns are NULL.
        if (!(_cursor.isNull(_cursorIndexOfColor_colorCode) && _cursor.isNull(_cursorIndexOfColor_createdAt) && _cursor.isNull(_cursorIndexOfColor_deletedAt) && _cursor.isNull(_cursorIndexOfColor_id) && _cursor.isNull(_cursorIndexOfColor_name) && _cursor.isNull(_cursorIndexOfColor_updatedAt))) {
          final String _tmpColorCode;
          _tmpColorCode = _cursor.getString(_cursorIndexOfColor_colorCode);
          final String _tmpCreatedAt_1;
          _tmpCreatedAt_1 = _cursor.getString(_cursorIndexOfColor_createdAt);
          final String _tmpDeletedAt_1;
          _tmpDeletedAt_1 = _cursor.getString(_cursorIndexOfColor_deletedAt);
          final int _tmpId_1;
          _tmpId_1 = _cursor.getInt(_cursorIndexOfColor_id);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfColor_name);
          final String _tmpUpdatedAt_1;
          _tmpUpdatedAt_1 = _cursor.getString(_cursorIndexOfColor_updatedAt);
          _tmpColor = new Color(_tmpColorCode,_tmpCreatedAt_1,_tmpDeletedAt_1,_tmpId_1,_tmpName,_tmpUpdatedAt_1);
        } else {
          _tmpColor = null;
        }
        final Size _tmpSize;
        // The Size is null only when all seven size_ columns are NULL.
        if (!(_cursor.isNull(_cursorIndexOfSize_createdAt) && _cursor.isNull(_cursorIndexOfSize_eu) && _cursor.isNull(_cursorIndexOfSize_id) && _cursor.isNull(_cursorIndexOfSize_intl) && _cursor.isNull(_cursorIndexOfSize_uk) && _cursor.isNull(_cursorIndexOfSize_us) && _cursor.isNull(_cursorIndexOfSize_yearBasedSize))) {
          final String _tmpCreatedAt_2;
          _tmpCreatedAt_2 = _cursor.getString(_cursorIndexOfSize_createdAt);
          final Integer _tmpEu;
          if (_cursor.isNull(_cursorIndexOfSize_eu)) {
            _tmpEu = null;
          } else {
            _tmpEu = _cursor.getInt(_cursorIndexOfSize_eu);
          }
          final int _tmpId_2;
          _tmpId_2 = _cursor.getInt(_cursorIndexOfSize_id);
          final String _tmpIntl;
          _tmpIntl = _cursor.getString(_cursorIndexOfSize_intl);
          final Integer _tmpUk;
          if (_cursor.isNull(_cursorIndexOfSize_uk)) {
            _tmpUk = null;
          } else {
            _tmpUk = _cursor.getInt(_cursorIndexOfSize_uk);
          }
          final int _tmpUs;
          _tmpUs = _cursor.getInt(_cursorIndexOfSize_us);
          final String _tmpYearBasedSize;
          _tmpYearBasedSize = _cursor.getString(_cursorIndexOfSize_yearBasedSize);
          _tmpSize = new Size(_tmpCreatedAt_2,_tmpEu,_tmpId_2,_tmpIntl,_tmpUk,_tmpUs,_tmpYearBasedSize);
        } else {
          _tmpSize = null;
        }
        // Argument order follows SkuInCart's constructor, as in the other readers.
        _item = new SkuInCart(_tmpId,_tmpColor,_tmpHasTax,_tmpProductName,_tmpBrandName,_tmpColorId,_tmpCreatedAt,_tmpDeletedAt,_tmpDiscountAmount,_tmpDisplayStock,_tmpPrice,_tmpProductId,_tmpSize,_tmpSizeId,_tmpSkuImages,_tmpUpdatedAt,_tmpQuantity,_tmpSizeType,_tmpPoints,_tmpHasWarranty,_tmpIsQuantityExceeded,_tmpIsOnSales,_tmpIsDiscountTypePercentage,_tmpIsWholeSale,_tmpCartId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both released here, on success and on failure.
      _cursor.close();
      _statement.release();
    }
  }

  // Each subscription runs the query once and emits the full list, empty when the table is empty.
  // Unlike the LiveData readers, it does not emit again after later changes.
  @Override
  public Single<List<SkuInCart>> getAllSingle() {
    final String _sql = "SELECT * FROM skus";
    // The pooled query outlives this call because each subscription reuses it; finalize hands it
    // back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs on the thread that subscribes, so the caller picks the thread, for example
    // with subscribeOn.
    return RxRoom.createSingle(new Callable<List<SkuInCart>>() {
      @Override
      public List<SkuInCart> call() throws Exception {
        // An exception while reading, such as a missing column, reaches the subscriber as an
        // error.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHasTax = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTax");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
          final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
          final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "colorId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
          final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discountAmount");
          final int _cursorIndexOfDisplayStock = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStock");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfSizeId = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeId");
          final int _cursorIndexOfSkuImages = CursorUtil.getColumnIndexOrThrow(_cursor, "skuImages");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeType");
          final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
          final int _cursorIndexOfHasWarranty = CursorUtil.getColumnIndexOrThrow(_cursor, "hasWarranty");
          final int _cursorIndexOfIsQuantityExceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "isQuantityExceeded");
          final int _cursorIndexOfIsOnSales = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnSales");
          final int _cursorIndexOfIsDiscountTypePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiscountTypePercentage");
          final int _cursorIndexOfIsWholeSale = CursorUtil.getColumnIndexOrThrow(_cursor, "isWholeSale");
          final int _cursorIndexOfCartId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartId");
          final int _cursorIndexOfColor_colorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "color_colorCode");
          final int _cursorIndexOfColor_createdAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_createdAt");
          final int _cursorIndexOfColor_deletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_deletedAt");
          final int _cursorIndexOfColor_id = CursorUtil.getColumnIndexOrThrow(_cursor, "color_id");
          final int _cursorIndexOfColor_name = CursorUtil.getColumnIndexOrThrow(_cursor, "color_name");
          final int _cursorIndexOfColor_updatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_updatedAt");
          final int _cursorIndexOfSize_createdAt = CursorUtil.getColumnIndexOrThrow(_cursor, "size_createdAt");
          final int _cursorIndexOfSize_eu = CursorUtil.getColumnIndexOrThrow(_cursor, "size_eu");
          final int _cursorIndexOfSize_id = CursorUtil.getColumnIndexOrThrow(_cursor, "size_id");
          final int _cursorIndexOfSize_intl = CursorUtil.getColumnIndexOrThrow(_cursor, "size_intl");
          final int _cursorIndexOfSize_uk = CursorUtil.getColumnIndexOrThrow(_cursor, "size_uk");
          final int _cursorIndexOfSize_us = CursorUtil.getColumnIndexOrThrow(_cursor, "size_us");
          final int _cursorIndexOfSize_yearBasedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size_yearBasedSize");
          // Rows are mapped in cursor order; with no ORDER BY, SQLite decides that order.
          final List<SkuInCart> _result = new ArrayList<SkuInCart>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SkuInCart _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpHasTax;
            _tmpHasTax = _cursor.getInt(_cursorIndexOfHasTax);
            final String _tmpProductName;
            _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            final String _tmpBrandName;
            _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
            final int _tmpColorId;
            _tmpColorId = _cursor.getInt(_cursorIndexOfColorId);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            final String _tmpDeletedAt;
            _tmpDeletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
            final double _tmpDiscountAmount;
            _tmpDiscountAmount = _cursor.getDouble(_cursorIndexOfDiscountAmount);
            final int _tmpDisplayStock;
            _tmpDisplayStock = _cursor.getInt(_cursorIndexOfDisplayStock);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            final int _tmpSizeId;
            _tmpSizeId = _cursor.getInt(_cursorIndexOfSizeId);
            final List<Image> _tmpSkuImages;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfSkuImages);
            // Images come from the stored JSON through the shared converter.
            _tmpSkuImages = __imageTypeConverter.fromJsonToList(_tmp);
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            final int _tmpQuantity;
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            final String _tmpSizeType;
            _tmpSizeType = _cursor.getString(_cursorIndexOfSizeType);
            final double _tmpPoints;
            _tmpPoints = _cursor.getDouble(_cursorIndexOfPoints);
            final int _tmpHasWarranty;
            _tmpHasWarranty = _cursor.getInt(_cursorIndexOfHasWarranty);
            final boolean _tmpIsQuantityExceeded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsQuantityExceeded);
            _tmpIsQuantityExceeded = _tmp_1 != 0;
            final int _tmpIsOnSales;
            _tmpIsOnSales = _cursor.getInt(_cursorIndexOfIsOnSales);
            final int _tmpIsDiscountTypePercentage;
            _tmpIsDiscountTypePercentage = _cursor.getInt(_cursorIndexOfIsDiscountTypePercentage);
            final Boolean _tmpIsWholeSale;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsWholeSale)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsWholeSale);
            }
            if (_tmp_2 == null) {
              _tmpIsWholeSale = null;
            } else {
              _tmpIsWholeSale = _tmp_2 != 0;
            }
            final Integer _tmpCartId;
            if (_cursor.isNull(_cursorIndexOfCartId)) {
              _tmpCartId = null;
            } else {
              _tmpCartId = _cursor.getInt(_cursorIndexOfCartId);
            }
            final Color _tmpColor;
            // A row gets a null Color only when its six color_ columns are all NULL.
            if (!(_cursor.isNull(_cursorIndexOfColor_colorCode) && _cursor.isNull(_cursorIndexOfColor_createdAt) && _cursor.isNull(_cursorIndexOfColor_deletedAt) && _cursor.isNull(_cursorIndexOfColor_id) && _cursor.isNull(_cursorIndexOfColor_name) && _cursor.isNull(_cursorIndexOfColor_updatedAt))) {
              final String _tmpColorCode;
              _tmpColorCode = _cursor.getString(_cursorIndexOfColor_colorCode);
              final String _tmpCreatedAt_1;
              _tmpCreatedAt_1 = _cursor.getString(_cursorIndexOfColor_createdAt);
              final String _tmpDeletedAt_1;
              _tmpDeletedAt_1 = _cursor.getString(_cursorIndexOfColor_deletedAt);
              final int _tmpId_1;
              _tmpId_1 = _cursor.getInt(_cursorIndexOfColor_id);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfColor_name);
              final String _tmpUpdatedAt_1;
              _tmpUpdatedAt_1 = _cursor.getString(_cursorIndexOfColor_updatedAt);
              _tmpColor = new Color(_tmpColorCode,_tmpCreatedAt_1,_tmpDeletedAt_1,_tmpId_1,_tmpName,_tmpUpdatedAt_1);
            } else {
              _tmpColor = null;
            }
            final Size _tmpSize;
            // A row gets a null Size only when its seven size_ columns are all NULL.
            if (!(_cursor.isNull(_cursorIndexOfSize_createdAt) && _cursor.isNull(_cursorIndexOfSize_eu) && _cursor.isNull(_cursorIndexOfSize_id) && _cursor.isNull(_cursorIndexOfSize_intl) && _cursor.isNull(_cursorIndexOfSize_uk) && _cursor.isNull(_cursorIndexOfSize_us) && _cursor.isNull(_cursorIndexOfSize_yearBasedSize))) {
              final String _tmpCreatedAt_2;
              _tmpCreatedAt_2 = _cursor.getString(_cursorIndexOfSize_createdAt);
              final Integer _tmpEu;
              if (_cursor.isNull(_cursorIndexOfSize_eu)) {
                _tmpEu = null;
              } else {
                _tmpEu = _cursor.getInt(_cursorIndexOfSize_eu);
              }
              final int _tmpId_2;
              _tmpId_2 = _cursor.getInt(_cursorIndexOfSize_id);
              final String _tmpIntl;
              _tmpIntl = _cursor.getString(_cursorIndexOfSize_intl);
              final Integer _tmpUk;
              if (_cursor.isNull(_cursorIndexOfSize_uk)) {
                _tmpUk = null;
              } else {
                _tmpUk = _cursor.getInt(_cursorIndexOfSize_uk);
              }
              final int _tmpUs;
              _tmpUs = _cursor.getInt(_cursorIndexOfSize_us);
              final String _tmpYearBasedSize;
              _tmpYearBasedSize = _cursor.getString(_cursorIndexOfSize_yearBasedSize);
              _tmpSize = new Size(_tmpCreatedAt_2,_tmpEu,_tmpId_2,_tmpIntl,_tmpUk,_tmpUs,_tmpYearBasedSize);
            } else {
              _tmpSize = null;
            }
            // Built in SkuInCart's constructor order, with the Color second.
            _item = new SkuInCart(_tmpId,_tmpColor,_tmpHasTax,_tmpProductName,_tmpBrandName,_tmpColorId,_tmpCreatedAt,_tmpDeletedAt,_tmpDiscountAmount,_tmpDisplayStock,_tmpPrice,_tmpProductId,_tmpSize,_tmpSizeId,_tmpSkuImages,_tmpUpdatedAt,_tmpQuantity,_tmpSizeType,_tmpPoints,_tmpHasWarranty,_tmpIsQuantityExceeded,_tmpIsOnSales,_tmpIsDiscountTypePercentage,_tmpIsWholeSale,_tmpCartId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each subscription's run; the query stays held for the next
          // one.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the callable is collected.
        _statement.release();
      }
    });
  }

  // Emits the SKU with this id or fails. An empty result is turned into an
  // EmptyResultSetException, so subscribers get that error rather than a null value.
  @Override
  public Single<SkuInCart> getById(final int id) {
    final String _sql = "SELECT * FROM skus WHERE id = ?";
    // The id is bound once, so resubscribing looks up the same id again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<SkuInCart>() {
      @Override
      public SkuInCart call() throws Exception {
        // Runs on subscription, once per subscriber, reading whatever the table holds at that
        // moment.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHasTax = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTax");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
          final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
          final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "colorId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
          final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discountAmount");
          final int _cursorIndexOfDisplayStock = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStock");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfSizeId = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeId");
          final int _cursorIndexOfSkuImages = CursorUtil.getColumnIndexOrThrow(_cursor, "skuImages");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeType");
          final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
          final int _cursorIndexOfHasWarranty = CursorUtil.getColumnIndexOrThrow(_cursor, "hasWarranty");
          final int _cursorIndexOfIsQuantityExceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "isQuantityExceeded");
          final int _cursorIndexOfIsOnSales = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnSales");
          final int _cursorIndexOfIsDiscountTypePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiscountTypePercentage");
          final int _cursorIndexOfIsWholeSale = CursorUtil.getColumnIndexOrThrow(_cursor, "isWholeSale");
          final int _cursorIndexOfCartId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartId");
          final int _cursorIndexOfColor_colorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "color_colorCode");
          final int _cursorIndexOfColor_createdAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_createdAt");
          final int _cursorIndexOfColor_deletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_deletedAt");
          final int _cursorIndexOfColor_id = CursorUtil.getColumnIndexOrThrow(_cursor, "color_id");
          final int _cursorIndexOfColor_name = CursorUtil.getColumnIndexOrThrow(_cursor, "color_name");
          final int _cursorIndexOfColor_updatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_updatedAt");
          final int _cursorIndexOfSize_createdAt = CursorUtil.getColumnIndexOrThrow(_cursor, "size_createdAt");
          final int _cursorIndexOfSize_eu = CursorUtil.getColumnIndexOrThrow(_cursor, "size_eu");
          final int _cursorIndexOfSize_id = CursorUtil.getColumnIndexOrThrow(_cursor, "size_id");
          final int _cursorIndexOfSize_intl = CursorUtil.getColumnIndexOrThrow(_cursor, "size_intl");
          final int _cursorIndexOfSize_uk = CursorUtil.getColumnIndexOrThrow(_cursor, "size_uk");
          final int _cursorIndexOfSize_us = CursorUtil.getColumnIndexOrThrow(_cursor, "size_us");
          final int _cursorIndexOfSize_yearBasedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size_yearBasedSize");
          final SkuInCart _result;
          // moveToFirst reads only the first matching row, and any further row with the same id is
          // ignored. An empty cursor leaves the result null.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpHasTax;
            _tmpHasTax = _cursor.getInt(_cursorIndexOfHasTax);
            final String _tmpProductName;
            _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            final String _tmpBrandName;
            _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
            final int _tmpColorId;
            _tmpColorId = _cursor.getInt(_cursorIndexOfColorId);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            final String _tmpDeletedAt;
            _tmpDeletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
            final double _tmpDiscountAmount;
            _tmpDiscountAmount = _cursor.getDouble(_cursorIndexOfDiscountAmount);
            final int _tmpDisplayStock;
            _tmpDisplayStock = _cursor.getInt(_cursorIndexOfDisplayStock);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            final int _tmpSizeId;
            _tmpSizeId = _cursor.getInt(_cursorIndexOfSizeId);
            final List<Image> _tmpSkuImages;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfSkuImages);
            _tmpSkuImages = __imageTypeConverter.fromJsonToList(_tmp);
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            final int _tmpQuantity;
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            final String _tmpSizeType;
            _tmpSizeType = _cursor.getString(_cursorIndexOfSizeType);
            final double _tmpPoints;
            _tmpPoints = _cursor.getDouble(_cursorIndexOfPoints);
            final int _tmpHasWarranty;
            _tmpHasWarranty = _cursor.getInt(_cursorIndexOfHasWarranty);
            final boolean _tmpIsQuantityExceeded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsQuantityExceeded);
            _tmpIsQuantityExceeded = _tmp_1 != 0;
            final int _tmpIsOnSales;
            _tmpIsOnSales = _cursor.getInt(_cursorIndexOfIsOnSales);
            final int _tmpIsDiscountTypePercentage;
            _tmpIsDiscountTypePercentage = _cursor.getInt(_cursorIndexOfIsDiscountTypePercentage);
            final Boolean _tmpIsWholeSale;
            final Integer _tmp_2;
            // isNull keeps a stored NULL as a null Boolean rather than false.
            if (_cursor.isNull(_cursorIndexOfIsWholeSale)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsWholeSale);
            }
            if (_tmp_2 == null) {
              _tmpIsWholeSale = null;
            } else {
              _tmpIsWholeSale = _tmp_2 != 0;
            }
            final Integer _tmpCartId;
            if (_cursor.isNull(_cursorIndexOfCartId)) {
              _tmpCartId = null;
            } else {
              _tmpCartId = _cursor.getInt(_cursorIndexOfCartId);
            }
            final Color _tmpColor;
            // The Color is rebuilt unless all six of its columns are NULL.
            if (!(_cursor.isNull(_cursorIndexOfColor_colorCode) && _cursor.isNull(_cursorIndexOfColor_createdAt) && _cursor.isNull(_cursorIndexOfColor_deletedAt) && _cursor.isNull(_cursorIndexOfColor_id) && _cursor.isNull(_cursorIndexOfColor_name) && _cursor.isNull(_cursorIndexOfColor_updatedAt))) {
              final String _tmpColorCode;
              _tmpColorCode = _cursor.getString(_cursorIndexOfColor_colorCode);
              final String _tmpCreatedAt_1;
              _tmpCreatedAt_1 = _cursor.getString(_cursorIndexOfColor_createdAt);
              final String _tmpDeletedAt_1;
              _tmpDeletedAt_1 = _cursor.getString(_cursorIndexOfColor_deletedAt);
              final int _tmpId_1;
              _tmpId_1 = _cursor.getInt(_cursorIndexOfColor_id);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfColor_name);
              final String _tmpUpdatedAt_1;
              _tmpUpdatedAt_1 = _cursor.getString(_cursorIndexOfColor_updatedAt);
              _tmpColor = new Color(_tmpColorCode,_tmpCreatedAt_1,_tmpDeletedAt_1,_tmpId_1,_tmpName,_tmpUpdatedAt_1);
            } else {
              _tmpColor = null;
            }
            final Size _tmpSize;
            if (!(_cursor.isNull(_cursorIndexOfSize_createdAt) && _cursor.isNull(_cursorIndexOfSize_eu) && _cursor.isNull(_cursorIndexOfSize_id) && _cursor.isNull(_cursorIndexOfSize_intl) && _cursor.isNull(_cursorIndexOfSize_uk) && _cursor.isNull(_cursorIndexOfSize_us) && _cursor.isNull(_cursorIndexOfSize_yearBasedSize))) {
              final String _tmpCreatedAt_2;
              _tmpCreatedAt_2 = _cursor.getString(_cursorIndexOfSize_createdAt);
              final Integer _tmpEu;
              if (_cursor.isNull(_cursorIndexOfSize_eu)) {
                _tmpEu = null;
              } else {
                _tmpEu = _cursor.getInt(_cursorIndexOfSize_eu);
              }
              final int _tmpId_2;
              _tmpId_2 = _cursor.getInt(_cursorIndexOfSize_id);
              final String _tmpIntl;
              _tmpIntl = _cursor.getString(_cursorIndexOfSize_intl);
              final Integer _tmpUk;
              if (_cursor.isNull(_cursorIndexOfSize_uk)) {
                _tmpUk = null;
              } else {
                _tmpUk = _cursor.getInt(_cursorIndexOfSize_uk);
              }
              final int _tmpUs;
              _tmpUs = _cursor.getInt(_cursorIndexOfSize_us);
              final String _tmpYearBasedSize;
              _tmpYearBasedSize = _cursor.getString(_cursorIndexOfSize_yearBasedSize);
              _tmpSize = new Size(_tmpCreatedAt_2,_tmpEu,_tmpId_2,_tmpIntl,_tmpUk,_tmpUs,_tmpYearBasedSize);
            } else {
              _tmpSize = null;
            }
            // Built in the same constructor order as the list readers.
            _result = new SkuInCart(_tmpId,_tmpColor,_tmpHasTax,_tmpProductName,_tmpBrandName,_tmpColorId,_tmpCreatedAt,_tmpDeletedAt,_tmpDiscountAmount,_tmpDisplayStock,_tmpPrice,_tmpProductId,_tmpSize,_tmpSizeId,_tmpSkuImages,_tmpUpdatedAt,_tmpQuantity,_tmpSizeType,_tmpPoints,_tmpHasWarranty,_tmpIsQuantityExceeded,_tmpIsOnSales,_tmpIsDiscountTypePercentage,_tmpIsWholeSale,_tmpCartId);
          } else {
            _result = null;
          }
          // A null result can only come from the empty-cursor branch above, so this throw means no
          // row had the id.
          if(_result == null) {
            // The message carries the SQL text with its placeholder, not the id value, so it names
            // the failed query but not the id.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed even when the empty-result exception is thrown.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query with its bound id is released when the callable is collected.
        _statement.release();
      }
    });
  }

  // Blocking lookup by id that returns null when no row matches, whereas getById fails its Single
  // instead. Callers must check for null.
  @Override
  public SkuInCart getCartById(final int id) {
    final String _sql = "SELECT * FROM skus WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound before the guard and the query run; each call acquires and binds its own
    // pooled query.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The query runs at once on the calling thread, so Room's main-thread check applies here too.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHasTax = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTax");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
      final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "colorId");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
      final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discountAmount");
      final int _cursorIndexOfDisplayStock = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStock");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfSizeId = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeId");
      final int _cursorIndexOfSkuImages = CursorUtil.getColumnIndexOrThrow(_cursor, "skuImages");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeType");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
      final int _cursorIndexOfHasWarranty = CursorUtil.getColumnIndexOrThrow(_cursor, "hasWarranty");
      final int _cursorIndexOfIsQuantityExceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "isQuantityExceeded");
      final int _cursorIndexOfIsOnSales = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnSales");
      final int _cursorIndexOfIsDiscountTypePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiscountTypePercentage");
      final int _cursorIndexOfIsWholeSale = CursorUtil.getColumnIndexOrThrow(_cursor, "isWholeSale");
      final int _cursorIndexOfCartId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartId");
      final int _cursorIndexOfColor_colorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "color_colorCode");
      final int _cursorIndexOfColor_createdAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_createdAt");
      final int _cursorIndexOfColor_deletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_deletedAt");
      final int _cursorIndexOfColor_id = CursorUtil.getColumnIndexOrThrow(_cursor, "color_id");
      final int _cursorIndexOfColor_name = CursorUtil.getColumnIndexOrThrow(_cursor, "color_name");
      final int _cursorIndexOfColor_updatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_updatedAt");
      final int _cursorIndexOfSize_createdAt = CursorUtil.getColumnIndexOrThrow(_cursor, "size_createdAt");
      final int _cursorIndexOfSize_eu = CursorUtil.getColumnIndexOrThrow(_cursor, "size_eu");
      final int _cursorIndexOfSize_id = CursorUtil.getColumnIndexOrThrow(_cursor, "size_id");
      final int _cursorIndexOfSize_intl = CursorUtil.getColumnIndexOrThrow(_cursor, "size_intl");
      final int _cursorIndexOfSize_uk = CursorUtil.getColumnIndexOrThrow(_cursor, "size_uk");
      final int _cursorIndexOfSize_us = CursorUtil.getColumnIndexOrThrow(_cursor, "size_us");
      final int _cursorIndexOfSize_yearBasedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size_yearBasedSize");
      final SkuInCart _result;
      // Only the first row is read; an empty cursor leads to the null result below.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpHasTax;
        _tmpHasTax = _cursor.getInt(_cursorIndexOfHasTax);
        final String _tmpProductName;
        _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        final String _tmpBrandName;
        _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        final int _tmpColorId;
        _tmpColorId = _cursor.getInt(_cursorIndexOfColorId);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        final String _tmpDeletedAt;
        _tmpDeletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
        final double _tmpDiscountAmount;
        _tmpDiscountAmount = _cursor.getDouble(_cursorIndexOfDiscountAmount);
        final int _tmpDisplayStock;
        _tmpDisplayStock = _cursor.getInt(_cursorIndexOfDisplayStock);
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        final int _tmpProductId;
        _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
        final int _tmpSizeId;
        _tmpSizeId = _cursor.getInt(_cursorIndexOfSizeId);
        final List<Image> _tmpSkuImages;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSkuImages);
        _tmpSkuImages = __imageTypeConverter.fromJsonToList(_tmp);
        final String _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        final String _tmpSizeType;
        _tmpSizeType = _cursor.getString(_cursorIndexOfSizeType);
        final double _tmpPoints;
        _tmpPoints = _cursor.getDouble(_cursorIndexOfPoints);
        final int _tmpHasWarranty;
        _tmpHasWarranty = _cursor.getInt(_cursorIndexOfHasWarranty);
        final boolean _tmpIsQuantityExceeded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsQuantityExceeded);
        _tmpIsQuantityExceeded = _tmp_1 != 0;
        final int _tmpIsOnSales;
        _tmpIsOnSales = _cursor.getInt(_cursorIndexOfIsOnSales);
        final int _tmpIsDiscountTypePercentage;
        _tmpIsDiscountTypePercentage = _cursor.getInt(_cursorIndexOfIsDiscountTypePercentage);
        final Boolean _tmpIsWholeSale;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsWholeSale)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsWholeSale);
        }
        if (_tmp_2 == null) {
          _tmpIsWholeSale = null;
        } else {
          _tmpIsWholeSale = _tmp_2 != 0;
        }
        final Integer _tmpCartId;
        if (_cursor.isNull(_cursorIndexOfCartId)) {
          _tmpCartId = null;
        } else {
          _tmpCartId = _cursor.getInt(_cursorIndexOfCartId);
        }
        final Color _tmpColor;
        // The Color is null only when its six columns are all NULL.
        if (!(_cursor.isNull(_cursorIndexOfColor_colorCode) && _cursor.isNull(_cursorIndexOfColor_createdAt) && _cursor.isNull(_cursorIndexOfColor_deletedAt) && _cursor.isNull(_cursorIndexOfColor_id) && _cursor.isNull(_cursorIndexOfColor_name) && _cursor.isNull(_cursorIndexOfColor_updatedAt))) {
          final String _tmpColorCode;
          _tmpColorCode = _cursor.getString(_cursorIndexOfColor_colorCode);
          final String _tmpCreatedAt_1;
          _tmpCreatedAt_1 = _cursor.getString(_cursorIndexOfColor_createdAt);
          final String _tmpDeletedAt_1;
          _tmpDeletedAt_1 = _cursor.getString(_cursorIndexOfColor_deletedAt);
          final int _tmpId_1;
          _tmpId_1 = _cursor.getInt(_cursorIndexOfColor_id);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfColor_name);
          final String _tmpUpdatedAt_1;
          _tmpUpdatedAt_1 = _cursor.getString(_cursorIndexOfColor_updatedAt);
          _tmpColor = new Color(_tmpColorCode,_tmpCreatedAt_1,_tmpDeletedAt_1,_tmpId_1,_tmpName,_tmpUpdatedAt_1);
        } else {
          _tmpColor = null;
        }
        final Size _tmpSize;
        if (!(_cursor.isNull(_cursorIndexOfSize_createdAt) && _cursor.isNull(_cursorIndexOfSize_eu) && _cursor.isNull(_cursorIndexOfSize_id) && _cursor.isNull(_cursorIndexOfSize_intl) && _cursor.isNull(_cursorIndexOfSize_uk) && _cursor.isNull(_cursorIndexOfSize_us) && _cursor.isNull(_cursorIndexOfSize_yearBasedSize))) {
          final String _tmpCreatedAt_2;
          _tmpCreatedAt_2 = _cursor.getString(_cursorIndexOfSize_createdAt);
          final Integer _tmpEu;
          if (_cursor.isNull(_cursorIndexOfSize_eu)) {
            _tmpEu = null;
          } else {
            _tmpEu = _cursor.getInt(_cursorIndexOfSize_eu);
          }
          final int _tmpId_2;
          _tmpId_2 = _cursor.getInt(_cursorIndexOfSize_id);
          final String _tmpIntl;
          _tmpIntl = _cursor.getString(_cursorIndexOfSize_intl);
          final Integer _tmpUk;
          if (_cursor.isNull(_cursorIndexOfSize_uk)) {
            _tmpUk = null;
          } else {
            _tmpUk = _cursor.getInt(_cursorIndexOfSize_uk);
          }
          final int _tmpUs;
          _tmpUs = _cursor.getInt(_cursorIndexOfSize_us);
          final String _tmpYearBasedSize;
          _tmpYearBasedSize = _cursor.getString(_cursorIndexOfSize_yearBasedSize);
          _tmpSize = new Size(_tmpCreatedAt_2,_tmpEu,_tmpId_2,_tmpIntl,_tmpUk,_tmpUs,_tmpYearBasedSize);
        } else {
          _tmpSize = null;
        }
        _result = new SkuInCart(_tmpId,_tmpColor,_tmpHasTax,_tmpProductName,_tmpBrandName,_tmpColorId,_tmpCreatedAt,_tmpDeletedAt,_tmpDiscountAmount,_tmpDisplayStock,_tmpPrice,_tmpProductId,_tmpSize,_tmpSizeId,_tmpSkuImages,_tmpUpdatedAt,_tmpQuantity,_tmpSizeType,_tmpPoints,_tmpHasWarranty,_tmpIsQuantityExceeded,_tmpIsOnSales,_tmpIsDiscountTypePercentage,_tmpIsWholeSale,_tmpCartId);
      } else {
        _result = null;
      }
      // The null result reaches the caller directly; a missing id raises no exception.
      return _result;
    } finally {
      // The cursor and the query are both freed before returning, since nothing reruns this
      // lookup.
      _cursor.close();
      _statement.release();
    }
  }

  // Matches on productId, not on the SKU id. The LiveData's value is the first matching row, or
  // null when none match. If several SKUs share a productId, only one is emitted, and with no
  // ORDER BY SQLite picks which.
  @Override
  public LiveData<SkuInCart> getCartItemById(final int productId) {
    final String _sql = "SELECT * FROM skus WHERE productId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // productId is bound once, so the LiveData watches that one product for its whole life.
    _statement.bindLong(_argIndex, productId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"skus"}, false, new Callable<SkuInCart>() {
      @Override
      public SkuInCart call() throws Exception {
        // Reruns whenever skus changes, so the emitted SKU follows inserts, updates and deletes of
        // matching rows.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHasTax = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTax");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
          final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
          final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "colorId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
          final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discountAmount");
          final int _cursorIndexOfDisplayStock = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStock");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfSizeId = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeId");
          final int _cursorIndexOfSkuImages = CursorUtil.getColumnIndexOrThrow(_cursor, "skuImages");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeType");
          final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
          final int _cursorIndexOfHasWarranty = CursorUtil.getColumnIndexOrThrow(_cursor, "hasWarranty");
          final int _cursorIndexOfIsQuantityExceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "isQuantityExceeded");
          final int _cursorIndexOfIsOnSales = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnSales");
          final int _cursorIndexOfIsDiscountTypePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiscountTypePercentage");
          final int _cursorIndexOfIsWholeSale = CursorUtil.getColumnIndexOrThrow(_cursor, "isWholeSale");
          final int _cursorIndexOfCartId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartId");
          final int _cursorIndexOfColor_colorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "color_colorCode");
          final int _cursorIndexOfColor_createdAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_createdAt");
          final int _cursorIndexOfColor_deletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_deletedAt");
          final int _cursorIndexOfColor_id = CursorUtil.getColumnIndexOrThrow(_cursor, "color_id");
          final int _cursorIndexOfColor_name = CursorUtil.getColumnIndexOrThrow(_cursor, "color_name");
          final int _cursorIndexOfColor_updatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_updatedAt");
          final int _cursorIndexOfSize_createdAt = CursorUtil.getColumnIndexOrThrow(_cursor, "size_createdAt");
          final int _cursorIndexOfSize_eu = CursorUtil.getColumnIndexOrThrow(_cursor, "size_eu");
          final int _cursorIndexOfSize_id = CursorUtil.getColumnIndexOrThrow(_cursor, "size_id");
          final int _cursorIndexOfSize_intl = CursorUtil.getColumnIndexOrThrow(_cursor, "size_intl");
          final int _cursorIndexOfSize_uk = CursorUtil.getColumnIndexOrThrow(_cursor, "size_uk");
          final int _cursorIndexOfSize_us = CursorUtil.getColumnIndexOrThrow(_cursor, "size_us");
          final int _cursorIndexOfSize_yearBasedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size_yearBasedSize");
          final SkuInCart _result;
          // moveToFirst returns false when no row has this productId, and the LiveData then holds
          // null.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpHasTax;
            _tmpHasTax = _cursor.getInt(_cursorIndexOfHasTax);
            final String _tmpProductName;
            _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            final String _tmpBrandName;
            _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
            final int _tmpColorId;
            _tmpColorId = _cursor.getInt(_cursorIndexOfColorId);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            final String _tmpDeletedAt;
            _tmpDeletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
            final double _tmpDiscountAmount;
            _tmpDiscountAmount = _cursor.getDouble(_cursorIndexOfDiscountAmount);
            final int _tmpDisplayStock;
            _tmpDisplayStock = _cursor.getInt(_cursorIndexOfDisplayStock);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            final int _tmpSizeId;
            _tmpSizeId = _cursor.getInt(_cursorIndexOfSizeId);
            final List<Image> _tmpSkuImages;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfSkuImages);
            _tmpSkuImages = __imageTypeConverter.fromJsonToList(_tmp);
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            final int _tmpQuantity;
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            final String _tmpSizeType;
            _tmpSizeType = _cursor.getString(_cursorIndexOfSizeType);
            final double _tmpPoints;
            _tmpPoints = _cursor.getDouble(_cursorIndexOfPoints);
            final int _tmpHasWarranty;
            _tmpHasWarranty = _cursor.getInt(_cursorIndexOfHasWarranty);
            final boolean _tmpIsQuantityExceeded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsQuantityExceeded);
            _tmpIsQuantityExceeded = _tmp_1 != 0;
            final int _tmpIsOnSales;
            _tmpIsOnSales = _cursor.getInt(_cursorIndexOfIsOnSales);
            final int _tmpIsDiscountTypePercentage;
            _tmpIsDiscountTypePercentage = _cursor.getInt(_cursorIndexOfIsDiscountTypePercentage);
            final Boolean _tmpIsWholeSale;
            final Integer _tmp_2;
            // A stored NULL isWholeSale stays null here as in the other readers.
            if (_cursor.isNull(_cursorIndexOfIsWholeSale)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsWholeSale);
            }
            if (_tmp_2 == null) {
              _tmpIsWholeSale = null;
            } else {
              _tmpIsWholeSale = _tmp_2 != 0;
            }
            final Integer _tmpCartId;
            if (_cursor.isNull(_cursorIndexOfCartId)) {
              _tmpCartId = null;
            } else {
              _tmpCartId = _cursor.getInt(_cursorIndexOfCartId);
            }
            final Color _tmpColor;
            // The Color is rebuilt unless its six columns are all NULL.
            if (!(_cursor.isNull(_cursorIndexOfColor_colorCode) && _cursor.isNull(_cursorIndexOfColor_createdAt) && _cursor.isNull(_cursorIndexOfColor_deletedAt) && _cursor.isNull(_cursorIndexOfColor_id) && _cursor.isNull(_cursorIndexOfColor_name) && _cursor.isNull(_cursorIndexOfColor_updatedAt))) {
              final String _tmpColorCode;
              _tmpColorCode = _cursor.getString(_cursorIndexOfColor_colorCode);
              final String _tmpCreatedAt_1;
              _tmpCreatedAt_1 = _cursor.getString(_cursorIndexOfColor_createdAt);
              final String _tmpDeletedAt_1;
              _tmpDeletedAt_1 = _cursor.getString(_cursorIndexOfColor_deletedAt);
              final int _tmpId_1;
              _tmpId_1 = _cursor.getInt(_cursorIndexOfColor_id);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfColor_name);
              final String _tmpUpdatedAt_1;
              _tmpUpdatedAt_1 = _cursor.getString(_cursorIndexOfColor_updatedAt);
              _tmpColor = new Color(_tmpColorCode,_tmpCreatedAt_1,_tmpDeletedAt_1,_tmpId_1,_tmpName,_tmpUpdatedAt_1);
            } else {
              _tmpColor = null;
            }
            final Size _tmpSize;
            if (!(_cursor.isNull(_cursorIndexOfSize_createdAt) && _cursor.isNull(_cursorIndexOfSize_eu) && _cursor.isNull(_cursorIndexOfSize_id) && _cursor.isNull(_cursorIndexOfSize_intl) && _cursor.isNull(_cursorIndexOfSize_uk) && _cursor.isNull(_cursorIndexOfSize_us) && _cursor.isNull(_cursorIndexOfSize_yearBasedSize))) {
              final String _tmpCreatedAt_2;
              _tmpCreatedAt_2 = _cursor.getString(_cursorIndexOfSize_createdAt);
              final Integer _tmpEu;
              if (_cursor.isNull(_cursorIndexOfSize_eu)) {
                _tmpEu = null;
              } else {
                _tmpEu = _cursor.getInt(_cursorIndexOfSize_eu);
              }
              final int _tmpId_2;
              _tmpId_2 = _cursor.getInt(_cursorIndexOfSize_id);
              final String _tmpIntl;
              _tmpIntl = _cursor.getString(_cursorIndexOfSize_intl);
              final Integer _tmpUk;
              if (_cursor.isNull(_cursorIndexOfSize_uk)) {
                _tmpUk = null;
              } else {
                _tmpUk = _cursor.getInt(_cursorIndexOfSize_uk);
              }
              final int _tmpUs;
              _tmpUs = _cursor.getInt(_cursorIndexOfSize_us);
              final String _tmpYearBasedSize;
              _tmpYearBasedSize = _cursor.getString(_cursorIndexOfSize_yearBasedSize);
              _tmpSize = new Size(_tmpCreatedAt_2,_tmpEu,_tmpId_2,_tmpIntl,_tmpUk,_tmpUs,_tmpYearBasedSize);
            } else {
              _tmpSize = null;
            }
            _result = new SkuInCart(_tmpId,_tmpColor,_tmpHasTax,_tmpProductName,_tmpBrandName,_tmpColorId,_tmpCreatedAt,_tmpDeletedAt,_tmpDiscountAmount,_tmpDisplayStock,_tmpPrice,_tmpProductId,_tmpSize,_tmpSizeId,_tmpSkuImages,_tmpUpdatedAt,_tmpQuantity,_tmpSizeType,_tmpPoints,_tmpHasWarranty,_tmpIsQuantityExceeded,_tmpIsOnSales,_tmpIsDiscountTypePercentage,_tmpIsWholeSale,_tmpCartId);
          } else {
            _result = null;
          }
          // Unlike getById, a missing row is not an error here: observers receive null and must
          // handle it.
          return _result;
        } finally {
          // Closed after each run; reruns open a new cursor over the same bound query.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query is held as long as this LiveData can rerun and is released when the
        // callable is collected.
        _statement.release();
      }
    });
  }
}
