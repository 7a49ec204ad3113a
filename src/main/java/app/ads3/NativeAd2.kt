package app.ads3

/** A native ad shown in a container (what AdController.loadNativeAd hands back). */
typealias NativeAd2 = AdLoadTask2
