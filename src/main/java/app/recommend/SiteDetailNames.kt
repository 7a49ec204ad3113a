package app.recommend

import app.api.IconLink

/** The site's name, under the name the add and open callback (RecommendItemCallback) reads. */
val IconLink.title: String? get() = name

/** The server sends no description with a site; the quick link is added without one. */
val IconLink.description: String? get() = null
