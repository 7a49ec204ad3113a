/*
 * Coroutine body run once a download finishes. It launches a toast on the application scope and
 * tells the optional callback the result was true. When the video's host is in the tracked set, it
 * logs an analytics event. It then publishes the new track on the event bus and records in
 * preferences that a download has happened. None of these steps suspend, so the body completes in
 * one call and returns Unit.
 */
package app.download;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.adapters.TrackItem;
import app.analytics3.Analytics;
import app.analytics3.MediaItem;
import app.billing.AppUtilsKt;
import app.billing.Prefs;
import app.billing.ShowToastResContinuation;
import app.core.AdUtils;
import config.ExperimentFlags;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import lifecycle.AppScope;
import results.ResultUtils;
import coroutines.CoroutineLauncher;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import web.UrlUtils;

public final class OnDownloadCompleted extends SuspendLambda implements Function2 {
   public final Function1 $callback;
   public final String $videoUrl;
   /**
    * Shared holder whose element must be a non-null TrackItem by the time the body runs; otherwise
    * the cast or the field reads at the bus post throw.
    */
   public final ObjectRef $newTrack;

   public OnDownloadCompleted(Function1 callback, String videoUrl, ObjectRef newTrack, Continuation continuation) {
      super(2, continuation);
      this.$callback = callback;
      this.$videoUrl = videoUrl;
      this.$newTrack = newTrack;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      return ((OnDownloadCompleted) this.create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      String videoUrl = this.$videoUrl;
      ObjectRef newTrack = this.$newTrack;
      return new OnDownloadCompleted(this.$callback, videoUrl, newTrack, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      AppScope appScope = AppUtilsKt.appScope;
      ShowToastResContinuation toastTask = new ShowToastResContinuation(2131886610, null);
      // The toast runs as a separate coroutine on the app-wide scope rather than inline here, so
      // it is not part of this coroutine's own work.
      CoroutineLauncher.launch(AppUtilsKt.appScope, null, null, toastTask, 3);
      Function1 callback = this.$callback;
      if (callback != null) {
         callback.invoke(Boolean.TRUE);
      }

      // The host is extracted from the video URL, and the event is logged only when that host
      // appears in the experiment's tracked set.
      if (ExperimentFlags.trackedHosts.contains(UrlUtils.getHost(this.$videoUrl))) {
         Analytics analytics = Analytics.INSTANCE;
         Analytics.logEvent("Kib_Video_download_finish");
      }

      TrackItem track;
      String dataPath;
      // The posted item is built from the track's media id, its data path, its display name and
      // the data path again, in that constructor order.
      LiveEventBus.get(MediaItem.class.getName()).post(new MediaItem((track = (TrackItem) this.$newTrack.element).mediaId, dataPath = track.dataPath, track.displayName, dataPath));
      boolean loaded = Prefs.loaded;
      // The first-download flag is written as TRUE on every completion; later downloads just write
      // the same value again.
      Prefs.put(Boolean.TRUE, "KEY_FIRST_DOWNLOAD");
      return Unit.INSTANCE;
   }
}
