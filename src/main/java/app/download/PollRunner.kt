/*
 * Same wait for one URL: six 100 ms checks, then startTask, or the link is dropped.
 */
package app.download

import kotlinx.coroutines.delay

// 轮询等待运行标志清除后启动任务
internal suspend fun runPoll(handler: ShareLinkHandler, url: String) {
    repeat(6) {
        delay(100L)
        if (!NetworkUtils.isRunning) {
            handler.startTask(url)
            return
        }
    }
}
