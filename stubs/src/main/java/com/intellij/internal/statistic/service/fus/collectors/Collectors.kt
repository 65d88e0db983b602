// Host stand-in: collectors of usage events and metrics.
package com.intellij.internal.statistic.service.fus.collectors

import com.intellij.internal.statistic.beans.MetricEvent
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.openapi.project.Project

abstract class FeatureUsagesCollector {
  abstract fun getGroup(): EventLogGroup?
}

/** Logs events as they happen. */
abstract class CounterUsagesCollector : FeatureUsagesCollector()

/** Reports the state of the application when the host asks. */
abstract class ApplicationUsagesCollector : FeatureUsagesCollector() {
  open fun getMetrics(): Set<MetricEvent> = emptySet()

  open suspend fun getMetricsAsync(): Set<MetricEvent> = getMetrics()
}

/** Reports the state of a project when the host asks. */
abstract class ProjectUsagesCollector : FeatureUsagesCollector() {
  open fun getMetrics(project: Project): Set<MetricEvent> = emptySet()

  open suspend fun collect(project: Project): Set<MetricEvent> = getMetrics(project)

  /** Whether the host must hold read access while it asks for the metrics. */
  open fun requiresReadAccess(): Boolean = false
}

/** Adds fields to an event of another collector's group. */
interface FeatureUsageCollectorExtension {
  val groupId: String
  val eventId: String
  val extensionFields: List<EventField<*>>
}
