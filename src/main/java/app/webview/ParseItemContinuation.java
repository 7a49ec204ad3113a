/*
 * Resume state for VideoResolver.resolveHls. invokeSuspend stores the resumed value, sets the sign
 * bit of state, and calls resolveHls again with five nulls and this continuation. url, name, first
 * and second are not touched here.
 */
package app.webview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.search.filter.UrlRule;
import org.json.JSONException;

public final class ParseItemContinuation extends ContinuationImpl {
    public final VideoResolver owner;
    public int state;
    public Object result;
    public String url;
    public String name;
    public UrlRule first;
    public UrlRule second;

    public ParseItemContinuation(VideoResolver owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.resolveHls(null, null, null, null, null, this);
    }
}
