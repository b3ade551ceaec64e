/*
 * Stores wishlist entries in the SQLite table favorites through Room and reads them back. Writes
 * go through an insertion adapter, a deletion adapter or one of two reusable DELETE statements,
 * and each one runs inside its own transaction within a deferred RxJava Single. Reads run SELECT
 * queries and rebuild each SkuInWishList from the row. The nested Color and Size objects are
 * spread over columns with the color_ and size_ prefixes, and the image list is stored as one text
 * column through ImageTypeConverter. getAll returns LiveData that reruns its query whenever
 * favorites changes. The other reads return a Single that queries once for each subscription.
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
import com.zalvebex.shared_logic.network.responses.SkuInWishList;
import com.zalvebex.shared_logic.persistence.typeconverter.ImageTypeConverter;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements WishlistDao against one RoomDatabase. The insert and select column sets must stay
 * aligned: bind writes 34 columns by position, and every read looks the same 34 columns up by
 * name, so adding or renaming a field means changing the INSERT text, the bind positions and all
 * four read methods together.
 */
@SuppressWarnings("unchecked")
public final class WishlistDao_Impl implements WishlistDao {
  /**
   * Every adapter, shared statement and query built here is tied to this database. Each write
   * calls beginTransaction and endTransaction on it, and the reads pass it to DBUtil.query and to
   * its invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * One converter instance serves both directions: bind uses fromListToJson to turn the skuImages
   * list into the text of column 13, and every read method uses fromJsonToList on the skuImages
   * column to get the list back.
   */
  private final ImageTypeConverter __imageTypeConverter = new ImageTypeConverter();

  /**
   * Builds and binds the INSERT OR REPLACE statement for one entity. insert and insertAll reuse
   * it, so both share the same conflict behaviour and column mapping.
   */
  private final EntityInsertionAdapter<SkuInWishList> __insertionAdapterOfSkuInWishList;

  /**
   * Deletes one entity by its id. delete uses it and gets back the number of rows it removed.
   */
  private final EntityDeletionOrUpdateAdapter<SkuInWishList> __deletionAdapterOfSkuInWishList;

