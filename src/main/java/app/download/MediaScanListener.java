/*
 * Scan-completion listener for MediaScannerConnection that, depending on its kind, raises the
 * shared MediaScanner.scanPending flag.
 */
package app.download;

import android.media.MediaScannerConnection;
import android.net.Uri;
import app.player.MediaScanner;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * Fixed at construction. The path and Uri given to the callback are never examined.
     */
    public final int kind;

    public MediaScanListener(int kind) {
        this.kind = kind;
    }

    private final void ignoreScan(String str, Uri uri) {
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        // Only listeners of a kind other than 0 record the finished scan.
        switch (this.kind) {
            case 0:
                break;
            default:
                MediaScanner.scanPending = true;
                break;
        }
    }
}
