/*
 * Reports a snapshot of each project's Go linter state as five boolean metrics. When the platform
 * calls getMetrics, it reads the executable service, the linter settings, the custom config lookup
 * and the format-on-save settings, and builds one metric per event. Whether an executable path is
 * set gates three of the metrics, so a selected linter with no executable reports false for
 * selection, linting and formatting.
 */
package com.intellij.go.linter.statistics

import com.intellij.go.linter.GoLinterExecutableService
import com.intellij.go.linter.GoLinterSettings
import com.intellij.go.linter.fmt.GoLinterFmtOnSaveSettings
import com.intellij.go.linter.findCustomConfigInPath
import com.intellij.go.linter.isInspectionEnabled
import com.intellij.go.linter.isNullOrEmpty
import com.intellij.internal.statistic.beans.MetricEvent
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.BooleanEventField
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventId1
import com.intellij.internal.statistic.service.fus.collectors.ProjectUsagesCollector
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

class GoLinterStateCollector : ProjectUsagesCollector() {
  private val ourGroup = EventLogGroup("go.linter.state", 3)
  override fun getGroup(): EventLogGroup = ourGroup

  private val SELECTED_FIELD: BooleanEventField = EventFields.Boolean("selected")
  private val LINTER_SELECTED_EVENT: EventId1<Boolean> = ourGroup.registerEvent("linter.selected", SELECTED_FIELD)
  /**
   * The name written to the log is config.file.selected, not the constant's name.
   */
  private val CONFIG_FILE_SET_EVENT: EventId1<Boolean> = ourGroup.registerEvent("config.file.selected", SELECTED_FIELD)

  private val EXISTS_FIELD: BooleanEventField = EventFields.Boolean("exists")
  private val CONFIG_FILE_EXISTS_EVENT: EventId1<Boolean> = ourGroup.registerEvent("config.file.exists", EXISTS_FIELD)

  private val ENABLED_FIELD: BooleanEventField = EventFields.Boolean("enabled")
  private val LINTING_ENABLED_EVENT: EventId1<Boolean> = ourGroup.registerEvent("linting.enabled", ENABLED_FIELD)
  private val FORMATTING_ENABLED_EVENT: EventId1<Boolean> = ourGroup.registerEvent("formatting.enabled", ENABLED_FIELD)


  override fun getMetrics(project: Project): Set<MetricEvent> {
    val metrics = mutableSetOf<MetricEvent>()

    val executablePath = project.service<GoLinterExecutableService>().getPath()
    // Checks only that a path string is set, not that a file exists at that path.
    val isLinterPresent = !executablePath.isNullOrEmpty()
    val isLinterSelected = GoLinterSettings.getInstance(project).linterSelected
    // Example: path "" with linterSelected true gives false; a non-empty path with linterSelected
    // true gives true.
    metrics.add(LINTER_SELECTED_EVENT.metric(isLinterPresent && isLinterSelected))

    val settings = GoLinterSettings.getInstance(project)
    // A stored path with useCustomConfigFile off still reports false, because both conditions must
    // hold.
    val isConfigSelected = !settings.customConfigFile.isNullOrEmpty() &&
      settings.useCustomConfigFile
    metrics.add(CONFIG_FILE_SET_EVENT.metric(isConfigSelected))

    // The lookup starts from the project base path and ignores the settings above, so it can
    // report true while config.file.selected is false.
    val configFileExists = findCustomConfigInPath(project.basePath) != null
    metrics.add(CONFIG_FILE_EXISTS_EVENT.metric(configFileExists))

    val isLintingEnabled = isInspectionEnabled(project) && isLinterPresent
    metrics.add(LINTING_ENABLED_EVENT.metric(isLintingEnabled))

    val fmtSettings = project.service<GoLinterFmtOnSaveSettings>()
    val isFmtEnabled = fmtSettings.enabledOnSave && isLinterPresent
    metrics.add(FORMATTING_ENABLED_EVENT.metric(isFmtEnabled))

    return metrics.toSet()
  }

  /**
   * Tells the statistics framework to call getMetrics with read access held.
   */
  override fun requiresReadAccess(): Boolean = true
}