  /**
   * Reusable statement that empties the whole table. deleteAll acquires it, runs it and releases
   * it on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement with one placeholder for the id. deleteById binds a fresh id into it on
   * each call before running it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * The constructor only builds the adapters and statement holders. The SQL text they return is
   * used once a write method actually runs.
   */
  public WishlistDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSkuInWishList = new EntityInsertionAdapter<SkuInWishList>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that collides on a unique column such as id makes SQLite
        // delete the old row and insert the new one, so saving an entry that is already there
        // overwrites it instead of failing. The 34 placeholders are filled by position in bind
        // below, and the columns from color_colorCode onward hold the flattened Color and Size
        // fields.
        return "INSERT OR REPLACE INTO `favorites` (`id`,`hasTax`,`productName`,`brandName`,`colorId`,`createdAt`,`deletedAt`,`discountAmount`,`displayStock`,`price`,`productId`,`sizeId`,`skuImages`,`updatedAt`,`quantity`,`sizeType`,`isOnSales`,`isDiscountTypePercentage`,`cartCount`,`isWholeSale`,`orderNo`,`color_colorCode`,`color_createdAt`,`color_deletedAt`,`color_id`,`color_name`,`color_updatedAt`,`size_createdAt`,`size_eu`,`size_id`,`size_intl`,`size_uk`,`size_us`,`size_yearBasedSize`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SkuInWishList value) {
        // Each bind index here is the 1-based position of its column in the INSERT list above, so
        // index 1 is id and index 34 is size_yearBasedSize. Moving a column in one place but not
        // the other would write values into the wrong columns without any error.
        stmt.bindLong(1, value.getId());
        // Int-typed fields such as hasTax, colorId, displayStock, productId, sizeId, quantity and
        // cartCount are bound directly with bindLong, so these columns never receive NULL from
        // this adapter.
        stmt.bindLong(2, value.getHasTax());
        // bindString is not given a null here. Every nullable text field is checked first and sent
        // to bindNull instead, and the same pattern repeats for brandName, createdAt, deletedAt,
        // updatedAt, sizeType and the nested text fields.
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
        // discountAmount and price go in as floating-point values, and the read methods take them
        // back with getDouble.
        stmt.bindDouble(8, value.getDiscountAmount());
        stmt.bindLong(9, value.getDisplayStock());
        stmt.bindDouble(10, value.getPrice());
        stmt.bindLong(11, value.getProductId());
        stmt.bindLong(12, value.getSizeId());
        // The image list is first turned into a single string. If the converter returns null,
        // column 13 gets NULL, and on read that NULL goes back through fromJsonToList.
        final String _tmp = __imageTypeConverter.fromListToJson(value.getSkuImages());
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
        // isOnSales and isDiscountTypePercentage are passed to bindLong unchanged. Whatever
        // integer the getters return is what gets stored, and the reads give the same integer back
        // without any mapping to true or false.
        stmt.bindLong(17, value.isOnSales());
        stmt.bindLong(18, value.isDiscountTypePercentage());
        stmt.bindLong(19, value.getCartCount());
        // isWholeSale is a nullable Boolean stored in three states: null becomes NULL, true
        // becomes 1 and false becomes 0. This lets a read tell "not set" apart from "false".
        final Integer _tmp_1;
        if (value.isWholeSale() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isWholeSale() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_1);
        }
        // orderNo is a boxed Integer, so a missing order number is stored as NULL instead of 0,
        // and the reads keep that difference.
        if (value.getOrderNo() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getOrderNo());
        }
        // Color is embedded rather than kept in its own table: its six fields fill columns 22 to
        // 27. For example, a Color with id 5 and name "Red" puts 5 in color_id and "Red" in
        // color_name, and any null text fields become NULL.
        final Color _tmpColor = value.getColor();
        if (_tmpColor != null) {
          if (_tmpColor.getColorCode() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpColor.getColorCode());
          }
          if (_tmpColor.getCreatedAt() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpColor.getCreatedAt());
          }
          if (_tmpColor.getDeletedAt() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpColor.getDeletedAt());
          }
          // When a Color is present, color_id is always a number, because getId is bound with
          // bindLong. The read methods therefore always see at least one non-NULL color column for
          // such a row and rebuild a Color object, even if every text field of that Color was
          // null.
          stmt.bindLong(25, _tmpColor.getId());
          if (_tmpColor.getName() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpColor.getName());
          }
          if (_tmpColor.getUpdatedAt() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpColor.getUpdatedAt());
          }
        } else {
          // A null Color writes NULL into all six color columns. That all-NULL pattern is exactly
          // what the read methods look for when they return a null Color, so a null Color is
          // stored and read back as null.
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
        }
        // Size is embedded the same way in columns 28 to 34. eu and uk are nullable numbers, id
        // and us are plain numbers, and createdAt, intl and yearBasedSize are text.
        final Size _tmpSize = value.getSize();
        if (_tmpSize != null) {
          if (_tmpSize.getCreatedAt() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpSize.getCreatedAt());
          }
          if (_tmpSize.getEu() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindLong(29, _tmpSize.getEu());
          }
          // size_id and size_us are always bound as numbers when a Size exists, so a stored Size
          // never turns into an all-NULL group and always reads back as a Size object.
          stmt.bindLong(30, _tmpSize.getId());
          if (_tmpSize.getIntl() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpSize.getIntl());
          }
          if (_tmpSize.getUk() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindLong(32, _tmpSize.getUk());
          }
          stmt.bindLong(33, _tmpSize.getUs());
          if (_tmpSize.getYearBasedSize() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpSize.getYearBasedSize());
          }
        } else {
          // A null Size writes NULL into all seven size columns, which the reads treat as "no
          // Size".
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
        }
      }
    };
    this.__deletionAdapterOfSkuInWishList = new EntityDeletionOrUpdateAdapter<SkuInWishList>(__db) {
      @Override
      public String createQuery() {
        // The DELETE matches on id alone, so all other fields of the passed entity are ignored. An
        // entity whose id has no stored row removes nothing.
        return "DELETE FROM `favorites` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SkuInWishList value) {
        // Only the id is bound, into the single placeholder of the DELETE above.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This statement has no WHERE clause, so it removes every row in favorites.
        final String _query = "DELETE FROM favorites";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is filled with the caller's id in deleteById just before the
        // statement runs.
        final String _query = "DELETE FROM favorites WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Nothing touches the database until the returned Single is subscribed to, and each new
   * subscription runs the insert again. The emitted value is the row id SQLite gives the inserted
   * row.
   */
  @Override
  public Single<Long> insert(final SkuInWishList sku) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The insert runs inside an explicit transaction, so a failure leaves the table as it was.
        __db.beginTransaction();
        try {
          // insertAndReturnId runs the INSERT OR REPLACE through the adapter and returns the rowid
          // of the new row, which the Single then emits.
          final Long _result = __insertionAdapterOfSkuInWishList.insertAndReturnId(sku);
          // Only this call marks the transaction as successful. If the insert throws, this line is
          // skipped, endTransaction in the finally rolls back, and the exception reaches the
          // subscriber as an error.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Inserts the whole list in one transaction and emits one row id for each entity, in list order.
   * An empty list commits nothing and emits an empty list.
   */
  @Override
  public Single<List<Long>> insertAll(final List<SkuInWishList> skus) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // If any entity in the list fails to insert, the exception skips
          // setTransactionSuccessful, and endTransaction rolls back the rows already inserted in
          // this call, so the batch is all or nothing.
          final List<Long> _result = __insertionAdapterOfSkuInWishList.insertAndReturnIdsList(skus);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Emits how many rows were removed: 1 when a row with sku's id exists and 0 when it does not.
   * The delete is deferred until subscription like the other writes.
   */
  @Override
  public Single<Integer> delete(final SkuInWishList sku) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The counter starts at 0 and handle adds the row count reported for this one DELETE, so a
        // missing id emits 0, not an error.
        int _total = 0;
        __db.beginTransaction();
        try {
          _total +=__deletionAdapterOfSkuInWishList.handle(sku);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Empties the table and emits the number of rows removed. For example, a table holding three
   * entries emits 3, and an already empty table emits 0.
   */
  @Override
  public Single<Integer> deleteAll() {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is acquired before the transaction starts and released in the
        // finally after the transaction ends. This returns it for reuse even when the DELETE
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the count of rows the statement changed, and the Single
          // emits that count.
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

  @Override
  public Single<Integer> deleteById(final int id) {
    // The result is the number of rows removed, 1 for a stored id and 0 otherwise. Active getAll
    // observers then receive the list without that row.
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The same shared statement serves every deleteById call, so the id must be bound again on
        // each acquire. The binding happens before beginTransaction, and release in the finally
        // returns the statement for reuse.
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

  /**
   * Returns LiveData that runs the SELECT when it becomes active and again after each change to
   * favorites while it is observed. For example, a deleteById that removes a row causes a new
   * emission with the remaining rows.
   */
  @Override
  public LiveData<List<SkuInWishList>> getAll() {
    final String _sql = "SELECT * FROM favorites";
    // The query object is acquired once, when getAll is called, and not once per emission. Every
    // rerun of the callable below reuses it, because the SQL has no arguments to rebind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells the invalidation tracker which table's changes should rerun the
    // callable. The false argument means the query is not wrapped in a transaction on each run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"favorites"}, false, new Callable<List<SkuInWishList>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<SkuInWishList> call() throws Exception {
        // Each run opens a new cursor over the full table. The false argument means the cursor is
        // not copied, and null means no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, not by position in SELECT *, so the table's physical
          // column order does not matter. A column missing from the result makes
          // getColumnIndexOrThrow throw, which fails the run.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHasTax = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTax");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
          final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
          // Two separate columns exist here: colorId is a top-level field of the entry, while
          // color_id belongs to the embedded Color. The _1 suffix on the local variable keeps them
          // apart, and the same applies to sizeId and size_id.
          final int _cursorIndexOfColorId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "colorId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
          final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discountAmount");
          final int _cursorIndexOfDisplayStock = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStock");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfSizeId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeId");
          final int _cursorIndexOfSkuImages = CursorUtil.getColumnIndexOrThrow(_cursor, "skuImages");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeType");
          final int _cursorIndexOfIsOnSales = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnSales");
          final int _cursorIndexOfIsDiscountTypePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiscountTypePercentage");
          final int _cursorIndexOfCartCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cartCount");
          final int _cursorIndexOfIsWholeSale = CursorUtil.getColumnIndexOrThrow(_cursor, "isWholeSale");
          final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNo");
          final int _cursorIndexOfColorColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "color_colorCode");
          final int _cursorIndexOfColorCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_createdAt");
          final int _cursorIndexOfColorDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_deletedAt");
          final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "color_id");
          final int _cursorIndexOfColorName = CursorUtil.getColumnIndexOrThrow(_cursor, "color_name");
          final int _cursorIndexOfColorUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_updatedAt");
          final int _cursorIndexOfSizeCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "size_createdAt");
          final int _cursorIndexOfSizeEu = CursorUtil.getColumnIndexOrThrow(_cursor, "size_eu");
          final int _cursorIndexOfSizeId = CursorUtil.getColumnIndexOrThrow(_cursor, "size_id");
          final int _cursorIndexOfSizeIntl = CursorUtil.getColumnIndexOrThrow(_cursor, "size_intl");
          final int _cursorIndexOfSizeUk = CursorUtil.getColumnIndexOrThrow(_cursor, "size_uk");
          final int _cursorIndexOfSizeUs = CursorUtil.getColumnIndexOrThrow(_cursor, "size_us");
          final int _cursorIndexOfSizeYearBasedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size_yearBasedSize");
          // The list is sized to the row count ahead of time. An empty table produces an empty
          // list, which the LiveData emits as a normal value.
          final List<SkuInWishList> _result = new ArrayList<SkuInWishList>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SkuInWishList _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpHasTax;
            _tmpHasTax = _cursor.getInt(_cursorIndexOfHasTax);
            final String _tmpProductName;
            _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            final String _tmpBrandName;
            _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
            final int _tmpColorId;
            _tmpColorId = _cursor.getInt(_cursorIndexOfColorId_1);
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
            _tmpSizeId = _cursor.getInt(_cursorIndexOfSizeId_1);
            final List<Image> _tmpSkuImages;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfSkuImages);
            // The stored text, which may be NULL, goes back through the same converter instance
            // that bind used, giving the images list passed to the constructor.
            _tmpSkuImages = __imageTypeConverter.fromJsonToList(_tmp);
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            final int _tmpQuantity;
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            final String _tmpSizeType;
            _tmpSizeType = _cursor.getString(_cursorIndexOfSizeType);
            final int _tmpIsOnSales;
            _tmpIsOnSales = _cursor.getInt(_cursorIndexOfIsOnSales);
            final int _tmpIsDiscountTypePercentage;
            _tmpIsDiscountTypePercentage = _cursor.getInt(_cursorIndexOfIsDiscountTypePercentage);
            final int _tmpCartCount;
            _tmpCartCount = _cursor.getInt(_cursorIndexOfCartCount);
            final Boolean _tmpIsWholeSale;
            final Integer _tmp_1;
            // isWholeSale is read back in two steps: first NULL or an integer, then that integer
            // becomes a Boolean. This undoes the three-state encoding used in bind.
            if (_cursor.isNull(_cursorIndexOfIsWholeSale)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsWholeSale);
            }
            if (_tmp_1 == null) {
              _tmpIsWholeSale = null;
            } else {
              // Any nonzero value counts as true, so 1 and 2 both give true, 0 gives false, and
              // NULL stays null.
              _tmpIsWholeSale = _tmp_1 != 0;
            }
            final Integer _tmpOrderNo;
            // orderNo is read as null when the column is NULL instead of being forced to a number.
            // This keeps the null that bind stored for a missing order number.
            if (_cursor.isNull(_cursorIndexOfOrderNo)) {
              _tmpOrderNo = null;
            } else {
              _tmpOrderNo = _cursor.getInt(_cursorIndexOfOrderNo);
            }
            final Color _tmpColor;
            // The Color is rebuilt unless all six color columns are NULL. For example, a row with
            // only color_name set still gets a Color object whose other text fields are null,
            // while a row written with a null Color gets null here.
            if (! (_cursor.isNull(_cursorIndexOfColorColorCode) && _cursor.isNull(_cursorIndexOfColorCreatedAt) && _cursor.isNull(_cursorIndexOfColorDeletedAt) && _cursor.isNull(_cursorIndexOfColorId) && _cursor.isNull(_cursorIndexOfColorName) && _cursor.isNull(_cursorIndexOfColorUpdatedAt))) {
              final String _tmpColorCode;
              _tmpColorCode = _cursor.getString(_cursorIndexOfColorColorCode);
              final String _tmpCreatedAt_1;
              _tmpCreatedAt_1 = _cursor.getString(_cursorIndexOfColorCreatedAt);
              final String _tmpDeletedAt_1;
              _tmpDeletedAt_1 = _cursor.getString(_cursorIndexOfColorDeletedAt);
              final int _tmpId_1;
              _tmpId_1 = _cursor.getInt(_cursorIndexOfColorId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfColorName);
              final String _tmpUpdatedAt_1;
              _tmpUpdatedAt_1 = _cursor.getString(_cursorIndexOfColorUpdatedAt);
              _tmpColor = new Color(_tmpColorCode,_tmpCreatedAt_1,_tmpDeletedAt_1,_tmpId_1,_tmpName,_tmpUpdatedAt_1);
            } else {
              _tmpColor = null;
            }
            final Size _tmpSize;
            // Size follows the same rule over its seven columns: the group is treated as absent
            // only when every size column is NULL.
            if (! (_cursor.isNull(_cursorIndexOfSizeCreatedAt) && _cursor.isNull(_cursorIndexOfSizeEu) && _cursor.isNull(_cursorIndexOfSizeId) && _cursor.isNull(_cursorIndexOfSizeIntl) && _cursor.isNull(_cursorIndexOfSizeUk) && _cursor.isNull(_cursorIndexOfSizeUs) && _cursor.isNull(_cursorIndexOfSizeYearBasedSize))) {
              final String _tmpCreatedAt_2;
              _tmpCreatedAt_2 = _cursor.getString(_cursorIndexOfSizeCreatedAt);
              final Integer _tmpEu;
              // eu and uk are nullable in Size, so they are checked for NULL first, while id and
              // us are read straight as ints.
              if (_cursor.isNull(_cursorIndexOfSizeEu)) {
                _tmpEu = null;
              } else {
                _tmpEu = _cursor.getInt(_cursorIndexOfSizeEu);
              }
              final int _tmpId_2;
              _tmpId_2 = _cursor.getInt(_cursorIndexOfSizeId);
              final String _tmpIntl;
              _tmpIntl = _cursor.getString(_cursorIndexOfSizeIntl);
              final Integer _tmpUk;
              if (_cursor.isNull(_cursorIndexOfSizeUk)) {
                _tmpUk = null;
              } else {
                _tmpUk = _cursor.getInt(_cursorIndexOfSizeUk);
              }
              final int _tmpUs;
              _tmpUs = _cursor.getInt(_cursorIndexOfSizeUs);
              final String _tmpYearBasedSize;
              _tmpYearBasedSize = _cursor.getString(_cursorIndexOfSizeYearBasedSize);
              _tmpSize = new Size(_tmpCreatedAt_2,_tmpEu,_tmpId_2,_tmpIntl,_tmpUk,_tmpUs,_tmpYearBasedSize);
            } else {
              _tmpSize = null;
            }
            // The constructor's argument order is not the column order: color comes second and
            // size comes right after productId. A change to the SkuInWishList constructor must be
            // matched in all four read methods.
            _item = new SkuInWishList(_tmpId,_tmpColor,_tmpHasTax,_tmpProductName,_tmpBrandName,_tmpColorId,_tmpCreatedAt,_tmpDeletedAt,_tmpDiscountAmount,_tmpDisplayStock,_tmpPrice,_tmpProductId,_tmpSize,_tmpSizeId,_tmpSkuImages,_tmpUpdatedAt,_tmpQuantity,_tmpSizeType,_tmpIsOnSales,_tmpIsDiscountTypePercentage,_tmpCartCount,_tmpIsWholeSale,_tmpOrderNo);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in the finally on every run, including when a column lookup or a
          // conversion throws.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Same mapping as getAll but as a one-shot Single: each subscription runs the SELECT once, and
   * there is no rerun when the table changes later.
   */
  @Override
  public Single<List<SkuInWishList>> getAllSingle() {
    final String _sql = "SELECT * FROM favorites";
    // Acquired when getAllSingle is called, not when the Single is subscribed to. Several
    // subscriptions to the same Single therefore share this one query object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs inside RxRoom's Single, so an exception thrown by it, such as a missing
    // column, is delivered to the subscriber as an error.
    return RxRoom.createSingle(new Callable<List<SkuInWishList>>() {
      @Override
      protected void finalize() {
        // Released only when the callable is finalized, because the Single may be subscribed to,
        // and the query run, more than once.
        _statement.release();
      }

      @Override
      public List<SkuInWishList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHasTax = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTax");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
          final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
          final int _cursorIndexOfColorId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "colorId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
          final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discountAmount");
          final int _cursorIndexOfDisplayStock = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStock");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfSizeId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeId");
          final int _cursorIndexOfSkuImages = CursorUtil.getColumnIndexOrThrow(_cursor, "skuImages");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeType");
          final int _cursorIndexOfIsOnSales = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnSales");
          final int _cursorIndexOfIsDiscountTypePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiscountTypePercentage");
          final int _cursorIndexOfCartCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cartCount");
          final int _cursorIndexOfIsWholeSale = CursorUtil.getColumnIndexOrThrow(_cursor, "isWholeSale");
          final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNo");
          final int _cursorIndexOfColorColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "color_colorCode");
          final int _cursorIndexOfColorCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_createdAt");
          final int _cursorIndexOfColorDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_deletedAt");
          final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "color_id");
          final int _cursorIndexOfColorName = CursorUtil.getColumnIndexOrThrow(_cursor, "color_name");
          final int _cursorIndexOfColorUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_updatedAt");
          final int _cursorIndexOfSizeCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "size_createdAt");
          final int _cursorIndexOfSizeEu = CursorUtil.getColumnIndexOrThrow(_cursor, "size_eu");
          final int _cursorIndexOfSizeId = CursorUtil.getColumnIndexOrThrow(_cursor, "size_id");
          final int _cursorIndexOfSizeIntl = CursorUtil.getColumnIndexOrThrow(_cursor, "size_intl");
          final int _cursorIndexOfSizeUk = CursorUtil.getColumnIndexOrThrow(_cursor, "size_uk");
          final int _cursorIndexOfSizeUs = CursorUtil.getColumnIndexOrThrow(_cursor, "size_us");
          final int _cursorIndexOfSizeYearBasedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size_yearBasedSize");
          // Unlike getById and getByProductId, an empty table here is not an error: the loop never
          // runs and the Single emits an empty list.
          final List<SkuInWishList> _result = new ArrayList<SkuInWishList>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SkuInWishList _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpHasTax;
            _tmpHasTax = _cursor.getInt(_cursorIndexOfHasTax);
            final String _tmpProductName;
            _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            final String _tmpBrandName;
            _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
            final int _tmpColorId;
            _tmpColorId = _cursor.getInt(_cursorIndexOfColorId_1);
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
            _tmpSizeId = _cursor.getInt(_cursorIndexOfSizeId_1);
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
            final int _tmpIsOnSales;
            _tmpIsOnSales = _cursor.getInt(_cursorIndexOfIsOnSales);
            final int _tmpIsDiscountTypePercentage;
            _tmpIsDiscountTypePercentage = _cursor.getInt(_cursorIndexOfIsDiscountTypePercentage);
            final int _tmpCartCount;
            _tmpCartCount = _cursor.getInt(_cursorIndexOfCartCount);
            final Boolean _tmpIsWholeSale;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsWholeSale)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsWholeSale);
            }
            if (_tmp_1 == null) {
              _tmpIsWholeSale = null;
            } else {
              _tmpIsWholeSale = _tmp_1 != 0;
            }
            final Integer _tmpOrderNo;
            if (_cursor.isNull(_cursorIndexOfOrderNo)) {
              _tmpOrderNo = null;
            } else {
              _tmpOrderNo = _cursor.getInt(_cursorIndexOfOrderNo);
            }
            final Color _tmpColor;
            if (! (_cursor.isNull(_cursorIndexOfColorColorCode) && _cursor.isNull(_cursorIndexOfColorCreatedAt) && _cursor.isNull(_cursorIndexOfColorDeletedAt) && _cursor.isNull(_cursorIndexOfColorId) && _cursor.isNull(_cursorIndexOfColorName) && _cursor.isNull(_cursorIndexOfColorUpdatedAt))) {
              final String _tmpColorCode;
              _tmpColorCode = _cursor.getString(_cursorIndexOfColorColorCode);
              final String _tmpCreatedAt_1;
              _tmpCreatedAt_1 = _cursor.getString(_cursorIndexOfColorCreatedAt);
              final String _tmpDeletedAt_1;
              _tmpDeletedAt_1 = _cursor.getString(_cursorIndexOfColorDeletedAt);
              final int _tmpId_1;
              _tmpId_1 = _cursor.getInt(_cursorIndexOfColorId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfColorName);
              final String _tmpUpdatedAt_1;
              _tmpUpdatedAt_1 = _cursor.getString(_cursorIndexOfColorUpdatedAt);
              _tmpColor = new Color(_tmpColorCode,_tmpCreatedAt_1,_tmpDeletedAt_1,_tmpId_1,_tmpName,_tmpUpdatedAt_1);
            } else {
              _tmpColor = null;
            }
            final Size _tmpSize;
            if (! (_cursor.isNull(_cursorIndexOfSizeCreatedAt) && _cursor.isNull(_cursorIndexOfSizeEu) && _cursor.isNull(_cursorIndexOfSizeId) && _cursor.isNull(_cursorIndexOfSizeIntl) && _cursor.isNull(_cursorIndexOfSizeUk) && _cursor.isNull(_cursorIndexOfSizeUs) && _cursor.isNull(_cursorIndexOfSizeYearBasedSize))) {
              final String _tmpCreatedAt_2;
              _tmpCreatedAt_2 = _cursor.getString(_cursorIndexOfSizeCreatedAt);
              final Integer _tmpEu;
              if (_cursor.isNull(_cursorIndexOfSizeEu)) {
                _tmpEu = null;
              } else {
                _tmpEu = _cursor.getInt(_cursorIndexOfSizeEu);
              }
              final int _tmpId_2;
              _tmpId_2 = _cursor.getInt(_cursorIndexOfSizeId);
              final String _tmpIntl;
              _tmpIntl = _cursor.getString(_cursorIndexOfSizeIntl);
              final Integer _tmpUk;
              if (_cursor.isNull(_cursorIndexOfSizeUk)) {
                _tmpUk = null;
              } else {
                _tmpUk = _cursor.getInt(_cursorIndexOfSizeUk);
              }
              final int _tmpUs;
              _tmpUs = _cursor.getInt(_cursorIndexOfSizeUs);
              final String _tmpYearBasedSize;
              _tmpYearBasedSize = _cursor.getString(_cursorIndexOfSizeYearBasedSize);
              _tmpSize = new Size(_tmpCreatedAt_2,_tmpEu,_tmpId_2,_tmpIntl,_tmpUk,_tmpUs,_tmpYearBasedSize);
            } else {
              _tmpSize = null;
            }
            _item = new SkuInWishList(_tmpId,_tmpColor,_tmpHasTax,_tmpProductName,_tmpBrandName,_tmpColorId,_tmpCreatedAt,_tmpDeletedAt,_tmpDiscountAmount,_tmpDisplayStock,_tmpPrice,_tmpProductId,_tmpSize,_tmpSizeId,_tmpSkuImages,_tmpUpdatedAt,_tmpQuantity,_tmpSizeType,_tmpIsOnSales,_tmpIsDiscountTypePercentage,_tmpCartCount,_tmpIsWholeSale,_tmpOrderNo);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Emits the entry whose id matches, or fails with EmptyResultSetException when no row matches.
   * Nothing is queried until subscription.
   */
  @Override
  public Single<SkuInWishList> getById(final int id) {
    final String _sql = "SELECT * FROM favorites WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound into the query's only placeholder right away, at call time. Each getById
    // call therefore acquires its own query object holding its own id.
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<SkuInWishList>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public SkuInWishList call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHasTax = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTax");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
          final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
          final int _cursorIndexOfColorId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "colorId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
          final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discountAmount");
          final int _cursorIndexOfDisplayStock = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStock");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfSizeId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeId");
          final int _cursorIndexOfSkuImages = CursorUtil.getColumnIndexOrThrow(_cursor, "skuImages");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeType");
          final int _cursorIndexOfIsOnSales = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnSales");
          final int _cursorIndexOfIsDiscountTypePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiscountTypePercentage");
          final int _cursorIndexOfCartCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cartCount");
          final int _cursorIndexOfIsWholeSale = CursorUtil.getColumnIndexOrThrow(_cursor, "isWholeSale");
          final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNo");
          final int _cursorIndexOfColorColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "color_colorCode");
          final int _cursorIndexOfColorCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_createdAt");
          final int _cursorIndexOfColorDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_deletedAt");
          final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "color_id");
          final int _cursorIndexOfColorName = CursorUtil.getColumnIndexOrThrow(_cursor, "color_name");
          final int _cursorIndexOfColorUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_updatedAt");
          final int _cursorIndexOfSizeCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "size_createdAt");
          final int _cursorIndexOfSizeEu = CursorUtil.getColumnIndexOrThrow(_cursor, "size_eu");
          final int _cursorIndexOfSizeId = CursorUtil.getColumnIndexOrThrow(_cursor, "size_id");
          final int _cursorIndexOfSizeIntl = CursorUtil.getColumnIndexOrThrow(_cursor, "size_intl");
          final int _cursorIndexOfSizeUk = CursorUtil.getColumnIndexOrThrow(_cursor, "size_uk");
          final int _cursorIndexOfSizeUs = CursorUtil.getColumnIndexOrThrow(_cursor, "size_us");
          final int _cursorIndexOfSizeYearBasedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size_yearBasedSize");
          final SkuInWishList _result;
          // Only the first row is read. A second row with the same id, if one existed, would be
          // ignored.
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
            _tmpColorId = _cursor.getInt(_cursorIndexOfColorId_1);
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
            _tmpSizeId = _cursor.getInt(_cursorIndexOfSizeId_1);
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
            final int _tmpIsOnSales;
            _tmpIsOnSales = _cursor.getInt(_cursorIndexOfIsOnSales);
            final int _tmpIsDiscountTypePercentage;
            _tmpIsDiscountTypePercentage = _cursor.getInt(_cursorIndexOfIsDiscountTypePercentage);
            final int _tmpCartCount;
            _tmpCartCount = _cursor.getInt(_cursorIndexOfCartCount);
            final Boolean _tmpIsWholeSale;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsWholeSale)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsWholeSale);
            }
            if (_tmp_1 == null) {
              _tmpIsWholeSale = null;
            } else {
              _tmpIsWholeSale = _tmp_1 != 0;
            }
            final Integer _tmpOrderNo;
            if (_cursor.isNull(_cursorIndexOfOrderNo)) {
              _tmpOrderNo = null;
            } else {
              _tmpOrderNo = _cursor.getInt(_cursorIndexOfOrderNo);
            }
            final Color _tmpColor;
            if (! (_cursor.isNull(_cursorIndexOfColorColorCode) && _cursor.isNull(_cursorIndexOfColorCreatedAt) && _cursor.isNull(_cursorIndexOfColorDeletedAt) && _cursor.isNull(_cursorIndexOfColorId) && _cursor.isNull(_cursorIndexOfColorName) && _cursor.isNull(_cursorIndexOfColorUpdatedAt))) {
              final String _tmpColorCode;
              _tmpColorCode = _cursor.getString(_cursorIndexOfColorColorCode);
              final String _tmpCreatedAt_1;
              _tmpCreatedAt_1 = _cursor.getString(_cursorIndexOfColorCreatedAt);
              final String _tmpDeletedAt_1;
              _tmpDeletedAt_1 = _cursor.getString(_cursorIndexOfColorDeletedAt);
              final int _tmpId_1;
              _tmpId_1 = _cursor.getInt(_cursorIndexOfColorId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfColorName);
              final String _tmpUpdatedAt_1;
              _tmpUpdatedAt_1 = _cursor.getString(_cursorIndexOfColorUpdatedAt);
              _tmpColor = new Color(_tmpColorCode,_tmpCreatedAt_1,_tmpDeletedAt_1,_tmpId_1,_tmpName,_tmpUpdatedAt_1);
            } else {
              _tmpColor = null;
            }
            final Size _tmpSize;
            if (! (_cursor.isNull(_cursorIndexOfSizeCreatedAt) && _cursor.isNull(_cursorIndexOfSizeEu) && _cursor.isNull(_cursorIndexOfSizeId) && _cursor.isNull(_cursorIndexOfSizeIntl) && _cursor.isNull(_cursorIndexOfSizeUk) && _cursor.isNull(_cursorIndexOfSizeUs) && _cursor.isNull(_cursorIndexOfSizeYearBasedSize))) {
              final String _tmpCreatedAt_2;
              _tmpCreatedAt_2 = _cursor.getString(_cursorIndexOfSizeCreatedAt);
              final Integer _tmpEu;
              if (_cursor.isNull(_cursorIndexOfSizeEu)) {
                _tmpEu = null;
              } else {
                _tmpEu = _cursor.getInt(_cursorIndexOfSizeEu);
              }
              final int _tmpId_2;
              _tmpId_2 = _cursor.getInt(_cursorIndexOfSizeId);
              final String _tmpIntl;
              _tmpIntl = _cursor.getString(_cursorIndexOfSizeIntl);
              final Integer _tmpUk;
              if (_cursor.isNull(_cursorIndexOfSizeUk)) {
                _tmpUk = null;
              } else {
                _tmpUk = _cursor.getInt(_cursorIndexOfSizeUk);
              }
              final int _tmpUs;
              _tmpUs = _cursor.getInt(_cursorIndexOfSizeUs);
              final String _tmpYearBasedSize;
              _tmpYearBasedSize = _cursor.getString(_cursorIndexOfSizeYearBasedSize);
              _tmpSize = new Size(_tmpCreatedAt_2,_tmpEu,_tmpId_2,_tmpIntl,_tmpUk,_tmpUs,_tmpYearBasedSize);
            } else {
              _tmpSize = null;
            }
            _result = new SkuInWishList(_tmpId,_tmpColor,_tmpHasTax,_tmpProductName,_tmpBrandName,_tmpColorId,_tmpCreatedAt,_tmpDeletedAt,_tmpDiscountAmount,_tmpDisplayStock,_tmpPrice,_tmpProductId,_tmpSize,_tmpSizeId,_tmpSkuImages,_tmpUpdatedAt,_tmpQuantity,_tmpSizeType,_tmpIsOnSales,_tmpIsDiscountTypePercentage,_tmpCartCount,_tmpIsWholeSale,_tmpOrderNo);
          } else {
            _result = null;
          }
          // An empty result is not emitted as null. It becomes an EmptyResultSetException whose
          // message includes the SQL text, and the subscriber receives it as an error.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Looks up by productId instead of id. It emits one entry or fails with EmptyResultSetException
   * when no row has that productId.
   */
  @Override
  public Single<SkuInWishList> getByProductId(final int targetProductId) {
    final String _sql = "SELECT * FROM favorites WHERE productId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The product id is bound at call time, so the returned Single always queries for the value
    // passed to this call.
    _statement.bindLong(_argIndex, targetProductId);
    return RxRoom.createSingle(new Callable<SkuInWishList>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public SkuInWishList call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHasTax = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTax");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
          final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
          final int _cursorIndexOfColorId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "colorId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
          final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discountAmount");
          final int _cursorIndexOfDisplayStock = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStock");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfSizeId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeId");
          final int _cursorIndexOfSkuImages = CursorUtil.getColumnIndexOrThrow(_cursor, "skuImages");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeType");
          final int _cursorIndexOfIsOnSales = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnSales");
          final int _cursorIndexOfIsDiscountTypePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiscountTypePercentage");
          final int _cursorIndexOfCartCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cartCount");
          final int _cursorIndexOfIsWholeSale = CursorUtil.getColumnIndexOrThrow(_cursor, "isWholeSale");
          final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNo");
          final int _cursorIndexOfColorColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "color_colorCode");
          final int _cursorIndexOfColorCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_createdAt");
          final int _cursorIndexOfColorDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_deletedAt");
          final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "color_id");
          final int _cursorIndexOfColorName = CursorUtil.getColumnIndexOrThrow(_cursor, "color_name");
          final int _cursorIndexOfColorUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "color_updatedAt");
          final int _cursorIndexOfSizeCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "size_createdAt");
          final int _cursorIndexOfSizeEu = CursorUtil.getColumnIndexOrThrow(_cursor, "size_eu");
          final int _cursorIndexOfSizeId = CursorUtil.getColumnIndexOrThrow(_cursor, "size_id");
          final int _cursorIndexOfSizeIntl = CursorUtil.getColumnIndexOrThrow(_cursor, "size_intl");
          final int _cursorIndexOfSizeUk = CursorUtil.getColumnIndexOrThrow(_cursor, "size_uk");
          final int _cursorIndexOfSizeUs = CursorUtil.getColumnIndexOrThrow(_cursor, "size_us");
          final int _cursorIndexOfSizeYearBasedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size_yearBasedSize");
          final SkuInWishList _result;
          // Nothing in the shown schema keeps productId unique, and there is no ORDER BY. When
          // several rows share a productId, only the first row SQLite returns is mapped, and the
          // rest are ignored.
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
            _tmpColorId = _cursor.getInt(_cursorIndexOfColorId_1);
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
            _tmpSizeId = _cursor.getInt(_cursorIndexOfSizeId_1);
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
            final int _tmpIsOnSales;
            _tmpIsOnSales = _cursor.getInt(_cursorIndexOfIsOnSales);
            final int _tmpIsDiscountTypePercentage;
            _tmpIsDiscountTypePercentage = _cursor.getInt(_cursorIndexOfIsDiscountTypePercentage);
            final int _tmpCartCount;
            _tmpCartCount = _cursor.getInt(_cursorIndexOfCartCount);
            final Boolean _tmpIsWholeSale;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsWholeSale)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsWholeSale);
            }
            if (_tmp_1 == null) {
              _tmpIsWholeSale = null;
            } else {
              _tmpIsWholeSale = _tmp_1 != 0;
            }
            final Integer _tmpOrderNo;
            if (_cursor.isNull(_cursorIndexOfOrderNo)) {
              _tmpOrderNo = null;
            } else {
              _tmpOrderNo = _cursor.getInt(_cursorIndexOfOrderNo);
            }
            final Color _tmpColor;
            if (! (_cursor.isNull(_cursorIndexOfColorColorCode) && _cursor.isNull(_cursorIndexOfColorCreatedAt) && _cursor.isNull(_cursorIndexOfColorDeletedAt) && _cursor.isNull(_cursorIndexOfColorId) && _cursor.isNull(_cursorIndexOfColorName) && _cursor.isNull(_cursorIndexOfColorUpdatedAt))) {
              final String _tmpColorCode;
              _tmpColorCode = _cursor.getString(_cursorIndexOfColorColorCode);
              final String _tmpCreatedAt_1;
              _tmpCreatedAt_1 = _cursor.getString(_cursorIndexOfColorCreatedAt);
              final String _tmpDeletedAt_1;
              _tmpDeletedAt_1 = _cursor.getString(_cursorIndexOfColorDeletedAt);
              final int _tmpId_1;
              _tmpId_1 = _cursor.getInt(_cursorIndexOfColorId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfColorName);
              final String _tmpUpdatedAt_1;
              _tmpUpdatedAt_1 = _cursor.getString(_cursorIndexOfColorUpdatedAt);
              _tmpColor = new Color(_tmpColorCode,_tmpCreatedAt_1,_tmpDeletedAt_1,_tmpId_1,_tmpName,_tmpUpdatedAt_1);
            } else {
              _tmpColor = null;
            }
            final Size _tmpSize;
            if (! (_cursor.isNull(_cursorIndexOfSizeCreatedAt) && _cursor.isNull(_cursorIndexOfSizeEu) && _cursor.isNull(_cursorIndexOfSizeId) && _cursor.isNull(_cursorIndexOfSizeIntl) && _cursor.isNull(_cursorIndexOfSizeUk) && _cursor.isNull(_cursorIndexOfSizeUs) && _cursor.isNull(_cursorIndexOfSizeYearBasedSize))) {
              final String _tmpCreatedAt_2;
              _tmpCreatedAt_2 = _cursor.getString(_cursorIndexOfSizeCreatedAt);
              final Integer _tmpEu;
              if (_cursor.isNull(_cursorIndexOfSizeEu)) {
                _tmpEu = null;
              } else {
                _tmpEu = _cursor.getInt(_cursorIndexOfSizeEu);
              }
              final int _tmpId_2;
              _tmpId_2 = _cursor.getInt(_cursorIndexOfSizeId);
              final String _tmpIntl;
              _tmpIntl = _cursor.getString(_cursorIndexOfSizeIntl);
              final Integer _tmpUk;
              if (_cursor.isNull(_cursorIndexOfSizeUk)) {
                _tmpUk = null;
              } else {
                _tmpUk = _cursor.getInt(_cursorIndexOfSizeUk);
              }
              final int _tmpUs;
              _tmpUs = _cursor.getInt(_cursorIndexOfSizeUs);
              final String _tmpYearBasedSize;
              _tmpYearBasedSize = _cursor.getString(_cursorIndexOfSizeYearBasedSize);
              _tmpSize = new Size(_tmpCreatedAt_2,_tmpEu,_tmpId_2,_tmpIntl,_tmpUk,_tmpUs,_tmpYearBasedSize);
            } else {
              _tmpSize = null;
            }
            _result = new SkuInWishList(_tmpId,_tmpColor,_tmpHasTax,_tmpProductName,_tmpBrandName,_tmpColorId,_tmpCreatedAt,_tmpDeletedAt,_tmpDiscountAmount,_tmpDisplayStock,_tmpPrice,_tmpProductId,_tmpSize,_tmpSizeId,_tmpSkuImages,_tmpUpdatedAt,_tmpQuantity,_tmpSizeType,_tmpIsOnSales,_tmpIsDiscountTypePercentage,_tmpCartCount,_tmpIsWholeSale,_tmpOrderNo);
          } else {
            _result = null;
          }
          // As in getById, an unknown productId surfaces as an EmptyResultSetException error on
          // the Single, not as a null value.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed before the result or the exception leaves the callable, so no
          // cursor stays open on either path.
          _cursor.close();
        }
      }
    });
  }
}
