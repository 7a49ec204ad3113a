// Stand-in: the AppLovin SDK's mediated ad (R8 name), a type of MediationServiceImpl.a.
package com.applovin.impl;

public class q2_2 {
    private q2_2() {
    }
}
