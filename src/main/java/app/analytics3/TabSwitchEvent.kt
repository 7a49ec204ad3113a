package app.analytics3

/** Bus event: the tabs switched between the normal and the private list (privateMode is the new mode). */
class TabSwitchEvent(val privateMode: Boolean)
