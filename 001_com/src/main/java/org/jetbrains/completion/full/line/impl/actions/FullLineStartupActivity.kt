/*
 * Starts a one-time refresh of local full-line completion models when a project opens. It skips
 * unit tests, headless runs, unsupported remote development, and setups where no language has a
 * model.
 */
package org.jetbrains.completion.full.line.impl.actions

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.extensions.ExtensionNotApplicableException
import com.intellij.openapi.progress.coroutineToIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import org.jetbrains.completion.full.line.FullLinePluginInfo
import org.jetbrains.completion.full.line.settings.FullLineSettings
import java.util.concurrent.atomic.AtomicBoolean

private class FullLineStartupActivity : ProjectActivity {
  init {
    // Throwing ExtensionNotApplicableException from the constructor makes the platform drop this
    // activity in test and headless environments.
    if (ApplicationManager.getApplication().isUnitTestMode || ApplicationManager.getApplication().isHeadlessEnvironment) {
      throw ExtensionNotApplicableException.create()
    }
  }

  private val isAlreadyCalled = AtomicBoolean(false)

  override suspend fun execute(project: Project) {
    // getAndSet lets only the first execute call on this instance go on, and later calls for other
    // projects return at once.
    if (isAlreadyCalled.getAndSet(true)) return
    if (FullLinePluginInfo.isInUnsupportedRemoteDevelopmentMode || FullLineSettings.getAvailableLanguagesWithModel().isEmpty()) {
      return
    }
    // coroutineToIndicator runs the blocking refresh from this suspend function under a progress
    // indicator.
    return coroutineToIndicator {
      refreshImportantLocalModelsOnStartup()
    }
  }
}
