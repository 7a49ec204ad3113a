package app.ui

import java.io.Serializable

/** Told of each row a grid adapter binds: the adapter, the holder and the position. */
interface BindListener {
    fun onBind(adapter: Any?, holder: Any?, position: Serializable?): Any
}
