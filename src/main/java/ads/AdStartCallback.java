/*
 * Single-method callback for an ad start signal.
 */
package ads;

public interface AdStartCallback {
    void onStart();
}
