package app.download

import app.ui.BottomSheetBindingFragment

/** Sets the sheet that the link handler's callback goes to. */
fun ShareLinkHandler.setClient(dialog: BottomSheetBindingFragment<*>?) {
    client = dialog
}
