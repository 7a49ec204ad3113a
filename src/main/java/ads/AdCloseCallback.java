/*
 * Callback contract with three ways an ad can end: skipped, closed, or timed out.
 */
package ads;

public interface AdCloseCallback {
    void onAdSkip();
    void onAdClose();
    void onAdTimeout();
}
