/*
 * Coroutine body that reports a finished download to DownloadUtils.onDownloadFinished. It uses the
 * track's media id and display name but takes the file path from a separate shared holder. It runs
 * to completion in one step and returns Unit.
 */
package app.download;

import app.adapters.TrackItem;
import app.download2.DownloadUtils;
import com.peldevo.web.smart.browser.download.DownloadService;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class StartDownloadTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public final TrackItem $track;
   /**
    * Holder whose element must be a String or null when the body runs; any other type makes the
    * cast throw ClassCastException.
    */
   public final ObjectRef $resumePath;

   public StartDownloadTask(TrackItem track, ObjectRef resumePath, Continuation continuation) {
      super(2, continuation);
      this.$track = track;
      this.$resumePath = resumePath;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      return ((StartDownloadTask) this.create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // Both the track and the path holder are passed by reference, so copies see the same path
      // element.
      return new StartDownloadTask(this.$track, this.$resumePath, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      DownloadService.Companion companion = DownloadService.Companion;
      TrackItem track = this.$track;
      // The path comes from resumePath.element at run time, not from track.dataPath, so the
      // reported path can differ from the one stored on the track.
      DownloadUtils.onDownloadFinished(track.mediaId, (String) this.$resumePath.element, track.displayName);
      return Unit.INSTANCE;
   }
}
