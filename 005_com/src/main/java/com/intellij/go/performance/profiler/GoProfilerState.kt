package com.intellij.go.performance.profiler

import com.intellij.profiler.api.configurations.ProfilerConfigurationState

/**
 * Represents the state of the Go runner profiler.
 */
sealed interface GoProfilerState : ProfilerConfigurationState
