package com.intellij.llmInstaller.api

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.nio.file.Files
import java.nio.file.Path

/** Finds the marker file by which a project turns AI features off: `.noai` in the project's folder. */
@Service(Service.Level.APP)
class AiDisabledProjectMarkerService {
  fun findMarkerFile(project: Project): Path? {
    val base = project.basePath ?: return null
    return Path.of(base, MARKER_FILE_NAME).takeIf { Files.exists(it) }
  }

  companion object {
    const val MARKER_FILE_NAME: String = ".noai"

    fun getInstance(): AiDisabledProjectMarkerService = service()
  }
}
