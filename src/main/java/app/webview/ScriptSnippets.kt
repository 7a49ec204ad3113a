package app.webview

/** Script pieces added to the page scripts that ScriptAssetLoader reads from the assets. */
object ScriptSnippets {
    /** Starts vConsole once its library has run: vConsole shows itself on creation. */
    const val VCONSOLE_INIT = ";var vConsole = new window.VConsole();"
}
