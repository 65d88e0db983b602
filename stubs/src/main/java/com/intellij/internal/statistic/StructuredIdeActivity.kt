// Host stand-in: a usage activity with a start and a finish; both go to the host's event log, the finish with the
// activity's duration.
package com.intellij.internal.statistic

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.internal.statistic.eventLog.events.VarargEventId
import com.intellij.openapi.project.Project

class IdeActivityDefinition(group: EventLogGroup, activityName: String, finishFields: Array<EventField<*>>) {
  internal val startedEvent: VarargEventId = group.registerVarargEvent("$activityName.started")
  internal val finishedEvent: VarargEventId = group.registerVarargEvent("$activityName.finished", *finishFields)

  fun started(project: Project?): StructuredIdeActivity = StructuredIdeActivity(this, project).also { startedEvent.log(project) }

  /** Starts the activity; the start event carries the supplied fields. */
  fun started(project: Project?, dataSupplier: () -> List<EventPair<*>>): StructuredIdeActivity =
    StructuredIdeActivity(this, project).also { startedEvent.log(project, *dataSupplier().toTypedArray()) }
}

class StructuredIdeActivity internal constructor(private val definition: IdeActivityDefinition, private val project: Project?) {
  private val start = System.currentTimeMillis()

  fun finished(dataSupplier: () -> List<EventPair<*>>): StructuredIdeActivity {
    val pairs = dataSupplier() + (com.intellij.internal.statistic.eventLog.events.EventFields.DurationMs with System.currentTimeMillis() - start)
    definition.finishedEvent.log(project, *pairs.toTypedArray())
    return this
  }
}
