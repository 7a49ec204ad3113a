/*
 * Outcome callback: onFailure carries no data, while onSuccess receives a single string.
 */
package app.billing;

public interface ResultCallback {
    void onFailure();

    void onSuccess(String str);
}
