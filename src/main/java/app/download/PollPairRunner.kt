/*
 * Checks up to six times, 100 ms apart, for NetworkUtils.isRunning to clear, then starts the pair
 * task; otherwise the link is dropped.
 */
package app.download

import kotlinx.coroutines.delay

// 双参数版：轮询等待运行标志清除后启动任务
internal suspend fun runPairPoll(handler: ShareLinkHandler, url1: String, url2: String) {
    repeat(6) {
        delay(100L)
        if (!NetworkUtils.isRunning) {
            handler.startPairTask(url1, url2)
            return
        }
    }
}
