package com.intellij.ide.logsUploader

import com.intellij.openapi.project.Project
import java.nio.file.Path

/** Host stand-in: adds files to the logs the user collects for a report. */
interface LogProvider {
  /** A group of log files under a title. */
  data class LogsEntry(val title: String, val files: List<Path>)

  fun getAdditionalLogFiles(project: Project?): List<LogsEntry>
}
