/*
 * Resume state for VideoResolver.resolveProgressive. invokeSuspend stores the resumed value in
 * result, marks state, and calls resolveProgressive again with five null arguments and this
 * continuation. None of the other fields, including count, index and position, are touched here.
 */
package app.webview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.search.filter.UrlRule;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ParseArrayContinuation extends ContinuationImpl {
    public final VideoResolver owner;
    public int state;
    public Object result;
    public JSONObject json;
    public JSONArray array;
    public String key;
    public UrlRule first;
    public UrlRule second;
    public String path;
    public String id;
    public String name;
    public String title;
    public String url;
    public int count;
    public int index;
    public int position;

    public ParseArrayContinuation(VideoResolver owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets bit 31 and keeps the lower bits, so state 1 becomes
        // 0x80000001, a negative number.
        this.state |= Integer.MIN_VALUE;
        return this.owner.resolveProgressive(null, null, null, null, null, this);
    }
}
