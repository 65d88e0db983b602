package com.selradex.dfa.symbolicExecution.common

/**
 * Zips three lists into triples, as long as the shortest of them.
 */
fun <A, B, C> zip3(a: List<A>, b: List<B>, c: List<C>): List<Triple<A, B, C>> {
    val size = minOf(a.size, b.size, c.size)
    return List(size) { Triple(a[it], b[it], c[it]) }
}
