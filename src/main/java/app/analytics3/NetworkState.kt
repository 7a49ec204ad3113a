package app.analytics3

/** Bus event: the device is connected again, over mobile data or over Wi-Fi (AppBroadcastReceiver posts it). */
class NetworkState(val isMobile: Boolean, val isWifi: Boolean)
