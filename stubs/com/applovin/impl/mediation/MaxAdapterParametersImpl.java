// Stand-in: the AppLovin SDK's parameters for a mediation adapter's load, a type of MediationServiceImpl.a.
package com.applovin.impl.mediation;

public final class MaxAdapterParametersImpl {
    private MaxAdapterParametersImpl() {
    }
}
