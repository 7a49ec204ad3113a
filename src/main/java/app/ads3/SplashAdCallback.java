/*
 * Forwards splash ad listener events to an AdSlotController for one load identified by adData, in
 * one of two variants chosen by the owner field. Both variants report clicks, closes, impressions
 * and failures the same way; the non-zero variant also logs adData through AdLogger on impressions
 * and failures. On load, both reject a repeat when adData is already in the TradPlusAdapter
 * listeners that AdManager2 holds under id 22. Otherwise they register the controller's slotId
 * there, price the ad and submit it to the controller's loadEngine; variant 0 additionally
 * requires a non-empty adSourceId.
 */
package app.ads3;

import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.splash.SplashAdListener;

import adbase.AdLoadCallback;

public final class SplashAdCallback extends SplashAdListener {
   // selects which of the two listener variants this instance acts as
   public final int owner;
   public final AdSlotController placementId;
   public final String adData;

   public SplashAdCallback(AdSlotController placementId, String adData, int owner) {
      this.owner = owner;
      this.placementId = placementId;
      this.adData = adData;
   }

   @Override
   public final void onAdClicked(TPAdInfo info) {
      AdSlotController controller = this.placementId;
      switch(this.owner) {
      case 0:
         controller.notifyClicked();
         return;
      default:
         controller.notifyClicked();
         return;
      }
   }

   @Override
   public final void onAdClosed(TPAdInfo info) {
      AdSlotController controller = this.placementId;
      switch(this.owner) {
      case 0: {
         // The view is torn down only when both containers are set: children are removed first,
         // then the container is detached from its parent, and both fields are nulled so a second
         // close skips this. If parentContainer is set but adContainer is null, nothing is
         // cleared. notifyClosed(0) runs in every case.
         if(controller.parentContainer != null) {
            ViewGroup adContainer = controller.adContainer;
            if(adContainer != null) {
               adContainer.removeAllViews();
               ViewGroup parentContainer = controller.parentContainer;
               if(parentContainer != null) {
                  parentContainer.removeView(controller.adContainer);
               }

               controller.parentContainer = null;
               controller.adContainer = null;
            }
         }

         controller.notifyClosed(0);
         return;
      }
      default: {
         if(controller.parentContainer != null) {
            ViewGroup adContainer = controller.adContainer;
            if(adContainer != null) {
               adContainer.removeAllViews();
               ViewGroup parentContainer = controller.parentContainer;
               if(parentContainer != null) {
                  parentContainer.removeView(controller.adContainer);
               }

               controller.parentContainer = null;
               controller.adContainer = null;
            }
         }

         controller.notifyClosed(0);
         return;
      }
      }
   }

   @Override
   public final void onAdImpression(TPAdInfo info) {
      AdSlotController controller = this.placementId;
      String adData = this.adData;
      switch(this.owner) {
      case 0: {
         // finishShowing runs before the engine and shown-state updates, and the tracker and
         // listener receive the same AdResponse built from adConfig and the ad info.
         controller.finishShowing();
         controller.loadEngine.onShown();
         controller.markShown();
         AdResponse response = AdConfigHelper.buildResponse(controller.adConfig, info);
         controller.tracker.trackImpression(response.value, info);
         controller.notifyImpression(response);
         return;
      }
      default: {
         controller.finishShowing();
         AdLogger.log(adData);
         controller.loadEngine.onShown();
         controller.markShown();
         AdResponse response = AdConfigHelper.buildResponse(controller.adConfig, info);
         controller.tracker.trackImpression(response.value, info);
         controller.notifyImpression(response);
         return;
      }
      }
   }

   @Override
   public final void onAdLoadFailed(TPAdError error) {
      AdLoadCallback callback = this.placementId;
      int code;
      String message;
      switch(this.owner) {
      case 0:
         // A null error reports code 0 with a null message.
         if(error != null) {
            code = error.getErrorCode();
         } else {
            code = 0;
         }

         if(error != null) {
            message = error.getErrorMsg();
         } else {
            message = null;
         }

         callback.notifyLoadFailed(code, message);
         return;
      default:
         AdLogger.log(this.adData);
         if(error != null) {
            code = error.getErrorCode();
         } else {
            code = 0;
         }

         if(error != null) {
            message = error.getErrorMsg();
         } else {
            message = null;
         }

         callback.notifyLoadFailed(code, message);
      }
   }

