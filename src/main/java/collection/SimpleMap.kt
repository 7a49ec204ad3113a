/*
 * Shorter name for androidx's SimpleArrayMap with untyped keys and values.
 */
package collection

typealias SimpleMap = androidx.collection.SimpleArrayMap<Any?, Any?>
