/*
 * Reads and writes Category rows in the category table through a Room database. Writes go through
 * one insertion adapter that binds the eleven columns in a fixed order, with the image,
 * sub-category and tag fields turned into text by the converter fields. Every read maps each
 * column back by name, builds a Category and then sets its expanded flag. Inserts and the delete
 * are lazy Singles that run inside a transaction. Reads come as a blocking lookup by id, a Maybe,
 * a Single of all rows and a LiveData that re-queries whenever the table changes.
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

import com.zalvebex.shared_logic.network.responses.Category;
import com.zalvebex.shared_logic.network.responses.Image;
import com.zalvebex.shared_logic.network.responses.SubCategory;
import com.zalvebex.shared_logic.network.responses.Tag;
import com.zalvebex.shared_logic.persistence.typeconverter.ImageObjectTypeConverter;
import com.zalvebex.shared_logic.persistence.typeconverter.SubCategoryTypeConverter;
import com.zalvebex.shared_logic.persistence.typeconverter.TagTypeConverter;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements CategoryDao over the category table. image, subCategories and tags are stored as
 * JSON text through their type converters. isExpanded is not a constructor parameter, so it is
 * set on the built Category after construction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDao_Impl implements CategoryDao {
  // The database that every query, transaction and statement of this class runs against; it is the
  // only state passed in, and the rest is built from it in the constructor.
  private final RoomDatabase __db;

  // Insert statement plus its binder, shared by insertCategory and insertCategories, so both write
  // exactly the same column layout.
  private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;

  // Each converter is one instance kept for the DAO's life and used both when binding on insert
  // and when mapping rows on read, so a change to its text format affects both directions at once.
  private final ImageObjectTypeConverter __imageObjectTypeConverter = new ImageObjectTypeConverter();

  // Turns the sub-category list to and from the text held in the subCategories column.
  private final SubCategoryTypeConverter __subCategoryTypeConverter = new SubCategoryTypeConverter();

  // Turns the tag list to and from the text held in the tags column.
  private final TagTypeConverter __tagTypeConverter = new TagTypeConverter();

  // One DELETE statement handed out by acquire and taken back by release; deleteAll must return it
  // after each use so later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // No query runs here; the constructor only describes the insert and delete statements, which are
  // prepared when first acquired.
  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that clashes with an existing one on a unique key deletes
        // that row and takes its place instead of failing, so saving the same category twice keeps
        // the latest values. The placeholders are numbered in the order of this column list, and
        // bind must use the same numbers.
        return "INSERT OR REPLACE INTO `category` (`id`,`image`,`orderNo`,`name`,`sizeType`,`subCategories`,`tags`,`noSubCategoryActiveProducts`,`categoryGroupId`,`activeProductCount`,`isExpanded`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        // Placeholder 1 is id, and each later index follows the column list exactly; adding or
        // moving a column means renumbering every bind after it.
        stmt.bindLong(1, value.getId());
        final String _tmp;
        // The converter's text may be null, in which case the column gets SQL NULL instead of a
        // string.
        _tmp = __imageObjectTypeConverter.fromListToJson(value.getImage());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getOrderNo());
        // Name and size type may be null and are written as NULL; on read, getString gives null
        // back for NULL, so the value survives the round trip.
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getSizeType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSizeType());
        }
        final String _tmp_1;
        _tmp_1 = __subCategoryTypeConverter.fromListToJson(value.getSubCategories());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __tagTypeConverter.fromListToJson(value.getTags());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        // These getters return plain ints, so they are bound directly with no null check.
        stmt.bindLong(8, value.getNoSubCategoryActiveProducts());
        stmt.bindLong(9, value.getCategoryGroupId());
        // activeProductCount is a boxed Integer, so null has to go in as NULL; passing it to
        // bindLong would throw on unboxing.
        if (value.getActiveProductCount() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getActiveProductCount());
        }
        final int _tmp_3;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
        _tmp_3 = value.isExpanded() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM category";
        return _query;
      }
    };
  }

  @Override
  public Single<Long> insertCategory(final Category brand) {
    // Single.fromCallable defers the insert until subscription and runs it again for each
    // subscriber; the emitted value is the SQLite row id of the written row.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The transaction is marked successful only after the insert returns; if the insert
        // throws, endTransaction in finally runs without that mark, the insert is rolled back and
        // the error reaches the subscriber.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfCategory.insertAndReturnId(brand);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<Long>> insertCategories(final List<Category> brands) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // One transaction for the whole list: if a row throws, none of the list is kept.
        __db.beginTransaction();
        try {
          // Returns one id per input category, in the same order as the list; an empty list gives
          // an empty list of ids.
          final List<Long> _result = __insertionAdapterOfCategory.insertAndReturnIdsList(brands);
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
  public Category getCategoryById(final int id) {
    // Takes a statement with one argument slot from Room's pool; it is handed back in finally,
    // after the cursor is closed.
    final String _sql = "SELECT * FROM category WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Room checks here that the call is not made inside a suspending transaction and throws if it
    // is.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so SELECT * keeps working if the table's column order
      // changes; a missing column throws here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNo");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeType");
      final int _cursorIndexOfSubCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategories");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfNoSubCategoryActiveProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "noSubCategoryActiveProducts");
      final int _cursorIndexOfCategoryGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryGroupId");
      final int _cursorIndexOfActiveProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activeProductCount");
      final int _cursorIndexOfIsExpanded = CursorUtil.getColumnIndexOrThrow(_cursor, "isExpanded");
      final Category _result;
      // Only the first row is mapped; with no matching row the cursor is empty and the method
      // returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Image _tmpImage;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfImage);
        // The stored text, which may be null, goes straight to the converter, so the converter
        // alone decides what a NULL column becomes.
        _tmpImage = __imageObjectTypeConverter.fromJsonToList(_tmp);
        final int _tmpOrderNo;
        _tmpOrderNo = _cursor.getInt(_cursorIndexOfOrderNo);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpSizeType;
        _tmpSizeType = _cursor.getString(_cursorIndexOfSizeType);
        final List<SubCategory> _tmpSubCategories;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSubCategories);
        _tmpSubCategories = __subCategoryTypeConverter.fromJsonToList(_tmp_1);
        final List<Tag> _tmpTags;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTags);
        _tmpTags = __tagTypeConverter.fromJsonToList(_tmp_2);
        final int _tmpNoSubCategoryActiveProducts;
        _tmpNoSubCategoryActiveProducts = _cursor.getInt(_cursorIndexOfNoSubCategoryActiveProducts);
        final int _tmpCategoryGroupId;
        _tmpCategoryGroupId = _cursor.getInt(_cursorIndexOfCategoryGroupId);
        final Integer _tmpActiveProductCount;
        // getInt returns a primitive and cannot signal NULL, so the column is checked first to
        // keep a stored NULL as a null Integer instead of a number.
        if (_cursor.isNull(_cursorIndexOfActiveProductCount)) {
          _tmpActiveProductCount = null;
        } else {
          _tmpActiveProductCount = _cursor.getInt(_cursorIndexOfActiveProductCount);
        }
        final boolean _tmpIsExpanded;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsExpanded);
        // Any nonzero stored value reads as true: 1 or 2 both give true, and only 0 gives false.
        _tmpIsExpanded = _tmp_3 != 0;
        _result = new Category(_tmpId,_tmpImage,_tmpOrderNo,_tmpName,_tmpSizeType,_tmpSubCategories,_tmpTags,_tmpNoSubCategoryActiveProducts,_tmpCategoryGroupId,_tmpActiveProductCount);
        _result.setExpanded(_tmpIsExpanded);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both steps run even
      // when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // A null result from the callable makes the Maybe complete without a value.
  @Override
  public Maybe<Category> getCategoryByIdMaybe(final int id) {
    final String _sql = "SELECT * FROM category WHERE id = ?";
    // The statement is acquired and bound when the Maybe is built, not when it is subscribed, so
    // every subscription queries the same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return Maybe.fromCallable(new Callable<Category>() {
      @Override
      public Category call() throws Exception {
        // Runs on whatever thread subscribes, and unlike the blocking lookup it makes no
        // transaction check first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNo");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeType");
          final int _cursorIndexOfSubCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategories");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfNoSubCategoryActiveProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "noSubCategoryActiveProducts");
          final int _cursorIndexOfCategoryGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryGroupId");
          final int _cursorIndexOfActiveProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activeProductCount");
          final int _cursorIndexOfIsExpanded = CursorUtil.getColumnIndexOrThrow(_cursor, "isExpanded");
          final Category _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Image _tmpImage;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfImage);
            _tmpImage = __imageObjectTypeConverter.fromJsonToList(_tmp);
            final int _tmpOrderNo;
            _tmpOrderNo = _cursor.getInt(_cursorIndexOfOrderNo);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpSizeType;
            _tmpSizeType = _cursor.getString(_cursorIndexOfSizeType);
            final List<SubCategory> _tmpSubCategories;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfSubCategories);
            _tmpSubCategories = __subCategoryTypeConverter.fromJsonToList(_tmp_1);
            final List<Tag> _tmpTags;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfTags);
            _tmpTags = __tagTypeConverter.fromJsonToList(_tmp_2);
            final int _tmpNoSubCategoryActiveProducts;
            _tmpNoSubCategoryActiveProducts = _cursor.getInt(_cursorIndexOfNoSubCategoryActiveProducts);
            final int _tmpCategoryGroupId;
            _tmpCategoryGroupId = _cursor.getInt(_cursorIndexOfCategoryGroupId);
            final Integer _tmpActiveProductCount;
            if (_cursor.isNull(_cursorIndexOfActiveProductCount)) {
              _tmpActiveProductCount = null;
            } else {
              _tmpActiveProductCount = _cursor.getInt(_cursorIndexOfActiveProductCount);
            }
            final boolean _tmpIsExpanded;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsExpanded);
            _tmpIsExpanded = _tmp_3 != 0;
            _result = new Category(_tmpId,_tmpImage,_tmpOrderNo,_tmpName,_tmpSizeType,_tmpSubCategories,_tmpTags,_tmpNoSubCategoryActiveProducts,_tmpCategoryGroupId,_tmpActiveProductCount);
            _result.setExpanded(_tmpIsExpanded);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is released only when this callable is garbage collected, because the
      // Maybe may be subscribed again and needs the bound statement for each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The interface SQL also filters on deleted and urlKey columns, which Category does not
  // have, so every row is read.
  @Override
  public LiveData<List<Category>> getAllCategoriesLive() {
    final String _sql = "SELECT * FROM category";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createLiveData watches the category table: whenever it is written while the LiveData is
    // active, the callable runs again and a fresh full list is posted. The false argument keeps
    // the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"category"}, false, new Callable<List<Category>>() {
      @Override
      public List<Category> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNo");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeType");
          final int _cursorIndexOfSubCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategories");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfNoSubCategoryActiveProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "noSubCategoryActiveProducts");
          final int _cursorIndexOfCategoryGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryGroupId");
          final int _cursorIndexOfActiveProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activeProductCount");
          final int _cursorIndexOfIsExpanded = CursorUtil.getColumnIndexOrThrow(_cursor, "isExpanded");
          // The list is sized from the row count up front; an empty table gives an empty list,
          // never null.
          final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row once; with no
          // ORDER BY the list order is whatever SQLite returns.
          while(_cursor.moveToNext()) {
            final Category _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Image _tmpImage;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfImage);
            _tmpImage = __imageObjectTypeConverter.fromJsonToList(_tmp);
            final int _tmpOrderNo;
            _tmpOrderNo = _cursor.getInt(_cursorIndexOfOrderNo);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpSizeType;
            _tmpSizeType = _cursor.getString(_cursorIndexOfSizeType);
            final List<SubCategory> _tmpSubCategories;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfSubCategories);
            _tmpSubCategories = __subCategoryTypeConverter.fromJsonToList(_tmp_1);
            final List<Tag> _tmpTags;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfTags);
            _tmpTags = __tagTypeConverter.fromJsonToList(_tmp_2);
            final int _tmpNoSubCategoryActiveProducts;
            _tmpNoSubCategoryActiveProducts = _cursor.getInt(_cursorIndexOfNoSubCategoryActiveProducts);
            final int _tmpCategoryGroupId;
            _tmpCategoryGroupId = _cursor.getInt(_cursorIndexOfCategoryGroupId);
            final Integer _tmpActiveProductCount;
            if (_cursor.isNull(_cursorIndexOfActiveProductCount)) {
              _tmpActiveProductCount = null;
            } else {
              _tmpActiveProductCount = _cursor.getInt(_cursorIndexOfActiveProductCount);
            }
            final boolean _tmpIsExpanded;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsExpanded);
            _tmpIsExpanded = _tmp_3 != 0;
            _item = new Category(_tmpId,_tmpImage,_tmpOrderNo,_tmpName,_tmpSizeType,_tmpSubCategories,_tmpTags,_tmpNoSubCategoryActiveProducts,_tmpCategoryGroupId,_tmpActiveProductCount);
            _item.setExpanded(_tmpIsExpanded);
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
  public Single<List<Category>> getAllCategories() {
    final String _sql = "SELECT * FROM category";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle runs the query on subscription; since the callable always returns a
    // list, an empty table emits an empty list.
    return RxRoom.createSingle(new Callable<List<Category>>() {
      @Override
      public List<Category> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNo");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeType");
          final int _cursorIndexOfSubCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategories");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfNoSubCategoryActiveProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "noSubCategoryActiveProducts");
          final int _cursorIndexOfCategoryGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryGroupId");
          final int _cursorIndexOfActiveProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activeProductCount");
          final int _cursorIndexOfIsExpanded = CursorUtil.getColumnIndexOrThrow(_cursor, "isExpanded");
          final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Category _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Image _tmpImage;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfImage);
            _tmpImage = __imageObjectTypeConverter.fromJsonToList(_tmp);
            final int _tmpOrderNo;
            _tmpOrderNo = _cursor.getInt(_cursorIndexOfOrderNo);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpSizeType;
            _tmpSizeType = _cursor.getString(_cursorIndexOfSizeType);
            final List<SubCategory> _tmpSubCategories;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfSubCategories);
            _tmpSubCategories = __subCategoryTypeConverter.fromJsonToList(_tmp_1);
            final List<Tag> _tmpTags;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfTags);
            _tmpTags = __tagTypeConverter.fromJsonToList(_tmp_2);
            final int _tmpNoSubCategoryActiveProducts;
            _tmpNoSubCategoryActiveProducts = _cursor.getInt(_cursorIndexOfNoSubCategoryActiveProducts);
            final int _tmpCategoryGroupId;
            _tmpCategoryGroupId = _cursor.getInt(_cursorIndexOfCategoryGroupId);
            final Integer _tmpActiveProductCount;
            if (_cursor.isNull(_cursorIndexOfActiveProductCount)) {
              _tmpActiveProductCount = null;
            } else {
              _tmpActiveProductCount = _cursor.getInt(_cursorIndexOfActiveProductCount);
            }
            final boolean _tmpIsExpanded;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsExpanded);
            _tmpIsExpanded = _tmp_3 != 0;
            _item = new Category(_tmpId,_tmpImage,_tmpOrderNo,_tmpName,_tmpSizeType,_tmpSubCategories,_tmpTags,_tmpNoSubCategoryActiveProducts,_tmpCategoryGroupId,_tmpActiveProductCount);
            _item.setExpanded(_tmpIsExpanded);
            // Each row becomes a new Category with its expanded flag already set before it is
            // added.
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

  // Removes every row of category and emits how many were removed, 0 for an empty table.
  @Override
  public Single<Integer> deleteAll() {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is taken before the transaction opens and returned in finally after
        // endTransaction, so a later deleteAll can reuse it even if this one fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // If the delete throws, the transaction ends without the success mark, so no rows are
          // removed and the error goes to the subscriber.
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
