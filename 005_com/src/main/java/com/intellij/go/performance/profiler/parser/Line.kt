/*
 * Every field has a default: a null function, and zero for the numbers.
 */
package com.intellij.go.performance.profiler.parser

data class Line(
    val function: Function? = null,

    val line: Long = 0,

    val column: Long = 0,

    val functionIDX: ULong = 0u
)
