package app.ui.binding

/** The news reader's binding under the name its banner callback casts to. */
typealias ActivityNewsReaderBinding = NewsReaderBinding
