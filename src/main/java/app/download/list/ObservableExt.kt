package app.download.list

import com.jeremyliao.liveeventbus.core.Observable

/** Posts the event to the bus channel's observers. */
fun <T> Observable<T>.dispatchEvent(value: T) = post(value)
