/*
 * Turns banner listener events into calls on a BannerAdController2, for one load identified by
 * adData. Clicks, closes, shows, refreshes and failures are forwarded almost directly.
 * onBannerLoaded derives an eCPM and bid price from the top ad info, rejects duplicate or
 * custom-marked loads, records the controller's slotId in the BannerLoadTracker that AdManager2
 * holds under adapter id 26, and hands the ad to the controller's loadEngine. Refresh failures,
 * deeplink and download-confirm events are ignored.
 */
package app.ads3;

import android.content.Context;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.h.bt;
import com.anythink.network.admob.AdmobATBannerAdapter;

import java.lang.reflect.Field;
import java.util.Map;

import adaction.AdRequestAction;
import adbase.AdLoadCallback;
import admapper.AdInfoMapper;

public final class BannerExCallback implements ATBannerExListener {
   public final BannerAdController2 owner;
   public final String adData;

   public BannerExCallback(BannerAdController2 owner, String adData) {
      this.owner = owner;
      this.adData = adData;
   }

   @Override
   public final void onBannerAutoRefreshFail(AdError error) {
   }

   @Override
   public final void onBannerAutoRefreshed(ATAdInfo info) {
      // A refresh counts as a new impression but, unlike onBannerShow, skips the loadEngine and
      // tracker calls.
      AdLoadCallback callback = this.owner;
      callback.markShown();
      callback.notifyImpression(AdInfoMapper.toResponse(info));
   }

   @Override
   public final void onBannerClicked(ATAdInfo info) {
      this.owner.notifyClicked();
   }

   @Override
   public final void onBannerClose(ATAdInfo info) {
      this.owner.notifyClosed(0);
   }

   @Override
   public final void onBannerFailed(AdError error) {
      AdLoadCallback callback = this.owner;
      AdLoadCallback.markFailed(callback);
      // The code stays 100 when the error is null, its code is null or the code is not an integer.
      // For example, a code of "abc" throws in parseInt, the exception is caught, and 100 is sent
      // with the description.
      int code = 100;
      if(error != null) {
         try {
            String rawCode = error.getCode();
            if(rawCode != null) {
               code = Integer.parseInt(rawCode);
            }
         } catch (Exception ignored) {
         }
      }

      String message;
      if(error != null) {
         message = error.getDesc();
      } else {
         message = null;
      }

      callback.notifyLoadFailed(code, message);
   }

