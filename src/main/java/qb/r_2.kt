package qb

/** kotlinx.coroutines' CompletableDeferred under its R8 name (its complete is W, see app.ads3's LibraryNames). */
typealias r_2 = kotlinx.coroutines.CompletableDeferred<Any?>
