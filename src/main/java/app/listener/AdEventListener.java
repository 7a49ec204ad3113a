/*
 * Listener contract for ad events, detailed events carrying a code and text, and results.
 */
package app.listener;

import com.bykv.vk.openvk.IlO.IlO.IlO.EO.a_2;

public interface AdEventListener {
    void onEvent(a_2 ad, int event);
    void onEventDetail(a_2 ad, int eventCode, String detail);
    void onResult(a_2 ad, int result);
}
