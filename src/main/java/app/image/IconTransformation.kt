package app.image

/** The search engine icon's transformation under the name SearchEngineView uses. */
typealias IconTransformation = transform.IconTransformation
