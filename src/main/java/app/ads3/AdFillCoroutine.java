/*
 * Runs stage-specific work for a BidSession, chosen by an integer stage, as a two-argument
 * function object. The h and i methods each build a fresh instance carrying the same owner and
 * stage with a new completion, and h then runs l on it with Unit, so the stage's work happens in
 * l. Stage 0 completes the session with true. Stage 3 reports an OM result to the session's
 * callback, depending on whether the session's registry holds its key, and stage 4 reports
 * failure.
 */
package app.ads3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import adcallback.BidCallback;
import admodel.OmStatus;
import app.ads3.CoroutineUtils;

public final class AdFillCoroutine extends Wa.h_2 implements Function2 {
   public final int stage;
   public final BidSession owner;

   public AdFillCoroutine(BidSession owner, Ua.e_2 completion, int stage) {
      super(2, completion);
      this.stage = stage;
      this.owner = owner;
   }

   /**
    * Any stage other than 0 to 3 is rebuilt as stage 4, so a stage of 9, for example, reaches the
    * OM_FAILED branch of l.
    */
   @Override
   public final Object h(Object scope, Object completion) {
      switch(this.stage) {
      case 0: {
         qb.E_2 coroutineScope = (qb.E_2)scope;
         Ua.e_2 continuation = (Ua.e_2)completion;
         return (new AdFillCoroutine(this.owner, continuation, 0)).l(Unit.INSTANCE);
      }
      case 1: {
         qb.E_2 coroutineScope = (qb.E_2)scope;
         Ua.e_2 continuation = (Ua.e_2)completion;
         return (new AdFillCoroutine(this.owner, continuation, 1)).l(Unit.INSTANCE);
      }
      case 2: {
         qb.E_2 coroutineScope = (qb.E_2)scope;
         Ua.e_2 continuation = (Ua.e_2)completion;
         return (new AdFillCoroutine(this.owner, continuation, 2)).l(Unit.INSTANCE);
      }
      case 3: {
         qb.E_2 coroutineScope = (qb.E_2)scope;
         Ua.e_2 continuation = (Ua.e_2)completion;
         return (new AdFillCoroutine(this.owner, continuation, 3)).l(Unit.INSTANCE);
      }
      default: {
         qb.E_2 coroutineScope = (qb.E_2)scope;
         Ua.e_2 continuation = (Ua.e_2)completion;
         return (new AdFillCoroutine(this.owner, continuation, 4)).l(Unit.INSTANCE);
      }
      }
   }

   @Override
   public final Ua.e_2 i(Ua.e_2 completion, Object value) {
      switch(this.stage) {
      case 0:
         return new AdFillCoroutine(this.owner, completion, 0);
      case 1:
         return new AdFillCoroutine(this.owner, completion, 1);
      case 2:
         return new AdFillCoroutine(this.owner, completion, 2);
      case 3:
         return new AdFillCoroutine(this.owner, completion, 3);
      default:
         return new AdFillCoroutine(this.owner, completion, 4);
      }
   }

   /**
    * Every stage passes the incoming result through CoroutineUtils.throwOnFailure before touching
    * the owner, and every stage returns Unit.
    */
   @Override
   public final Object l(Object result) {
      BidSession owner = this.owner;
      Va.a_2 suspended = Va.a_2.COROUTINE_SUSPENDED;
      switch(this.stage) {
      case 0:
         CoroutineUtils.throwOnFailure(result);
         owner.complete(true);
         return Unit.INSTANCE;
      case 1: {
         CoroutineUtils.throwOnFailure(result);
         BidCallback callback = owner.callback;
         return Unit.INSTANCE;
      }
      case 2: {
         CoroutineUtils.throwOnFailure(result);
         BidCallback callback = owner.callback;
         return Unit.INSTANCE;
      }
      case 3: {
         CoroutineUtils.throwOnFailure(result);
         // The registry lookup alone decides the outcome: a found session sends OM_SUCCESS with
         // that session's sessionParams, and a missing one sends OM_FAILED with null. When there
         // is no callback, nothing is reported.
         AdMeasurementSession session = owner.registry.find(owner.key);
         if(session != null) {
            BidCallback callback = owner.callback;
            if(callback != null) {
               callback.onOmResult(OmStatus.OM_SUCCESS, session.sessionParams);
            }
         } else {
            BidCallback callback = owner.callback;
            if(callback != null) {
               callback.onOmResult(OmStatus.OM_FAILED, null);
            }
         }

         return Unit.INSTANCE;
      }
      // Reports failure without consulting the registry; a null callback makes this stage do
      // nothing after the result check.
      default: {
         CoroutineUtils.throwOnFailure(result);
         BidCallback callback = owner.callback;
         if(callback != null) {
            callback.onOmResult(OmStatus.OM_FAILED, null);
         }

         return Unit.INSTANCE;
      }
      }
   }
}
