package app.adapters;

import kotlin.jvm.functions.Function1;

import app.bookmark.DeleteStatus;
import app.converters.BookmarkConverters;
import app.ads3.i5_2;
import x2.a_2;
import x2.c_2;

/**
 * Sets the delete status and update time of one webhistory row.
 */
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
    // Both id and uin must match, so the same id under another uin is left unchanged.
    final String _sql = "update webhistory set deleteStatus = (?), updateTime = (?) where id= (?) and uin= (?)";
    final c_2 _stmt = ((a_2)_connection).i0(_sql);
    try {
      int _argIndex = 1;
      final String _tmp = BookmarkConverters.fromDeleteStatus(deleteStatus);
      if (_tmp == null) {
        _stmt.g(_argIndex);
      } else {
        _stmt.i(_argIndex, _tmp);
      }
      _argIndex = 2;
      _stmt.c(_argIndex, updateTime);
      _argIndex = 3;
      _stmt.c(_argIndex, recordId);
      _argIndex = 4;
      _stmt.c(_argIndex, uin);
      // Executed once for its side effect, and no row is read back.
      _stmt.g0();
      return i5_2.n(((a_2)_connection));
    } finally {
      _stmt.close();
    }
  }
}
