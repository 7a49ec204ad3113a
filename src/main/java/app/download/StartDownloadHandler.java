/*
 * Two-argument callback that turns a Boolean and a String into a DownloadFinishCoroutine for its
 * captured track item, browser record and task id, then launches that on ScreenUtils.scope.
 */
package app.download;

import app.adapters.BrowserRecord;
import app.adapters.TrackItem;
import app.billing.ScreenUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.functions.Function2;

public final class StartDownloadHandler implements Function2 {
    public final TrackItem $task;
    public final BrowserRecord $tabData;
    public final int $taskId;

    public StartDownloadHandler(TrackItem trackItem, BrowserRecord browserRecord, int i) {
        this.$task = trackItem;
        this.$tabData = browserRecord;
        this.$taskId = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unboxing throws NullPointerException for a null first argument. The second argument is
        // cast to String and may be null.
        boolean z = (Boolean) obj;
        String str2 = (String) obj2;
        DownloadFinishCoroutine finish = new DownloadFinishCoroutine(this.$task, this.$tabData, this.$taskId, z, str2);
        // invoke returns Unit without waiting for finish.run.
        BuildersKt.launch(ScreenUtils.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> finish.run((Continuation<? super Unit>) continuation));
        return Unit.INSTANCE;
    }
}
