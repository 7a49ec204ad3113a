/*
 * Routes Android service-binding callbacks to one of several client objects, with the integer kind
 * fixed at construction picking which type the stored target is cast to. On connect, some branches
 * post a task to the target's handler, others wrap the binder in a proxy or Messenger, and others
 * hand the raw binder to a waiting queue. On disconnect, each branch either posts a matching task,
 * clears the field it set on connect, or does nothing. A kind that does not match the target's
 * real type fails with a ClassCastException on the first cast.
 */
package C7

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import android.os.Messenger
import android.os.RemoteException
import app.ads.HttpConnection
import U2.ServiceBinding
import app.ads3.CallbackDispatcher
import app.adapters.AdLoadListener
import app.adapters.Dispatcher
import app.adapters.HttpSessionHolder
import app.download.DownloadTaskController
import B7.ConnectedTask
import W8.FlushPendingJob
import E7.ConnectTask
import E7.DisconnectTaskE7
import E7.RemoteClient
import o2.ConnectionParams
import o2.IRemoteService
import o2.RemoteServiceProxy
import coroutines.CoroutineLauncher
import ta.IOpenDeviceIdentifier
import ta.IOpenID
import ta.OpenDeviceProxy
import ta.OpenIdProxy
import v7.ConnectedTaskV7
import v7.DisconnectedTaskV7
import v7.ServiceTarget
import java.util.ArrayList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.LinkedBlockingQueue
import kotlin.coroutines.CoroutineContext

// kind selects which type of client the target is and how the binder is handed to it
class ServiceConnectionImpl(val target: Any, val kind: Int) : ServiceConnection {

