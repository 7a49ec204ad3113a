package nativeads

/** A native ad shown in a container (what AdController.loadNativeAd hands back). */
typealias NativeAd2 = app.ads3.AdLoadTask2
