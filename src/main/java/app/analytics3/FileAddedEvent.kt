package app.analytics3

/** Posted on the bus when a file was added to the device's storage; the storage page reloads on it. */
class FileAddedEvent
