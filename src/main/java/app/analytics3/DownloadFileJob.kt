package app.analytics3

/** Bus event: the web client is about to look at a resource the page requested. */
class DownloadFileJob
