/*
 * Implements HostnameVerifier by handing every check to the default HttpsURLConnection verifier.
 * The mode only decides which singleton, BitmapUtils or ApiClient, is touched first, which loads
 * that class if it is not yet loaded.
 */
package app.billing;

import app.api.ApiClient;

import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class StrictHostnameVerifier implements HostnameVerifier {

    public final int mode;

    public StrictHostnameVerifier(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean verify(String str, SSLSession sSLSession) {
        // Mode 0 takes the first branch and any other value takes the default branch; both return
        // the same answer for the same host and session.
        switch (mode) {
            case 0: {
                Object arrayList = BitmapUtils.INSTANCE;
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(str, sSLSession);
            }
            default: {
                ApiClient apiClient = ApiClient.INSTANCE;
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(str, sSLSession);
            }
        }
    }
}
