/*
 * Base for intent launches that return an untyped result. Subclasses build the Intent from
 * optional arguments and parse the returned code and data. getSyncResult returns null unless it is
 * overridden.
 */
package app.intent.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Intent跳转结果约束
 */
abstract class IntentResultContract {
    /**
     * 默认没有同步结果
     */
    open fun getSyncResult(context: Context, optionsArgs: Any?): ActivityResultContract.SynchronousResult<Any?>? {
        return null
    }

    abstract fun createIntent(context: Context, optionsArgs: Any?): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?
}
