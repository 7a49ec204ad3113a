/*
 * Runs GarbageCleaner.clear for the activity on the IO dispatcher, suspending the caller until it
 * returns.
 */
package app.garbage2

import app.garbage.GarbageCleaner
import com.peldevo.web.smart.browser.ui.garbage.ui.GarbageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GarbageClearTask(
    private var activity: GarbageActivity
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) { GarbageCleaner.clear(activity) }
    }
}
