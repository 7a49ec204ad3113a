package app.download

import app.ui.BottomSheetBindingFragment

/** The share-link handler under the name its delayed dialogs and the clipboard check give it. */
typealias CallbackWrapper = ShareLinkHandler

/** Sets the sheet the handler is showing (its client). */
fun ShareLinkHandler.setClient(client: BottomSheetBindingFragment<*>?)
{
	this.client = client
}
