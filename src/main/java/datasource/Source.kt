package datasource

/** media3's DataSource, its factory, and the source that reads local, asset and content Uris itself and the rest through a base source. */
typealias Source = androidx.media3.datasource.DataSource
typealias SourceFactory = androidx.media3.datasource.DataSource.Factory
typealias ContextualSource = androidx.media3.datasource.DefaultDataSource
