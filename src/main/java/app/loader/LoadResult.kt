package app.loader

import android.graphics.Typeface

/** A font request's outcome: the typeface, or a nonzero failure code. */
class LoadResult(@JvmField val value: Typeface?, @JvmField val code: Int)
