package com.intellij.go.performance.profiler.viewer.graph

/**
 * A function of the profile graph, identified by its name.
 */
data class ProfileFunction(val name: String)
