/*
 * Concrete grouped-list adapter that adds a data source and a callback hub.
 */
package app.garbage;

import app.adapters.CallbackHub;
import app.delegate.TaggedDelegate;

public final class ExpandableTreeAdapter extends ExpandableItemAdapter
{
    public TaggedDelegate dataSource;
    public CallbackHub listener;
}
