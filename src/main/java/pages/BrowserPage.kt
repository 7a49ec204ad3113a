package pages

/** The page a search's URL opens in: the web tab that app.ads.CallbackHub opens it in too. */
typealias BrowserPage = app.search2.SearchActivity2
