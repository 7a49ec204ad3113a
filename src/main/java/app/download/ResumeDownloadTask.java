/*
 * Coroutine body that passes a finished track's media id, data path and display name to
 * DownloadUtils.onDownloadFinished. It completes in a single step without suspending and returns
 * Unit.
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
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class ResumeDownloadTask extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Captured track; its three fields are read when the body runs, not when this object is built.
    */
   public final TrackItem $track;

   public ResumeDownloadTask(TrackItem track, Continuation continuation) {
      super(2, continuation);
      this.$track = track;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      // Every invoke creates a new instance through create before running it, leaving this
      // instance untouched and reusable.
      return ((ResumeDownloadTask) this.create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new ResumeDownloadTask(this.$track, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      DownloadService.Companion companion = DownloadService.Companion;
      TrackItem track = this.$track;
      // Uses the track's own dataPath, unlike StartDownloadTask, which passes a path held in a
      // separate shared reference.
      DownloadUtils.onDownloadFinished(track.mediaId, track.dataPath, track.displayName);
      return Unit.INSTANCE;
   }
}
