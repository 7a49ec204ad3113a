/*
 * Packs one of three deferred jobs into a single Function1, selected by kind. Kind 0 starts a
 * background download from a WebActivity. Kind 1 renames a bookmark row through a SQLite
 * connection passed as the argument. Any other kind launches a delayed coroutine on the main scope
 * and then starts a background download from a MainActivity. Both constructors fill the same four
 * fields, so their meaning depends on which constructor built the task.
 */
package app.callbacks;

import androidx.fragment.app.FragmentActivity;

import app.browser.fragment.RestoreFlagAfterDelayCoroutine;

import com.peldevo.web.smart.browser.download.DownloadService;
import com.peldevo.web.smart.browser.ui.main.MainActivity;
import com.peldevo.web.smart.browser.ui.start.WebActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import coroutines.CoroutineLauncher;

public final class DownloadTask implements Function1 {
    /**
     * The uin for bookmark renames, or the content length for downloads.
     */
    public final long userId;
    /**
     * The bookmark uuid string for kind 1, otherwise the FragmentActivity to download from.
     */
    public final Object payload;
    public final String name;
    public final int kind;

    public DownloadTask(long userId, String name, String uuid) {
        // Always kind 1, so invoke runs the bookmark update and requires a SQLiteConnection
        // argument.
        this.kind = 1;
        this.name = name;
        this.userId = userId;
        this.payload = uuid;
    }

    public DownloadTask(FragmentActivity activity, String url, long contentLength, int kind) {
        this.kind = kind;
        this.payload = activity;
        this.name = url;
        this.userId = contentLength;
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            long userId = this.userId;
            String name = this.name;
            Object payload = this.payload;
            switch (this.kind) {
                case 0: {
                    DownloadService.downloadManager.startBackgroundDownload((WebActivity) payload, "", name, userId);
                    return Unit.INSTANCE;
                }
                case 1: {
                    // Only this branch reads arg; the download branches ignore it.
                    androidx.sqlite.SQLiteStatement statement = ((androidx.sqlite.SQLiteConnection) arg).prepare("UPDATE bookmark SET name = ? where uin=? and uuid =?");
                    String uuid = (String) payload;
                    try {
                        // A null name or uuid binds SQL NULL. Since "uuid = NULL" is never true in
                        // SQL, a null uuid updates no rows.
                        if (name == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, name);
                        }
                        statement.bindLong(2, userId);
                        if (uuid == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindText(3, uuid);
                        }
                        statement.step();
                    } catch (Throwable throwable) {
                        // The statement is closed on both the failure and success paths, and the
                        // failure is rethrown unchanged.
                        statement.close();
                        throw throwable;
                    }
                    statement.close();
                    // Unlike the download branches, this branch returns null rather than Unit.
                    return null;
                }
                default: {
                    // The delay coroutine is launched before the download starts. The payload must
                    // be a MainActivity or the cast throws ClassCastException.
                    CoroutineLauncher.launch(CoroutineLauncher.mainScope(), null, null, new RestoreFlagAfterDelayCoroutine(2, null), 3);
                    DownloadService.downloadManager.startBackgroundDownload((MainActivity) (FragmentActivity) payload, "", name, userId);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves invoke as is, even though Function1 declares
            // no checked exceptions.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
