/*
 * Stores and loads CategoryGroupVO rows in the category_group table through a Room database. One
 * insertion adapter binds the seven columns in a fixed order and turns the nested category list
 * into text through the converter field. Every read maps columns back by name and builds the
 * object in a single constructor call, with the selected flag included. Inserts and the delete are
 * lazy Singles that run inside a transaction. Reads come as a blocking lookup by id, a Maybe, a
 * Single of all rows, a blocking list and a LiveData that is refreshed when the table changes.
 */
package com.zalvebex.shared_logic.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalvebex.shared_logic.data.vos.CategoryGroupVO;
import com.zalvebex.shared_logic.network.responses.Category;
import com.zalvebex.shared_logic.persistence.typeconverter.CategoryTypeConverter;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements CategoryGroupDao over the category_group table. The category list is stored as JSON
 * text through CategoryTypeConverter; that converter takes no null, so a null list is stored as
 * NULL and read back as null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryGroupDao_Impl implements CategoryGroupDao {
  // The database that every query, transaction and statement here runs against; the other fields
  // are built from it or need no state.
  private final RoomDatabase __db;

  // Insert statement plus its binder, shared by insertCategoryGroup and insertCategoryGroups, so
  // both write the same seven columns in the same order.
  private final EntityInsertionAdapter<CategoryGroupVO> __insertionAdapterOfCategoryGroupVO;

  // One converter instance, used both on write and on read, and called only when the list or the
  // stored column is non-null.
  private final CategoryTypeConverter __categoryTypeConverter = new CategoryTypeConverter();

  // One DELETE statement that deleteAll acquires and must release after each use so it can be
  // handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CategoryGroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryGroupVO = new EntityInsertionAdapter<CategoryGroupVO>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing one on a unique key replaces it
        // instead of failing, so re-saving a group keeps its latest values. The placeholder
        // numbers follow this column list, and bind must match them.
        return "INSERT OR REPLACE INTO `category_group` (`id`,`name`,`productCount`,`activeProductCount`,`orderNo`,`categories`,`isSelected`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryGroupVO value) {
        // Index 1 is id, and the indexes after it follow the column list; moving a column means
        // renumbering every later bind.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // productCount, activeProductCount and orderNo are strings on this object, written with
        // bindString and read with getString; each null is written as NULL and read back as null.
        if (value.getProductCount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductCount());
        }
        if (value.getActiveProductCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getActiveProductCount());
        }
        if (value.getOrderNo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOrderNo());
        }
        final String _tmp;
        // The null check runs before the converter, so the converter is never called with null; a
        // null list becomes NULL in column 6.
        if (value.getCategories() == null) {
          _tmp = null;
        } else {
          _tmp = __categoryTypeConverter.fromListToJson(value.getCategories());
        }
        // The converter's own result can also be null, and that too is written as NULL.
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final int _tmp_1;
        // Stored as 1 for true and 0 for false, since SQLite has no boolean type.
        _tmp_1 = value.isSelected() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM category_group";
        return _query;
      }
    };
  }

  @Override
  public Single<Long> insertCategoryGroup(final CategoryGroupVO brand) {
    // Single.fromCallable defers the insert until subscription and repeats it for each subscriber,
    // emitting the SQLite row id of the written row.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The success mark is set only after the insert returns; if the insert throws,
        // endTransaction in finally rolls it back and the subscriber receives the error.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfCategoryGroupVO.insertAndReturnId(brand);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<Long>> insertCategoryGroups(final List<CategoryGroupVO> brands) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // One transaction for the whole list: if a row throws, none of the list is kept.
        __db.beginTransaction();
        try {
          // One id per input group, in the same order as the list; an empty list gives an empty
          // list of ids.
          final List<Long> _result = __insertionAdapterOfCategoryGroupVO.insertAndReturnIdsList(brands);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Blocking read on the caller's thread; null when no row has this id.
  @Override
  public CategoryGroupVO getCategoryGroupById(final int id) {
    // Takes a statement with one argument slot from Room's pool; finally hands it back after the
    // cursor is closed.
    final String _sql = "SELECT * FROM category_group WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Room throws here if this blocking read is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so a change in table column order is harmless, while a
      // missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "productCount");
      final int _cursorIndexOfActiveProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activeProductCount");
      final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNo");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final CategoryGroupVO _result;
      // Only the first row is mapped; if no row matches, the method returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpProductCount;
        // getString returns null for a NULL column, so these nullable strings pass through
        // unchanged.
        _tmpProductCount = _cursor.getString(_cursorIndexOfProductCount);
        final String _tmpActiveProductCount;
        _tmpActiveProductCount = _cursor.getString(_cursorIndexOfActiveProductCount);
        final String _tmpOrderNo;
        _tmpOrderNo = _cursor.getString(_cursorIndexOfOrderNo);
        final List<Category> _tmpCategories;
        // Checking for NULL first means a NULL column yields a null list and the converter only
        // ever receives stored text.
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmpCategories = null;
        } else {
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfCategories);
          _tmpCategories = __categoryTypeConverter.fromJsonToList(_tmp);
        }
        final boolean _tmpIsSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
        // Any nonzero stored value reads as true, and only 0 reads as false.
        _tmpIsSelected = _tmp_1 != 0;
        // All seven values, isSelected included, go into the constructor, so no setter call
        // follows, unlike the Category mapping.
        _result = new CategoryGroupVO(_tmpId,_tmpName,_tmpProductCount,_tmpActiveProductCount,_tmpOrderNo,_tmpCategories,_tmpIsSelected);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed, then the statement is returned to the pool, even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Maybe<CategoryGroupVO> getCategoryGroupByIdMaybe(final int id) {
    final String _sql = "SELECT * FROM category_group WHERE id = ?";
    // The statement is acquired and bound when the Maybe is built, so every subscription reruns
    // the query for the same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // A null result from the callable makes the Maybe complete without a value, so a missing id
    // gives completion, not an error.
    return Maybe.fromCallable(new Callable<CategoryGroupVO>() {
      @Override
      public CategoryGroupVO call() throws Exception {
        // Runs on the subscribing thread, with no transaction check, unlike the blocking lookup.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "productCount");
          final int _cursorIndexOfActiveProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activeProductCount");
          final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNo");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final CategoryGroupVO _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpProductCount;
            _tmpProductCount = _cursor.getString(_cursorIndexOfProductCount);
            final String _tmpActiveProductCount;
            _tmpActiveProductCount = _cursor.getString(_cursorIndexOfActiveProductCount);
            final String _tmpOrderNo;
            _tmpOrderNo = _cursor.getString(_cursorIndexOfOrderNo);
            final List<Category> _tmpCategories;
            if (_cursor.isNull(_cursorIndexOfCategories)) {
              _tmpCategories = null;
            } else {
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfCategories);
              _tmpCategories = __categoryTypeConverter.fromJsonToList(_tmp);
            }
            final boolean _tmpIsSelected;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_1 != 0;
            _result = new CategoryGroupVO(_tmpId,_tmpName,_tmpProductCount,_tmpActiveProductCount,_tmpOrderNo,_tmpCategories,_tmpIsSelected);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when this callable is garbage collected, because each new
      // subscription reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The interface SQL also filters on a deleted column, which this entity does not have, so
  // the reads below take every row, as SizeDao_Impl and PremiumTagDao_Impl do.
  @Override
  public Single<List<CategoryGroupVO>> getAllCategoryGroups() {
    final String _sql = "SELECT * FROM category_group";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle runs the query on subscription; the callable always returns a list, so
    // an empty table emits an empty list.
    return RxRoom.createSingle(new Callable<List<CategoryGroupVO>>() {
      @Override
      public List<CategoryGroupVO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "productCount");
          final int _cursorIndexOfActiveProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activeProductCount");
          final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNo");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          // Sized from the row count; no rows gives an empty list, never null.
          final List<CategoryGroupVO> _result = new ArrayList<CategoryGroupVO>(_cursor.getCount());
          // Visits every row once from before the first; with no ORDER BY, the order is whatever
          // SQLite returns.
          while(_cursor.moveToNext()) {
            final CategoryGroupVO _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpProductCount;
            _tmpProductCount = _cursor.getString(_cursorIndexOfProductCount);
            final String _tmpActiveProductCount;
            _tmpActiveProductCount = _cursor.getString(_cursorIndexOfActiveProductCount);
            final String _tmpOrderNo;
            _tmpOrderNo = _cursor.getString(_cursorIndexOfOrderNo);
            final List<Category> _tmpCategories;
            if (_cursor.isNull(_cursorIndexOfCategories)) {
              _tmpCategories = null;
            } else {
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfCategories);
              _tmpCategories = __categoryTypeConverter.fromJsonToList(_tmp);
            }
            final boolean _tmpIsSelected;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_1 != 0;
            _item = new CategoryGroupVO(_tmpId,_tmpName,_tmpProductCount,_tmpActiveProductCount,_tmpOrderNo,_tmpCategories,_tmpIsSelected);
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

  // Blocking read of every row on the caller's thread, with no observation or Rx wrapper; each
  // call takes a fresh pooled statement and returns it in finally.
  @Override
  public List<CategoryGroupVO> getAllCategoryGroupsOneShotWithoutObserving() {
    final String _sql = "SELECT * FROM category_group";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws here if the call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "productCount");
      final int _cursorIndexOfActiveProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activeProductCount");
      final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNo");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      // Sized from the row count; an empty table gives an empty list.
      final List<CategoryGroupVO> _result = new ArrayList<CategoryGroupVO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryGroupVO _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpProductCount;
        _tmpProductCount = _cursor.getString(_cursorIndexOfProductCount);
        final String _tmpActiveProductCount;
        _tmpActiveProductCount = _cursor.getString(_cursorIndexOfActiveProductCount);
        final String _tmpOrderNo;
        _tmpOrderNo = _cursor.getString(_cursorIndexOfOrderNo);
        final List<Category> _tmpCategories;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmpCategories = null;
        } else {
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfCategories);
          _tmpCategories = __categoryTypeConverter.fromJsonToList(_tmp);
        }
        final boolean _tmpIsSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_1 != 0;
        _item = new CategoryGroupVO(_tmpId,_tmpName,_tmpProductCount,_tmpActiveProductCount,_tmpOrderNo,_tmpCategories,_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool after the cursor closes, even if mapping throws.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<CategoryGroupVO>> getAllCategoryGroupsLive() {
    final String _sql = "SELECT * FROM category_group";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createLiveData watches category_group: each write to that table while the LiveData is active
    // reruns the callable and posts a new full list. The false argument keeps the query outside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"category_group"}, false, new Callable<List<CategoryGroupVO>>() {
      @Override
      public List<CategoryGroupVO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "productCount");
          final int _cursorIndexOfActiveProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activeProductCount");
          final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNo");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          // Sized from the row count, so an empty table posts an empty list rather than null.
          final List<CategoryGroupVO> _result = new ArrayList<CategoryGroupVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryGroupVO _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpProductCount;
            _tmpProductCount = _cursor.getString(_cursorIndexOfProductCount);
            final String _tmpActiveProductCount;
            _tmpActiveProductCount = _cursor.getString(_cursorIndexOfActiveProductCount);
            final String _tmpOrderNo;
            _tmpOrderNo = _cursor.getString(_cursorIndexOfOrderNo);
            final List<Category> _tmpCategories;
            if (_cursor.isNull(_cursorIndexOfCategories)) {
              _tmpCategories = null;
            } else {
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfCategories);
              _tmpCategories = __categoryTypeConverter.fromJsonToList(_tmp);
            }
            final boolean _tmpIsSelected;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_1 != 0;
            _item = new CategoryGroupVO(_tmpId,_tmpName,_tmpProductCount,_tmpActiveProductCount,_tmpOrderNo,_tmpCategories,_tmpIsSelected);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when this callable is garbage collected, since every
      // refresh of the LiveData reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Removes every row of category_group and emits how many were removed, 0 for an empty table.
  @Override
  public Single<Integer> deleteAll() {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is taken before the transaction opens and returned in finally after
        // endTransaction, so it stays reusable even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // If the delete throws, the transaction ends without the success mark, so no rows are
          // removed and the subscriber gets the error.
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
}
