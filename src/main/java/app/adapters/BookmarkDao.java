package app.adapters;

import androidx.room.util.DBUtil;

import com.peldevo.web.smart.browser.db.BrowserDB_Impl;

import java.util.List;

import app.bookmark.DeleteStatus;
import app.converters.BookmarkConverters;
import kotlin.Unit;

public final class BookmarkDao {
  public final BookmarkConverters typeConverters = new BookmarkConverters();

  public final BrowserDB_Impl database;

  public final DaoInsertAdapter __insertAdapterOfBookmarkProvider;

  public BookmarkDao(final BrowserDB_Impl database) {
    this.database = database;
    this.__insertAdapterOfBookmarkProvider = new DaoInsertAdapter(this, 0);
  }

  public final void insertBookmark(final WebHistoryItem webHistoryItem) {
    // getClass() throws NullPointerException on a null argument before any work is queued.
    webHistoryItem.getClass();
    DBUtil.performBlocking(database, false, true, connection -> {
      __insertAdapterOfBookmarkProvider.insert(connection, webHistoryItem);
      return Unit.INSTANCE;
    });
  }

  /** Renames the bookmark or folder uuid of user uin (the bookmark table's name update). */
  public final void updateForFolder(final long uin, final String name, final String uuid) {
    DBUtil.performBlocking(database, false, true, connection -> {
      final androidx.sqlite.SQLiteStatement statement = connection.prepare("UPDATE bookmark SET name = ? where uin=? and uuid =?");
      try {
        if (name == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, name);
        }
        statement.bindLong(2, uin);
        if (uuid == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, uuid);
        }
        statement.step();
      } finally {
        statement.close();
      }
      return Unit.INSTANCE;
    });
  }

  public final void insertBookmarks(final List webHistoryItems) {
    webHistoryItems.getClass();
    DBUtil.performBlocking(database, false, true, connection -> {
      __insertAdapterOfBookmarkProvider.insert(connection, (Iterable<?>) webHistoryItems);
      return Unit.INSTANCE;
    });
  }

  /**
   * A null url returns null without touching the database. Otherwise this returns the first
   * existing, non-hidden bookmark of user uin with that url, or null when none matches.
   */
  public final WebHistoryItem findByUrl(final long uin, final String url) {
    WebHistoryItem bookmarkItem = null;
    if ((url != null)) {
      final DeleteStatus deleteStatus = DeleteStatus.EXIST;
      final BookmarkQuery p = new BookmarkQuery(this, uin, url, deleteStatus, false, 1);
        final List rows = (List) DBUtil.performBlocking(database, true, false, p);
        if(!rows.isEmpty()) {
          bookmarkItem = (WebHistoryItem) rows.get(0);
        }
    }
    return bookmarkItem;
  }

  /** The folders of user uin with the given delete status and hidden flag. */
  public final List<WebHistoryItem> getFoldersForSync(final long uin, final DeleteStatus deleteStatus, final boolean isHide) {
    return (List) DBUtil.performBlocking(database, true, false, new BookmarkOrHistoryQuery(this, uin, deleteStatus, isHide));
  }
}
