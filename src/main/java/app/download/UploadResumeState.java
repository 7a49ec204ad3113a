/*
 * Saved state for resuming MediaSourceFetcher.fetchPlaylist. The L$ fields, Z$0 and D$0 keep its
 * locals across suspension, label marks where it stopped, and result holds the resume value.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.search.filter.UrlRule;
import java.io.Serializable;

public final class UploadResumeState extends ContinuationImpl {
    public Serializable L$4;
    public Serializable L$5;
    public Object L$6;
    public Object L$7;
    public UrlRule L$8;
    public String L$9;
    public kotlin.jvm.internal.Ref.ObjectRef L$10;
    public kotlin.jvm.internal.Ref.ObjectRef L$11;
    public boolean Z$0;
    public double D$0;
    public Object result;
    public int label;
    public Object L$0;
    public Serializable L$1;
    public Serializable L$2;
    public String L$3;
    public final MediaSourceFetcher this$0;

    public UploadResumeState(MediaSourceFetcher mediaSourceFetcher, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mediaSourceFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set, fetchPlaylist treats the call as a resumption and gets this same
        // object back, along with null arguments and false.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchPlaylist(null, null, false, this);
    }
}
