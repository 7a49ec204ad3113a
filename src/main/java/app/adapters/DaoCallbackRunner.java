/*
 * Runs one write for an owner on the connection it is handed. It picks the owner's insert adapter,
 * replace adapter or change adapter by typeVal, and it always returns null.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;

import x2.a_2;

public final class DaoCallbackRunner implements Function1 {
  public final int typeVal;

  public final BrowserDataTask owner;

  public final TrackItem entity;

  public DaoCallbackRunner(final BrowserDataTask owner, final TrackItem entity,
                           final int typeVal) {
    this.typeVal = typeVal;
    this.owner = owner;
    this.entity = entity;
  }

  @Override
public Object invoke(final Object connection) {
    final a_2 db = (a_2) connection;
    // 0 picks insertAdapter, 1 picks replaceAdapter, and any other value, negative included,
    // applies changeAdapter.
    switch (typeVal) {
      case 0:
        ((TrackInsertAdapter) owner.insertAdapter).insert(db, entity);
        return null;
      case 1:
        ((TrackInsertAdapter) owner.replaceAdapter).insert(db, entity);
        return null;
      default:
        ((TrackChangeAdapter) owner.changeAdapter).apply(db, entity);
        return null;
    }
  }
}
