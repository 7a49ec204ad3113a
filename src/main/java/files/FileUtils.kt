package files

/** The app's file helpers, which its callers also import under this package. */
typealias FileUtils = app.files.FileUtils
