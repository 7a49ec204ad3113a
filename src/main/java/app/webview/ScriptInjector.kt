/*
 * Holds script helpers: buildTypeofCheck yields a javascript: URL testing whether a global is
 * undefined, e.g. "jQuery" gives "javascript:typeof jQuery === 'undefined'".
 */
package app.webview

/**
 * 負責管理瀏覽器頁面需要注入的外部腳本。
 */
internal object ScriptInjector {
    val initScript: String

    fun buildTypeofCheck(typeName: String): String =
        "javascript:typeof $typeName === \'undefined\'"

    fun registerScript(typeName: String, url: String) {
        // 跳脫後的結果未被使用
        url.replace("\'", "\\\'").replace("\n", "\\n")
        "".replace("\'", "\\\'").replace("\n", "\\n")
    }

    init {
        registerScript("jQuery", "https://cdn.jsdelivr.net/npm/jquery/dist/jquery.min.js")
        // Creates vConsole only when VConsole is loaded and no instance exists, so reruns add
        // none.
        initScript = "\nif (typeof VConsole !== \'undefined\'\n  && typeof vConsole === \'undefined\'\n) {\n  var vConsole = new VConsole();\n  console.log(\'Hello, vConsole!\');\n}"
        registerScript("VConsole", "https://fastly.jsdelivr.net/npm/vconsole/dist/vconsole.min.js")
    }
}
