package focus

/** The QR scan screen's frame analyzer host: the activity its frames report to. */
class FocusActionHandlerHost(@JvmField val activity: Any?)
