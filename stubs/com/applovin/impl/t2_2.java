// Stand-in: the AppLovin SDK's mediated full-screen ad (R8 name), a type of MediationServiceImpl.h.
package com.applovin.impl;

public final class t2_2 {
    private t2_2() {
    }
}
