package callbacks

import app.news.list.NewsAdapter2

/** The news list adapter's own callback (NewsAdapter2 sets kind 1): its adapter and kind. */
class ItemCallback(val adapter: NewsAdapter2, val kind: Int)
