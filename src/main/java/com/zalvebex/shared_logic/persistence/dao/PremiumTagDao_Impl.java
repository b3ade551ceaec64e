/*
 * Stores and reads premium tag records in the premium_tags table through a Room database handle.
 * Each write runs in one transaction around a shared insert or delete statement, and is deferred
 * inside an RxJava Single, so nothing touches the database until a subscriber arrives. A tag's
 * optional Image is flattened into six prefixed columns on insert and rebuilt from them on read,
 * and a set of six null columns turns back into a null image. Reads come either as a one-shot
 * Maybe or as LiveData that re-queries whenever the table is invalidated.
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

import com.zalvebex.shared_logic.network.responses.Image;
import com.zalvebex.shared_logic.network.responses.PremiumTagVO;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PremiumTagDao_Impl implements PremiumTagDao {
  /**
   * Database handle shared by both prepared statements and every query; all transactions and
   * cursors go through it.
   */
  private final RoomDatabase __db;

  /**
   * Reusable insert binding for PremiumTagVO, used by both the single and the batch insert so the
   * column order lives in one place.
   */
  private final EntityInsertionAdapter<PremiumTagVO> __insertionAdapterOfPremiumTagVO;

  /**
   * Pooled DELETE statement; each use must acquire it and release it afterwards so later calls can
   * reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PremiumTagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPremiumTagVO = new EntityInsertionAdapter<PremiumTagVO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a tag whose key conflicts with an existing row overwrites that row
        // instead of failing, so re-inserting a tag list updates matching rows in place.
        return "INSERT OR REPLACE INTO `premium_tags` (`id`,`isActive`,`name`,`products`,`imagecreatedAt`,`imagefullImage`,`imageid`,`imagemediumImage`,`imagethumbnailImage`,`imageorderNo`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PremiumTagVO value) {
        // Placeholders are 1-based and must follow the column list in createQuery; id, isActive
        // and products are primitives and are always bound directly, while nullable fields bind
        // SQL NULL when absent.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.isActive());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getProducts());
        // The Image is read once and its six fields go to columns 5 to 10; a null image binds all
        // six as NULL, which both readers below turn back into a null image.
        final Image _tmpImage = value.getImage();
        if (_tmpImage != null) {
          if (_tmpImage.getCreatedAt() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpImage.getCreatedAt());
          }
          if (_tmpImage.getFullImage() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpImage.getFullImage());
          }
          if (_tmpImage.getId() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindLong(7, _tmpImage.getId());
          }
          if (_tmpImage.getMediumImage() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpImage.getMediumImage());
          }
          if (_tmpImage.getThumbnailImage() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpImage.getThumbnailImage());
          }
          if (_tmpImage.getOrderNo() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindLong(10, _tmpImage.getOrderNo());
          }
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM premium_tags";
        return _query;
      }
    };
  }

  @Override
  public Single<List<Long>> insertPremiumTags(final List<PremiumTagVO> brands) {
    // Deferred: the callable runs on each subscription, on whatever scheduler the caller
    // subscribes on.
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // The whole list goes in one transaction, so an exception on any element skips
        // setTransactionSuccessful and endTransaction rolls back every row inserted before it.
        __db.beginTransaction();
        try {
          // Returns one row id per input element, in input order; an empty input list yields an
          // empty id list.
          List<Long> _result = __insertionAdapterOfPremiumTagVO.insertAndReturnIdsList(brands);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Long> insertPremiumTag(final PremiumTagVO brand) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the row id of the inserted or replacing row; a throwing insert leaves the
          // transaction unmarked, so it rolls back.
          long _result = __insertionAdapterOfPremiumTagVO.insertAndReturnId(brand);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Integer> deleteAll() {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Acquired before the transaction and released in finally after endTransaction, so the
        // statement returns to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // The result is the number of rows removed, e.g. 0 on an already empty table.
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
  public Maybe<List<PremiumTagVO>> getAllPremiumTags() {
    final String _sql = "SELECT * FROM premium_tags";
    // The query has no bind arguments, hence the count of 0; the pooled statement stays with the
    // callable until it is finalized, so the returned Maybe can be subscribed more than once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable never returns null, so the Maybe always emits a list; an empty table gives an
    // empty list rather than an empty Maybe.
    return Maybe.fromCallable(new Callable<List<PremiumTagVO>>() {
      @Override
      public List<PremiumTagVO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are resolved once per query rather than per row; a missing column
          // throws instead of reading the wrong cell.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "imagecreatedAt");
          final int _cursorIndexOfFullImage = CursorUtil.getColumnIndexOrThrow(_cursor, "imagefullImage");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageid");
          final int _cursorIndexOfMediumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "imagemediumImage");
          final int _cursorIndexOfThumbnailImage = CursorUtil.getColumnIndexOrThrow(_cursor, "imagethumbnailImage");
          final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "imageorderNo");
          // Presized to the row count so the list does not grow while the cursor is walked.
          final List<PremiumTagVO> _result = new ArrayList<PremiumTagVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PremiumTagVO _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpIsActive;
            _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpProducts;
            _tmpProducts = _cursor.getInt(_cursorIndexOfProducts);
            final Image _tmpImage;
            // The image is null only when all six image columns are null; if any one holds a
            // value, an Image is built with the rest left null. E.g. a row with only
            // imagefullImage set yields an Image whose id and orderNo are null, while an Image
            // stored with every field null reads back as a null image.
            if (_cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfFullImage) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfMediumImage) && _cursor.isNull(_cursorIndexOfThumbnailImage) && _cursor.isNull(_cursorIndexOfOrderNo)) {
              _tmpImage = null;
            } else {
              final String _tmpCreatedAt;
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
              final String _tmpFullImage;
              _tmpFullImage = _cursor.getString(_cursorIndexOfFullImage);
              final Integer _tmpId_1;
              // id and orderNo are Integer, so NULL is checked first; getInt alone would turn a
              // NULL cell into 0.
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
              }
              final String _tmpMediumImage;
              _tmpMediumImage = _cursor.getString(_cursorIndexOfMediumImage);
              final String _tmpThumbnailImage;
              _tmpThumbnailImage = _cursor.getString(_cursorIndexOfThumbnailImage);
              final Integer _tmpOrderNo;
              if (_cursor.isNull(_cursorIndexOfOrderNo)) {
                _tmpOrderNo = null;
              } else {
                _tmpOrderNo = _cursor.getInt(_cursorIndexOfOrderNo);
              }
              _tmpImage = new Image(_tmpCreatedAt,_tmpFullImage,_tmpId_1,_tmpMediumImage,_tmpThumbnailImage,_tmpOrderNo);
            }
            _item = new PremiumTagVO(_tmpId,_tmpImage,_tmpIsActive,_tmpName,_tmpProducts);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is released even when a column lookup or a constructor
          // throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when the callable is garbage-collected, because every run
        // of the callable reuses this statement.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<PremiumTagVO>> getAllPremiumTagsLive() {
    final String _sql = "SELECT * FROM premium_tags";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs the callable whenever premium_tags is invalidated by a write while it
    // has active observers; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"premium_tags"}, false, new Callable<List<PremiumTagVO>>() {
      @Override
      public List<PremiumTagVO> call() throws Exception {
        // Each invalidation opens a fresh cursor over the whole table and rebuilds every
        // PremiumTagVO with the same mapping as getAllPremiumTags.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "imagecreatedAt");
          final int _cursorIndexOfFullImage = CursorUtil.getColumnIndexOrThrow(_cursor, "imagefullImage");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageid");
          final int _cursorIndexOfMediumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "imagemediumImage");
          final int _cursorIndexOfThumbnailImage = CursorUtil.getColumnIndexOrThrow(_cursor, "imagethumbnailImage");
          final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "imageorderNo");
          final List<PremiumTagVO> _result = new ArrayList<PremiumTagVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PremiumTagVO _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpIsActive;
            _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpProducts;
            _tmpProducts = _cursor.getInt(_cursorIndexOfProducts);
            final Image _tmpImage;
            // Same rule as the one-shot read: all six image columns NULL gives a null image, any
            // non-null column gives an Image.
            if (_cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfFullImage) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfMediumImage) && _cursor.isNull(_cursorIndexOfThumbnailImage) && _cursor.isNull(_cursorIndexOfOrderNo)) {
              _tmpImage = null;
            } else {
              final String _tmpCreatedAt;
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
              final String _tmpFullImage;
              _tmpFullImage = _cursor.getString(_cursorIndexOfFullImage);
              final Integer _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
              }
              final String _tmpMediumImage;
              _tmpMediumImage = _cursor.getString(_cursorIndexOfMediumImage);
              final String _tmpThumbnailImage;
              _tmpThumbnailImage = _cursor.getString(_cursorIndexOfThumbnailImage);
              final Integer _tmpOrderNo;
              if (_cursor.isNull(_cursorIndexOfOrderNo)) {
                _tmpOrderNo = null;
              } else {
                _tmpOrderNo = _cursor.getInt(_cursorIndexOfOrderNo);
              }
              _tmpImage = new Image(_tmpCreatedAt,_tmpFullImage,_tmpId_1,_tmpMediumImage,_tmpThumbnailImage,_tmpOrderNo);
            }
            _item = new PremiumTagVO(_tmpId,_tmpImage,_tmpIsActive,_tmpName,_tmpProducts);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Held for the LiveData's lifetime, since every re-query reuses this statement.
        _statement.release();
      }
    });
  }
}
