package actions

/** The home header's shortcut clicks (news, weather, quick tools) under the name HomeHeaderView uses. */
typealias ContextClickAction = app.ui.click.ShortcutNavigationListener
