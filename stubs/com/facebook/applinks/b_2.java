// Stand-in: a Facebook SDK service-connection holder under the name R8 gave it in this build (v: the bound service's proxy). The SDK is not served.
package com.facebook.applinks;

public class b_2 {
    public Object v;
}
