/*
 * Click listener that turns a fixed kind into a media type for its dialog. Every click first
 * dismisses the dialog. Then, if the dialog's handler is set, it passes that handler one
 * MediaType: 0 IMG, 1 VIDEO, 2 DOC, 3 AUDIO, and any other kind APK. When the handler is null, the
 * click only closes the dialog. Each choice button gets its own instance, so the kind fixed at
 * construction decides which type that button reports.
 */
package app.player;

import android.view.View;

import app.adapters.ActionDispatcher;
import media.MediaType;

public final class ChooserClickListener implements View.OnClickListener {
    public final CleanupOptionsHolder dialog;
    public final int kind;

    public ChooserClickListener(CleanupOptionsHolder cleanupOptionsHolder, int kind) {
        this.kind = kind;
        this.dialog = cleanupOptionsHolder;
    }

    @Override
    public void onClick(View view) {
        // Each branch reads the handler after dismiss, so the handler set on the dialog at click
        // time is the one used.
        ActionDispatcher handler;
        switch (this.kind) {
            case 0:
                CleanupOptionsHolder cleanupOptionsHolder = this.dialog;
                cleanupOptionsHolder.dismiss();
                handler = cleanupOptionsHolder.handler;
                if (handler != null) {
                    handler.invoke(MediaType.IMG);
                    return;
                }
                return;
            case 1:
                CleanupOptionsHolder cleanupOptionsHolder2 = this.dialog;
                cleanupOptionsHolder2.dismiss();
                handler = cleanupOptionsHolder2.handler;
                if (handler != null) {
                    handler.invoke(MediaType.VIDEO);
                    return;
                }
                return;
            case 2:
                CleanupOptionsHolder cleanupOptionsHolder3 = this.dialog;
                cleanupOptionsHolder3.dismiss();
                handler = cleanupOptionsHolder3.handler;
                if (handler != null) {
                    handler.invoke(MediaType.DOC);
                    return;
                }
                return;
            case 3:
                CleanupOptionsHolder cleanupOptionsHolder4 = this.dialog;
                cleanupOptionsHolder4.dismiss();
                handler = cleanupOptionsHolder4.handler;
                if (handler != null) {
                    handler.invoke(MediaType.AUDIO);
                    return;
                }
                return;
            // Kind 4 and any value outside 0 to 3 land here, so an unexpected kind reports APK
            // rather than nothing.
            default:
                CleanupOptionsHolder cleanupOptionsHolder5 = this.dialog;
                cleanupOptionsHolder5.dismiss();
                handler = cleanupOptionsHolder5.handler;
                if (handler != null) {
                    handler.invoke(MediaType.APK);
                    return;
                }
                return;
        }
    }
}
