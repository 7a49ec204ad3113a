/*
 * Runs deferred work as a no-argument function. The constructor used fixes kind, the activity type
 * and what payload holds. Kind 0 works on a FocusActivity and handles camera permission. Kind 1
 * works on a NewsDetailActivity, showing an insert ad keyed by the payload string and then
 * finishing.
 */
package scan.result

import app.ads.SharedState as m_2
import android.content.Intent
import ads.AdController
import com.peldevo.web.smart.browser.BaseApplication
import app.ui.BaseActivity
import app.billing.PermissionRequestType
import com.peldevo.web.smart.browser.ui.focus.FocusActivity
import com.peldevo.web.smart.browser.ui.news.NewsDetailActivity
import com.peldevo.web.smart.browser.ui.news.NewsListActivity
import com.hjq.permissions.XXPermissions

class DeferredActivityTask : Function0<Unit> {
    val kind: Int
    val activity: BaseActivity<*>
    val payload: Any?
    val flag: Boolean

    constructor(activity: NewsDetailActivity, payload: String, flag: Boolean) {
        kind = 1
        this.activity = activity
        this.payload = payload
        this.flag = flag
    }

    constructor(flag: Boolean, activity: FocusActivity, payload: List<*>) {
        kind = 0
        this.flag = flag
        this.activity = activity
        this.payload = payload
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                val act = activity as FocusActivity
                // When flag is true, the XXPermissions settings page opens for the listed
                // permissions. When it is false, CAMERA is requested at runtime, with m_2 taking
                // the result tagged SECOND.
                if (flag) {
                    XXPermissions.startPermissionActivity(act, payload as List<String>)
                } else {
                    val type = PermissionRequestType.SECOND
                    type.toString()
                    XXPermissions.with(act).permission("android.permission.CAMERA").request(m_2(type, act))
                }

            }


            else -> {
                val act = activity as NewsDetailActivity
                // Does nothing once the activity is finishing or destroyed. When flag is false and
                // no NewsListActivity is running, the list screen opens before this one finishes.
                if (!act.isDestroyed && !act.isFinishing) {
                    AdController.showInsert(act, payload as String, false, act.pushTo)
                    if (!flag) {
                        if (!BaseApplication.isActivityRunning(NewsListActivity::class.java)) {
                            act.startActivity(Intent(act, NewsListActivity::class.java))
                        }
                    }
                    act.finish()
                }
            }
        }
    }
}
