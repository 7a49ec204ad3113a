package app.bus

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/** The event-bus channel named by this string (LiveEventBus.get). */
fun String.lock(): Observable<Any> = LiveEventBus.get(this)
