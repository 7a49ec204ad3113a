package app.adapters;

import com.peldevo.web.smart.browser.db.BrowserDB_Impl;

import java.util.List;

import app.bookmark.DeleteStatus;
import app.converters.BookmarkConverters;
import app.download.list.ActionDispatcher;
import app.sync.SyncManager;

public final class BookmarkDao {
  public final BookmarkConverters typeConverters = new BookmarkConverters(23);

  public final BrowserDB_Impl database;

  public final BrowserInsertAdapter __insertAdapterOfBookmarkProvider;

  public BookmarkDao(final BrowserDB_Impl database) {
    this.database = database;
    this.__insertAdapterOfBookmarkProvider = new BrowserInsertAdapter(this, 0);
  }

  public final void insertBookmark(final WebHistoryItem webHistoryItem) {
    // getClass() throws NullPointerException on a null argument before any work is queued.
    webHistoryItem.getClass();
    // Action code 18 is paired with a single item here, and insertBookmarks pairs 17 with a list.
    final ActionDispatcher _action = new ActionDispatcher(18, this, webHistoryItem);
    com.bumptech.glide.c_2.C(database, false, true, _action);
  }

  public final void insertBookmarks(final List webHistoryItems) {
    webHistoryItems.getClass();
    final ActionDispatcher _action = new ActionDispatcher(17, this, webHistoryItems);
    com.bumptech.glide.c_2.C(database, false, true, _action);
  }

  /**
   * A null url returns null without touching the database. Otherwise this returns the first
   * existing, non-hidden bookmark with that url, or null when none matches.
   */
  public final WebHistoryItem findByUrl(final String url) {
    WebHistoryItem bookmarkItem = null;
    if ((url != null)) {
      final long id = SyncManager.ENTERPRISE_RESPONSE_ID();
      final DeleteStatus deleteStatus = DeleteStatus.EXIST;
      final BookmarkQuery p = new BookmarkQuery(this, id, url, deleteStatus, false, 1);
        final List rows = (List)com.bumptech.glide.c_2.C(database, true, false, p);
        if(!rows.isEmpty()) {
          bookmarkItem = (WebHistoryItem) rows.get(0);
        }
    }
    return bookmarkItem;
  }
}