    /**
     * Branches 0, 1 and the else branch only log and post work, so the binder is processed later
     * on the target handler's thread, not inside this callback.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        when (kind) {
            0 -> {
                val realTarget = target as ServiceClient
                realTarget.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", name)
                val connectedTask = ConnectedTask(this, service)
                realTarget.handler().post(connectedTask)
            }
            1 -> {
                val realTarget = target as RemoteClient
                realTarget.logger.info("ServiceConnectionImpl.onServiceConnected(%s)", name)
                val connectedTaskE7 = ConnectTask(this, service)
                realTarget.handler().post(connectedTaskE7)
            }
            2 -> {
                val realTarget = target as HttpSessionHolder
                // Assigned before the pending queue is drained and the job launched, so the
                // Messenger is already set when the flush job starts.
                realTarget.client = Messenger(service)
                val list = ArrayList<Any?>()
                (realTarget.request as LinkedBlockingDeque<Any?>).drainTo(list)
                CoroutineLauncher.launch(
                    CoroutineLauncher.scope(realTarget.database as CoroutineContext),
                    null,
                    null, FlushPendingJob(realTarget, list, null),
                    3
                )
            }
            3 -> {
                val realTarget = target as DownloadTaskController
                var iInterface: IRemoteService? = null
                if (service != null) {
                    // Standard Binder lookup: a same-process service returns its own object here,
                    // while a remote one returns null and is wrapped in a proxy that forwards
                    // calls through the binder.
                    val queryLocalInterface = service.queryLocalInterface(IRemoteService.DESCRIPTOR)
                    if (queryLocalInterface == null || queryLocalInterface !is IRemoteService) {
                        val remoteServiceProxy = RemoteServiceProxy()
                        remoteServiceProxy.binder = service
                        iInterface = remoteServiceProxy
                    } else {
                        iInterface = queryLocalInterface
                    }
                }
                // Assigned even when the binder was null, so status reflects the latest
                // connection.
                realTarget.status = iInterface
                if (iInterface != null) {
                    val i: Int
                    try {
                        i = iInterface.register(realTarget.tracker as ConnectionParams, realTarget.name)
                    } catch (e: RemoteException) {
                        // If the remote register call fails, status keeps the interface but taskId
                        // is left as it was.
                        return
                    }
                    realTarget.taskId = i
                }
            }
            4 -> {
                val realTarget = target as com.facebook.applinks.b_2
                realTarget.v = com.facebook.internal.a_2(service, 1)
            }
            5 -> {
                val realTarget = target as AdLoadListener
                // put hands the binder to whichever thread is blocked taking from this queue. A
                // null binder makes LinkedBlockingQueue throw, and this catch only prints that
                // error.
                try {
                    (realTarget.queue as LinkedBlockingQueue<Any?>).put(service)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            6 -> {
                val realTarget = target as ServiceBinding
                var openDeviceProxy: IOpenDeviceIdentifier? = null
                if (service != null) {
                    // Same local-or-proxy lookup as kind 3, under this descriptor string.
                    val queryLocalInterface: IInterface? = service.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                    if (queryLocalInterface == null || queryLocalInterface !is IOpenDeviceIdentifier) {
                        val openDeviceProxy2 = OpenDeviceProxy(service)
                        openDeviceProxy = openDeviceProxy2
                    } else {
                        openDeviceProxy = queryLocalInterface
                    }
                }
                realTarget.identifier = openDeviceProxy
                // The dispatcher receives either the support flag and id string, or an error
                // message. In every case where a proxy exists, the finally block then unbinds.
                if (openDeviceProxy != null) {
                    try {
                        var callbackDispatcher = realTarget.dispatcher as CallbackDispatcher?
                        if (callbackDispatcher != null) {
                            val string = (openDeviceProxy as OpenDeviceProxy).getOaid()
                            callbackDispatcher.onOaidResult((realTarget.identifier as OpenDeviceProxy).isSupported(), string)
                        }
                    } catch (e: RemoteException) {
                        // RemoteException is caught apart from other exceptions, but both report
                        // only the message to the dispatcher.
                        val callbackDispatcher = realTarget.dispatcher as CallbackDispatcher?
                        if (callbackDispatcher != null) {
                            callbackDispatcher.onOaidError(e.message)
                        }
                    } catch (e: Exception) {
                        val callbackDispatcher = realTarget.dispatcher as CallbackDispatcher?
                        if (callbackDispatcher != null) {
                            callbackDispatcher.onOaidError(e.message)
                        }
                    } finally {
                        // Unbinding clears identifier, context and dispatcher, so this binding is
                        // used once. The unbind only happens when both context and the stored
                        // connection are non-null.
                        val context = realTarget.context as Context?
                        if (context != null) {
                            val connection = realTarget.connection as ServiceConnectionImpl?
                            if (connection != null) {
                                context.unbindService(connection)
                                realTarget.identifier = null
                                realTarget.context = null
                                realTarget.dispatcher = null
                            }
                        }
                    }
                }
            }
            7 -> {
                val realTarget = target as Dispatcher
                var iOpenID: IOpenID? = null
                if (service != null) {
                    try {
                        // Any failure during lookup leaves iOpenID null, which is then stored in
                        // primary just like a missing binder.
                        val queryLocalInterface = service.queryLocalInterface("com.heytap.openid.IOpenID")
                        if (queryLocalInterface == null || queryLocalInterface !is IOpenID) {
                            val openIdProxy = OpenIdProxy(service)
                            iOpenID = openIdProxy
                        } else {
                            iOpenID = queryLocalInterface
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                realTarget.primary = iOpenID
            }
            8 -> {
                val realTarget = target as HttpConnection
                // Same handoff as kind 5, but only Exception is caught, not every Throwable.
                try {
                    (realTarget.secondary as LinkedBlockingQueue<Any?>).put(service)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                // Reached for any kind other than 0 through 8, including negatives, so such a
                // target must be a ServiceTarget.
                val realTarget = target as ServiceTarget
                realTarget.logger.error("ServiceConnectionImpl.onServiceConnected(%s)", name)
                val connectedTaskV7 = ConnectedTaskV7(this, service)
                realTarget.handler().post(connectedTaskV7)
            }
        }
    }

    /**
     * Runs when the bound process is lost. Each branch undoes only what its connect branch set, or
     * posts a task for the target's handler to do it.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        when (kind) {
            0 -> {
                val realTarget = target as ServiceClient
                realTarget.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", name)
                // The second argument differs between branches here (1 for kinds 0 and else, 0 for
                // kind 1) and is passed through unchanged.
                val disconnectTask = DisconnectTask(this, 1)
                realTarget.handler().post(disconnectTask)
            }
            1 -> {
                val realTarget = target as RemoteClient
                realTarget.logger.info("ServiceConnectionImpl.onServiceDisconnected(%s)", name)
                val disconnectTaskE7 = DisconnectTaskE7(this, 0)
                realTarget.handler().post(disconnectTaskE7)
            }
            2 -> {
                val realTarget = target as HttpSessionHolder
                // Clearing client leaves any requests already handed to a flush job untouched.
                realTarget.client = null
            }
            3 -> {
                val realTarget = target as DownloadTaskController
                realTarget.status = null
            }
            // These kinds keep nothing to clear here: the binder went to a queue or to v, and they
            // are left as they are.
            4, 5, 8 -> {
            }
            6 -> {
                val realTarget = target as ServiceBinding
                realTarget.identifier = null
            }
            7 -> {
                val realTarget = target as Dispatcher
                realTarget.primary = null
            }
            else -> {
                // Mirrors the connect else branch: it logs at error level and posts the disconnect
                // task to the same handler.
                val realTarget = target as ServiceTarget
                realTarget.logger.error("ServiceConnectionImpl.onServiceDisconnected(%s)", name)
                val disconnectedTaskV7 = DisconnectedTaskV7(this, 1)
                realTarget.handler().post(disconnectedTaskV7)
            }
        }
    }
}
