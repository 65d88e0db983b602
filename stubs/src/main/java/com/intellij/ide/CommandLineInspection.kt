// Host stand-in: setting up a project for a command-line inspection run.
package com.intellij.ide

import com.intellij.openapi.project.Project

interface CommandLineInspectionProgressReporter {
  fun reportError(message: String?) {}

  fun reportMessage(minVerboseLevel: Int, message: String?) {}
}

interface CommandLineInspectionProjectConfigurator {
  fun getName(): String

  fun getDescription(): String

  interface ConfiguratorContext {
    val logger: CommandLineInspectionProgressReporter
    val projectPath: java.nio.file.Path
  }
}

interface CommandLineInspectionProjectAsyncConfigurator : CommandLineInspectionProjectConfigurator {
  suspend fun configureProjectAsync(project: Project, context: CommandLineInspectionProjectConfigurator.ConfiguratorContext)
}
