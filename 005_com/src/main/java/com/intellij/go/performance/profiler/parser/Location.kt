/*
 * Groups an id, an optional Mapping, an address and a list of Line entries.
 */
package com.intellij.go.performance.profiler.parser

data class Location(
    val id: ULong,

    val mapping: Mapping?,

    val address: ULong,

    val line: List<Line>,

    val isFolded: Boolean,

    val mappingIDX: ULong
)
