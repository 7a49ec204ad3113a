/*
 * Loads an ad for one AdInfo through a network-specific adapter and manages that adapter's
 * lifetime on top of AdMeasurementSession. sendRequest creates the adapter, keeps it in the
 * adapter field and starts its load, with results routed through a Loader wrapping this task.
 * prepare aborts the current adapter, and release destroys it and drops both adapter and listener.
 * isViewable releases once the ad is viewable or the adapter is absent or done.
 */
package app.ads3;

import java.util.HashMap;

import app.ads3.Loader;
import admodel.AdInfo;

public final class AdLoadTask extends AdMeasurementSession {
   public AdAdapterBase adapter;

   public AdLoadTask(AdInfo adInfo, double price, SessionListener sessionListener) {
      super(adInfo, price, sessionListener);
   }

   @Override
   public final void prepare() {
      AdAdapterBase adapter = this.adapter;
      if(adapter != null) {
         adapter.abort();
      }
   }

   @Override
   public final void sendRequest(HashMap params) {
      AdInfo adInfo = this.adData;
      int networkId = adInfo.networkId;
      Loader callback = new Loader(this);
      AdAdapterBase created;
      // Network ids 6, 14, 22 and 26 each get their own adapter class, and id 4 gets
      // AppOpenAdHandler only when bidding is set. Every other id, including 4 without bidding,
      // falls back to AppOpenBidder; for example, id 20 or an unknown id yields AppOpenBidder.
      if(networkId != 4) {
         if(networkId != 6) {
            if(networkId != 14) {
               if(networkId != 20) {
                  if(networkId != 22) {
                     if(networkId != 26) {
                        if(networkId != 40) {
                           if(networkId != 99) {
                              created = new AppOpenBidder(callback);
                           } else {
                              created = new AppOpenBidder(callback);
                           }
                        } else {
                           created = new AppOpenBidder(callback);
                        }
                     } else {
                        created = new SplashAdAdapter(callback);
                     }
                  } else {
                     created = new AdSlotController(callback);
                  }
               } else {
                  created = new AppOpenBidder(callback);
               }
            } else {
               created = new MBridgeAppOpenAdapter(callback);
            }
         } else {
            created = new AppOpenAdAdapter(callback);
         }
      } else if(adInfo.bidding) {
         AppOpenAdHandler handler = new AppOpenAdHandler(callback);
         created = handler;
         handler.adUnitId = "";
         handler.adSourceId = "";
         handler.requestId = "";
      } else {
         created = new AppOpenBidder(callback);
      }

      this.adapter = created;
      created.load(adInfo.unitId, params);
   }

   @Override
   public final void release() {
      AdAdapterBase adapter = this.adapter;
      if(adapter != null) {
         adapter.destroy();
      }

      this.adapter = null;
      this.listener = null;
   }

   @Override
   public final boolean isViewable() {
      boolean viewable = super.isViewable();
      if(viewable) {
         AdAdapterBase adapter = this.adapter;
         if(adapter != null) {
            adapter.markViewed();
         }
      }

      // The result is false only when the ad is not viewable and a present adapter is not yet
      // done. For example, viewable false with an unfinished adapter keeps it loaded, while
      // viewable true marks the adapter viewed and then releases it.
      boolean finished = true;
      if(!viewable) {
         AdAdapterBase adapter = this.adapter;
         if(adapter != null ? !adapter.isDone() : false) {
            finished = false;
         }
      }

      if(finished) {
         this.release();
      }

      return finished;
   }
}
