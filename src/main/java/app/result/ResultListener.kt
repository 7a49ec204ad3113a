/*
 * Implementers write only onResult. It receives the ActivityResult typed as Any.
 */
package app.result

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/** Hears an activity's result (registerForActivityResult with StartActivityForResult). */
interface ResultListener : ActivityResultCallback<ActivityResult> {
    fun onResult(result: Any)

    override fun onActivityResult(result: ActivityResult) = onResult(result)
}
