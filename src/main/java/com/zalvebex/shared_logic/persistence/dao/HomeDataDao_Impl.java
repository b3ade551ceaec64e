/*
 * Caches HomeData objects in the home_data table, flattening each nested section into a text
 * column and rebuilding it on read. Eight converter fields, one per section, are shared by the
 * insertion adapter's bind step and by both reads, so each section is read back by the converter
 * that wrote it. insertHomeData and deleteAll are Singles that run in a transaction when
 * subscribed. getHomeDataLive and getHomeDataSimple run the same SELECT and map only its first
 * row. The first returns LiveData that reruns after each change to home_data, and the second
 * blocks the caller.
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

import com.zalvebex.shared_logic.network.responses.BannerImageVO;
import com.zalvebex.shared_logic.network.responses.Brand;
import com.zalvebex.shared_logic.network.responses.Discount;
import com.zalvebex.shared_logic.network.responses.FrequentlyPurchasedVO;
import com.zalvebex.shared_logic.network.responses.HomeData;
import com.zalvebex.shared_logic.network.responses.HotItems;
import com.zalvebex.shared_logic.network.responses.JustForU;
import com.zalvebex.shared_logic.network.responses.NewArrives;
import com.zalvebex.shared_logic.network.responses.PremiumTag;
import com.zalvebex.shared_logic.persistence.typeconverter.BannerImageListTypeConverter;
import com.zalvebex.shared_logic.persistence.typeconverter.BrandListTypeConverter;
import com.zalvebex.shared_logic.persistence.typeconverter.DiscountTypeConverter;
import com.zalvebex.shared_logic.persistence.typeconverter.FrequentlyPurchasedTypeConverter;
import com.zalvebex.shared_logic.persistence.typeconverter.HotItemTypeConverter;
import com.zalvebex.shared_logic.persistence.typeconverter.JustForUTypeConverter;
import com.zalvebex.shared_logic.persistence.typeconverter.NewArrivalTypeConverter;
import com.zalvebex.shared_logic.persistence.typeconverter.PremiumTagListTypeConverter;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements HomeDataDao over the home_data table, the cached home page the home screen shows
 * when offline. Every section, list or object, is stored as JSON text through its type converter,
 * so a null section is stored as the text "null" and reads back as null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HomeDataDao_Impl implements HomeDataDao {
  private final RoomDatabase __db;

  // Binds all fifteen HomeData columns by position; in this class only insertHomeData uses it.
  private final EntityInsertionAdapter<HomeData> __insertionAdapterOfHomeData;

  private final BannerImageListTypeConverter __bannerImageListTypeConverter = new BannerImageListTypeConverter();

  private final HotItemTypeConverter __hotItemTypeConverter = new HotItemTypeConverter();

  private final NewArrivalTypeConverter __newArrivalTypeConverter = new NewArrivalTypeConverter();

  private final JustForUTypeConverter __justForUTypeConverter = new JustForUTypeConverter();

  private final DiscountTypeConverter __discountTypeConverter = new DiscountTypeConverter();

  private final FrequentlyPurchasedTypeConverter __frequentlyPurchasedTypeConverter = new FrequentlyPurchasedTypeConverter();

  private final BrandListTypeConverter __brandListTypeConverter = new BrandListTypeConverter();

  private final PremiumTagListTypeConverter __premiumTagListTypeConverter = new PremiumTagListTypeConverter();

  // Compiled DELETE statement borrowed and returned by deleteAll, so repeated calls reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HomeDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeData = new EntityInsertionAdapter<HomeData>(__db) {
      @Override
      public String createQuery() {
        // Fifteen placeholders are filled by position in bind. The column list here, the indexes
        // in bind and the constructor argument order in both reads must stay aligned. A row with
        // an existing id is replaced whole, so every column is rewritten from the new object.
        return "INSERT OR REPLACE INTO `home_data` (`id`,`name`,`backgroundColor`,`bannerImage`,`createdAt`,`foregroundColor`,`hotItems`,`newArrives`,`justForU`,`discount`,`frequentlyPurchasedVO`,`brands`,`premiumTags`,`theme`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeData value) {
        // bindString rejects null, so each plain string field is checked and bound with bindNull
        // when null; the int id is bound directly.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBackgroundColor());
        }
        final String _tmp;
        // Each section is turned into text by its converter before binding; only a null return
        // from the converter is stored as SQL NULL.
        _tmp = __bannerImageListTypeConverter.fromListToJson(value.getBannerImage());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreatedAt());
        }
        if (value.getForegroundColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getForegroundColor());
        }
        final String _tmp_1;
        // For this section and the next four, the converter takes a single object rather than a
        // list, despite the method name.
        _tmp_1 = __hotItemTypeConverter.fromListToJson(value.getHotItems());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __newArrivalTypeConverter.fromListToJson(value.getNewArrives());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __justForUTypeConverter.fromListToJson(value.getJustForU());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __discountTypeConverter.fromListToJson(value.getDiscount());
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __frequentlyPurchasedTypeConverter.fromListToJson(value.getFrequentlyPurchasedVO());
        if (_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __brandListTypeConverter.fromListToJson(value.getBrands());
        if (_tmp_6 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = __premiumTagListTypeConverter.fromListToJson(value.getPremiumTags());
        if (_tmp_7 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_7);
        }
        if (value.getTheme() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTheme());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUrl());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM home_data";
        return _query;
      }
    };
  }

  @Override
  public Single<Long> insertHomeData(final HomeData homeData) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Nothing runs until the Single is subscribed. The insert and the success mark both sit
        // inside try, so a throwing bind or insert leaves the transaction unmarked and
        // endTransaction rolls it back.
        __db.beginTransaction();
        try {
          // The emitted Long is the SQLite row id of the inserted or replacing row.
          final Long _result = __insertionAdapterOfHomeData.insertAndReturnId(homeData);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Emits the first row, or null for an empty table, and again after each change to home_data.
  @Override
  public LiveData<HomeData> getHomeDataLive() {
    // There is no ORDER BY or LIMIT, so every row is selected but only the first is mapped; when
    // several ids are stored, SQLite decides which one comes first.
    final String _sql = "SELECT * FROM home_data";
    // Acquired once and reused each time the LiveData reruns the query; it is released only from
    // finalize below, never after a single call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room reruns the callable on a background executor when the LiveData is observed and after
    // each change to home_data. The false flag means the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"home_data"}, false, new Callable<HomeData>() {
      @Override
      public HomeData call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are found by name once per query; a missing column makes the read
          // throw.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
          final int _cursorIndexOfBannerImage = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerImage");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfForegroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "foregroundColor");
          final int _cursorIndexOfHotItems = CursorUtil.getColumnIndexOrThrow(_cursor, "hotItems");
          final int _cursorIndexOfNewArrives = CursorUtil.getColumnIndexOrThrow(_cursor, "newArrives");
          final int _cursorIndexOfJustForU = CursorUtil.getColumnIndexOrThrow(_cursor, "justForU");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfFrequentlyPurchasedVO = CursorUtil.getColumnIndexOrThrow(_cursor, "frequentlyPurchasedVO");
          final int _cursorIndexOfBrands = CursorUtil.getColumnIndexOrThrow(_cursor, "brands");
          final int _cursorIndexOfPremiumTags = CursorUtil.getColumnIndexOrThrow(_cursor, "premiumTags");
          final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final HomeData _result;
          // Rows after the first are never visited, and the cursor is closed in finally whether or
          // not a row was found.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            // Plain columns are read directly, and getString gives null for a SQL NULL column.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpBackgroundColor;
            _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
            final List<BannerImageVO> _tmpBannerImage;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfBannerImage);
            // Each section column goes back through the same converter instance that wrote it in
            // bind.
            _tmpBannerImage = __bannerImageListTypeConverter.fromJsonToList(_tmp);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            final String _tmpForegroundColor;
            _tmpForegroundColor = _cursor.getString(_cursorIndexOfForegroundColor);
            final HotItems _tmpHotItems;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfHotItems);
            // These five converters return single section objects, not lists, matching the write
            // side.
            _tmpHotItems = __hotItemTypeConverter.fromJsonToList(_tmp_1);
            final NewArrives _tmpNewArrives;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfNewArrives);
            _tmpNewArrives = __newArrivalTypeConverter.fromJsonToList(_tmp_2);
            final JustForU _tmpJustForU;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfJustForU);
            _tmpJustForU = __justForUTypeConverter.fromJsonToList(_tmp_3);
            final Discount _tmpDiscount;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfDiscount);
            _tmpDiscount = __discountTypeConverter.fromJsonToList(_tmp_4);
            final FrequentlyPurchasedVO _tmpFrequentlyPurchasedVO;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfFrequentlyPurchasedVO);
            _tmpFrequentlyPurchasedVO = __frequentlyPurchasedTypeConverter.fromJsonToList(_tmp_5);
            final List<Brand> _tmpBrands;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfBrands);
            _tmpBrands = __brandListTypeConverter.fromJsonToList(_tmp_6);
            final List<PremiumTag> _tmpPremiumTags;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfPremiumTags);
            _tmpPremiumTags = __premiumTagListTypeConverter.fromJsonToList(_tmp_7);
            final String _tmpTheme;
            _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            // Constructor arguments follow the table's column order; any reorder in HomeData must
            // be mirrored here, in getHomeDataSimple and in bind.
            _result = new HomeData(_tmpId,_tmpName,_tmpBackgroundColor,_tmpBannerImage,_tmpCreatedAt,_tmpForegroundColor,_tmpHotItems,_tmpNewArrives,_tmpJustForU,_tmpDiscount,_tmpFrequentlyPurchasedVO,_tmpBrands,_tmpPremiumTags,_tmpTheme,_tmpUrl);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Gives the pooled query back to Room only once this callable is garbage-collected, since
        // each rerun reuses it.
        _statement.release();
      }
    });
  }

  // Blocking read of the first row on the caller's thread; null for an empty table.
  @Override
  public HomeData getHomeDataSimple() {
    final String _sql = "SELECT * FROM home_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws here if the calling thread holds a suspending transaction. DBUtil.query then
    // reads at once on the caller's thread, which Room refuses on the main thread unless the
    // database allows main-thread queries.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
      final int _cursorIndexOfBannerImage = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerImage");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfForegroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "foregroundColor");
      final int _cursorIndexOfHotItems = CursorUtil.getColumnIndexOrThrow(_cursor, "hotItems");
      final int _cursorIndexOfNewArrives = CursorUtil.getColumnIndexOrThrow(_cursor, "newArrives");
      final int _cursorIndexOfJustForU = CursorUtil.getColumnIndexOrThrow(_cursor, "justForU");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final int _cursorIndexOfFrequentlyPurchasedVO = CursorUtil.getColumnIndexOrThrow(_cursor, "frequentlyPurchasedVO");
      final int _cursorIndexOfBrands = CursorUtil.getColumnIndexOrThrow(_cursor, "brands");
      final int _cursorIndexOfPremiumTags = CursorUtil.getColumnIndexOrThrow(_cursor, "premiumTags");
      final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final HomeData _result;
      // Maps the first row exactly as getHomeDataLive does, so the two copies must change
      // together.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpBackgroundColor;
        _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
        final List<BannerImageVO> _tmpBannerImage;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfBannerImage);
        _tmpBannerImage = __bannerImageListTypeConverter.fromJsonToList(_tmp);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        final String _tmpForegroundColor;
        _tmpForegroundColor = _cursor.getString(_cursorIndexOfForegroundColor);
        final HotItems _tmpHotItems;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfHotItems);
        _tmpHotItems = __hotItemTypeConverter.fromJsonToList(_tmp_1);
        final NewArrives _tmpNewArrives;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfNewArrives);
        _tmpNewArrives = __newArrivalTypeConverter.fromJsonToList(_tmp_2);
        final JustForU _tmpJustForU;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfJustForU);
        _tmpJustForU = __justForUTypeConverter.fromJsonToList(_tmp_3);
        final Discount _tmpDiscount;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfDiscount);
        _tmpDiscount = __discountTypeConverter.fromJsonToList(_tmp_4);
        final FrequentlyPurchasedVO _tmpFrequentlyPurchasedVO;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfFrequentlyPurchasedVO);
        _tmpFrequentlyPurchasedVO = __frequentlyPurchasedTypeConverter.fromJsonToList(_tmp_5);
        final List<Brand> _tmpBrands;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfBrands);
        _tmpBrands = __brandListTypeConverter.fromJsonToList(_tmp_6);
        final List<PremiumTag> _tmpPremiumTags;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfPremiumTags);
        _tmpPremiumTags = __premiumTagListTypeConverter.fromJsonToList(_tmp_7);
        final String _tmpTheme;
        _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result = new HomeData(_tmpId,_tmpName,_tmpBackgroundColor,_tmpBannerImage,_tmpCreatedAt,_tmpForegroundColor,_tmpHotItems,_tmpNewArrives,_tmpJustForU,_tmpDiscount,_tmpFrequentlyPurchasedVO,_tmpBrands,_tmpPremiumTags,_tmpTheme,_tmpUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Unlike the LiveData read, this query runs once, so the pooled statement is released right
      // after the cursor closes, even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Removes every row of home_data and emits how many were removed, 0 for an empty table.
  @Override
  public Single<Integer> deleteAll() {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is taken before the transaction and returned in finally after it
        // ends, so it goes back for reuse even if the delete throws.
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
