package events

/** Posted on the event bus when the news lists are to load again. */
class NewsListEvent
