/*
 * Packs three callables into one function-reference class, and the id picks which one runs: await
 * a Deferred, push changed table ids to registered entries, or fetch a GridListAdapter item. Each
 * branch casts the receiver, so the id and the receiver must match.
 */
package app.bridge

import android.os.RemoteException
import ui.grid.GridListAdapter
import app.download.y0_2
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.Deferred
import o2.i_2
import o2.m_2
import o2.u_2

class BoundFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val id: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? = when (id) {
        // Returns either the awaited value or the suspension marker, as
        // startCoroutineUninterceptedOrReturn does; in the second case p0 is resumed later.
        0 -> (receiver as Deferred<*>)::await.startCoroutineUninterceptedOrReturn(p0 as Continuation<Any?>)
        1 -> {
            val ids = p0 as Set<Int>
            val obj = receiver as m_2
            val lock = obj.e
            lock.lock()
            // Entries are copied while holding the lock and notified after it is released, so the
            // calls below run without the lock held.
            val observers: List<u_2> = try {
                obj.d.values.toList()
            } finally {
                lock.unlock()
            }
            for (connection in observers) {
                val tableIds = connection.b
                // Example: with b = [3, 7], c = ["x", "y"] and ids = {7}, the result is {"y"}.
                // When b has a single entry, a match returns the whole d set.
                val affectedObservers: Set<String> = when (tableIds.size) {
                    0 -> emptySet()
                    1 -> if (ids.contains(tableIds[0])) connection.d else emptySet()
                    else -> buildSet {
                        tableIds.forEachIndexed { tableIndex, tableId ->
                            if (ids.contains(tableId)) {
                                add(connection.c[tableIndex])
                            }
                        }
                    }
                }
                if (affectedObservers.isNotEmpty()) {
                    val client = connection.a.v as y0_2
                    // Nothing is sent while the AtomicBoolean reads true, and a call is made only
                    // for a non-empty set of names.
                    if (!(client.f as AtomicBoolean).get()) {
                        try {
                            (client.g as i_2?)?.d(client.b, affectedObservers.toTypedArray())
                        } catch (_: RemoteException) {
                            // Do nothing if the service is dead.
                        }
                    }
                }
            }
            Unit
        }
        else -> (receiver as GridListAdapter).getItem((p0 as Number).toInt())
    }
}
