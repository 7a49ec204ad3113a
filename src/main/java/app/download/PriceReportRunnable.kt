package app.download

/** Made on the main thread when the HLS start fails to write its local playlist (kind 2). */
class PriceReportRunnable(val kind: Int)
