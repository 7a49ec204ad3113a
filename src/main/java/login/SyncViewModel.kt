package login

import androidx.lifecycle.ViewModel
import app.login.LogoutEvent
import app.sync.SyncManager
import com.jeremyliao.liveeventbus.LiveEventBus

/** The sync screen's model: its coroutines run in its scope. */
class SyncViewModel : ViewModel() {
    /** After a logout: registers again as a guest, then tells the sync screen to close. */
    suspend fun afterLogout() {
        SyncManager.fetchEnterResponse(true)
        LiveEventBus.get(LogoutEvent::class.java.name, LogoutEvent::class.java).post(LogoutEvent())
    }
}
