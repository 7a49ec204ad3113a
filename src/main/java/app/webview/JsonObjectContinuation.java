/*
 * Resume state for VideoResolver.resolve. invokeSuspend records the resumed value in result, sets
 * the sign bit of state, and calls resolve again with two nulls and this continuation. The other
 * public fields are not read or written here.
 */
package app.webview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.json.JSONObject;

public final class JsonObjectContinuation extends ContinuationImpl {
    public final VideoResolver owner;
    public int state;
    public Object result;
    public JSONObject json;
    public Object value;
    public JSONObject extras;
    public String url;
    public String name;
    public String title;

    public JsonObjectContinuation(VideoResolver owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.resolve(null, null, this);
    }
}
