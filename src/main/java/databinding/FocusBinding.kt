package databinding

/** The QR scan screen's binding under the name its frame analyzer uses. */
typealias FocusBinding = app.ui.binding.ActivityFocusBinding
