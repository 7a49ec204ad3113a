/*
 * Coroutine body that opens an item's album string as a web tab and then starts MainActivity.
 * invoke builds a fresh copy through create with the given continuation and runs it straight away.
 * invokeSuspend has no suspension point, so it returns Unit directly. Nothing happens when the
 * activity is finishing or destroyed, when the item is null, or when its album is null or empty.
 */
package app.player;

import android.content.Intent;

import app.adapters.TrackItem;
import app.continuation.Continuation2;
import app.coroutines.SuspendLambda;
import app.intrinsics.CoroutineSingletons;
import app.results.ResultUtils;
import app.scope.CoroutineScope;
import app.tabs2.TabManager;
import com.peldevo.web.smart.browser.file.VideoOpenActivity;
import com.peldevo.web.smart.browser.ui.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OpenVideoCoroutine extends SuspendLambda implements Function2 {
    public final VideoOpenActivity activity;
    public final TrackItem item;

    public OpenVideoCoroutine(VideoOpenActivity activity, TrackItem item, Continuation2 completion) {
        super(2, completion);
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
        return ((OpenVideoCoroutine) create((Continuation2) continuation, coroutineScope2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object obj) {
        return new OpenVideoCoroutine(this.activity, this.item, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str = null;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        VideoOpenActivity videoOpenActivity = this.activity;
        // Checked first, so no tab is added and no activity is started from a screen that is going
        // away.
        if (videoOpenActivity.isFinishingOrDestroyed()) {
            return Unit.INSTANCE;
        }
        TrackItem item = this.item;
        if (item != null) {
            str = item.album;
        }
        // A null item leaves str null, so a null item, a null album and "" all skip the tab and
        // the launch.
        if (!(str == null || str.length() == 0)) {
            TabManager.addWebTab(0, str);
            videoOpenActivity.startActivity(new Intent(videoOpenActivity, MainActivity.class));
        }
        return Unit.INSTANCE;
    }
}
