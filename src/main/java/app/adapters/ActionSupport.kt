package app.adapters

import android.view.View
import app.settings.CallbackWrapper
import app.ui.binding.ItemVideoInfoBinding

/** The video row's resolution grid, which a tap on its resolution shows or hides. */
val ItemVideoInfoBinding.filterContainer: View
    get() = rvResolution

/** The playlist sheet's pick (its tab and the item's name) goes to the player's callback. */
fun CallbackWrapper.onItemSelected(tab: Any?, name: String) = invoke(tab, name)
