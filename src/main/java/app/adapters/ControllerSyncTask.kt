package app.adapters

/** Pairs a short-video row ([holder]) with the player [controller] that plays it, for the player's page callbacks. */
class ControllerSyncTask<C, H>(@JvmField val holder: H, @JvmField val controller: C, @JvmField val flag: Boolean)
