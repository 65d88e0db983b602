/*
 * The order of SDK setup depends on the platform. On SelraDex the SDK is always set up first. On
 * other platforms it is set up only after Go modules are found.
 */
package com.selradex.project

import com.intellij.openapi.project.Project
import com.intellij.util.PlatformUtils

// Initial Go configuration: SDK setup followed by warming up all Go modules of the project.
internal class GoWarmupProjectActivityExecuteClosure2x2(private val activity: GoWarmupProjectActivity,
                                                        private val project: Project) : suspend () -> Unit {
  override suspend fun invoke() {
    // On SelraDex the SDK is set up even when the project turns out to have no Go modules.
    val forceInitializeGoSdk = PlatformUtils.isSelraDex()
    if (forceInitializeGoSdk) {
      activity.automaticallyInitializeSdk(project)
    }
    val goModules = activity.getGoModules(project)
    GoWarmupProjectActivity.LOG.info("Project go modules count: " + goModules.size)
    // An empty list ends the run here. Off SelraDex, this also means the SDK is never set up.
    if (goModules.isEmpty()) {
      GoWarmupProjectActivity.LOG.info("Skipping Go project configuration (no Go files)")
      return
    }
    if (!forceInitializeGoSdk) {
      activity.automaticallyInitializeSdk(project)
    }
    activity.warmUpGoModules(project, goModules)
    GoWarmupProjectActivity.LOG.info("Go initial warmup is completed")
  }

}
