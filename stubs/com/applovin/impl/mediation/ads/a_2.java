// Stand-in: the AppLovin SDK's full-screen ad base (R8 name) and its ad listener (a_3), a type of MediationServiceImpl's steps.
package com.applovin.impl.mediation.ads;

public final class a_2 {
    private a_2() {
    }

    public interface a_3 {
    }
}
