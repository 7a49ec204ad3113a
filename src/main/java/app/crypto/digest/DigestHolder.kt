package app.crypto.digest

import android.content.Context

/** The context a digest client is built on. */
class DigestHolder(@JvmField val context: Context)
