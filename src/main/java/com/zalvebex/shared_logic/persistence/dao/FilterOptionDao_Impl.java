/*
 * Stores FilterOptions rows in filter_options with the Room and RxJava libraries and reads them
 * back. Every write goes through one insertion adapter. Its INSERT OR REPLACE overwrites any row
 * with the same id, and its bind step turns the option list into a single text column with the
 * shared converter. Both reads run the same query and turn that column back into a list with the
 * same converter instance. Inserts and the delete are Singles that do nothing until subscribed and
 * then run their work in their own transaction. Reads come back either as a Maybe or as LiveData
 * that refreshes itself.
 */
package com.zalvebex.shared_logic.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalvebex.shared_logic.network.responses.FilterOptions;
import com.zalvebex.shared_logic.persistence.typeconverter.FilterOptionTypeConverter;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements FilterOptionDao over the filter_options table. The option strings are stored as one
 * JSON array through FilterOptionTypeConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FilterOptionDao_Impl implements FilterOptionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FilterOptions> __insertionAdapterOfFilterOptions;

  // One converter instance serves the bind step and both reads, so stored text is turned back by
  // the same converter that wrote it.
  private final FilterOptionTypeConverter __filterOptionTypeConverter = new FilterOptionTypeConverter();

  // Compiled delete statement that deleteAll borrows with acquire and hands back with release, so
  // repeated calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FilterOptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFilterOptions = new EntityInsertionAdapter<FilterOptions>(__db) {
      @Override
      public String createQuery() {
        // The five placeholders are filled by position in bind below, so the column order here and
        // the bind indexes there must change together. On an id clash the old row is replaced
        // rather than kept.
        return "INSERT OR REPLACE INTO `filter_options` (`id`,`subCategoryId`,`filterOptions`,`nameEn`,`nameMm`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilterOptions value) {
        // bindString does not take null, so each nullable value is checked first and bound with
        // bindNull instead; the int id needs no check.
        stmt.bindLong(1, value.getId());
        if (value.getSubCategoryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSubCategoryId());
        }
        final String _tmp;
        // The option list becomes one string here; if the converter gives null, column 3 is left
        // as SQL NULL.
        _tmp = __filterOptionTypeConverter.fromListToJson(value.getFilterOptions());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getNameEn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNameEn());
        }
        if (value.getNameMm() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNameMm());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM filter_options";
        return _query;
      }
    };
  }

  @Override
  public Single<Long> insertFilter(final FilterOptions filter) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The work runs only when the Single is subscribed, and again on each subscription.
        // setTransactionSuccessful comes after the insert: if insertAndReturnId throws, the mark
        // is skipped and endTransaction in finally rolls the row back.
        __db.beginTransaction();
        try {
          // The emitted Long is the SQLite row id of the inserted or replacing row.
          final Long _result = __insertionAdapterOfFilterOptions.insertAndReturnId(filter);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<Long>> insertFilters(final List<FilterOptions> filters) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // One transaction for the whole list: if a row throws, none of the list is kept.
        __db.beginTransaction();
        try {
          // Ids come back one per element in the order of the input list; an empty input commits
          // an empty transaction and emits an empty list.
          final List<Long> _result = __insertionAdapterOfFilterOptions.insertAndReturnIdsList(filters);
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
  public Maybe<List<FilterOptions>> getAllFiltersMaybe() {
    final String _sql = "SELECT * FROM filter_options";
    // The pooled query is acquired once here, with no bind arguments, and every subscription
    // reuses it. It is given back only when the callable is finalized, so it must not be released
    // inside call().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<FilterOptions>>() {
      @Override
      public List<FilterOptions> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, not once per row. If the table
          // lacks any of these columns the call throws and the Maybe fails.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSubCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategoryId");
          final int _cursorIndexOfFilterOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "filterOptions");
          final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "nameEn");
          final int _cursorIndexOfNameMm = CursorUtil.getColumnIndexOrThrow(_cursor, "nameMm");
          // Sized to the row count up front. The list is never null, so the Maybe emits an empty
          // list for an empty table instead of completing without a value.
          final List<FilterOptions> _result = new ArrayList<FilterOptions>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FilterOptions _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Integer _tmpSubCategoryId;
            // getInt cannot signal NULL, so this check keeps a missing subCategoryId as null
            // instead of reading it as a number.
            if (_cursor.isNull(_cursorIndexOfSubCategoryId)) {
              _tmpSubCategoryId = null;
            } else {
              _tmpSubCategoryId = _cursor.getInt(_cursorIndexOfSubCategoryId);
            }
            final List<String> _tmpFilterOptions;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfFilterOptions);
            _tmpFilterOptions = __filterOptionTypeConverter.fromJsonToList(_tmp);
            final String _tmpNameEn;
            _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
            final String _tmpNameMm;
            _tmpNameMm = _cursor.getString(_cursorIndexOfNameMm);
            _item = new FilterOptions(_tmpId,_tmpSubCategoryId,_tmpFilterOptions,_tmpNameEn,_tmpNameMm);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<FilterOptions>> getAllFilters() {
    final String _sql = "SELECT * FROM filter_options";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room runs the callable on a background executor when the LiveData becomes active, and again
    // after each change to filter_options. The false flag means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"filter_options"}, false, new Callable<List<FilterOptions>>() {
      @Override
      public List<FilterOptions> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSubCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategoryId");
          final int _cursorIndexOfFilterOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "filterOptions");
          final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "nameEn");
          final int _cursorIndexOfNameMm = CursorUtil.getColumnIndexOrThrow(_cursor, "nameMm");
          final List<FilterOptions> _result = new ArrayList<FilterOptions>(_cursor.getCount());
          // Each row is mapped exactly as in getAllFiltersMaybe, so a change to one mapping needs
          // the same change in the other.
          while(_cursor.moveToNext()) {
            final FilterOptions _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Integer _tmpSubCategoryId;
            if (_cursor.isNull(_cursorIndexOfSubCategoryId)) {
              _tmpSubCategoryId = null;
            } else {
              _tmpSubCategoryId = _cursor.getInt(_cursorIndexOfSubCategoryId);
            }
            final List<String> _tmpFilterOptions;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfFilterOptions);
            _tmpFilterOptions = __filterOptionTypeConverter.fromJsonToList(_tmp);
            final String _tmpNameEn;
            _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
            final String _tmpNameMm;
            _tmpNameMm = _cursor.getString(_cursorIndexOfNameMm);
            _item = new FilterOptions(_tmpId,_tmpSubCategoryId,_tmpFilterOptions,_tmpNameEn,_tmpNameMm);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Removes every row of filter_options and emits how many were removed, 0 for an empty table.
  @Override
  public Single<Integer> deleteAll() {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is taken before the transaction and handed back in finally after it
        // ends, so it returns to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          // The transaction is marked successful only after the delete has run, so a failure rolls
          // it back and the Single errors instead of emitting a count.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }
}
