package com.intellij.openapi.startup

import com.intellij.openapi.project.Project

/** Host stand-in: work the host runs after a project opens. */
interface ProjectActivity {
  suspend fun execute(project: Project)
}
