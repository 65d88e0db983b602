package com.intellij.go.performance.profiler

/**
 * Sub-interface of [GoProfilerState] implemented by the states that use build overlays to profile an application.
 */
interface OverlayBasedProfilerState : GoProfilerState
