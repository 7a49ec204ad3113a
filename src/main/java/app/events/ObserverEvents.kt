package app.events

/** Bus events that ObserverHandler's observers receive (each posted under its class name). */
class DownloadUpdateEvent

class NetworkChangeEvent(val wifiConnected: Boolean, val mobileConnected: Boolean)

class NewsRefreshEvent

class PhotoDeletedEvent

class StatusTextEvent(val text: String)

class BookmarkChangedEvent
