/*
 * Coroutine body that runs after a download to show a toast from a string resource. It then
 * publishes the track's file path on the event bus, under the FileNameParam class name as the key,
 * so observers of that key receive the path. It does not suspend and returns Unit.
 */
package app.download;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.adapters.TrackItem;
import app.analytics3.FileNameParam;
import app.billing.AppUtilsKt;
import app.core.AdUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class PostDownloadEventTask extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Track whose dataPath is posted; it must be non-null when the body runs, or reading the field
    * throws.
    */
   public final TrackItem $track;

   public PostDownloadEventTask(TrackItem track, Continuation continuation) {
      super(2, continuation);
      this.$track = track;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      return ((PostDownloadEventTask) this.create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // The coroutine scope value is ignored; only the captured track carries over to the new
      // instance.
      return new PostDownloadEventTask(this.$track, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      AppUtilsKt.showToast(2131887322);
      LiveEventBus.get(FileNameParam.class.getName()).post(new FileNameParam(this.$track.dataPath));
      return Unit.INSTANCE;
   }
}
