package d1

/** The video screen's callback holder under its obfuscated name. */
typealias s_2 = listener.ControllerVisibilityListener
