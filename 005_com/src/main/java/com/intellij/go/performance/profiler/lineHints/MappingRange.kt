/*
 * A block of length consecutive lines starting at oldStart that moves to newStart.
 */
package com.intellij.go.performance.profiler.lineHints

internal class MappingRange(val oldStart: Int, val newStart: Int, val length: Int)
