/*
 * Runs as a project startup activity that continues only under Qodana, or during an IDE warmup
 * when both the registry predicate flag and the Go system property allow it, and then hands its
 * work to a coroutine scope. warmUpGoModules enables Go support for a module list before starting
 * the dependency download. subscribeToNewModules collects the workspace model event log so that
 * later module changes go through the same warmup path. The shared LOG logger is also what log()
 * returns.
 */
package com.selradex.project

import com.selradex.log.logger
import com.intellij.ide.warmup.WarmupStatus
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.util.registry.Registry
import com.intellij.platform.backend.observation.ActivityKey
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.util.PlatformUtils
import kotlinx.coroutines.coroutineScope

internal class GoWarmupProjectActivity : GoUnattendedConfiguratorBase(), ProjectActivity {
  override suspend fun execute(project: Project) {
    // The default is "false", so the warmup path stays off if the property is missing or holds
    // anything other than a case-insensitive "true".
    val goWarmupAllowed = System.getProperty("intellij.go.warmup.allowed", "false").toBoolean()
    if (goWarmupAllowed) {
      LOG.info("Go warmup allowed")
    }
    val isWarmupInProgress = WarmupStatus.isWarmupInProgress() &&
                             Registry.`is`("ide.warmup.use.predicates") &&
                             goWarmupAllowed
    // For example, outside Qodana with a warmup running and the registry flag on, but the property
    // unset, isWarmupInProgress is false and execute returns here.
    if (!PlatformUtils.isQodana() && !isWarmupInProgress) return
    LOG.info("GoWarmupProjectActivity started")
    coroutineScope(GoWarmupProjectActivityExecuteClosure2(project, this@GoWarmupProjectActivity))
  }

  internal suspend fun warmUpGoModules(project: Project, goModules: List<@JvmWildcard Module>) {
    enableGoSupport(goModules)
    downloadDependenciesAsync(project, goModules)
  }

  internal suspend fun subscribeToNewModules(project: Project) {
    WorkspaceModel.getInstance(project).eventLog.collect(GoWarmupProjectActivitySubscribeToNewModulesClosure2(project, this@GoWarmupProjectActivity))
  }

  override fun log(): Logger = LOG

  companion object {
    val LOG = logger<GoWarmupProjectActivity>("#go-project-model")
  }

  object GoWarmupActivityKey : ActivityKey {
    override val presentableName: String
      get() = "Go warmup"
  }
}
