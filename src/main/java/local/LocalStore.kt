package local

import android.content.Context

/** A store over a context. */
class LocalStore(@JvmField val context: Context)
