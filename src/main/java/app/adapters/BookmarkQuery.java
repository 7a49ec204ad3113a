/*
 * Looks up a user's bookmark rows in one of three ways: by parent id, by url or by uuid. Every
 * lookup also filters on delete status and the hidden flag. The constructor fixes the user, the
 * key and the filters, and invoke dispatches on queryType to one private method. Each method binds
 * the same four parameters in the same order and maps rows into WebHistoryItem objects. The parent
 * and url lookups return a list of every match, while the uuid lookup returns one item or null, so
 * callers must cast to the shape their queryType gives. BookmarkDao.findByUrl uses type 1 with an
 * existing status and isHide false, then takes the first element.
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
 * invoke casts its argument to a SQLiteConnection, so an instance is meant to be passed as the
 * function a blocking database call runs.
 */
public final class BookmarkQuery implements Function1 {
  // 0 = by parent id, 1 = by url, otherwise a single row by uuid.
  public final int queryType;

  public final BookmarkDao dao;

  public final long uin;

  /**
   * The value compared against parentId, url or uuid, depending on queryType; this one field
   * serves all three lookups.
   */
  public final String key;

  /**
   * Turned into text by BookmarkConverters before binding, so the column must hold the same text
   * form the converter produces.
   */
  public final DeleteStatus deleteStatus;

  /**
   * Bound as 1 for true and 0 for false, which the reads below decode the same way.
   */
  public final boolean isHide;

  public BookmarkQuery(final BookmarkDao dao, final long uin, final String key,
                       final DeleteStatus deleteStatus, final boolean isHide, final int queryType) {
    this.queryType = queryType;
    this.dao = dao;
    this.uin = uin;
    this.key = key;
    this.deleteStatus = deleteStatus;
    this.isHide = isHide;
  }

  @Override
public Object invoke(Object p) {
    // Url is checked first, then parent id; any other queryType, negative values included, falls
    // through to the uuid lookup.
    if ( this.queryType == 1 ) {
      return queryByUrl(((SQLiteConnection)p));
    }

    if ( this.queryType == 0 ) {
      return queryByParentId(((SQLiteConnection)p));
    }

    // Unlike the two branches above, this one yields a WebHistoryItem or null, not a list.
    return queryByUuid(((SQLiteConnection)p));
  }

