package app.target

/** The font request's callback, which CallbackHub's handler role reports a loaded typeface or a failure to. */
typealias AdapterHolderTarget = androidx.core.provider.FontsContractCompat.FontRequestCallback
