package app.ui.binding

/** The recommend grid's spacer row binding (LinearSwitchBinding). */
typealias LinearSwitchLayoutBinding = LinearSwitchBinding
