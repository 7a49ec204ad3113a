/*
 * Stand-in for the mitavio ad-mediation SDK's API (com.mitavio.sdk.api), a vendor SDK that the registry does not
 * serve. Only the classes and members the program calls: the custom network adapters that the program's
 * CustomFly* classes extend, and the notifies through which the program answers the SDK's client-side bid
 * requests. The stand-in adapters request nothing of their own.
 */
package com.mitavio.sdk.api.tradplusCustom;

public interface TradplusBidNotify {
    String getRequestId();

    void onC2SSuccess(double price);

    void onC2SFailed();

    void onCustomUnReady();
}
