package analytics

/** Bus channel that the news page (NewsDetailActivity) observes through ReadyObserver; its name is the class name. */
class ReadySignal
