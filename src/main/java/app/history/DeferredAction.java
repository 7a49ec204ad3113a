/*
 * Deferred action whose kind picks one of two tasks for the captured object. Kind 0 treats the
 * object as NewsReaderActivity and, while it is alive, shows the back-to-home insert ad. If the
 * flag is set, it then makes another call instead of finishing the activity; otherwise it finishes
 * the activity. Any other kind builds a timeout report for a connection pool, naming the reader or
 * writer side by the flag and appending the states of both pools.
 */
package app.history;

import android.database.SQLException;

import ads.AdController;
import com.peldevo.web.smart.browser.BaseApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    public final int kind;
    public final Object $this_apply;
    public final boolean $flag;

    public DeferredAction(int i, Object obj, boolean z) {
        this.kind = i;
        this.$this_apply = obj;
        this.$flag = z;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean z = this.$flag;
        Object obj = this.$this_apply;
        switch (this.kind) {
            case 0:
                NewsReaderActivity newsReaderActivity = (NewsReaderActivity) obj;
                // A destroyed or finishing activity is skipped, so no ad is shown and finish is
                // not called on a window that is already closing.
                if (!newsReaderActivity.isDestroyed() && !newsReaderActivity.isFinishing()) {
                    AdController.showInsert(newsReaderActivity, "Ad_News_preview_back_home_insert", true);
                    if (z) {
                        BaseApplication baseApplication = BaseApplication.instance;
                        I4.f_2.g();
                    } else {
                        newsReaderActivity.finish();
                    }
                }
                return Unit.INSTANCE;
            default:
                q2.g_2 connectionPool = (q2.g_2) obj;
                connectionPool.getClass();
                // Example: a true flag gives "Timed out attempting to acquire a reader
                // connection.", followed by the writer pool and then the reader pool.
                String kindName = z ? "reader" : "writer";
                StringBuilder sb = new StringBuilder();
                sb.append("Timed out attempting to acquire a " + kindName + " connection.");
                sb.append("\n\nWriter pool:\n");
                connectionPool.u.d(sb);
                sb.append("Reader pool:");
                sb.append('\n');
                connectionPool.n.d(sb);
                String message = sb.toString();
                try {
                    y4.j.x(5, message);
                    throw null;
                } catch (SQLException e) {
                    e.printStackTrace();
                    throw e;
                }
        }
    }
}
