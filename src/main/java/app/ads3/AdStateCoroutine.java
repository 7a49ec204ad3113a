/*
 * Runs one of three session actions for an AdMeasurementSession, chosen by an integer stage, as a
 * two-argument function object. h and i each rebuild an instance with the same owner and stage
 * bound to the given completion, and h runs l on it with Unit at once. Stage 0 asks the owner to
 * request an ad; stages 1 and 2 tell the owner's listener that the session started or ended,
 * passing its sessionParams.
 */
package app.ads3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import adcallback.AdCallback;
import app.ads3.CoroutineUtils;

public final class AdStateCoroutine extends Wa.h_2 implements Function2<Object, Object, Object> {
   public final int stage;
   public final AdMeasurementSession owner;

   public AdStateCoroutine(AdMeasurementSession owner, Ua.e_2 completion, int stage) {
      super(2, completion);
      this.stage = stage;
      this.owner = owner;
   }

   /**
    * Stages outside 0 and 1 map to 2, so any unexpected stage value ends up reporting session end.
    */
   @Override
   public final Object h(Object scope, Object completion) {
      switch(this.stage) {
      case 0: {
         kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope)scope;
         Ua.e_2 continuation = (Ua.e_2)completion;
         return (new AdStateCoroutine(this.owner, continuation, 0)).l(Unit.INSTANCE);
      }
      case 1: {
         kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope)scope;
         Ua.e_2 continuation = (Ua.e_2)completion;
         return (new AdStateCoroutine(this.owner, continuation, 1)).l(Unit.INSTANCE);
      }
      default: {
         kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope)scope;
         Ua.e_2 continuation = (Ua.e_2)completion;
         return (new AdStateCoroutine(this.owner, continuation, 2)).l(Unit.INSTANCE);
      }
      }
   }

   @Override
   public final Ua.e_2 i(Ua.e_2 completion, Object value) {
      switch(this.stage) {
      case 0:
         return new AdStateCoroutine(this.owner, completion, 0);
      case 1:
         return new AdStateCoroutine(this.owner, completion, 1);
      default:
         return new AdStateCoroutine(this.owner, completion, 2);
      }
   }

   /**
    * Each stage checks the result with CoroutineUtils.throwOnFailure first. The listener is read
    * from the owner when the stage runs and skipped when null, so a session whose listener was
    * cleared by release gets no callbacks.
    */
   @Override
   public final Object l(Object result) {
      AdMeasurementSession owner = this.owner;
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      switch(this.stage) {
      case 0:
         CoroutineUtils.throwOnFailure(result);
         owner.requestAd();
         return Unit.INSTANCE;
      case 1: {
         CoroutineUtils.throwOnFailure(result);
         AdCallback listener = owner.listener;
         if(listener != null) {
            listener.onSessionStarted(owner.sessionParams);
         }

         return Unit.INSTANCE;
      }
      default: {
         CoroutineUtils.throwOnFailure(result);
         AdCallback listener = owner.listener;
         if(listener != null) {
            listener.onSessionEnded(owner.sessionParams);
         }

         return Unit.INSTANCE;
      }
      }
   }
}
