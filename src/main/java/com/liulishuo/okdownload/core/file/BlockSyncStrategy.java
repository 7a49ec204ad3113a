package com.liulishuo.okdownload.core.file;

import androidx.annotation.NonNull;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.breakpoint.DownloadStore;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * OkDownload's file strategy, whose streams mend two faults of OkDownload 1.0.7's, each of which ends a download with
 * several connections as an error ("The current offset on block-info isn't update correct") or leaves it waiting
 * forever:
 * - a block's close drops its stream but keeps its unsynced count, so the next flush walks past the last stream
 *   (SparseArray.keyAt throws for an app that targets Android 10 or later) and the sync thread dies. Here a closed
 *   block leaves both maps, and a flush and a close never overlap;
 * - a finished block parks until the sync thread wakes it, and the sync thread may have synced that block before
 *   it parked, and never wakes it. Here it waits only while its data is unsynced and the sync thread runs.
 * In this package, as the methods it mends are package-private.
 */
public class BlockSyncStrategy extends ProcessFileStrategy {
    @NonNull
    @Override
    public MultiPointOutputStream createProcessStream(@NonNull DownloadTask task, @NonNull BreakpointInfo info,
                                                     @NonNull DownloadStore store) {
        return new MultiPointOutputStream(task, info, store) {
            private final ThreadLocal<Integer> finishing = new ThreadLocal<>();

            @Override
            synchronized void close(int blockIndex) throws IOException {
                synchronized (noSyncLengthMap) {
                    super.close(blockIndex);
                    noSyncLengthMap.remove(blockIndex);
                }
            }

            @Override
            void flushProcess() throws IOException {
                synchronized (noSyncLengthMap) {
                    super.flushProcess();
                }
            }

            @Override
            void ensureSync(boolean isNoMoreStream, int blockIndex) {
                finishing.set(blockIndex);
                super.ensureSync(isNoMoreStream, blockIndex);
            }

            @Override
            void parkThread() {
                final AtomicLong unsynced;
                synchronized (noSyncLengthMap) {
                    unsynced = noSyncLengthMap.get(finishing.get());
                }
                while (unsynced != null && unsynced.get() > 0 && !syncFuture.isDone()) parkThread(50);
            }
        };
    }
}
