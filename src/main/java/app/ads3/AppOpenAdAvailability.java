/*
 * Fits the Google Mobile Ads app-open preloader into the PreloadManager contract. Both overrides
 * pass their arguments straight to AppOpenAdPreloader: one checks whether an ad is available for a
 * unit, and the other starts preloading with a configuration and a listener.
 */
package app.ads3;

import com.google.android.gms.ads.appopen.AppOpenAdPreloader;
import com.google.android.gms.ads.preload.PreloadConfiguration;

public final class AppOpenAdAvailability extends PreloadManager {

  /** Shared instance. */
  public static final AppOpenAdAvailability INSTANCE = new AppOpenAdAvailability();
  /**
   * A second name for the same singleton object.
   */
  public static final AppOpenAdAvailability instance = INSTANCE;

  @Override
  public final boolean isPreloaded(String adUnitId) {
    return AppOpenAdPreloader.isAdAvailable(adUnitId);
  }

  @Override
  public final boolean startPreload(
      String adUnitId,
      PreloadConfiguration preloadConfig,
      PreloadListener listener) {
    return AppOpenAdPreloader.start(adUnitId, preloadConfig, listener);
  }
}
