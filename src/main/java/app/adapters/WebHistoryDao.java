package app.adapters;

import com.peldevo.web.smart.browser.db.BrowserDB_Impl;

import app.converters.BookmarkConverters;

public final class WebHistoryDao {
  public final BookmarkConverters typeConverters = new BookmarkConverters();

  public final BrowserDB_Impl database;

  public final DaoInsertAdapter __insertAdapterOfWebHistoryItem;

  public WebHistoryDao(final BrowserDB_Impl database) {
    this.database = database;
    // Adapter kind 2; BookmarkDao builds the same adapter class with kind 0.
    this.__insertAdapterOfWebHistoryItem = new DaoInsertAdapter(this, 2);
  }
}
