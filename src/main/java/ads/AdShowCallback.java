/*
 * Callback contract for click, skip, show and destroy notifications of a displayed ad.
 */
package ads;

public interface AdShowCallback {
    void onAdClick();
    void onAdSkip();
    void onAdShow();
    void onDestroy();
}
