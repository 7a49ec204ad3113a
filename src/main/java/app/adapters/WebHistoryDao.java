package app.adapters;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.peldevo.web.smart.browser.db.BrowserDB_Impl;

import app.bookmark.DeleteStatus;
import app.converters.BookmarkConverters;
import kotlin.Unit;

public final class WebHistoryDao {
  public final BookmarkConverters typeConverters = new BookmarkConverters();

  public final BrowserDB_Impl database;

  public final DaoInsertAdapter __insertAdapterOfWebHistoryItem;

  public WebHistoryDao(final BrowserDB_Impl database) {
    this.database = database;
    // Adapter kind 2; BookmarkDao builds the same adapter class with kind 0.
    this.__insertAdapterOfWebHistoryItem = new DaoInsertAdapter(this, 2);
  }

  /** Removes the visited page with this id. */
  public final void deleteById(final long id) {
    execute("delete from webhistory where id = ?", id, null);
  }

  /** Removes every visited page. */
  public final void deleteAll() {
    execute("delete from webhistory", null, null);
  }

  /**
   * Marks every visited page deleted at time, so that the lists (which read deleteStatus EXIST)
   * drop them and the next sync, which sends the rows updated since its cursor, hands the deletion on.
   */
  public final void clearHistory(final long time) {
    execute("update webhistory set deleteStatus = ?, updateTime = ?", time, DeleteStatus.DELETED.name());
  }

  /** Runs sql, with text (when given) bound first and value (when given) after it. */
  private void execute(final String sql, final Long value, final String text) {
    DBUtil.performBlocking(database, false, true, connection -> {
      final SQLiteStatement statement = connection.prepare(sql);
      try {
        int index = 1;
        if (text != null) statement.bindText(index++, text);
        if (value != null) statement.bindLong(index, value);
        statement.step();
      } finally {
        statement.close();
      }
      return Unit.INSTANCE;
    });
  }
}
