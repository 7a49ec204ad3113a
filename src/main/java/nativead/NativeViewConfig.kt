package nativead

import ads.NativeAdStyle

/** How a native ad is drawn: the layout it is bound into (0: the network's own), and its colours. */
class NativeViewConfig(@JvmField val layoutId: Int, @JvmField val style: NativeAdStyle? = null) : request.AdRequest
