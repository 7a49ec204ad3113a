package app.analytics3

/** Posted on the event bus once the server's enter (sign-in) answer has been handled. */
class DownloadRenameCoroutine
