/*
 * Holds one label as four required Long values, with no defaults.
 */
package com.intellij.go.performance.profiler.parser

data class Label(
    val keyX: Long,

    val strX: Long,

    val numX: Long,

    val unitX: Long
)
