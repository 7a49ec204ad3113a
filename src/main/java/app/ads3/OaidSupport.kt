package app.ads3

import app.adapters.MultiAdapter
import app.oaid.OaidCallback

/* MultiAdapter's OAID role: the lookup's answer goes on to the callback it was built with. */

fun MultiAdapter.onOaidResult(success: Boolean, value: String?) = (primary as OaidCallback).onOaidResult(success, value)

fun MultiAdapter.onOaidError(message: String?) = (primary as OaidCallback).onOaidError(message)
