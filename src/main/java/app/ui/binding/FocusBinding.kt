package app.ui.binding

/** The QR scan screen's binding under the name its animator callbacks use. */
typealias FocusBinding = ActivityFocusBinding
