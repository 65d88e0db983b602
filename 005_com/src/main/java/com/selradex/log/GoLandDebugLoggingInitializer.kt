/*
 * On application frame creation, clears logger levels for the project-model and indexing
 * categories whose registry flags are off; a flag missing from the registry counts as on.
 */
package com.selradex.log

import com.intellij.ide.AppLifecycleListener
import com.intellij.openapi.util.registry.Registry
import java.util.logging.Logger

class GoLandDebugLoggingInitializer : AppLifecycleListener {
  override fun appFrameCreated(commandLineArgs: List<String>) {
    if (!Registry.`is`("go.log.debug.project.model", true)) {
      resetLevel(GoLogCategories.GO_PROJECT_MODEL)
    }

    if (!Registry.`is`("go.log.debug.indexing", true)) {
      resetLevel(GoLogCategories.GO_INDEXING)
    }
  }

  private fun resetLevel(category: String) {
    // A null level makes each logger inherit its parent's level; both the '#'-prefixed and bare
    // names are cleared.
    Logger.getLogger(category).level = null
    Logger.getLogger(category.trimStart('#')).level = null
  }
}
