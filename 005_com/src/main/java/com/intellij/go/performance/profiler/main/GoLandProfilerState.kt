/*
 * Holds the GoLand profiler's settings state, with a fixed configuration type ID and a display
 * name read from the message bundle.
 */
package com.intellij.go.performance.profiler.main

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.OverlayBasedProfilerState
import com.intellij.util.xmlb.annotations.Transient

class GoLandProfilerState : OverlayBasedProfilerState {
    /**
     * The transient getters keep both values out of XML serialization.
     */
    @get:Transient
    override val configurationTypeId: String = "GoLandProfilerConfigurationType"

    @get:Transient
    var displayName: String? = GoPerformanceBundle.message("go.profiler.goland.profiler.name")
}
