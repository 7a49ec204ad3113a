package collections

/** androidx's memory-light map. */
typealias SmallArrayMap<K, V> = androidx.collection.ArrayMap<K, V>