   @Override
   public final void onBannerLoaded() {
      BannerAdController2 controller = this.owner;
      ATBannerView bannerView = controller.bannerView;
      ATAdStatusInfo statusInfo;
      ATAdInfo topAdInfo;
      // Without a banner view or status info, topAdInfo stays null and eCPM and price stay 0. The
      // load then ends as a failure with code 2, after the duplicate check.
      if(bannerView != null && (statusInfo = bannerView.checkAdStatus()) != null) {
         topAdInfo = statusInfo.getATTopAdInfo();
      } else {
         topAdInfo = null;
      }

      double ecpm = 0.0D;
      double price;
      if(topAdInfo != null) {
         ecpm = topAdInfo.getEcpm();
         // For any mapped firm other than 4, the price starts at 0 and eCPM is the reported value;
         // the firm id check further down may then replace that price with the reported eCPM.
         if(AdInfoMapper.mapNetworkFirm(topAdInfo.getNetworkFirmId()) != 4) {
            price = 0.0D;
         } else {
            // the AdMob price is only reachable through the adapter's unit group info
            try {
               Field adapterField = topAdInfo.getClass().getDeclaredField("a");
               adapterField.setAccessible(true);
               Object adapter = adapterField.get(topAdInfo);
               if(adapter instanceof AdmobATBannerAdapter) {
                  bt unitGroupInfo = ((AdmobATBannerAdapter)adapter).getUnitGroupInfo();
                  if(unitGroupInfo != null) {
                     Field priceField = unitGroupInfo.getClass().getDeclaredField("M");
                     priceField.setAccessible(true);
                     ecpm = priceField.getDouble(unitGroupInfo);
                  } else {
                     ecpm = 0.0D;
                  }
               } else {
                  ecpm = 0.0D;
               }
            } catch (Throwable e) {
               e.printStackTrace();
               ecpm = 0.0D;
            }

            // A non-positive or NaN reading falls back first to the controller's fallbackEcpm,
            // then to AdInfoMapper.estimatePrice for the placement with 2.5 and 20.5 as arguments.
            if(!(ecpm > 0.0D)) {
               ecpm = controller.fallbackEcpm;
               if(!(ecpm > 0.0D)) {
                  ecpm = AdInfoMapper.estimatePrice(topAdInfo.getPlacementId(), 2.5D, 20.5D);
               }
            }

            price = ecpm;
         }
      } else {
         price = ecpm;
      }

      // updateEcpm runs before any rejection, so even a duplicate or failed load passes its
      // derived eCPM to the controller.
      controller.updateEcpm(ecpm);
      AdManager2 manager = AdManager2.instance;
      SdkInitializer adapter = manager.getAdapter(26);
      if(adapter instanceof BannerLoadTracker) {
         BannerLoadTracker loadTracker = (BannerLoadTracker)adapter;
         // A load is rejected when adData is among the ids the tracker collected from
         // controller.slotId on earlier accepted loads.
         if(loadTracker.loadedIds.contains(this.adData)) {
            controller.notifyLoadFailed(-10009, "ERROR_LOAD_TWICE_ERROR");
            return;
         }
      }

      if(topAdInfo != null) {
         Map extInfoMap = topAdInfo.getExtInfoMap();
         Object custom;
         if(extInfoMap != null) {
            custom = extInfoMap.get("custom");
         } else {
            custom = null;
         }

         // String.valueOf turns a missing map or key into "null", so only an explicit "admob"
         // custom value takes this rejection path, which first notifies a custom load with null.
         if(String.valueOf(custom).equals("admob")) {
            controller.notifyCustomLoad(null);
            controller.notifyLoadFailed(3, "load failed custom");
            return;
         }

         SdkInitializer loadedAdapter = manager.getAdapter(26);
         if(loadedAdapter instanceof BannerLoadTracker) {
            ((BannerLoadTracker)loadedAdapter).loadedIds.add(controller.slotId);
         }

         // Firm id 2 keeps the price derived above, and any other firm bids its reported eCPM; the
         // tracker receives the same price that is bid.
         if(topAdInfo.getNetworkFirmId() == 2) {
            controller.setBidPrice(price);
         } else {
            price = topAdInfo.getEcpm();
            controller.setBidPrice(topAdInfo.getEcpm());
         }

         controller.tracker.trackBannerLoaded(controller.adFormat, topAdInfo, price);
         String adUnitId = controller.adUnitId;
         ATBannerView loadedView = controller.bannerView;
         String requestId = controller.requestId;
         AdRequestAction action = new AdRequestAction(controller, 28);
         controller.loadEngine.submitBanner(this.adData, adUnitId, loadedView, topAdInfo, requestId, price, controller, action);
      } else {
         controller.notifyLoadFailed(2, "load failed");
      }
   }

   @Override
   public final void onBannerShow(ATAdInfo info) {
      BannerAdController2 controller = this.owner;
      controller.loadEngine.onShown();
      controller.markShown();
      AdResponse response = AdInfoMapper.toResponse(info);
      controller.tracker.trackBannerImpression(info, response.value);
      controller.notifyImpression(response);
   }

   @Override
   public final void onDeeplinkCallback(boolean isRefresh, ATAdInfo info, boolean isSuccess) {
   }

   @Override
   public final void onDownloadConfirm(Context context, ATAdInfo info, ATNetworkConfirmInfo confirmInfo) {
   }
}
