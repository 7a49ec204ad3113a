/*
 * Saved state for resuming MediaSourceFetcher.fetchSegments. The L$, I$ and D$ fields keep its
 * locals across suspension, label records where it stopped, and result holds the value it resumes
 * with.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class DownloadResumeState extends ContinuationImpl {
    public kotlin.jvm.internal.Ref.ObjectRef L$4;
    public kotlin.jvm.internal.Ref.ObjectRef L$5;
    public ArrayList L$6;
    public StringBuilder L$7;
    public kotlin.jvm.internal.Ref.ObjectRef L$8;
    public Iterator L$9;
    public int I$0;
    public int I$1;
    public double D$0;
    public Object result;
    public int label;
    public MediaSourceFetcher L$0;
    public String L$1;
    public String L$2;
    public String L$3;
    public final MediaSourceFetcher this$0;

    public DownloadResumeState(MediaSourceFetcher mediaSourceFetcher, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mediaSourceFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException {
        this.result = obj;
        // Setting the sign bit marks this call as a resumption. fetchSegments then gets this
        // object back as its continuation, with null regular arguments.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchSegments(null, null, null, this);
    }
}
