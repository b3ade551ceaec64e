/*
 * Inserts and reads Size records in the sizes table of a Room database. Both writes share one
 * insert binding, and each runs inside its own transaction, deferred in an RxJava Single until
 * subscription. The read maps every row back into a Size, keeps the nullable eu and uk values as
 * null rather than 0, and emits the full list.
 */
package com.zalvebex.shared_logic.persistence.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalvebex.shared_logic.network.responses.Size;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SizeDao_Impl implements SizeDao {
  private final RoomDatabase __db;

  /**
   * Binding reused by the single and the batch insert; its column order must match the
   * placeholders bound below.
   */
  private final EntityInsertionAdapter<Size> __insertionAdapterOfSize;

  public SizeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSize = new EntityInsertionAdapter<Size>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites an existing row whose key conflicts with a new Size instead of
        // failing.
        return "INSERT OR REPLACE INTO `sizes` (`createdAt`,`eu`,`id`,`intl`,`uk`,`us`,`yearBasedSize`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Size value) {
        // createdAt, eu, intl, uk and yearBasedSize are nullable and bind SQL NULL when absent; id
        // and us are primitives and are always bound as numbers.
        if (value.getCreatedAt() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCreatedAt());
        }
        if (value.getEu() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getEu());
        }
        stmt.bindLong(3, value.getId());
        if (value.getIntl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIntl());
        }
        if (value.getUk() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getUk());
        }
        stmt.bindLong(6, value.getUs());
        if (value.getYearBasedSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getYearBasedSize());
        }
      }
    };
  }

  @Override
  public Single<List<Long>> insertSizes(final List<Size> brands) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // One transaction for the batch: an exception on any element skips
        // setTransactionSuccessful, so endTransaction rolls back every row inserted before it.
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfSize.insertAndReturnIdsList(brands);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Long> insertSize(final Size brand) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the row id of the inserted or replacing row; the transaction rolls back if the
          // insert throws.
          long _result = __insertionAdapterOfSize.insertAndReturnId(brand);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<Size>> getAllSizes() {
    final String _sql = "SELECT * FROM sizes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable never returns null, so the Single emits a list, which is empty when the table
    // has no rows.
    return RxRoom.createSingle(new Callable<List<Size>>() {
      @Override
      public List<Size> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are resolved once before the loop; a missing column throws rather than
          // misreading data.
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfEu = CursorUtil.getColumnIndexOrThrow(_cursor, "eu");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIntl = CursorUtil.getColumnIndexOrThrow(_cursor, "intl");
          final int _cursorIndexOfUk = CursorUtil.getColumnIndexOrThrow(_cursor, "uk");
          final int _cursorIndexOfUs = CursorUtil.getColumnIndexOrThrow(_cursor, "us");
          final int _cursorIndexOfYearBasedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "yearBasedSize");
          final List<Size> _result = new ArrayList<Size>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Size _item;
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            final Integer _tmpEu;
            // eu and uk are Integer and are checked for NULL first, because getInt would report a
            // NULL cell as 0; id and us are read as plain ints.
            if (_cursor.isNull(_cursorIndexOfEu)) {
              _tmpEu = null;
            } else {
              _tmpEu = _cursor.getInt(_cursorIndexOfEu);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpIntl;
            _tmpIntl = _cursor.getString(_cursorIndexOfIntl);
            final Integer _tmpUk;
            if (_cursor.isNull(_cursorIndexOfUk)) {
              _tmpUk = null;
            } else {
              _tmpUk = _cursor.getInt(_cursorIndexOfUk);
            }
            final int _tmpUs;
            _tmpUs = _cursor.getInt(_cursorIndexOfUs);
            final String _tmpYearBasedSize;
            _tmpYearBasedSize = _cursor.getString(_cursorIndexOfYearBasedSize);
            _item = new Size(_tmpCreatedAt,_tmpEu,_tmpId,_tmpIntl,_tmpUk,_tmpUs,_tmpYearBasedSize);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a failed column lookup or constructor still releases the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when the callable is garbage-collected, since each
        // subscription reruns it with the same statement.
        _statement.release();
      }
    });
  }
}
