package app.analytics3

/**
 * Bus event: the quick links changed. isListChanged: only the in-memory list changed, and the home grid
 * shows it again; false: the home page reloads its data.
 */
class NavigationChangedEvent(val isListChanged: Boolean)
