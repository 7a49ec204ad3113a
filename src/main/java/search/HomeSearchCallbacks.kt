package search

/** The home header's search box controller (a tap opens the search screen from the header box). */
typealias HeaderSearchCallback = app.ads.Dispatcher

/** The home page's top search bar controller (a tap opens the search screen from that bar). */
typealias BarSearchCallback = app.ads.CallbackHub
