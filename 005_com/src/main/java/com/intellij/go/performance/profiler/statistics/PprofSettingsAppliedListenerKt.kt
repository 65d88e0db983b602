/*
 * Holds the configurable id that the settings listener checks for changes.
 */
package com.intellij.go.performance.profiler.statistics

internal const val PPROF_TESTS_CONFIGURABLE_ID: String = "go.profiler.test.configurations"
