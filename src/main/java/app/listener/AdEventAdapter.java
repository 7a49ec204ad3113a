/*
 * Gives onResult an empty default, so subclasses implement only the two event methods.
 */
package app.listener;

import com.bykv.vk.openvk.IlO.IlO.IlO.EO.a_2;

public abstract class AdEventAdapter implements AdEventListener {
    @Override
    public void onResult(a_2 ad, int result) {
    }
}
