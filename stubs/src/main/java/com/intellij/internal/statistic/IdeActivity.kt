// Host stand-in: an activity of the IDE logged as a started and a finished event with their fields and the duration.
package com.intellij.internal.statistic

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.FeatureUsageData
import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.openapi.project.Project
import host.HostEventLog

class IdeActivityDefinition(
  val group: EventLogGroup,
  val activityName: String,
  val startEventFields: Array<EventField<*>>,
  val finishEventFields: Array<EventField<*>>,
) {
  fun started(project: Project?, dataSupplier: (() -> List<EventPair<*>>)? = null): StructuredIdeActivity =
    StructuredIdeActivity(this).also { it.record("started", dataSupplier?.invoke().orEmpty()) }
}

class StructuredIdeActivity(private val definition: IdeActivityDefinition) {
  private val startNanos = System.nanoTime()

  internal fun record(event: String, pairs: List<EventPair<*>>) {
    val data = FeatureUsageData(definition.group.recorder)
    pairs.forEach { it.addData(data) }
    HostEventLog.record(definition.group.id, definition.activityName + "." + event, data.build())
  }

  fun finished(dataSupplier: (() -> List<EventPair<*>>)? = null): StructuredIdeActivity {
    val durationMs = (System.nanoTime() - startNanos) / 1_000_000
    val data = FeatureUsageData(definition.group.recorder)
    dataSupplier?.invoke()?.forEach { it.addData(data) }
    data.addData("duration_ms", durationMs)
    HostEventLog.record(definition.group.id, definition.activityName + ".finished", data.build())
    return this
  }
}
