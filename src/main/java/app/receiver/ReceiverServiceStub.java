/*
 * Turns an IBinder into a BidCallback. A same-process binder that already implements the interface
 * is returned directly; any other binder is wrapped in a ReceiverServiceProxy that sends calls
 * through Binder transactions. A null binder gives null.
 */
package app.receiver;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class ReceiverServiceStub extends Binder implements BidCallback {
   public static BidCallback asInterface(IBinder binder) {
      if (binder == null) {
         return null;
      } else {
         IInterface local = binder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
         BidCallback service;
         if (local != null && local instanceof BidCallback) {
            service = (BidCallback)local;
         } else {
            ReceiverServiceProxy proxy = new ReceiverServiceProxy();
            proxy.remote = binder;
            service = proxy;
         }

         return service;
      }
   }
}
