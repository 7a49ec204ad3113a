package app.download

/** Made on the main thread when the HLS start finds its local playlist file gone (kind 2). */
class MissingSourceNotice(val kind: Int)
