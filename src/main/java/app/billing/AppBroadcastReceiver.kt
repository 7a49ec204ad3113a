/*
 * Handles three kinds of broadcast, chosen by the kind fixed at construction. A shortcut-creation
 * intent triggers launchWithCode and an analytics event. An IPC intent is rebuilt into an object
 * and posted on the local LiveEventBus. A connectivity change posts a NetworkState for mobile or
 * Wi-Fi. Each instance serves only one kind, so handling several kinds needs several instances.
 */
package app.billing

import app.analytics3.Analytics
import app.analytics3.NetworkState
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.ipc.core.ProcessorManager
import com.peldevo.web.smart.browser.R

// kind 0: shortcut created, kind 1: cross-process event delivery, otherwise: connectivity change
class AppBroadcastReceiver(
    val kind: Int,
) : BroadcastReceiver() {

    @Suppress("DEPRECATION")
    override fun onReceive(context: Context?, intent: Intent) {
        if (kind == 0) {
            val action = intent.action

            val id = intent.getStringExtra(Intent.EXTRA_SHORTCUT_ID)
            when {
                // Both the action and the shortcut id must match; any other shortcut intent is
                // ignored.
                Intent.ACTION_CREATE_SHORTCUT == action && END_SHORTCUT_ID == id -> {
                    launchWithCode(R.string.key_redirect_handler_ioexception_subclass)

                    Analytics.logEvent("AB_icon_added")
                }
            }
        }
        else if (kind == 1) {
            // The bus key comes from the leb_ipc_key extra and ProcessorManager rebuilds the
            // payload from the same intent. Nothing is posted if either is null, and any exception
            // is printed and swallowed.
            if ("intent.action.ACTION_LEB_IPC" == intent.action) {
                try {
                    val key = intent.getStringExtra("leb_ipc_key")
                    val parcel = ProcessorManager.getManager().createFrom(intent)
                    if (key != null && parcel != null) {
                        LiveEventBus.get<Any>(key).post(parcel)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        else {
            if (context != null) {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // A failing lookup is treated the same as having no network.
                val activeNetwork: NetworkInfo? = try {
                    cm.getActiveNetworkInfo()
                } catch (e: Exception) {
                    null
                }
                if ((activeNetwork != null && activeNetwork.isConnected)) {
                    // Type 0 is ConnectivityManager.TYPE_MOBILE and type 1 is TYPE_WIFI. Any other
                    // type, or a network that is absent or disconnected, posts nothing.
                    if (activeNetwork.type == 0) {
                        LiveEventBus.get<Any>(NetworkState::class.java.name).post(NetworkState(true, false))
                    } else if (activeNetwork.type == 1) {
                        LiveEventBus.get<Any>(NetworkState::class.java.name).post(NetworkState(false, true))
                    }
                }
            }
        }
    }

    companion object {
        private const val END_SHORTCUT_ID = "END_SHORTCUT_ID"
        var receiverInstance: AppBroadcastReceiver? = null
        var isRegistered = false
    }
}
