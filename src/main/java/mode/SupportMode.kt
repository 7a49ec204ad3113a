package mode

/** AppCompat's action mode, and its wrapper as a framework action mode. */
typealias SupportMode = androidx.appcompat.view.ActionMode
typealias FrameworkModeWrapper = androidx.appcompat.view.SupportActionModeWrapper
