// Stand-in: a Facebook SDK binder proxy under the name R8 gave it in this build (wraps the bound service). The SDK is not served.
package com.facebook.internal;

public class a_2 {
    public final android.os.IBinder a;
    public final int b;

    public a_2(android.os.IBinder binder, int kind) {
        this.a = binder;
        this.b = kind;
    }
}
