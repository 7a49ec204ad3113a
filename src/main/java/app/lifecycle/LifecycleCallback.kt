package app.lifecycle

import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import app.analytics3.NaviListEvent
import app.analytics3.NaviListUpdateEvent
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Takes an observer that was registered with observeForever off its bus channel when the owner's
 * lifecycle is destroyed. The kind names the channel: 5 NaviListEvent, 6 NaviListUpdateEvent.
 */
class LifecycleCallback(private val observer: Observer<Any>, private val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_DESTROY) return
        val channel = if (kind == 5) NaviListEvent::class.java.name else NaviListUpdateEvent::class.java.name
        LiveEventBus.get<Any>(channel).removeObserver(observer)
        source.lifecycle.removeObserver(this)
    }
}