   @Override
   public final void onAdLoaded(TPAdInfo info, TPBaseAd ad) {
      String adData = this.adData;
      switch(this.owner) {
      case 0: {
         AdManager2 manager = AdManager2.instance;
         SdkInitializer adapter = manager.getAdapter(22);
         AdSlotController controller = this.placementId;
         // A repeat is detected by adData, while accepted loads add controller.slotId to the same
         // listener set, as in the other variant.
         if(adapter instanceof TradPlusAdapter && ((TradPlusAdapter)adapter).listeners.contains(adData)) {
            controller.notifyLoadFailed(-10009, "ERROR_LOAD_TWICE_ERROR");
         } else {
            String adSourceId;
            if(info != null) {
               adSourceId = info.adSourceId;
            } else {
               adSourceId = null;
            }

            // A null info or an empty adSourceId takes the else path: the event listener gets
            // onPlacementReady with the adUnitId, the controller aborts, and the load fails with
            // code 3. For example, info without an adSourceId never reaches the loadEngine.
            if(adSourceId != null && adSourceId.length() != 0) {
               SdkInitializer loadedAdapter = manager.getAdapter(22);
               if(loadedAdapter instanceof TradPlusAdapter) {
                  ((TradPlusAdapter)loadedAdapter).listeners.add(controller.slotId);
               }

               // The price from AdSlotController.computePrice is used for both tracking and
               // submission. The ContinuationCallback is built with 0 here and with 1 in the other
               // variant.
               double price = AdSlotController.computePrice(controller, info);
               controller.tracker.trackLoaded(controller.adFormat, info, price);
               String requestId = controller.requestId;
               String adUnitId = controller.adUnitId;
               ContinuationCallback continuation = new ContinuationCallback(controller, 0);
               controller.loadEngine.submit(adData, requestId, info, adUnitId, price, controller, continuation);
            } else {
               String adUnitId = controller.adUnitId;
               ((AdEventListener)controller.eventListener).onPlacementReady(adUnitId);
               controller.abort();
               controller.notifyLoadFailed(3, "load failed custom");
            }
         }
         return;
      }
      default: {
         AdManager2 manager = AdManager2.instance;
         SdkInitializer adapter = manager.getAdapter(22);
         AdSlotController controller = this.placementId;
         if(adapter instanceof TradPlusAdapter && ((TradPlusAdapter)adapter).listeners.contains(adData)) {
            controller.notifyLoadFailed(-10009, "ERROR_LOAD_TWICE_ERROR");
         } else {
            // This variant skips the adSourceId check, so any load that is not a repeat is
            // registered and submitted.
            SdkInitializer loadedAdapter = manager.getAdapter(22);
            if(loadedAdapter instanceof TradPlusAdapter) {
               ((TradPlusAdapter)loadedAdapter).listeners.add(controller.slotId);
            }

            double price = AdSlotController.computePrice(controller, info);
            controller.tracker.trackLoaded(controller.adFormat, info, price);
            String requestId = controller.requestId;
            String adUnitId = controller.adUnitId;
            ContinuationCallback continuation = new ContinuationCallback(controller, 1);
            controller.loadEngine.submit(adData, requestId, info, adUnitId, price, controller, continuation);
         }
         return;
      }
      }
   }

   @Override
   public final void onAdShowFailed(TPAdInfo info, TPAdError error) {
      AdSlotController controller = this.placementId;
      String adData = this.adData;
      // finishShowing is called before the variant switch, so both variants end the showing state
      // even when the error is null.
      controller.finishShowing();
      int code;
      String message;
      switch(this.owner) {
      case 0:
         if(error != null) {
            code = error.getErrorCode();
         } else {
            code = 0;
         }

         if(error != null) {
            message = error.getErrorMsg();
         } else {
            message = null;
         }

         controller.notifyShowFailed(code, message);
         return;
      default:
         AdLogger.log(adData);
         if(error != null) {
            code = error.getErrorCode();
         } else {
            code = 0;
         }

         if(error != null) {
            message = error.getErrorMsg();
         } else {
            message = null;
         }

         controller.notifyShowFailed(code, message);
      }
   }
}
