/*
 * Reads one page of a user's bookmark rows that changed after a given time, or whose updateTime is
 * -1, and maps each row into a WebHistoryItem. The constructor fixes the query values, and invoke
 * runs the query on the connection it is handed. An instance can therefore be passed to a blocking
 * database call as the function that returns the page's list.
 */
package app.adapters;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import app.bookmark.BookmarkType;
import app.bookmark.DeleteStatus;
import app.converters.BookmarkConverters;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * Keeps only the four query values, and invoke casts its argument to a SQLiteConnection, so it
 * must be handed one.
 */
public final class BookmarkPageQuery implements Function1 {
  public final long uin;

  /**
   * Rows with updateTime strictly greater than this value are returned, plus every row whose
   * updateTime is -1 whatever this value is.
   */
  public final long updateTime;

  public final int limit;

  // Page index; the query multiplies it by the limit to get the row offset.
  public final int offset;

  public BookmarkPageQuery(BookmarkDao bookmarkDao, long uin, long updateTime, int limit,
                           int offset) {
    this.uin = uin;
    this.updateTime = updateTime;
    this.limit = limit;
    this.offset = offset;
  }

  @Override
public Object invoke(Object _connection) {
    // The offset is computed in SQL as page index times limit. For example, limit 50 and offset 2
    // skip 100 rows and return at most rows 101 to 150 of the matches.
    final String _sql = "select * from bookmark where uin=? and (updateTime > ? or updateTime = -1) limit ? OFFSET (? * ?)";
    final SQLiteStatement _stmt = ((SQLiteConnection)_connection).prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, uin);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, updateTime);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, limit);
      _argIndex = 4;
      // Parameters 3 and 5 both take limit, so the page size sets both the row count and the step
      // between pages.
      _stmt.bindLong(_argIndex, offset);
      _argIndex = 5;
      _stmt.bindLong(_argIndex, limit);
      // Column indexes are resolved by name once before the loop; a missing column throws instead
      // of reading the wrong index.
      final int _columnIndexOfUin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uin");
      final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
      final int _columnIndexOfDeleteStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleteStatus");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
      final int _columnIndexOfIconBgColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iconBgColor");
      final int _columnIndexOfParentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentId");
      final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
      final int _columnIndexOfUuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uuid");
      final int _columnIndexOfIsHide = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHide");
      final int _columnIndexOfIsAdd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAdd");
      final int _columnIndexOfUpdateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updateTime");
      // Stays empty when no row matches, so a page past the end yields an empty list, not null.
      final List<WebHistoryItem> _result = new ArrayList<WebHistoryItem>();
      while (_stmt.step()) {
        final WebHistoryItem _item;
        final long _tmpUin;
        _tmpUin = _stmt.getLong(_columnIndexOfUin);
        final BookmarkType _tmpType;
        final String _tmp;
        if (_stmt.isNull(_columnIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _stmt.getText(_columnIndexOfType);
        }
        // A NULL type column is handed to the converter as null, so the converter decides what a
        // missing type becomes.
        _tmpType = BookmarkConverters.toBookmarkType(_tmp);
        final DeleteStatus _tmpDeleteStatus;
        final String _tmp_1;
        if (_stmt.isNull(_columnIndexOfDeleteStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfDeleteStatus);
        }
        _tmpDeleteStatus = BookmarkConverters.toDeleteStatus(_tmp_1);
        final String _tmpName;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        final String _tmpUrl;
        if (_stmt.isNull(_columnIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _stmt.getText(_columnIndexOfUrl);
        }
        final int _tmpIconBgColor;
        // Stored as a long and narrowed to int here.
        _tmpIconBgColor = (int) (_stmt.getLong(_columnIndexOfIconBgColor));
        final String _tmpParentId;
        if (_stmt.isNull(_columnIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _stmt.getText(_columnIndexOfParentId);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime);
        final String _tmpUuid;
        if (_stmt.isNull(_columnIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _stmt.getText(_columnIndexOfUuid);
        }
        final boolean _tmpIsHide;
        final int _tmp_2;
        _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsHide));
        // Flags are stored as integers; any nonzero value reads as true.
        _tmpIsHide = _tmp_2 != 0;
        final boolean _tmpIsAdd;
        final int _tmp_3;
        _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsAdd));
        _tmpIsAdd = _tmp_3 != 0;
        final long _tmpUpdateTime;
        _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime);
        _item = new WebHistoryItem(_tmpUin,_tmpType,_tmpDeleteStatus,_tmpName,_tmpUrl,_tmpIconBgColor,_tmpParentId,_tmpCreateTime,_tmpUuid,_tmpIsHide,_tmpIsAdd,_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed in finally, so the statement is released even when a column lookup or a conversion
      // throws.
      _stmt.close();
    }
  }
}
