// Stand-in: the AppLovin SDK's mediation adapter wrapper (R8 name), a type of MediationServiceImpl's steps.
package com.applovin.impl.mediation;

public final class h_2 {
    private h_2() {
    }
}
