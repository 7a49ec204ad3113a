/*
 * Resume state for SniffRule.buildMediaRecord. invokeSuspend stores the resumed value, sets the
 * sign bit of state, and re-enters buildMediaRecord with three nulls and this continuation. item,
 * first and second are not touched here.
 */
package app.webview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.search.filter.UrlRule;
import java.io.Serializable;

public final class ItemSaveContinuation extends ContinuationImpl {
    public final SniffRule owner;
    public int state;
    public Object result;
    public UrlRule item;
    public Serializable first;
    public Serializable second;

    public ItemSaveContinuation(SniffRule owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.buildMediaRecord(null, null, null, this);
    }
}
