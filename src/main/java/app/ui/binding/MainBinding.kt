package app.ui.binding

/** The main screen's binding (MainActivity.inflateBinding). */
typealias MainBinding = layout.MainActivityBinding
