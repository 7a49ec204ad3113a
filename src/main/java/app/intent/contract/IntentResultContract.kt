package app.intent.contract

import android.content.Context
import android.content.Intent
import app.ads.AdCallback

/**
 * Intent跳转结果约束
 */
abstract class IntentResultContract {
    /**
     * 默认没有同步结果
     */
    open fun getSyncResult(context: Context, optionsArgs: Any?): AdCallback? {
        // Subclasses override this only when a result can be returned without launching an Intent.
        return null
    }

    abstract fun createIntent(context: Context, optionsArgs: Any?): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?
}
