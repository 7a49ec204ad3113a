package app.api

/** The entry a short-video list was opened for (the list response's info): a News row. */
typealias VideoInfo = app.adapters.News
