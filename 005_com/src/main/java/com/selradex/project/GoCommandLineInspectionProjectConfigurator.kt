/*
 * Prepares a project for command-line inspection under the name "go". It reports a start message
 * through the context's progress reporter, collects the project's Go modules, and stops if none
 * are found. Otherwise it runs the inherited steps in a fixed order: enable Go support on those
 * modules, initialize the SDK, then download dependencies.
 */
package com.selradex.project

import com.selradex.i18n.GoBundle
import com.selradex.log.logger
import com.intellij.ide.CommandLineInspectionProgressReporter
import com.intellij.ide.CommandLineInspectionProjectAsyncConfigurator
import com.intellij.ide.CommandLineInspectionProjectConfigurator
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import org.jetbrains.annotations.Nls

class GoCommandLineInspectionProjectConfigurator : GoUnattendedConfiguratorBase(), CommandLineInspectionProjectAsyncConfigurator {
  override fun getName(): String = "go"

  @Nls
  override fun getDescription(): String {
    return GoBundle.message("go.command.line.inspection.project.configurator.description")
  }

  override suspend fun configureProjectAsync(
    project: Project,
    context: CommandLineInspectionProjectConfigurator.ConfiguratorContext,
  ) {
    val logger: CommandLineInspectionProgressReporter = context.logger
    logger.reportMessage(3, "GoCommandLineInspectionProjectConfigurator started")

    val goModules = getGoModules(project)

    // With no Go modules, the SDK and dependency steps never run.
    if (goModules.isEmpty()) {
      logger.reportMessage(3, "Skipping Go project configuration (no Go files)")
      return
    }

    enableGoSupport(goModules)
    automaticallyInitializeSdk(project)
    downloadDependencies(project, goModules)
  }

  /**
   * Gives the base class this configurator's LOG.
   */
  override fun log(): Logger = LOG

  companion object {
    private val LOG = logger("#go-project-model", GoCommandLineInspectionProjectConfigurator::class.java)
  }
}
