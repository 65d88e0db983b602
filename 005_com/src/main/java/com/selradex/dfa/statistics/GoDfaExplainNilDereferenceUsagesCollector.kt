/*
 * Records anonymous usage events for the nil dereference explanation tab in the "go.dfa" event
 * group. Showing the tab logs how many locations it lists. Hiding it logs that count again, plus
 * the number of interactions and how long the tab was open. Callers must pass the duration in
 * milliseconds, matching the DurationMs field, and may pass a null project.
 */
package com.selradex.dfa.statistics

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.openapi.project.Project

object GoDfaExplainNilDereferenceUsagesCollector : CounterUsagesCollector() {
    private val GROUP = EventLogGroup("go.dfa", 1)

    private val LOCATION_COUNT = EventFields.Int("location_count")
    private val INTERACTION_COUNT = EventFields.Int("interaction_count")
    private val DURATION = EventFields.DurationMs

    private val TAB_SHOWN = GROUP.registerEvent("explain.nil.dereference.shown", LOCATION_COUNT)
    /**
     * Field order here must match the argument order in logTabHidden's log call.
     */
    private val TAB_HIDDEN = GROUP.registerEvent("explain.nil.dereference.hidden", LOCATION_COUNT, INTERACTION_COUNT, DURATION)

    override fun getGroup(): EventLogGroup = GROUP

    fun logTabShown(project: Project?, locationCount: Int) {
        TAB_SHOWN.log(project, locationCount)
    }

    fun logTabHidden(project: Project?, locationCount: Int, interactionCount: Int, duration: Long) {
        TAB_HIDDEN.log(project, locationCount, interactionCount, duration)
    }
}
