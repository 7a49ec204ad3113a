/*
 * Saved state for resuming HlsDownloader.downloadSegments. L$0 to L$3 keep the downloader, browser
 * record, track item and a string. The further L$ and I$0 fields keep its other locals across
 * suspension, with label marking where it stopped.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.adapters.BrowserRecord;
import app.adapters.TrackItem;
import java.io.Serializable;

public final class ResolveDownloadState extends ContinuationImpl {
    public String L$4;
    public Object L$5;
    public Object L$6;
    public Object L$7;
    public kotlin.jvm.internal.Ref.ObjectRef L$8;
    public Serializable L$9;
    public com.facebook.applinks.b_2 L$10;
    public fb.v_2 L$11;
    public fb.v_2 L$12;
    public fb.v_2 L$13;
    public kotlin.jvm.internal.Ref.ObjectRef L$14;
    public kotlin.jvm.internal.Ref.ObjectRef L$15;
    public int I$0;
    public Object result;
    public int label;
    public HlsDownloader L$0;
    public BrowserRecord L$1;
    public TrackItem L$2;
    public String L$3;
    public final HlsDownloader this$0;

    public ResolveDownloadState(HlsDownloader hlsDownloader, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = hlsDownloader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption. downloadSegments receives this object back with null
        // arguments and false for its boolean.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.downloadSegments(null, null, null, null, false, this);
    }
}
