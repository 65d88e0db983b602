/*
 * Three possible baseline outcomes: unchanged, historical lines, or unknown.
 */
package com.intellij.go.performance.profiler.lineHints

sealed interface BaselineResult {
    object Unchanged : BaselineResult

    class Historical(val lines: Array<String>) : BaselineResult

    object Unknown : BaselineResult
}
