package app.recommend

import app.adapters.ActionDispatcher
import app.navigation.NavigationManager

/** addNavigationItem with the recommend list's dispatcher as the completion (it gets the added flag). */
fun NavigationManager.addNavigationItem(url: String, name: String, iconUrl: String, desc: String, onComplete: ActionDispatcher) =
    addNavigationItem(url, name, iconUrl, desc) { added: Boolean -> onComplete(added) }
