package app.ui.binding

/** The search screen's binding (SearchActivity2.inflateBinding). */
typealias SearchBinding = SearchActivityBinding
