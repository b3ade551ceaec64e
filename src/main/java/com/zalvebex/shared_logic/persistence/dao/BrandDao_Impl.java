/*
 * Stores and reads Brand rows through the RoomDatabase it is given. The insertion adapter binds
 * one Brand into a prepared INSERT, and both insert methods run it inside a transaction in a
 * Single that does nothing until it is subscribed. The three reads run the same SELECT and map
 * each row into a Brand the same way; they differ only in how the list is delivered: as a Single,
 * a Maybe or LiveData. Each read acquires its RoomSQLiteQuery when the method is called and
 * returns it to Room's pool only when its callable is finalized.
 */
package com.zalvebex.shared_logic.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalvebex.shared_logic.network.responses.Brand;
import com.zalvebex.shared_logic.network.responses.Image;
import com.zalvebex.shared_logic.persistence.typeconverter.ImageObjectTypeConverter;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements BrandDao over the brand table. The nullable Image is kept as JSON text in one
 * column through ImageObjectTypeConverter, so a null Image is stored as the text "null".
 * OR REPLACE on insert overwrites the row with the same id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BrandDao_Impl implements BrandDao {
  // Every statement, every transaction and the LiveData tracker go through this database.
  private final RoomDatabase __db;

  // Built once per DAO; it prepares the INSERT from createQuery and rebinds that statement for
  // each Brand.
  private final EntityInsertionAdapter<Brand> __insertionAdapterOfBrand;

  // One converter instance serves both directions: bind turns the Image into column text, and each
  // read turns that text back.
  private final ImageObjectTypeConverter __imageObjectTypeConverter = new ImageObjectTypeConverter();

  public BrandDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBrand = new EntityInsertionAdapter<Brand>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 4 follow this column order, and bind below must fill them in the same
        // order.
        return "INSERT OR REPLACE INTO `brand` (`createdAt`,`id`,`image`,`name`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Brand value) {
        // A null string is bound as NULL, because the statement's bindString does not accept null.
        if (value.getCreatedAt() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCreatedAt());
        }
        // id is an int and is always bound; for example, a Brand with id 5 and no createdAt or
        // name binds NULL, 5, the image text, NULL.
        stmt.bindLong(2, value.getId());
        final String _tmp;
        _tmp = __imageObjectTypeConverter.fromListToJson(value.getImage());
        // When the converter returns null, the image column is stored as SQL NULL.
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
      }
    };
  }

  @Override
  public Single<Long> insertBrand(final Brand brand) {
    // fromCallable defers the insert until subscription and runs it on the subscribing thread,
    // once for each subscription.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the insert back.
        __db.beginTransaction();
        try {
          // Returns the rowid. Because id is a single INTEGER primary key, it is the rowid itself,
          // so the result equals the brand's id, for example 12 for a Brand with id 12.
          final Long _result = __insertionAdapterOfBrand.insertAndReturnId(brand);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<Long>> insertBrands(final List<Brand> brands) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // One transaction for the whole list: if a row throws, none of the list is kept.
        __db.beginTransaction();
        try {
          // Returns one id per element, in input order: brands with ids 4 and 9 give [4, 9]. If
          // the list repeats an id, the later element replaces the earlier row but both ids are
          // returned; an empty list gives an empty result.
          final List<Long> _result = __insertionAdapterOfBrand.insertAndReturnIdsList(brands);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // The interface SQL also filters on a deleted column, which this entity does not have, so
  // the reads below take every row, as SizeDao_Impl and PremiumTagDao_Impl do.
  @Override
  public Single<List<Brand>> getAllBrandsSingle() {
    // There is no ORDER BY, so the list follows whatever order SQLite returns the rows in.
    final String _sql = "SELECT * FROM brand";
    // Takes no bind arguments; the statement comes from Room's shared pool, and every subscription
    // to the returned Single reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle runs the callable each time the Single is subscribed.
    return RxRoom.createSingle(new Callable<List<Brand>>() {
      @Override
      public List<Brand> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so their position in the table does not matter;
          // getColumnIndexOrThrow fails the read if a column is absent.
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // Sized from the row count; an empty table gives an empty list rather than an error.
          final List<Brand> _result = new ArrayList<Brand>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Brand _item;
            final String _tmpCreatedAt;
            // getString returns null for a NULL column, so a missing createdAt or name stays null.
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            final int _tmpId;
            // id is NOT NULL, so getInt reads it directly with no null check.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Image _tmpImage;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfImage);
            // The image text goes back through the converter, the reverse of bind.
            _tmpImage = __imageObjectTypeConverter.fromJsonToList(_tmp);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new Brand(_tmpCreatedAt,_tmpId,_tmpImage,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so a failure while mapping still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Runs only when the callable is garbage collected, returning the statement to the pool;
        // until then each subscription reuses it.
        _statement.release();
      }
    });
  }

  // The callable never returns null, so the Maybe always emits a list, empty when there are
  // no rows.
  @Override
  public Maybe<List<Brand>> getAllBrandsMaybe() {
    final String _sql = "SELECT * FROM brand";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Maybe.fromCallable runs the query on each subscription, and an exception thrown in call
    // reaches the subscriber as onError.
    return Maybe.fromCallable(new Callable<List<Brand>>() {
      @Override
      public List<Brand> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // This row mapping repeats getAllBrandsSingle line for line, so a column change to brand
          // must be made in all three reads.
          final List<Brand> _result = new ArrayList<Brand>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Brand _item;
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Image _tmpImage;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfImage);
            _tmpImage = __imageObjectTypeConverter.fromJsonToList(_tmp);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new Brand(_tmpCreatedAt,_tmpId,_tmpImage,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the statement on finalize, as the Single read does.
        _statement.release();
      }
    });
  }

  // Re-runs whenever the brand table changes and emits the whole list again.
  @Override
  public LiveData<List<Brand>> getAllBrands() {
    final String _sql = "SELECT * FROM brand";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false runs the query outside a transaction. Room runs the callable on its query executor,
    // not on the main thread, while the LiveData has active observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"brand"}, false, new Callable<List<Brand>>() {
      @Override
      public List<Brand> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final List<Brand> _result = new ArrayList<Brand>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Brand _item;
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Image _tmpImage;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfImage);
            _tmpImage = __imageObjectTypeConverter.fromJsonToList(_tmp);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new Brand(_tmpCreatedAt,_tmpId,_tmpImage,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement stays acquired for as long as this LiveData's callable is alive, because
        // every re-run reuses it.
        _statement.release();
      }
    });
  }
}
