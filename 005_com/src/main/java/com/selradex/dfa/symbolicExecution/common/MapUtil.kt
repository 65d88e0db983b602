package com.selradex.dfa.symbolicExecution.common

/**
 * A mutable map holding [default] for each of the keys.
 */
fun <K, V> createDefaultMutableMap(keys: Collection<K>, default: V): MutableMap<K, V> =
    keys.associateWithTo(LinkedHashMap()) { default }

/**
 * Joins two maps: a key of both or of one of them gets what [combine] makes of its values (null
 * for the map without it).
 */
fun <K, V> merge(a: Map<K, V>, b: Map<K, V>, combine: (V?, V?) -> V): Map<K, V> {
    val result = LinkedHashMap<K, V>()
    for (key in a.keys + b.keys) {
        result[key] = combine(a[key], b[key])
    }
    return result
}

/**
 * Joins the transformed elements in sorted order, so equal collections print the same whatever
 * their order.
 */
fun <T> Iterable<T>.joinToSortedString(separator: CharSequence = ", ", transform: (T) -> String): String =
    map(transform).sorted().joinToString(separator)
