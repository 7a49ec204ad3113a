package app.news.model

/** A news list row with an image, as the image sizer reads it (its image is the row's article). */
typealias ImageNewsItem = app.news.bean.NewsItem
