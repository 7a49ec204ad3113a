package app.download.list

import app.ads3.AdLoadTask2

/** Releases the native ad's loader. */
fun AdLoadTask2.destroy() = release()
