// Stand-in: the AppLovin SDK's full-screen ad activity (not served); only dismiss, which the ad back end calls to close it.
package com.applovin.adview;

public class AppLovinFullscreenActivity extends android.app.Activity {
    public void dismiss(String reason) {
        finish();
    }
}
