// Stand-in: the AppLovin SDK's mediation service (not served), with the two steps that the merged branches 1 and 2
// of app.browser.util.CallbackTask call: a loads a mediated ad through its network's adapter, h shows a loaded
// full-screen ad. There are no mediated networks here, so nothing loads and nothing is shown; nothing in the program
// builds those branches.
package com.applovin.impl.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.applovin.impl.q2_2;
import com.applovin.impl.t2_2;
import com.applovin.impl.mediation.ads.a_2;

public final class MediationServiceImpl {
    private MediationServiceImpl() {
    }

    public static void a(MediationServiceImpl service, h_2 adapter, String adUnitId, MaxAdapterParametersImpl parameters,
            q2_2 ad, Activity activity, a_2.a_3 listener) {
    }

    public static void h(MediationServiceImpl service, t2_2 ad, h_2 adapter, ViewGroup container, Lifecycle lifecycle,
            Activity activity, a_2.a_3 listener) {
    }
}
