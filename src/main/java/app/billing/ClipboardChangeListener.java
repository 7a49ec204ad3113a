/*
 * On each change of the primary clip, stores the current clipboard text under a fixed preference
 * key when the app is debuggable, and stores null there otherwise.
 */
package app.billing;

import android.content.ClipboardManager;

import com.peldevo.web.smart.browser.BaseApplication;

public final class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {
    @Override // android.content.ClipboardManager.OnPrimaryClipChangedListener
    public final void onPrimaryClipChanged() {
        boolean debuggable = BaseApplication.debuggable;
        String text = null;
        if (debuggable) {
            CharSequence clipText = AppHelper.INSTANCE.getClipboardText();
            Prefs.put(clipText != null ? clipText.toString() : text, "WQigHaQbHk");
        } else {
            Prefs.put(null, "WQigHaQbHk");
        }
    }
}
