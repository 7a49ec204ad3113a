package app.ads.holder

/** A shown native ad's session under the name the download sheet holds it by. */
typealias NativeAdHolder = app.ads3.AdLoadTask2
