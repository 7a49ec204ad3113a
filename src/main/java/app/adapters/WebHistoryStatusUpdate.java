/*
 * Sets the delete status and update time of one history row, chosen by id and user, and returns
 * the number of rows the update changed.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;

import app.bookmark.DeleteStatus;
import app.converters.BookmarkConverters;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class WebHistoryStatusUpdate implements Function1 {
  public final DeleteStatus deleteStatus;

  public final long updateTime;

  public final long recordId;

  public final long uin;

  public WebHistoryStatusUpdate(final WebHistoryDao webHistoryDao, final DeleteStatus deleteStatus,
                                final long updateTime, final long recordId, final long uin) {
    this.deleteStatus = deleteStatus;
    this.updateTime = updateTime;
    this.recordId = recordId;
    this.uin = uin;
  }

  @Override
public Object invoke(Object _connection) {
    // Both id and uin must match, so another user's row with the same id is left unchanged.
    final String _sql = "update webhistory set deleteStatus = (?), updateTime = (?) where id= (?) and uin= (?)";
    final SQLiteStatement _stmt = ((SQLiteConnection)_connection).prepare(_sql);
    try {
      int _argIndex = 1;
      // The status is stored as the converter's text, and NULL is bound when the converter yields
      // null.
      final String _tmp = BookmarkConverters.fromDeleteStatus(deleteStatus);
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _tmp);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, updateTime);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, recordId);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, uin);
      _stmt.step();
      // The count is read from the connection right after step. It is 0 when no row has that id
      // and uin.
      return SQLiteConnectionUtil.getTotalChangedRows(((SQLiteConnection)_connection));
    } finally {
      _stmt.close();
    }
  }
}
