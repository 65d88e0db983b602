package com.intellij.profiler.statistics

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.openapi.project.Project

/** Host stand-in: the profiler's usage events. */
object ProfilerUsageTriggerCollector {
  /** Where the run console's profiler widget is shown. */
  enum class RunWidgetOrigin { RUN, DEBUG }

  /** What was done with the run console's profiler widget. */
  enum class RunWidgetActionFusDescriptor { WIDGET_SHOW, WIDGET_HIDE }

  private val GROUP = EventLogGroup("profiler.usage", 1)
  private val RUN_WIDGET_INTERACTION = GROUP.registerEvent(
    "run.widget.interaction",
    EventFields.Enum<RunWidgetActionFusDescriptor>("action"),
    EventFields.Enum<RunWidgetOrigin>("origin"),
  )

  @JvmStatic
  fun logRunWidgetInteraction(project: Project, action: RunWidgetActionFusDescriptor, origin: RunWidgetOrigin) {
    RUN_WIDGET_INTERACTION.log(project, action, origin)
  }
}
