package settings

/** The page menu's settings holder (BrowserMenuFragment.settingsStore); the menu keeps no settings of its own yet. */
class SettingsStore
