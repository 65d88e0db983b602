/*
 * Supplies, as a suspending function value, the step that asynchronously opens projectFile with
 * the given OpenProjectTask and yields the opened project or null.
 */
package com.jetbrains.thinclient.connection

import com.intellij.ide.impl.OpenProjectTask
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ex.ProjectManagerEx
import com.intellij.platform.ide.diagnostic.startUpPerformanceReporter.FUSProjectHotStartUpMeasurer
import kotlinx.coroutines.CoroutineScope
import java.nio.file.Path

// Opens the project inside the hot start-up measurer's project context.
internal class ThinClientRdProjectViewSessionHandleNewSolutionProjectClosure2x1x1(
  private val projectFile: Path,
  private val openProjectTask: OpenProjectTask,
) : suspend (CoroutineScope) -> Project? {
  /**
   * The scope argument is ignored; the work runs inside the block passed to
   * withProjectContextElement, keyed by projectFile.
   */
  override suspend fun invoke(scope: CoroutineScope): Project? =
    FUSProjectHotStartUpMeasurer.withProjectContextElement(projectFile) {
      // The value returned by openProjectAsync, which may be null, becomes the block's result.
      ProjectManagerEx.getInstanceEx().openProjectAsync(projectFile, openProjectTask)
    }
}
