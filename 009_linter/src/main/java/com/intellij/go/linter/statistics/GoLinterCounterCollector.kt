/*
 * Declares the Go linter's usage-statistics events and gives callers typed ways to log them. All
 * events are registered on one group, and callers log counter events when something happens rather
 * than having them collected from state. Two of the events share a context field whose allowed
 * values come from the onboarding enum, so their log functions take that enum and send only its
 * id.
 */
package com.intellij.go.linter.statistics

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventId
import com.intellij.internal.statistic.eventLog.events.EventId1
import com.intellij.internal.statistic.eventLog.events.IntEventField
import com.intellij.internal.statistic.eventLog.events.StringEventField
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.openapi.project.Project
import org.jetbrains.annotations.NonNls

object GoLinterCounterCollector : CounterUsagesCollector() {

  /**
   * Every event below is registered on this group, so all of them are logged under the id
   * go.linter.
   */
  private val ourGroup = EventLogGroup("go.linter", 7)

  override fun getGroup(): EventLogGroup = ourGroup

  val INTEGRATION_DISABLED_ON_START_EVENT: EventId = ourGroup.registerEvent("integration.disabled.on.start")

  private val COUNT_FIELD: IntEventField = EventFields.Int("count")
  /**
   * The name written to the log is threads.count.changed, not the constant's name; the count field
   * carries the number passed to log.
   */
  val THREADS_COUNT_SELECTED_EVENT: EventId1<Int> = ourGroup.registerEvent("threads.count.changed", COUNT_FIELD)
  val CONFIG_CREATED_EVENT: EventId = ourGroup.registerEvent("config.created")
  val CONFIG_DELETED_EVENT: EventId = ourGroup.registerEvent("config.deleted")


  /**
   * The allowed values are the ids of every OnboardingNotificationContext entry, so adding an
   * entry also widens what this field accepts.
   */
  private val NOTIFICATION_CONTEXT_FIELD: StringEventField = EventFields
    .String("context", OnboardingNotificationContext.entries.map { it.id })

  private val CONFIG_DETECTED_NOTIFICATION_SHOWN_EVENT: EventId1<String?> =
    ourGroup.registerEvent("config.detected.notification.shown", NOTIFICATION_CONTEXT_FIELD)

  private val CONFIGURE_LINTER_ON_START_EVENT: EventId1<String?> =
    ourGroup.registerEvent("configure.linter.on.start", NOTIFICATION_CONTEXT_FIELD)


  enum class OnboardingNotificationContext(@NonNls internal val id: String) {
    EXISTING_USER("existing.user"),
    NEW_USER("new.user"),
    MISSING_EXECUTABLE("missing.executable"),
    MISSING_CONFIG("missing.config")
  }

  /**
   * Only the enum's id is sent, so the value is always one that the context field declares.
   */
  fun logNotificationShown(project: Project, type: OnboardingNotificationContext) {
    CONFIG_DETECTED_NOTIFICATION_SHOWN_EVENT.log(project, type.id)
  }

  fun logConfigureLinterAction(project: Project, type: OnboardingNotificationContext) {
    CONFIGURE_LINTER_ON_START_EVENT.log(project, type.id)
  }

}
