/*
 * Receives an initialization outcome: success, or failure with a message.
 */
package app.ads3;

public interface AdInitCallback {
   void onInitFailed(String message);

   void onInitSuccess();
}
