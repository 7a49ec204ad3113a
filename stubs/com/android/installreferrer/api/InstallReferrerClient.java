// Stand-in: Play Install Referrer's client (com.android.installreferrer, not served here); only the two members the
// program calls. There is no Play Store here, so there is no referrer to read.
package com.android.installreferrer.api;

import android.os.RemoteException;

public abstract class InstallReferrerClient {
    public ReferrerDetails getInstallReferrer() throws RemoteException {
        throw new RemoteException("No install referrer service");
    }

    public void endConnection() {
    }
}