  /**
   * Returns every row of user uin whose parentId equals key and whose status and hidden flag
   * match, in whatever order SQLite yields them.
   */
  private List queryByParentId(final SQLiteConnection _connection) {
    final String _sql = "select * from bookmark where uin=? and parentId=? and deleteStatus=? and isHide=?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, uin);
      _argIndex = 2;
      // A null key binds SQL NULL. Because parentId = NULL is never true in SQL, a null key gives
      // an empty list, not the rows that have no parent.
      if (key == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, key);
      }
      _argIndex = 3;
      // When the converter yields null, NULL is bound and, as with the key, no row can match, so
      // the result is empty.
      final String _tmp = BookmarkConverters.fromDeleteStatus(deleteStatus);
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _tmp);
      }
      _argIndex = 4;
      // For example, isHide false binds 0, so only rows stored with isHide 0 come back.
      final int _tmp_1 = this.isHide ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_1);
      // Indexes come from the statement by column name; getColumnIndexOrThrow throws before any
      // row is read if a column is absent.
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
      final List<WebHistoryItem> _result = new ArrayList<WebHistoryItem>();
      // step moves to the next row on each call and returns false after the last one, which ends
      // the loop; each pass builds one new item.
      while (_stmt.step()) {
        final WebHistoryItem _item;
        final long _tmpUin;
        _tmpUin = _stmt.getLong(_columnIndexOfUin);
        final BookmarkType _tmpType;
        final String _tmp_2;
        if (_stmt.isNull(_columnIndexOfType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfType);
        }
        // A NULL type column reaches the converter as null, and the converter produces the item's
        // type.
        _tmpType = BookmarkConverters.toBookmarkType(_tmp_2);
        final DeleteStatus _tmpDeleteStatus;
        final String _tmp_3;
        if (_stmt.isNull(_columnIndexOfDeleteStatus)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _stmt.getText(_columnIndexOfDeleteStatus);
        }
        _tmpDeleteStatus = BookmarkConverters.toDeleteStatus(_tmp_3);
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
        // Stored as a long and cast to int, keeping the low 32 bits.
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
        final int _tmp_4;
        _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsHide));
        // Any nonzero stored value, such as 1 or 2, reads as true.
        _tmpIsHide = _tmp_4 != 0;
        final boolean _tmpIsAdd;
        final int _tmp_5;
        _tmp_5 = (int) (_stmt.getLong(_columnIndexOfIsAdd));
        _tmpIsAdd = _tmp_5 != 0;
        final long _tmpUpdateTime;
        _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime);
        // Arguments must follow the WebHistoryItem constructor's order. Swapping two of the same
        // type, such as name and url, would still compile but would mix up the fields.
        _item = new WebHistoryItem(_tmpUin,_tmpType,_tmpDeleteStatus,_tmpName,_tmpUrl,_tmpIconBgColor,_tmpParentId,_tmpCreateTime,_tmpUuid,_tmpIsHide,_tmpIsAdd,_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block closes the statement both on the normal return and when an exception is
      // thrown.
      _stmt.close();
    }
  }

  /**
   * Uses the same filters as the parent lookup but matches on url. findByUrl takes only the first
   * element, so any further duplicates are ignored there.
   */
  private List queryByUrl(final SQLiteConnection _connection) {
    final String _sql = "select * from bookmark where uin=? and url=? and deleteStatus=? and isHide=?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, uin);
      _argIndex = 2;
      // A null key can never match, because url = NULL is not true in SQL; findByUrl returns early
      // on a null url before reaching this.
      if (key == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, key);
      }
      _argIndex = 3;
      final String _tmp = BookmarkConverters.fromDeleteStatus(deleteStatus);
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _tmp);
      }
      _argIndex = 4;
      final int _tmp_1 = this.isHide ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_1);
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
      // Empty when nothing matches; findByUrl checks isEmpty before reading element 0.
      final List<WebHistoryItem> _result = new ArrayList<WebHistoryItem>();
      while (_stmt.step()) {
        final WebHistoryItem _item;
        final long _tmpUin;
        _tmpUin = _stmt.getLong(_columnIndexOfUin);
        final BookmarkType _tmpType;
        final String _tmp_2;
        if (_stmt.isNull(_columnIndexOfType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfType);
        }
        _tmpType = BookmarkConverters.toBookmarkType(_tmp_2);
        final DeleteStatus _tmpDeleteStatus;
        final String _tmp_3;
        if (_stmt.isNull(_columnIndexOfDeleteStatus)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _stmt.getText(_columnIndexOfDeleteStatus);
        }
        _tmpDeleteStatus = BookmarkConverters.toDeleteStatus(_tmp_3);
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
        final int _tmp_4;
        _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsHide));
        _tmpIsHide = _tmp_4 != 0;
        final boolean _tmpIsAdd;
        final int _tmp_5;
        _tmp_5 = (int) (_stmt.getLong(_columnIndexOfIsAdd));
        _tmpIsAdd = _tmp_5 != 0;
        final long _tmpUpdateTime;
        _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime);
        _item = new WebHistoryItem(_tmpUin,_tmpType,_tmpDeleteStatus,_tmpName,_tmpUrl,_tmpIconBgColor,_tmpParentId,_tmpCreateTime,_tmpUuid,_tmpIsHide,_tmpIsAdd,_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Returns Object because the result is either one WebHistoryItem or null, which fits invoke's
   * return type.
   */
  private Object queryByUuid(final SQLiteConnection _connection) {
    // Uses the same four filters, matched on uuid; any further rows with that uuid are left
    // unread.
    final String _sql = "select * from bookmark where uin=? and uuid=? and deleteStatus=? and isHide=?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, uin);
      _argIndex = 2;
      if (key == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, key);
      }
      _argIndex = 3;
      final String _tmp = BookmarkConverters.fromDeleteStatus(deleteStatus);
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _tmp);
      }
      _argIndex = 4;
      final int _tmp_1 = this.isHide ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_1);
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
      final Object _result;
      // Only one step is taken, so when two rows match, the first one SQLite returns wins.
      if (_stmt.step()) {
        final WebHistoryItem _tmp_2;
        final long _tmpUin;
        _tmpUin = _stmt.getLong(_columnIndexOfUin);
        final BookmarkType _tmpType;
        final String _tmp_3;
        if (_stmt.isNull(_columnIndexOfType)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _stmt.getText(_columnIndexOfType);
        }
        // Type and delete-status text pass through the same converters as in the list queries, so
        // all three lookups build items alike.
        _tmpType = BookmarkConverters.toBookmarkType(_tmp_3);
        final DeleteStatus _tmpDeleteStatus;
        final String _tmp_4;
        if (_stmt.isNull(_columnIndexOfDeleteStatus)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _stmt.getText(_columnIndexOfDeleteStatus);
        }
        _tmpDeleteStatus = BookmarkConverters.toDeleteStatus(_tmp_4);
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
        final int _tmp_5;
        _tmp_5 = (int) (_stmt.getLong(_columnIndexOfIsHide));
        // Flag decoding matches the list queries: nonzero is true.
        _tmpIsHide = _tmp_5 != 0;
        final boolean _tmpIsAdd;
        final int _tmp_6;
        _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsAdd));
        _tmpIsAdd = _tmp_6 != 0;
        final long _tmpUpdateTime;
        _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime);
        _tmp_2 = new WebHistoryItem(_tmpUin,_tmpType,_tmpDeleteStatus,_tmpName,_tmpUrl,_tmpIconBgColor,_tmpParentId,_tmpCreateTime,_tmpUuid,_tmpIsHide,_tmpIsAdd,_tmpUpdateTime);
        _result = _tmp_2;
      } else {
        // No matching row, which includes a null key, gives null rather than an empty list.
        _result = null;
      }
      return _result;
    } finally {
      // Closed here whichever branch set the result.
      _stmt.close();
    }
  }
}
