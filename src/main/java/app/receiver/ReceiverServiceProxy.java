/*
 * The client side of a Binder interface. transactBundle writes a Bundle into a Parcel under the
 * interface token, sends transaction code 1 to remote, and returns the int the other side writes
 * back. remote must be set before any call.
 */
package app.receiver;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ReceiverServiceProxy implements BidCallback {
   public IBinder remote;

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }

   public final int transactBundle(Bundle bundle) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
         // Writes 1 before the bundle to mark a non-null parcelable argument, as AIDL-generated
         // code does.
         data.writeInt(1);
         bundle.writeToParcel(data, 0);
         this.remote.transact(1, data, reply, 0);
         // Rethrows any exception the remote side wrote before the result is read.
         reply.readException();
         result = reply.readInt();
      } finally {
         // Both parcels are recycled even when transact or readException throws.
         reply.recycle();
         data.recycle();
      }

      return result;
   }
}
