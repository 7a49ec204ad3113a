package app.download

/**
 * What a share-link handler hands to the bottom sheet it shows (kind 13): the handler itself, whose client the sheet
 * clears when it is dismissed.
 */
class ControllerVisibilityListener(@JvmField val target: Any?, @JvmField val kind: Int)
