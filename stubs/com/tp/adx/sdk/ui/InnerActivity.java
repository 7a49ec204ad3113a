// Stand-in: TradPlus ADX's own full-screen ad activity (com.tp.adx, not served); only the members the program calls:
// the app-detail tap (b), the event sender (w) with the ad's request and bid (u0, v0), and the detail view (l0).
// There is no TradPlus server here: a tap opens nothing and no event is sent.
package com.tp.adx.sdk.ui;

import android.app.Activity;
import android.view.View;

public class InnerActivity extends Activity {
    public final EventSender w = new EventSender();
    public Object u0;
    public Object v0;
    public View l0;

    public void b(String source) {
    }

    public static class EventSender {
        public void sendUnClickable(Object request, Object bid, String event, String source) {
        }
    }
}
